/*
 * Provides a member scope that contributes nothing by default: classifier lookups return null and
 * each collection lookup returns the shared empty list. A subclass that overrides
 * getContributedDescriptors also changes getFunctionNames and getVariableNames, which derive their
 * name sets from it.
 */
package com.zenmefen.game.support;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class BaseMemberScope implements MemberLookupScope {
   @Override
   public Set getClassifierNames() {
      // Returns null, not an empty set, so callers must handle null.
      return null;
   }

   @Override
   public ClassifierRef getContributedClassifier(MemberName name, LookupSite location) {
      return null;
   }

   @Override
   public Collection getContributedFunctions(MemberName name, LookupSite location) {
      return EmptyElementList.INSTANCE;
   }

   @Override
   public Collection getContributedVariables(MemberName name, LookupSite location) {
      return EmptyElementList.INSTANCE;
   }

   @Override
   public Collection getContributedDescriptors(KindFilter kindFilter, UnaryFunction nameFilter) {
      return EmptyElementList.INSTANCE;
   }

   @Override
   public Set getFunctionNames() {
      Iterable descriptors = (Iterable)this.getContributedDescriptors(KindFilter.FUNCTIONS, SharedLambdas.ACCEPT_ALL_NAMES);
      // The LinkedHashSet drops duplicate names and keeps the order in which the descriptors came
      // back. Descriptors that are not NamedDescriptor are skipped.
      LinkedHashSet<MemberName> names = new LinkedHashSet();

      for (Object descriptor : descriptors) {
         if (descriptor instanceof NamedDescriptor) {
            MemberName name = ((NamedDescriptor)descriptor).getName();
            names.add(name);
         }
      }

      return names;
   }

   @Override
   public Set getVariableNames() {
      // Same derivation as getFunctionNames, but asking for variables.
      Iterable descriptors = (Iterable)this.getContributedDescriptors(KindFilter.VARIABLES, SharedLambdas.ACCEPT_ALL_NAMES);
      LinkedHashSet<MemberName> names = new LinkedHashSet();

      for (Object descriptor : descriptors) {
         if (descriptor instanceof NamedDescriptor) {
            MemberName name = ((NamedDescriptor)descriptor).getName();
            names.add(name);
         }
      }

      return names;
   }
}
