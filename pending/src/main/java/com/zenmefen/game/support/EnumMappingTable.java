/*
 * Builds an int table sized to Narratives.values(3) and sets its slot 0 to 1.
 */
package com.zenmefen.game.support;

public abstract class EnumMappingTable {
   public static final int[] valueMap;

   static {
      int[] mapping = new int[Narratives.values(3).length];

      try {
         mapping[0] = 1;
      } catch (NoSuchFieldError e) {
      }

      valueMap = mapping;
   }
}
