/*
 * Text-style helpers: default constants, a merge that lays supplied attributes over a span style,
 * and interpolation of discrete values and packed text units. mergeTextStyle first checks whether
 * every supplied attribute is absent or equal to the start style's; if so, it returns start
 * itself. Otherwise it builds a new SpanStyle2 that takes supplied attributes from the arguments
 * and the rest from start. lerpTextUnit interpolates numerically when both units carry a type and
 * otherwise snaps to one end.
 */
package com.zenmefen.game.support;
import androidx.compose.ui.text.font.FontWeight;

public abstract class TextStyleKt {
    /**
     * Packed text units: 14 for the default size and 0 for the empty unit.
     */
    public static final long defaultFontSize = TextUnits.packInt(14);
    public static final long emptyTextUnit = TextUnits.packInt(0);
    /**
     * Set in the static block from Color3.Default; the default foreground is built from black
     * instead.
     */
    public static final long defaultTextColor;
    public static final Brush2 defaultTextForeground;

    static {
        Color3.Companion.getClass();
        defaultTextColor = Color3.Default;
        long colorBlack = Color3.Black;
        Brush2.Companion.getClass();
        defaultTextForeground = Brushes.fromColor(colorBlack);
    }

    public static final SpanStyle2 mergeTextStyle(SpanStyle2 start, long newColor, PaintBrush brush, float alpha, long newFontSize,
            FontWeight newFontWeight, FontStyle2 newFontStyle, FontSynthesis2 newFontSynthesis, FontFamilies newFontFamily,
            String newFontFeatureSettings, long newLetterSpacing, BaselineShift2 newBaselineShift,
            TextGeometricTransform2 newTextGeometricTransform, LocaleList2 newLocaleList, long newBackground,
            TextDecoration2 newTextDecoration, TextShadow newShadow, PlatformSpanStyle2 newPlatformStyle, DrawStyle2 newDrawStyle) {
        FontWeight fontWeight = newFontWeight;
        FontStyle2 fontStyle = newFontStyle;
        FontSynthesis2 fontSynthesis = newFontSynthesis;
        FontFamilies fontFamily = newFontFamily;
        String fontFeatureSettings = newFontFeatureSettings;
        TextDecoration2 textDecoration = newTextDecoration;
        TextUnit2Companion unitCompanion = TextUnit2.Companion;
        // Bits 32–39 of a packed text unit hold its type, and zero there means no size was
        // supplied, so start's size is kept.
        long fontSizeType = newFontSize & 0xff00000000L;
        BaselineShift2 baselineShift;
        LocaleList2 localeList;
        DrawStyle2 drawStyle;
        compare: {
            // 16L serves as the no-value colour, as the fallbacks below show; with a brush
            // supplied the colour test is skipped, but the brush must equal start's and its alpha
            // must match.
            if ((fontSizeType == 0L || TextUnit2.isSame(newFontSize, start.fontSize))
                    && (brush != null || newColor == 16L || Color3.equalsColor(newColor, start.textColorStyle.getColor()))
                    && (newFontStyle == null || newFontStyle.equals(start.fontStyle))
                    && (newFontWeight == null || newFontWeight.equals(start.fontWeight))
                    && (newFontFamily == null || newFontFamily == start.fontFamily)
                    && ((newLetterSpacing & 0xff00000000L) == 0L || TextUnit2.isSame(newLetterSpacing, start.letterSpacing))
                    && (newTextDecoration == null || newTextDecoration.equals(start.textDecoration))
                    && Strings.equalsNullable(brush, start.textColorStyle.getBrush())
                    && (brush == null || alpha == start.textColorStyle.getAlpha())
                    && (newFontSynthesis == null || newFontSynthesis.equals(start.fontSynthesis))
                    && (newFontFeatureSettings == null || newFontFeatureSettings.equals(start.fontFeatureSettings))) {
                // Each remaining attribute that differs breaks out of the check, with the locals
                // already set, so a new style is built.
                if (newBaselineShift != null) {
                    BaselineShift2 currentShift = start.baselineShift;
                    baselineShift = newBaselineShift;
                    if (!newBaselineShift.equals(currentShift)) {
                        localeList = newLocaleList;
                        drawStyle = newDrawStyle;
                        break compare;
                    }
                } else {
                    baselineShift = newBaselineShift;
                }
                if (newTextGeometricTransform == null || newTextGeometricTransform.equals(start.textGeometricTransform)) {
                    if (newLocaleList != null) {
                        LocaleList2 currentLocales = start.localeList;
                        localeList = newLocaleList;
                        if (!newLocaleList.equals(currentLocales)) {
                            drawStyle = newDrawStyle;
                            break compare;
                        }
                    } else {
                        localeList = newLocaleList;
                    }
                    // A supplied background, shadow or platform style that differs from start's
                    // forces a new style.
                    if (newBackground != 16L && !Color3.equalsColor(newBackground, start.background)
                            || newShadow != null && !newShadow.equals(start.shadow)
                            || newPlatformStyle != null && !newPlatformStyle.equals(start.platformStyle)) {
                        drawStyle = newDrawStyle;
                    } else {
                        drawStyle = newDrawStyle;
                        if (newDrawStyle == null || newDrawStyle.equals(start.drawStyle)) {
                            // Reached only when nothing supplied differs: with no brush, colour
                            // 16L, a typeless size and the rest null or unspecified, start itself
                            // is returned without allocating.
                            return start;
                        }
                    }
                } else {
                    localeList = newLocaleList;
                    drawStyle = newDrawStyle;
                }
            } else {
                baselineShift = newBaselineShift;
                localeList = newLocaleList;
                drawStyle = newDrawStyle;
            }
        }
        Brush2 foreground;
        // A supplied brush becomes the foreground with the given alpha; otherwise the foreground
        // comes from the colour.
        if (brush != null) {
            Brush2.Companion.getClass();
            foreground = Brushes.fromBrush(brush, alpha);
        } else {
            Brush2.Companion.getClass();
            foreground = Brushes.fromColor(newColor);
        }
        Brush2 current = start.textColorStyle;
        current.getClass();
        boolean isShader = foreground instanceof ShaderBrushStyle;
        // When both old and new are shader styles, the new shader wins, and a NaN alpha falls back
        // to the current alpha.
        if (isShader && current instanceof ShaderBrushStyle) {
            ShaderBrushStyle shaderStyle = (ShaderBrushStyle) foreground;
            float shaderAlpha = shaderStyle.alpha;
            foreground = new ShaderBrushStyle(shaderStyle.shader, Float.isNaN(shaderAlpha) ? ((ShaderBrushStyle) current).alpha : shaderAlpha);
        } else if ((!isShader || current instanceof ShaderBrushStyle)
                && (!isShader && current instanceof ShaderBrushStyle || foreground.equals(BrushUnspecified.INSTANCE))) {
            foreground = current;
        }
        if (newFontFamily == null) {
            fontFamily = start.fontFamily;
        }
        // Size and letter spacing use the same type test: a typeless value falls back to start's.
        if (fontSizeType == 0L) {
            newFontSize = start.fontSize;
        }
        FontWeight mergedWeight = newFontWeight == null ? start.fontWeight : fontWeight;
        FontStyle2 mergedStyle = newFontStyle == null ? start.fontStyle : fontStyle;
        FontSynthesis2 mergedSynthesis = newFontSynthesis == null ? start.fontSynthesis : fontSynthesis;
        if (newFontFeatureSettings == null) {
            fontFeatureSettings = start.fontFeatureSettings;
        }
        if ((newLetterSpacing & 0xff00000000L) == 0L) {
            newLetterSpacing = start.letterSpacing;
        }
        if (newBaselineShift == null) {
            baselineShift = start.baselineShift;
        }
        TextGeometricTransform2 mergedTransform = newTextGeometricTransform == null ? start.textGeometricTransform : newTextGeometricTransform;
        if (newLocaleList == null) {
            localeList = start.localeList;
        }
        if (newBackground == 16L) {
            newBackground = start.background;
        }
        TextDecoration2 mergedDecoration = newTextDecoration == null ? start.textDecoration : textDecoration;
        TextShadow mergedShadow = newShadow == null ? start.shadow : newShadow;
        // The start style's platform style wins when it is set
        PlatformSpanStyle2 currentPlatformStyle = start.platformStyle;
        PlatformSpanStyle2 mergedPlatformStyle = currentPlatformStyle == null ? newPlatformStyle : currentPlatformStyle;
        // The local drawStyle always holds newDrawStyle here, so start's draw style is used only
        // when none is supplied.
        DrawStyle2 mergedDrawStyle = newDrawStyle == null ? start.drawStyle : drawStyle;
        return new SpanStyle2(foreground, newFontSize, mergedWeight, mergedStyle, mergedSynthesis, fontFamily, fontFeatureSettings,
                newLetterSpacing, baselineShift, mergedTransform, localeList, newBackground, mergedDecoration, mergedShadow,
                mergedPlatformStyle, mergedDrawStyle);
    }

