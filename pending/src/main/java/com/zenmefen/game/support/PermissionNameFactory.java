/*
 * Builds a health read permission name by appending the name registered for a record type to a
 * fixed prefix.
 */
package com.zenmefen.game.support;

import java.util.Map;

public final class PermissionNameFactory {
   public static String permissionFor(RecordClassRef recordType) {
      Map permissionNamesByRecordType = PermissionNameHost.permissionNames;
      if (permissionNamesByRecordType.get(recordType) != null) {
         // Example: a type registered as STEPS yields android.permission.health.READ_STEPS.
         return "android.permission.health.READ_" + (String) permissionNamesByRecordType.get(recordType);
      }

      // Types without a registered name go to the argument-error helper with the type's simple
      // name.
      XAeadDispatcher.throwIllegalArgumentPair(recordType, ".simpleName", "Given recordType is not valid : ");
      return null;
   }
}
