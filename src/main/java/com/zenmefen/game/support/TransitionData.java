/*
 * Immutable record of transition settings: optional fade, slide and size-change data, a hold flag
 * and a map of extra effects, with value equality over all five. toString always prints
 * scale=null, since the class has no scale field.
 */
package com.zenmefen.game.support;

import java.util.LinkedHashMap;
import java.util.Map;

public final class TransitionData {
   public final FadeData fade;
   public final SlideData slide;
   public final ChangeSizeData changeSize;
   public final boolean hold;
   public final Map effectsMap;

   public TransitionData(FadeData fade, SlideData slide, ChangeSizeData changeSize, boolean hold, Map effectsMap) {
      super();
      this.fade = fade;
      this.slide = slide;
      this.changeSize = changeSize;
      this.hold = hold;
      this.effectsMap = effectsMap;
   }

   // set bits in defaults select the default value of the matching parameter
   public TransitionData(FadeData fade, SlideData slide, ChangeSizeData changeSize, LinkedHashMap effectsMap, int defaults) {
      // Bit 16 works the other way round: when set, hold becomes false, and when clear, true; bit
      // 8 is not read. Example: defaults 48 gives hold false and the empty map, keeping fade,
      // slide and changeSize as passed.
      this(
         (defaults & 1) != 0 ? null : fade,
         (defaults & 2) != 0 ? null : slide,
         (defaults & 4) != 0 ? null : changeSize,
         (defaults & 16) == 0,
         (defaults & 32) != 0 ? DefaultMaps.EMPTY : effectsMap
      );
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other instanceof TransitionData) {
         TransitionData that = (TransitionData)other;
         if (!ObjectEquality.areEqual(this.fade, that.fade)) {
            return false;
         } else if (!ObjectEquality.areEqual(this.slide, that.slide)) {
            return false;
         } else if (!ObjectEquality.areEqual(this.changeSize, that.changeSize)) {
            return false;
         } else if (this.hold != that.hold) {
            return false;
         } else {
            return ObjectEquality.areEqual(this.effectsMap, that.effectsMap);
         }
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      int hash = (this.fade == null ? 0 : this.fade.hashCode()) * 31;
      hash = (hash + (this.slide == null ? 0 : this.slide.hashCode())) * 31;
      // 961 = 31 * 31: the scale slot is always null and adds nothing
      int combined = HashCombiner.mixBoolean((hash + (this.changeSize == null ? 0 : this.changeSize.hashCode())) * 961, 31, this.hold);
      // effectsMap is dereferenced without a null check, so hashCode needs a non-null map, whereas
      // a null fade, slide or changeSize hashes as 0.
      return this.effectsMap.hashCode() + combined;
   }

   @Override
   public final String toString() {
      return "TransitionData(fade=" + this.fade + ", slide=" + this.slide + ", changeSize=" + this.changeSize + ", scale=null, hold=" + this.hold + ", effectsMap=" + this.effectsMap + ")";
   }
}