    /**
     * Fractions below 0.5 give start, and 0.5 or more give end.
     */
    public static final Object lerpDiscrete(float fraction, Object start, Object end) {
        return fraction < 0.5f ? start : end;
    }

    /**
     * Interpolates only when both units carry a type, keeping start's type: for example, 10 sp to
     * 20 sp at 0.25 gives 12.5 sp. Mixing two different types raises an illegal-argument error.
     */
    public static final long lerpTextUnit(long start, long stop, float fraction) {
        TextUnit2Companion unitCompanion = TextUnit2.Companion;
        long startType = start & 0xff00000000L;
        if (startType != 0L) {
            long stopType = 0xff00000000L & stop;
            if (stopType != 0L) {
                if (startType == 0L || stopType == 0L) {
                    ErrorReporter.illegalArgument("Cannot perform operation for Unspecified type.");
                }
                if (!TextUnitTypes.equalsType(TextUnit2.getType(start), TextUnit2.getType(stop))) {
                    ErrorReporter.illegalArgument("Cannot perform operation for " + TextUnitTypes.describe(TextUnit2.getType(start))
                            + " and " + TextUnitTypes.describe(TextUnit2.getType(stop)));
                }
                return TextUnits.pack(startType, Interpolation.lerp(TextUnit2.getValue(start), TextUnit2.getValue(stop), fraction));
            }
        }
        // A typeless start or stop makes it snap to one end by fraction; the values are wrapped so
        // lerpDiscrete can choose between them and then unwrapped.
        return ((TextUnit2) lerpDiscrete(fraction, new TextUnit2(start), new TextUnit2(stop))).packedValue;
    }
}
