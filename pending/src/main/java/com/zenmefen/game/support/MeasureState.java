/*
 * Holds a layout direction, a span style, a density converter and a theme. The merged style is
 * computed once in the constructor from style and parent through TextStyles.merge. cachedWidth and
 * cachedHeight start as NaN, which no == comparison matches.
 */
package com.zenmefen.game.support;
import androidx.compose.ui.unit.LayoutDirection;

public final class MeasureState {
   public static MeasureState sharedInstance;
   public static final MeasureStateCompanion Companion = new MeasureStateCompanion();
   public final LayoutDirection parent;
   public final SpanStyle style;
   public final DensityConverter metrics;
   public final ThemeResolver theme;
   public final SpanStyle merged;
   public float cachedWidth;
   public float cachedHeight;

   public MeasureState(LayoutDirection parent, SpanStyle style, DensityConverter metrics, ThemeResolver theme) {
      this.parent = parent;
      this.style = style;
      this.metrics = metrics;
      this.theme = theme;
      this.merged = TextStyles.merge(this.style, this.parent);
      this.cachedWidth = Float.NaN;
      this.cachedHeight = Float.NaN;
   }

}
