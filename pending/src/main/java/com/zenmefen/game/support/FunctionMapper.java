/*
 * Maps one input to a resolved reference, with the branch chosen by kind. Kind 0 binds an
 * ElementRef to the owner's module, and any other kind turns a ClassRequest into a ClassRef. The
 * class branch works outward: a nested name resolves its outer class through owner.resolveClass,
 * and a top-level name gets its container from the owner's package lookup.
 */
package com.zenmefen.game.support;

import java.util.List;

public final class FunctionMapper implements UnaryFunction {
   public final int kind;
   public final Resolver owner;

   public FunctionMapper(Resolver owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final Object invoke(Object input) {
      Resolver owner = this.owner;
      switch(this.kind) {
         case 0:
            ElementRef element = (ElementRef)input;
            // getClass() here only forces a NullPointerException for a null input.
            element.getClass();
            return new BoundElement((ModuleRef)owner.module, element, 0);
         default:
            ClassRequest request = (ClassRequest)input;
            request.getClass();
            ClassName className = request.className;
            List parameterCounts = request.parameterCounts;
            ClassRef classRef;
            if (!className.isLocal) {
               ClassName outer = className.outerClass();
               ResolvedType container;
               if (outer != null) {
                  // The first parameter count belongs to this class and the rest to its outer
                  // classes. For counts [2, 1], the outer class is resolved with [1] and this
                  // ClassRef gets 2.
                  container = owner.resolveClass(outer, CollectionUtils.drop(parameterCounts, 1));
               } else {
                  container = (ResolvedType)((TypeLookup)owner.packageLookup).invoke(className.packageName);
               }

               boolean inner = !className.relativeName.parent().isRoot();
               Integer firstCount;
               // When the count list is empty, firstOrNull gives null and the class gets 0
               // parameters.
               classRef = new ClassRef((ClassFactory)owner.factory, container, className.shortName(), inner,
                     (firstCount = (Integer)CollectionUtils.firstOrNull(parameterCounts)) != null ? firstCount.intValue() : 0);
            } else {
               XAeadDispatcher.throwUnsupported(className, "Unresolved local class: ");
               classRef = null;
            }

            return classRef;
      }
   }
}
