/*
 * Text span style whose fields are all final: a foreground Brush2 plus font, spacing, transform,
 * locale, background, decoration, shadow, platform and draw settings. Equality is split into
 * layoutFieldsEqual and drawFieldsEqual, and equals needs both. hashCode and toString walk all
 * sixteen fields, reading colour, brush and alpha out of the foreground. merge overlays another
 * style by passing each of its fields to TextStyleKt.merge. The three constructors take a packed
 * colour, every field directly, or a bit mask that swaps chosen arguments for defaults.
 */
package com.zenmefen.game.support;
import androidx.compose.ui.text.font.FontWeight;

public final class SpanStyle2 implements TextAnnotation {
    /**
     * Colour, brush and alpha are held together. Equality compares the Brush2 as a whole, while
     * hashCode and toString read its three parts separately.
     */
    public final Brush2 foreground;
    /**
     * Packed long, compared with Color2.equalsValue and printed with Color2.describe, as
     * letterSpacing is. The mask constructor substitutes Color2.UNSPECIFIED for both.
     */
    public final long fontSize;
    public final FontWeight fontWeight;
    public final FontStyle fontStyle;
    public final FontSynthesis fontSynthesis;
    public final FontFamilies fontFamily;
    public final String fontFeatureSettings;
    public final long letterSpacing;
    public final BaselineShift baselineShift;
    public final GeometricTransform textGeometricTransform;
    public final LocaleList localeList;
    /**
     * Packed colour, compared with Color3.equalsValue. Color3.UNSPECIFIED is the default the mask
     * constructor puts here.
     */
    public final long background;
    public final TextDecoration textDecoration;
    public final Shadow shadow;
    public final PlatformStyle platformStyle;
    /**
     * Only the all-fields constructor sets this; the other two constructors leave it null.
     */
    public final DrawStyle drawStyle;

    public SpanStyle2(long j, long j2, FontWeight fontWeight2, FontStyle fontStyle, FontSynthesis fontSynthesis, FontFamilies fontFamilies, String str, long j3, BaselineShift baselineShift, GeometricTransform geometricTransform, LocaleList localeList, long j4, TextDecoration textDecoration, Shadow shadow, PlatformStyle platformStyle) {
        // The packed colour is turned into the foreground brush. This path, which the mask
        // constructor also reaches, never sets drawStyle.
        Brush2 b = BrushKt.fromColor(j);
        this.foreground = b;
        this.fontSize = j2;
        this.fontWeight = fontWeight2;
        this.fontStyle = fontStyle;
        this.fontSynthesis = fontSynthesis;
        this.fontFamily = fontFamilies;
        this.fontFeatureSettings = str;
        this.letterSpacing = j3;
        this.baselineShift = baselineShift;
        this.textGeometricTransform = geometricTransform;
        this.localeList = localeList;
        this.background = j4;
        this.textDecoration = textDecoration;
        this.shadow = shadow;
        this.platformStyle = platformStyle;
        this.drawStyle = null;
    }

