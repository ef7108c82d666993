package com.zenmefen.game.support;

/** Per-kind sizes of the match's units. */
public final class UnitTypes {
   private UnitTypes() {
   }

   /**
    * "infantry" and "warrior" fall out of the switch to 24, and any unlisted type gives 16. A null
    * type throws NullPointerException.
    */
   public static float getTypeHeight(String type) {
      switch (type) {
      case "station":
         return 25.0F;
      case "harvester":
         return 14.0F;
      case "air":
         return 30.0F;
      case "tank":
         return 18.0F;
      case "infantry":
         break;
      case "goliath":
         return 26.0F;
      case "missile":
         return 45.0F;
      case "warrior":
         break;
      case "interceptor":
         return 30.0F;
      default:
         return 16.0F;
      }

      return 24.0F;
   }

   /** Missiles and the map's structures: not counted among a team's units. */
   public static boolean isAuxiliary(String type) {
      switch (type) {
      case "cruise_missile":
      case "missile":
      case "destructible_building":
      case "bunker":
      case "city_node":
         return true;
      default:
         return false;
      }
   }
}
