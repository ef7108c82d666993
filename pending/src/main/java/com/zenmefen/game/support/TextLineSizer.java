/*
 * Turns a minimum and a maximum line count into height bounds during composition. It resolves the
 * text style for the current layout direction, resolves its typeface, and measures a sample text
 * on one line and on two. The difference between the two measurements is the height of each extra
 * line. Each step is remembered under its own inputs, and the results become dp bounds on the
 * returned modifier.
 */
package com.zenmefen.game.support;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.ui.text.font.FontWeight;

public final class TextLineSizer extends LambdaBase implements RouteHandler {
   public final int minLines;
   public final int maxLines;
   public final SpanStyle textStyle;

   public TextLineSizer(int minLines, int maxLines, SpanStyle textStyle) {
      super(3);
      this.minLines = minLines;
      this.maxLines = maxLines;
      this.textStyle = textStyle;
   }

   @Override
   public final Object invoke(Object modifierArg, Object composerArg, Object changedArg) {
      TemplateBuilder modifier = (TemplateBuilder)modifierArg;
      TextMeasureStyle composerRef = (TextMeasureStyle)composerArg;
      ((Number)changedArg).intValue();
      Composer composer = (Composer)composerRef;
      // Every return path must call endReplaceGroup to balance this group, which is why the early
      // return ends it too.
      composer.startReplaceGroup(408240218);
      int minLines = this.minLines;
      int maxLines = this.maxLines;
      HashAlgorithm.checkLineRange(minLines, maxLines);
      // With 1 and Integer.MAX_VALUE there is nothing to constrain, so the plain companion
      // modifier is returned without any measuring.
      if (minLines == 1 && maxLines == Integer.MAX_VALUE) {
         TemplateBuilderCompanion companion = TemplateBuilder.Companion;
         composer.endReplaceGroup();
         return companion;
      }

      DensityConverter density = (DensityConverter)composer.consume(AndroidLocalsKt.localDensity);
      FontFamilyResolver fontFamilyResolver = (FontFamilyResolver)composer.consume(AndroidLocalsKt.localFontFamilyResolver);
      LayoutDirection layoutDirection = (LayoutDirection)composer.consume(AndroidLocalsKt.localLayoutDirection);
      SpanStyle textStyle = this.textStyle;
      boolean styleChanged = composer.changed(textStyle) | composer.changed(layoutDirection);
      // Each rememberedValue call reads the next slot in order, so the four remember blocks below
      // must run in the same order on every composition.
      Object resolvedCache = composer.rememberedValue();
      Object empty = ComposerEmpty.empty;
      if (styleChanged) {
         // Recomputes when the style or the layout direction changed, or on first composition
         // while the slot still holds the empty marker.
         resolvedCache = PortCache.resolveDefaults(textStyle, layoutDirection);
         composer.updateRememberedValue(resolvedCache);
      } else {
         TextMeasureStyle.Companion.getClass();
         if (resolvedCache == empty) {
            resolvedCache = PortCache.resolveDefaults(textStyle, layoutDirection);
            composer.updateRememberedValue(resolvedCache);
         }
      }

      SpanStyle resolvedStyle = (SpanStyle)resolvedCache;
      boolean fontChanged = composer.changed(fontFamilyResolver) | composer.changed(resolvedStyle);
      Object typefaceCache = composer.rememberedValue();
      resolveTypeface: {
         if (!fontChanged) {
            TextMeasureStyle.Companion.getClass();
            if (typefaceCache != empty) {
               break resolveTypeface;
            }
         }

         SpanAttributes attributes = resolvedStyle.spanAttributes;
         FontFamilySpec fontFamily = attributes.fontFamily;
         FontWeight fontWeight = attributes.fontWeight;
         // Missing attributes take defaults: normal weight, style value 0 and synthesis value
         // 65535.
         if (fontWeight == null) {
            FontWeight.Companion.getClass();
            fontWeight = FontWeightSpec.NORMAL;
         }

         FontStyleSpec fontStyle = attributes.fontStyle;
         int fontStyleValue;
         if (fontStyle != null) {
            fontStyleValue = fontStyle.value;
         } else {
            FontStyleSpec.Companion.getClass();
            fontStyleValue = 0;
         }

         FontSynthesisSpec fontSynthesis = attributes.fontSynthesis;
         int fontSynthesisValue;
         if (fontSynthesis != null) {
            fontSynthesisValue = fontSynthesis.value;
         } else {
            FontSynthesisSpec.Companion.getClass();
            fontSynthesisValue = 65535;
         }

         typefaceCache = ((DefaultFontFamilyResolver)fontFamilyResolver).resolve(fontFamily, fontWeight, fontStyleValue, fontSynthesisValue);
         composer.updateRememberedValue(typefaceCache);
      }

      State typefaceState = (State)typefaceCache;
      // The typeface is read from the resolver's state and used as a remember key, so a change in
      // the loaded typeface triggers re-measurement.
      Object typeface = typefaceState.getValue();
      boolean inputsChanged = composer.changed(density) | composer.changed(fontFamilyResolver) | composer.changed(textStyle) | composer.changed(layoutDirection);
      boolean oneLineChanged = composer.changed(typeface) | inputsChanged;
      Object oneLineCache = composer.rememberedValue();
      // the measured size is packed into a long; its low 32 bits hold the height
      if (oneLineChanged) {
         oneLineCache = (int)(TextMeasurer.measureDefaultSize(resolvedStyle, density, fontFamilyResolver, TextMeasurer.SAMPLE_TEXT, 1) & 0xffffffffL);
         composer.updateRememberedValue(oneLineCache);
      } else {
         TextMeasureStyle.Companion.getClass();
         if (oneLineCache == empty) {
            oneLineCache = (int)(TextMeasurer.measureDefaultSize(resolvedStyle, density, fontFamilyResolver, TextMeasurer.SAMPLE_TEXT, 1) & 0xffffffffL);
            composer.updateRememberedValue(oneLineCache);
         }
      }

      int oneLineHeight = ((Number)oneLineCache).intValue();
      Object typefaceAgain = typefaceState.getValue();
      boolean densityOrFontChanged = composer.changed(density) | composer.changed(fontFamilyResolver);
      // Uses the same keys as the one-line measurement so that the two heights stay comparable.
      boolean twoLinesChanged = composer.changed(textStyle) | densityOrFontChanged | composer.changed(layoutDirection) | composer.changed(typefaceAgain);
      Object twoLinesCache = composer.rememberedValue();
      measureTwoLines: {
         if (!twoLinesChanged) {
            TextMeasureStyle.Companion.getClass();
            if (twoLinesCache != empty) {
               break measureTwoLines;
            }
         }

         String sample = TextMeasurer.SAMPLE_TEXT;
         twoLinesCache = (int)(TextMeasurer.measureDefaultSize(resolvedStyle, density, fontFamilyResolver, sample + "\n" + sample, 2) & 0xffffffffL);
         composer.updateRememberedValue(twoLinesCache);
      }

      // Line height is the extra height of the second line; for example, one line at 20 px and two
      // lines at 44 px give 24 px.
      int lineHeight = ((Number)twoLinesCache).intValue() - oneLineHeight;
      Integer maxHeight = null;
      Integer minHeight;
      if (minLines == 1) {
         minHeight = null;
      } else {
         // With those numbers, minLines 3 gives 20 + 2 × 24 = 68 px, and maxLines 5 gives 20 + 4 ×
         // 24 = 116 px.
         minHeight = (minLines - 1) * lineHeight + oneLineHeight;
      }

      if (maxLines != Integer.MAX_VALUE) {
         maxHeight = (maxLines - 1) * lineHeight + oneLineHeight;
      }

      TemplateBuilderCompanion companion = TemplateBuilder.Companion;
      // NaN marks a bound as unspecified, which applies when minLines is 1 or maxLines is
      // unbounded.
      float maxDp = Float.NaN;
      float minDp;
      if (minHeight != null) {
         minDp = density.toDp(minHeight);
      } else {
         Dp.Companion.getClass();
         minDp = Float.NaN;
      }

      if (maxHeight != null) {
         maxDp = density.toDp(maxHeight);
      } else {
         Dp.Companion.getClass();
      }

      // The pixel heights were converted to dp with the current density, and both dp bounds,
      // possibly NaN, go to the layout call together with the companion.
      TemplateBuilder result = androidx.compose.foundation.layout.c.i(companion, minDp, maxDp);
      composer.endReplaceGroup();
      return result;
   }
}
