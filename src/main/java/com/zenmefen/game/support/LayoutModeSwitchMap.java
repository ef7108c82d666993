/*
 * Lookup table that turns an ArenaState ordinal into a small case number, filled once in a static
 * initializer for use in switch dispatch.
 */
package com.zenmefen.game.support;

/**
 * Maps each ArenaState ordinal to case numbers 1 to 5; modes left unmapped read 0.
 */
public abstract class LayoutModeSwitchMap {
   public static final int[] $SwitchMap$com$skirmish$game$support$LayoutMode;

   static {
      int[] map = new int[ArenaState.values().length];

      // Each lookup is guarded so that a constant named here but absent from ArenaState at runtime
      // does not abort class initialization.
      try {
         map[ArenaState.SINGLE_PIP.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }

      try {
         map[ArenaState.QUAD_GRID.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }

      try {
         map[ArenaState.SIX_PLAYER_GRID.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }

      try {
         map[ArenaState.DYNAMIC_AUTO.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }

      try {
         map[ArenaState.MATRIX_24.ordinal()] = 5;
      } catch (NoSuchFieldError e) {
      }

      $SwitchMap$com$skirmish$game$support$LayoutMode = map;
   }
}
