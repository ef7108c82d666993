/*
 * Holds one set of tuning values in volatile fields and builds the shared DEFAULT instance in the
 * static block. The other methods are plain accessors, most of which read a field under another
 * name; for example, pulseVolume returns maxJumpHeight and duckDepth returns bgmVolume. Volatile
 * makes each single read or write visible across threads but does not group several fields, so a
 * reader can see some fields of an update and not others. Fields the static block never sets keep
 * Java defaults: timeScale, seed and rebound are 0, and animated and showTutorial are false.
 */
package com.zenmefen.game.support;

public final class GameSettings {
   public static final SynthFactory Companion = new SynthFactory();
   /**
    * DEFAULT is one mutable object. Its fields are public and writable, so a change made through
    * any reference to it is seen by every other holder.
    */
   public static final GameSettings DEFAULT;
   public volatile float swipeThreshold;
   public volatile float screenHeight;
   public volatile float timeScale;
   public volatile float cameraDistance;
   public volatile boolean wallsEnabled;
   public volatile boolean showHud;
   public volatile boolean spawnEnabled;
   public volatile boolean musicEnabled;
   public volatile boolean soundEnabled;
   public volatile boolean paused;
   public volatile boolean grounded;
   public volatile boolean trailsEnabled;
   public volatile boolean vibrationEnabled;
   public volatile boolean gridVisible;
   public volatile boolean debugMode;
   public volatile float speed;
   public volatile float scale;
   public volatile float gravity;
   public volatile float cameraZoom;
   public volatile float friction;
   public volatile float dragCoefficient;
   public volatile float jumpVelocity;
   public volatile float lineWidth;
   public volatile float maxJumpHeight;
   public volatile DjState djState;
   public volatile int variant;
   public volatile float cellWidth;
   public volatile float cellHeight;
   /**
    * Only the reference to the outer array is volatile, so writes to single steps inside the rows
    * get no volatile visibility.
    */
   public volatile boolean[][] grid;
   public volatile float tileSize;
   public volatile boolean showGrid;
   public volatile boolean animated;
   public volatile int level;
   public volatile boolean fullscreen;
   public volatile boolean shadows;
   public volatile boolean frozen;
   public volatile String playerName;
   public volatile long seed;
   public volatile float masterVolume;
   public volatile float bgmVolume;
   public volatile float sfxVolume;
   public volatile float pitch;
   public volatile float rebound;
   public volatile float density;
   public volatile boolean showTutorial;
   public volatile float maxVisibleRange;

   static {
      GameSettings settings = new GameSettings();
      settings.wallsEnabled = true;
      settings.showHud = true;
      settings.spawnEnabled = true;
      settings.musicEnabled = true;
      settings.soundEnabled = true;
      settings.paused = true;
      settings.grounded = true;
      settings.trailsEnabled = true;
      settings.vibrationEnabled = true;
      settings.gridVisible = true;
      settings.debugMode = true;
      settings.speed = 1.0F;
      settings.scale = 1.0F;
      settings.gravity = 1.0F;
      settings.cameraZoom = 1.0F;
      settings.friction = 1.0F;
      settings.dragCoefficient = 1.0F;
      settings.jumpVelocity = 1.0F;
      settings.lineWidth = 1.0F;
      settings.maxJumpHeight = 1.0F;
      settings.djState = DjState.NORMAL;
      // The starting value is -1. setMelodyInstrument is the only setter in this class.
      settings.variant = -1;
      settings.cellWidth = 0.28F;
      settings.cellHeight = 0.12F;
      // Ten on/off patterns of 16 steps each.
      boolean[] row0 = new boolean[16];

      int i;
      for(i = 0; i < 16; ++i) {
         // row0 is on at steps 0, 3, 6, 8, 11 and 14, six of sixteen.
         row0[i] = i == 0 || i == 3 || i == 6 || i == 8 || i == 11 || i == 14;
      }

      boolean[] row1 = new boolean[16];

      for(i = 0; i < 16; ++i) {
         row1[i] = i == 0 || i == 8;
      }

      boolean[] row2 = new boolean[16];

      for(i = 0; i < 16; ++i) {
         // The even steps 0, 2, through 14 are on, eight in all; row5 below is its inverse, with
         // the odd steps on.
         row2[i] = i % 2 == 0;
      }

      boolean[] row3 = new boolean[16];

      for(i = 0; i < 16; ++i) {
         // Every fourth step is on: 0, 4, 8 and 12.
         row3[i] = i % 4 == 0;
      }

      boolean[] row4 = new boolean[16];

      for(i = 0; i < 16; ++i) {
         row4[i] = i == 4 || i == 12 || i == 14;
      }

      boolean[] row5 = new boolean[16];

      for(i = 0; i < 16; ++i) {
         row5[i] = i % 2 != 0;
      }

      boolean[] row6 = new boolean[16];

      for(i = 0; i < 16; ++i) {
         row6[i] = i == 4 || i == 12;
      }

      boolean[] row7 = new boolean[16];

      for(i = 0; i < 16; ++i) {
         row7[i] = i == 2 || i == 6 || i == 10 || i == 14;
      }

      boolean[] row8 = new boolean[16];

      for(i = 0; i < 16; ++i) {
         // Same pattern as row1, on at steps 0 and 8. Each row is its own array, so changing one
         // leaves the other alone.
         row8[i] = i == 0 || i == 8;
      }

      boolean[] row9 = new boolean[16];

      for(i = 0; i < 16; ++i) {
         row9[i] = i == 0;
      }

      // The rows keep their build order, so stepGrid()[2] is the even-step row.
      settings.grid = new boolean[][]{row0, row1, row2, row3, row4, row5, row6, row7, row8, row9};
      settings.tileSize = 90.0F;
      settings.swipeThreshold = 300.0F;
      settings.screenHeight = 1100.0F;
      settings.cameraDistance = 120.0F;
      settings.showGrid = true;
      settings.level = 16;
      settings.fullscreen = true;
      settings.shadows = true;
      settings.frozen = true;
      settings.playerName = "";
      settings.masterVolume = 1.0F;
      settings.bgmVolume = 0.6F;
      settings.sfxVolume = 0.35F;
      settings.pitch = 1.2F;
      settings.density = 1.0F;
      settings.maxVisibleRange = 400.0F;
      DEFAULT = settings;
   }

