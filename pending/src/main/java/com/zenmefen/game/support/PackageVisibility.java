/*
 * Package-level access named "package", shown as public with a package marker and normalized to
 * NormalizedAccess.
 */
package com.zenmefen.game.support;

public final class PackageVisibility extends AccessLevel {
   public static final PackageVisibility PACKAGE = new PackageVisibility("package", false);

   @Override
   public final String displayName() {
      return "public/*package*/";
   }

   @Override
   public final AccessLevel normalize() {
      return NormalizedAccess.INSTANCE;
   }

   @Override
   public final Integer compareWith(AccessLevel visibility) {
      // Returns 0 for itself, 1 against RestrictedAccess or InnerRestrictedAccess, and -1 for any
      // other level.
      if (this == visibility) {
         return 0;
      }
      LevelOrder order = AccessLevels.ORDER;
      if (visibility != RestrictedAccess.INSTANCE && visibility != InnerRestrictedAccess.INSTANCE) {
         return -1;
      }
      return 1;
   }

   public PackageVisibility(String name, boolean isPublicApi) {
      super(name, isPublicApi);
   }
}
