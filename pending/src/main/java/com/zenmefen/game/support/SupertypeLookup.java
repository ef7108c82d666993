/*
 * Queries a class declaration for its subclasses, superclasses, supertypes, and the members a
 * given name overrides.
 */
package com.zenmefen.game.support;

import java.util.Collection;

public interface SupertypeLookup {
   Collection getSubclasses(ClassDeclaration declaration);

   Collection getSuperclasses(ClassDeclaration declaration);

   Collection getSupertypes(ClassDeclaration declaration);

   Collection getOverriddenMembers(MemberName name, ClassDeclaration owner);
}