    public final boolean layoutFieldsEqual(SpanStyle2 spanStyle2) {
        // The identity shortcut returns true without reading any field. Otherwise these twelve
        // fields must all match, checked in declaration order and stopping at the first
        // difference. The argument must be non-null unless it is this object.
        if (this != spanStyle2) {
            if (!Color2.equalsValue(this.fontSize, spanStyle2.fontSize)) {
                return false;
            }
            if (!ObjectEquality.areEqual(this.fontWeight, spanStyle2.fontWeight)) {
                return false;
            }
            if (!ObjectEquality.areEqual(this.fontStyle, spanStyle2.fontStyle)) {
                return false;
            }
            if (!ObjectEquality.areEqual(this.fontSynthesis, spanStyle2.fontSynthesis)) {
                return false;
            }
            if (!ObjectEquality.areEqual(this.fontFamily, spanStyle2.fontFamily)) {
                return false;
            }
            if (!ObjectEquality.areEqual(this.fontFeatureSettings, spanStyle2.fontFeatureSettings)) {
                return false;
            }
            if (!Color2.equalsValue(this.letterSpacing, spanStyle2.letterSpacing)) {
                return false;
            }
            if (!ObjectEquality.areEqual(this.baselineShift, spanStyle2.baselineShift)) {
                return false;
            }
            if (!ObjectEquality.areEqual(this.textGeometricTransform, spanStyle2.textGeometricTransform)) {
                return false;
            }
            if (!ObjectEquality.areEqual(this.localeList, spanStyle2.localeList)) {
                return false;
            }
            if (!Color3.equalsValue(this.background, spanStyle2.background)) {
                return false;
            }
            if (!ObjectEquality.areEqual(this.platformStyle, spanStyle2.platformStyle)) {
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * Compares the four fields layoutFieldsEqual leaves out, so the two methods together cover all
     * sixteen. There is no identity shortcut here, and a null argument throws.
     */
    public final boolean drawFieldsEqual(SpanStyle2 spanStyle2) {
        if (!ObjectEquality.areEqual(this.foreground, spanStyle2.foreground)) {
            return false;
        }
        if (!ObjectEquality.areEqual(this.textDecoration, spanStyle2.textDecoration)) {
            return false;
        }
        if (!ObjectEquality.areEqual(this.shadow, spanStyle2.shadow)) {
            return false;
        }
        if (!ObjectEquality.areEqual(this.drawStyle, spanStyle2.drawStyle)) {
            return false;
        }
        return true;
    }

    public final SpanStyle2 merge(SpanStyle2 spanStyle2) {
        // A null overlay returns this style unchanged. Otherwise the overlay's foreground is
        // unpacked into colour, brush and alpha, so TextStyleKt.merge gets every overlay field
        // separately with this style as the base.
        if (spanStyle2 == null) {
            return this;
        }
        Brush2 brush2 = spanStyle2.foreground;
        return TextStyleKt.merge(this, brush2.getColor(), brush2.getBrush(), brush2.getAlpha(), spanStyle2.fontSize, spanStyle2.fontWeight, spanStyle2.fontStyle, spanStyle2.fontSynthesis, spanStyle2.fontFamily, spanStyle2.fontFeatureSettings, spanStyle2.letterSpacing, spanStyle2.baselineShift, spanStyle2.textGeometricTransform, spanStyle2.localeList, spanStyle2.background, spanStyle2.textDecoration, spanStyle2.shadow, spanStyle2.platformStyle, spanStyle2.drawStyle);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof SpanStyle2) {
            SpanStyle2 spanStyle2 = (SpanStyle2) other;
            return layoutFieldsEqual(spanStyle2) && drawFieldsEqual(spanStyle2);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each step adds one field's hash to the running value and multiplies by 31, using 0 for a
        // null field; long fields go through FormatUtils.hashLong with the same multiplier. For
        // example, with colour hash c, a null brush and alpha hash a, the value after three parts
        // is ((c*31 + 0)*31 + a)*31.
        Brush2 brush2 = this.foreground;
        long color = brush2.getColor();
        int i = Long.hashCode(color) * 31;
        PaintBrush brush = brush2.getBrush();
        int i1 = 0;
        int i2 = (i + (brush != null ? brush.hashCode() : 0)) * 31;
        int i3 = (Float.hashCode(brush2.getAlpha()) + i2) * 31;
        int e = FormatUtils.hashLong(i3, 31, this.fontSize);
        FontWeight fontWeight2 = this.fontWeight;
        // fontWeight adds its weight number, textDecoration its mask and localeList the hash of
        // its locales, not those objects' own hashCode. Fields that compare equal therefore still
        // hash alike only if those inner values agree.
        int i4 = (e + (fontWeight2 != null ? fontWeight2.weight : 0)) * 31;
        FontStyle fontStyle = this.fontStyle;
        int i5 = (i4 + (fontStyle != null ? Integer.hashCode(fontStyle.value) : 0)) * 31;
        FontSynthesis fontSynthesis = this.fontSynthesis;
        int i6 = (i5 + (fontSynthesis != null ? Integer.hashCode(fontSynthesis.value) : 0)) * 31;
        FontFamilies fontFamilies = this.fontFamily;
        int i7 = (i6 + (fontFamilies != null ? fontFamilies.hashCode() : 0)) * 31;
        String str = this.fontFeatureSettings;
        int e2 = FormatUtils.hashLong((i7 + (str != null ? str.hashCode() : 0)) * 31, 31, this.letterSpacing);
        BaselineShift baselineShift = this.baselineShift;
        int i9 = (e2 + (baselineShift != null ? Float.hashCode(baselineShift.value) : 0)) * 31;
        GeometricTransform geometricTransform = this.textGeometricTransform;
        int i10 = (i9 + (geometricTransform != null ? geometricTransform.hashCode() : 0)) * 31;
        LocaleList localeList = this.localeList;
        int e3 = FormatUtils.hashLong((i10 + (localeList != null ? localeList.locales.hashCode() : 0)) * 31, 31, this.background);
        TextDecoration textDecoration = this.textDecoration;
        int i11 = (e3 + (textDecoration != null ? textDecoration.mask : 0)) * 31;
        Shadow shadow = this.shadow;
        int i12 = (i11 + (shadow != null ? shadow.hashCode() : 0)) * 31;
        PlatformStyle platformStyle = this.platformStyle;
        int i13 = (i12 + (platformStyle != null ? platformStyle.hashCode() : 0)) * 31;
        DrawStyle drawStyle = this.drawStyle;
        // drawStyle is added last with no final multiply by 31.
        return i13 + (drawStyle != null ? drawStyle.hashCode() : i1);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SpanStyle(color=");
        Brush2 brush2 = this.foreground;
        // The colour is printed with Color3.describe and the packed sizes with Color2.describe,
        // the same helpers whose equalsValue methods compare them.
        sb.append((Object) Color3.describe(brush2.getColor()));
        sb.append(", brush=");
        sb.append(brush2.getBrush());
        sb.append(", alpha=");
        sb.append(brush2.getAlpha());
        sb.append(", fontSize=");
        sb.append((Object) Color2.describe(this.fontSize));
        sb.append(", fontWeight=");
        sb.append(this.fontWeight);
        sb.append(", fontStyle=");
        sb.append(this.fontStyle);
        sb.append(", fontSynthesis=");
        sb.append(this.fontSynthesis);
        sb.append(", fontFamily=");
        sb.append(this.fontFamily);
        sb.append(", fontFeatureSettings=");
        sb.append(this.fontFeatureSettings);
        sb.append(", letterSpacing=");
        sb.append((Object) Color2.describe(this.letterSpacing));
        sb.append(", baselineShift=");
        sb.append(this.baselineShift);
        sb.append(", textGeometricTransform=");
        sb.append(this.textGeometricTransform);
        sb.append(", localeList=");
        sb.append(this.localeList);
        sb.append(", background=");
        // The ", textDecoration=" label is passed into HashCombiner.appendColor with the
        // background, so the next line appends only the decoration value.
        HashCombiner.appendColor(this.background, sb, ", textDecoration=");
        sb.append(this.textDecoration);
        sb.append(", shadow=");
        sb.append(this.shadow);
        sb.append(", platformStyle=");
        sb.append(this.platformStyle);
        sb.append(", drawStyle=");
        sb.append(this.drawStyle);
        sb.append(')');
        return sb.toString();
    }

    /**
     * Stores every argument as given, drawStyle included; no argument is checked for null.
     */
    public SpanStyle2(Brush2 foreground, long fontSize, FontWeight fontWeight, FontStyle fontStyle, FontSynthesis fontSynthesis, FontFamilies fontFamily, String fontFeatureSettings, long letterSpacing, BaselineShift baselineShift, GeometricTransform textGeometricTransform, LocaleList localeList, long background, TextDecoration textDecoration, Shadow shadow, PlatformStyle platformStyle, DrawStyle drawStyle) {
        this.foreground = foreground;
        this.fontSize = fontSize;
        this.fontWeight = fontWeight;
        this.fontStyle = fontStyle;
        this.fontSynthesis = fontSynthesis;
        this.fontFamily = fontFamily;
        this.fontFeatureSettings = fontFeatureSettings;
        this.letterSpacing = letterSpacing;
        this.baselineShift = baselineShift;
        this.textGeometricTransform = textGeometricTransform;
        this.localeList = localeList;
        this.background = background;
        this.textDecoration = textDecoration;
        this.shadow = shadow;
        this.platformStyle = platformStyle;
        this.drawStyle = drawStyle;
    }

    /**
     * Worked example: i = 1 | 4 = 5 gives Color3.UNSPECIFIED for the colour and a null fontWeight,
     * keeping all other arguments. Bits 2, 128 and 2048 default fontSize, letterSpacing and
     * background to their UNSPECIFIED values. The chained call passes null for platformStyle, and
     * that constructor leaves drawStyle null.
     */
    public SpanStyle2(long j, long j2, FontWeight fontWeight2, FontStyle fontStyle, FontSynthesis fontSynthesis, FontFamilies fontFamilies, String str, long j3, BaselineShift baselineShift, GeometricTransform geometricTransform, LocaleList localeList, long j4, TextDecoration textDecoration, Shadow shadow, int i) {
        // Each set bit of i replaces the matching argument with its default
        this((i & 1) != 0 ? Color3.UNSPECIFIED : j,
                (i & 2) != 0 ? Color2.UNSPECIFIED : j2,
                (i & 4) != 0 ? null : fontWeight2,
                (i & 8) != 0 ? null : fontStyle,
                (i & 16) != 0 ? null : fontSynthesis,
                (i & 32) != 0 ? null : fontFamilies,
                (i & 64) != 0 ? null : str,
                (i & 128) != 0 ? Color2.UNSPECIFIED : j3,
                (i & 256) != 0 ? null : baselineShift,
                (i & 512) != 0 ? null : geometricTransform,
                (i & 1024) != 0 ? null : localeList,
                (i & 2048) != 0 ? Color3.UNSPECIFIED : j4,
                (i & 4096) != 0 ? null : textDecoration,
                (i & 8192) != 0 ? null : shadow,
                null);
    }
}
