/*
 * Pairs a Qualifier with a warning-only flag, which is false unless given. equals compares the
 * qualifier by reference and the flag by value, while hashCode calls the qualifier's hashCode, so
 * a null qualifier makes hashCode throw.
 */
package com.zenmefen.game.support;

public final class QualifierWithMigrationStatus {
   public final Qualifier qualifier;
   public final boolean isForWarningOnly;

   public QualifierWithMigrationStatus(Qualifier qualifier) {
      this(qualifier, false);
   }

   public QualifierWithMigrationStatus(Qualifier qualifier, boolean isForWarningOnly) {
      this.qualifier = qualifier;
      this.isForWarningOnly = isForWarningOnly;
   }

   // Bit 1 of the mask keeps the old qualifier, bit 2 the old warning flag.
   public static QualifierWithMigrationStatus copy$default(QualifierWithMigrationStatus status, Qualifier qualifier, boolean isForWarningOnly, int mask) {
      // Example: mask 1 with flag true gives the old qualifier and true. Mask 3 reproduces the old
      // values and ignores both arguments, and mask 0 uses both arguments.
      if((mask & 1) != 0) {
         qualifier = status.qualifier;
      }

      if((mask & 2) != 0) {
         isForWarningOnly = status.isForWarningOnly;
      }

      return new QualifierWithMigrationStatus(qualifier, isForWarningOnly);
   }

   @Override
   public String toString() {
      return "NullabilityQualifierWithMigrationStatus(qualifier=" + this.qualifier + ", isForWarningOnly=" + this.isForWarningOnly + ")";
   }

   @Override
   public int hashCode() {
      return this.qualifier.hashCode() * 31 + Boolean.hashCode(this.isForWarningOnly);
   }

   @Override
   public boolean equals(Object other) {
      if(this != other) {
         if(other instanceof QualifierWithMigrationStatus) {
            QualifierWithMigrationStatus status = (QualifierWithMigrationStatus)other;
            // Because qualifier is compared by reference, two distinct but equal Qualifier objects
            // do not match.
            if(this.qualifier == status.qualifier && this.isForWarningOnly == status.isForWarningOnly) {
               return true;
            }

            return false;
         }

         return false;
      } else {
         return true;
      }
   }
}