   /**
    * Reads maxJumpHeight, which is 1.0 in DEFAULT.
    */
   public final float pulseVolume() {
      return this.maxJumpHeight;
   }

   public final boolean sparkEnabled() {
      return this.grounded;
   }

   public final boolean pickEnabled() {
      return this.paused;
   }

   public final boolean bodyEnabled() {
      return this.soundEnabled;
   }

   public final float punchVolume() {
      return this.lineWidth;
   }

   public final boolean punchEnabled() {
      return this.vibrationEnabled;
   }

   public final boolean orbitEnabled() {
      return this.musicEnabled;
   }

   public final float orbitVolume() {
      return this.cameraZoom;
   }

   public final void setMelodyInstrument(int variant) {
      this.variant = variant;
   }

   public final float pickVolume() {
      return this.dragCoefficient;
   }

   public final boolean bassSlideEnabled() {
      return this.showGrid;
   }

   /**
    * Reads animated, which the static block never sets, so DEFAULT reports false.
    */
   public final boolean variationsEnabled() {
      return this.animated;
   }

   /**
    * Returns the grid array itself, not a copy, so a caller's edits change this settings object.
    */
   public final boolean[][] stepGrid() {
      return this.grid;
   }

   public final boolean topClickEnabled() {
      return this.frozen;
   }

   public final boolean padEnabled() {
      return this.wallsEnabled;
   }

   /**
    * Reads speed, which is 1.0 in DEFAULT.
    */
   public final float padVolume() {
      return this.speed;
   }

   public final boolean driftEnabled() {
      return this.trailsEnabled;
   }

   public final float driftVolume() {
      return this.jumpVelocity;
   }

   public final boolean pulseEnabled() {
      return this.gridVisible;
   }

   /**
    * Reads tileSize, 90 in DEFAULT; detuneLfoPeriod below reads cameraDistance, 120 in DEFAULT.
    */
   public final float bassLfoPeriod() {
      return this.tileSize;
   }

   public final float detuneLfoPeriod() {
      return this.cameraDistance;
   }

   public final boolean leadEnabled() {
      return this.spawnEnabled;
   }

   public final float leadVolume() {
      return this.gravity;
   }

   /**
    * Reads maxVisibleRange, which is 400 in DEFAULT.
    */
   public final float lowPassCutoff() {
      return this.maxVisibleRange;
   }

   public final boolean shiftEnabled() {
      return this.fullscreen;
   }

   public final boolean accentFillsEnabled() {
      return this.shadows;
   }

   /**
    * Reads level, which is 16 in DEFAULT.
    */
   public final int variationPeriod() {
      return this.level;
   }

   /**
    * Reads screenHeight, which is 1100 in DEFAULT.
    */
   public final float cutoffCeiling() {
      return this.screenHeight;
   }

   public final float bodyVolume() {
      return this.friction;
   }

   /**
    * resonance and filterLfoRate read cellWidth and cellHeight, which are 0.28 and 0.12 in
    * DEFAULT.
    */
   public final float resonance() {
      return this.cellWidth;
   }

   public final float filterLfoRate() {
      return this.cellHeight;
   }

   public final boolean drumsEnabled() {
      return this.showHud;
   }

   public final float stirVolume() {
      return this.scale;
   }

   public final boolean fillsEnabled() {
      return this.debugMode;
   }

   /**
    * Reads bgmVolume, which is 0.6 in DEFAULT.
    */
   public final float duckDepth() {
      return this.bgmVolume;
   }
}
