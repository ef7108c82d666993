/*
 * Wraps a DensityScope for lazy-list item measurement: every unit-conversion and layout override
 * forwards unchanged to density, and measureItem adds a per-index cache of measured placeables.
 * The item provider is fetched once, by invoking parent.providerLambda in the constructor, so
 * later changes behind that lambda are not seen by this instance. measureItem asks the provider
 * for the item's key and content type, lets the parent build the content, has density measure it
 * under that key, then measures each result with the given constraints.
 */
package com.zenmefen.game.support;
import androidx.compose.ui.unit.LayoutDirection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LazyItemMeasureScope implements LayoutMeasureScope {
   public final ItemProviderHolder parent;
   public final DensityScope density;
   public final LazyItemProvider itemProvider;
   /**
    * Maps a boxed item index to the list of placeables measured for it; nothing in this class ever
    * removes an entry.
    */
   public final HashMap measureCache;

   public LazyItemMeasureScope(ItemProviderHolder parent, DensityScope density) {
      super();
      this.parent = parent;
      this.density = density;
      this.itemProvider = (LazyItemProvider)parent.providerLambda.invoke();
      this.measureCache = new HashMap<>();
   }

   @Override
   public final long dpToSp(float value) {
      return this.density.dpToSp(value);
   }

   @Override
   public final float pxToDp(int px) {
      return this.density.pxToDp(px);
   }

   @Override
   public final float toPx(float value) {
      return this.density.toPx(value);
   }

   @Override
   public final float getFontScale() {
      return this.density.getFontScale();
   }

   @Override
   public final boolean isLookingAhead() {
      return this.density.isLookingAhead();
   }

   @Override
   public final float getDensity() {
      return this.density.getDensity();
   }

   @Override
   public final float floatToDp(float value) {
      return this.density.floatToDp(value);
   }

   // measured placeables are cached per item index
   public final List measureItem(int index, long containerConstraintsPacked) {
      // The key is the index alone, so a second call with other constraints gets the placeables
      // measured under the first; for example, measuring item 3 at width 200 and then at width 100
      // returns the width-200 results both times.
      Integer key = index;
      HashMap cache = this.measureCache;
      List cached = (List)cache.get(key);
      if (cached != null) {
         return cached;
      }
      LazyItemProvider provider = this.itemProvider;
      Object itemKey = provider.getKey(index);
      Object contentType = provider.getContentType(index);
      ComposableContent slotFactory = this.parent.createMeasurer(index, itemKey, contentType);
      List measurables = this.density.measure(itemKey, slotFactory);
      int size = measurables.size();
      // Presized to the measurable count and filled in the same order, so placeables line up index
      // for index with measurables.
      ArrayList placeables = new ArrayList<>(size);
      for (int i = 0; i < size; i++) {
         placeables.add(((MeasurableItem)measurables.get(i)).measure(containerConstraintsPacked));
      }
      cache.put(index, placeables);
      return placeables;
   }

   @Override
   public final int roundPacked(long packed) {
      return this.density.roundPacked(packed);
   }

   @Override
   public final LayoutDirection getLayoutDirection() {
      return this.density.getLayoutDirection();
   }

   @Override
   public final MeasuredLayout layout(int width, int height, Map alignmentLines, UnaryFunction placementBlock) {
      return this.density.layout(width, height, alignmentLines, placementBlock);
   }

   @Override
   public final int toIntRounded(float value) {
      return this.density.toIntRounded(value);
   }

   @Override
   public final long pxToSp(float value) {
      return this.density.pxToSp(value);
   }

   @Override
   public final long dpSizeToSize(long packed) {
      return this.density.dpSizeToSize(packed);
   }

   @Override
   public final long sizeToDpSize(long packed) {
      return this.density.sizeToDpSize(packed);
   }

   @Override
   public final float spToPx(long packed) {
      return this.density.spToPx(packed);
   }

   @Override
   public final float spToDp(long packed) {
      return this.density.spToDp(packed);
   }

   @Override
   public final MeasuredLayout layoutWithRulers(int width, int height, Map alignmentLines, UnaryFunction rulers, UnaryFunction placementBlock) {
      return this.density.layoutWithRulers(width, height, alignmentLines, rulers, placementBlock);
   }
}
