/*
 * Maps one input object to one output, with the conversion chosen by the integer kind fixed at
 * construction. Most kinds rebuild a value object from a saved form: a List whose positions hold
 * primitives, wrapper objects or nested saved values. In that form, Boolean.FALSE or null marks an
 * optional part as absent, and nested parts are handed to the restore function of a converter held
 * in ConverterRegistry or ActiveKt. A few kinds do other jobs through the same interface: a null
 * test, producing an iterator, delegating to kotlinx.serialization and Supabase helpers, and
 * setting options on a JsonBuilder. A required part that is null fails with NullPointerException
 * at a getClass call.
 */
package com.zenmefen.game.support;
import androidx.compose.ui.text.font.FontWeight;

import android.util.Log;

import io.github.jan.supabase.gotrue.SettingsSessionManagerKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import kotlinx.serialization.SerializersCacheKt;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.json.JsonBuilder;

public final class SerialConverter implements UnaryFunction {
    /**
     * Selects the branch taken by invoke. A value not matched by any case falls through to the
     * JsonBuilder branch at the end.
     */
    public final int kind;

    /**
     * No range check is made here, so an unmatched kind is only noticed when invoke casts its
     * argument to JsonBuilder.
     */
    public SerialConverter(int kind) {
        this.kind = kind;
    }

    /**
     * Reads only the final kind field and its argument and keeps no state between calls, so one
     * instance can be reused freely. Elements are read by fixed list index. A saved list shorter
     * than the case expects throws IndexOutOfBoundsException, and an element of the wrong type
     * throws ClassCastException at its cast.
     */
    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        // Fetched once up front and returned by kind 28 and by the default branch, which produce
        // no value of their own.
        kotlin.Unit unit = Unit2.INSTANCE;
        switch (kind) {
            case 0: {
                // getClass works as a null check here. A null argument throws NullPointerException
                // before the unboxing cast.
                value.getClass();
                // Kind 0 expects a boxed Float. For example, 1.5f becomes new ShiftAmount(1.5f).
                float floatValue = ((Float) value).floatValue();
                return new ShiftAmount(floatValue);
            }
            case 1: {
                value.getClass();
                // Kind 1 expects a list of two Integers, which MathUtils.packInts combines into
                // the single long that PackedRange holds.
                List list = (List) value;
                Object arg0 = list.get(0);
                Number number;
                if (arg0 != null) {
                    number = (Integer) arg0;
                } else {
                    number = null;
                }
                // A null element leaves number null, so this getClass throws NullPointerException.
                // Both elements of the pair are therefore required.
                number.getClass();
                int intValue = number.intValue();
                Object arg1 = list.get(1);
                Number number1;
                if (arg1 != null) {
                    number1 = (Integer) arg1;
                } else {
                    number1 = null;
                }
                number1.getClass();
                long packed = MathUtils.packInts(intValue, number1.intValue());
                return new PackedRange(packed);
            }
            case 2: {
                value.getClass();
                List list = (List) value;
                Object shadowCompanion = ShadowSpec.Companion;
                Object arg0 = list.get(0);
                Color3Companion colorCompanion = Color3.Companion;
                Boolean falseValue = Boolean.FALSE;
                Strings.areEqual(arg0, falseValue);
                Color3 color;
                // Kind 2 reads a three-element list. Element 0 is either Boolean.FALSE, which
                // stands for Color3.UNSPECIFIED, or an Integer color. A null element 0 leaves
                // color null and fails at the getClass below.
                if (arg0 != null) {
                    Object arg0Check = arg0;
                    if (Strings.areEqual(arg0Check, Boolean.FALSE)) {
                        Color3Companion unspecifiedCompanion = Color3.Companion;
                        unspecifiedCompanion.getClass();
                        long unspecified = Color3.UNSPECIFIED;
                        color = new Color3(unspecified);
                    } else {
                        // ColorInts.toColor turns the saved Integer into the long that Color3
                        // wraps.
                        long argb = ColorInts.toColor((Integer) arg0Check);
                        color = new Color3(argb);
                    }
                } else {
                    color = null;
                }
                color.getClass();
                long colorValue = color.value;

                Object arg1 = list.get(1);
                // Element 1 is rebuilt by the vector converter's restore function and must not be
                // null, since the result is unwrapped right after.
                DirectConverter vectorConverter = ConverterRegistry.vectorConverter;
                Strings.areEqual(arg1, falseValue);
                PackedVector vector;
                if (arg1 != null) {
                    vector = (PackedVector) vectorConverter.restore.invoke(arg1);
                } else {
                    vector = null;
                }
                vector.getClass();
                long offsetValue = vector.value;

                Object arg2 = list.get(2);
                Number number2;
                if (arg2 != null) {
                    number2 = (Float) arg2;
                } else {
                    number2 = null;
                }
                number2.getClass();
                float floatValue2 = number2.floatValue();

                // Only the raw long values of the color and the vector are passed on, together
                // with the float at index 2.
                return new ShadowSpec(colorValue, offsetValue, floatValue2);
            }
            case 3: {
                // For kind 3, Boolean.FALSE on its own stands for Color2.UNSPECIFIED. Any other
                // value must be a list holding a Float and then a UnitType, both non-null.
                if (Strings.areEqual(value, Boolean.FALSE)) {
                    Color2Companion companion = Color2.Companion;
                    companion.getClass();
                    long unspecified = Color2.UNSPECIFIED;
                    return new Color2(unspecified);
                } else {
                    value.getClass();
                    List list = (List) value;
                    Object arg1 = list.get(0);
                    Number number3;
                    if (arg1 != null) {
                        number3 = (Float) arg1;
                    } else {
                        number3 = null;
                    }
                    number3.getClass();
                    float floatValue3 = number3.floatValue();

                    Object arg2UnitType = list.get(1);
                    UnitType unitType;
                    if (arg2UnitType != null) {
                        unitType = (UnitType) arg2UnitType;
                    } else {
                        unitType = null;
                    }
                    unitType.getClass();

                    // UnitMath.pack takes the unit type's value first and the number second, the
                    // reverse of their order in the list.
                    long packed = UnitMath.pack(unitType.value, floatValue3);
                    return new Color2(packed);
                }
            }
            case 4: {
                value.getClass();
                List list = (List) value;
                Object arg0 = list.get(0);
                String s;
                // Kind 4 expects a string followed by a style. The string is required. The style
                // may be FALSE or null, which gives a UrlLink with a null style.
                if (arg0 != null) {
                    s = (String) arg0;
                } else {
                    s = null;
                }
                s.getClass();

                Object arg1Style = list.get(1);
                LazyConverter linkStyleConverter = ConverterRegistry.linkStyleConverter;
                LinkStyle linkStyle;
                if (Strings.areEqual(arg1Style, Boolean.FALSE) || arg1Style == null) {
                    linkStyle = null;
                } else {
                    linkStyle = (LinkStyle) ((CommandSender) linkStyleConverter.restore).invoke(arg1Style);
                }

                return new UrlLink(s, linkStyle);
            }
            case 5: {
                // For kind 5, Boolean.FALSE maps to a fixed PackedVector constant. Any other value
                // must be a list of two non-null Floats.
                if (Strings.areEqual(value, Boolean.FALSE)) {
                    PackedVector.Companion.getClass();
                    return new PackedVector(9205357640488583168L);
                } else {
                    value.getClass();
                    List list = (List) value;

                    Object arg1 = list.get(0);
                    Number number4;
                    if (arg1 != null) {
                        number4 = (Float) arg1;
                    } else {
                        number4 = null;
                    }
                    number4.getClass();
                    float floatValue4 = number4.floatValue();

                    Object arg2 = list.get(1);
                    Number number5;
                    if (arg2 != null) {
                        number5 = (Float) arg2;
                    } else {
                        number5 = null;
                    }
                    number5.getClass();
                    float floatValue5 = number5.floatValue();

                    int highBits = Float.floatToRawIntBits(floatValue4);
                    int bits = Float.floatToRawIntBits(floatValue5);

                    // Two floats packed into one long: first in the high word, second in the low word.
                    long lowBits = bits & 4294967295L;
                    // Masking the low word to 32 bits stops a negative bit pattern, such as the
                    // raw bits of -1.0f, from sign-extending over the high word. For 1.0f and
                    // 2.0f, the raw bits 0x3F800000 and 0x40000000 give 0x3F80000040000000.
                    long packedValue = ((long) highBits << 32) | lowBits;

                    return new PackedVector(packedValue);
                }
            }
            case 6: {
                // Kind 6 restores each list element through the locale-key converter, keeping list
                // order, and wraps the results in a Shadow2. A FALSE or null element leaves
                // localeKey null and the getClass below throws, so no element may be absent.
                value.getClass();
                List list = (List) value;
                // Presized to the input size, because exactly one element is added for each input
                // element.
                ArrayList list1 = new ArrayList(list.size());
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    Object item = list.get(i);
                    LazyConverter localeConverter = ConverterRegistry.localeKeyConverter;
                    LocaleKey localeKey;
                    if (Strings.areEqual(item, Boolean.FALSE) || item == null) {
                        localeKey = null;
                    } else {
                        localeKey = (LocaleKey) ((CommandSender) localeConverter.restore).invoke(item);
                    }
                    localeKey.getClass();
                    list1.add(localeKey);
                }
                return new Shadow2(list1);
            }
            case 7: {
                // Kind 7 works like kind 6 but restores SpanSpec elements. It returns the
                // ArrayList itself instead of wrapping it.
                value.getClass();
                List list = (List) value;
                ArrayList list1 = new ArrayList(list.size());
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    Object item = list.get(i);
                    LazyConverter spanConverter = ConverterRegistry.spanSpecConverter;
                    SpanSpec spanSpec;
                    if (Strings.areEqual(item, Boolean.FALSE) || item == null) {
                        spanSpec = null;
                    } else {
                        spanSpec = (SpanSpec) ((CommandSender) spanConverter.restore).invoke(item);
                    }
                    spanSpec.getClass();
                    list1.add(spanSpec);
                }
                return list1;
            }
            case 8: {
                value.getClass();
                // Kind 8 parses a BCP 47 language tag with Locale.forLanguageTag, which yields a
                // Locale instead of throwing on malformed input.
                String locale = (String) value;
                LocaleSupport.INSTANCE.getClass();
                Locale forLanguageTag = Locale.forLanguageTag(locale);
                // An undetermined result is logged as an error but is still returned as a
                // LocaleKey, so a bad tag never surfaces as an exception from this kind.
                if (Strings.areEqual(forLanguageTag.toLanguageTag(), "und")) {
                    Log.e("Locale", "The language tag " + locale + " is not well-formed. Locale is resolved to Undetermined. Note that underscore '_' is not a valid subtag delimiter and must be replaced with '-'.");
                }
                return new LocaleKey(forLanguageTag);
            }
            case 9: {
                value.getClass();
                // Kind 9 expects an OffsetSpec, a CountSpec and a MarkerSpec, all non-null. The
                // PairSpec is built from the offset's float value and the count's int value.
                List list = (List) value;
                Object pairCompanion = PairSpec.Companion;
                Object arg1 = list.get(0);
                OffsetSpec offsetSpec;
                if (arg1 != null) {
                    offsetSpec = (OffsetSpec) arg1;
                } else {
                    offsetSpec = null;
                }
                offsetSpec.getClass();
                float floatValue6 = offsetSpec.value;

                Object arg2 = list.get(1);
                CountSpec countSpec;
                if (arg2 != null) {
                    countSpec = (CountSpec) arg2;
                } else {
                    countSpec = null;
                }
                countSpec.getClass();
                int countValue = countSpec.value;

                Object arg3 = list.get(2);
                MarkerSpec markerSpec;
                if (arg3 != null) {
                    markerSpec = (MarkerSpec) arg3;
                } else {
                    markerSpec = null;
                }
                markerSpec.getClass();

                return new PairSpec(floatValue6, countValue);
            }
            case 10: {
                value.getClass();
                // Kind 10 expects five elements: a TextTokenType, a payload, two Integers and a
                // String. The type and the elements at indexes 2, 3 and 4 are read and
                // null-checked before the payload at index 1 is decoded.
                List list = (List) value;

                Object arg1 = list.get(0);
                TextTokenType tokenType;
                if (arg1 != null) {
                    tokenType = (TextTokenType) arg1;
                } else {
                    tokenType = null;
                }
                tokenType.getClass();

                Object arg3 = list.get(2);
                Number number2;
                if (arg3 != null) {
                    number2 = (Integer) arg3;
                } else {
                    number2 = null;
                }
                number2.getClass();
                int intValue2 = number2.intValue();

                Object arg4 = list.get(3);
                Number number3;
                if (arg4 != null) {
                    number3 = (Integer) arg4;
                } else {
                    number3 = null;
                }
                number3.getClass();
                int intValue3 = number3.intValue();

                Object arg5 = list.get(4);
                String s2;
                if (arg5 != null) {
                    s2 = (String) arg5;
                } else {
                    s2 = null;
                }
                s2.getClass();

                // The token type's ordinal chooses how the payload is rebuilt. Ordinals 0 through
                // 5 each use their own registry converter and need a payload that is neither FALSE
                // nor null. Ordinal 6 takes the payload as a plain String and wraps it in a
                // ResourceRef. In every case the two Integers and the String follow the payload
                // into the SpanSpec.
                switch (tokenType.ordinal()) {
                    case 0: {
                        Object arg2 = list.get(1);
                        LazyConverter paragraphConverter = ConverterRegistry.paragraphStyleConverter;
                        ParagraphStyleSpec paragraphStyleSpec;
                        if (Strings.areEqual(arg2, Boolean.FALSE) || arg2 == null) {
                            paragraphStyleSpec = null;
                        } else {
                            paragraphStyleSpec = (ParagraphStyleSpec) ((CommandSender) paragraphConverter.restore).invoke(arg2);
                        }
                        paragraphStyleSpec.getClass();
                        return new SpanSpec(intValue2, intValue3, paragraphStyleSpec, s2);
                    }
                    case 1: {
                        Object arg2 = list.get(1);
                        LazyConverter spanStyleConverter = ConverterRegistry.spanStyleConverter;
                        SpanStyle2 spanStyle2;
                        if (Strings.areEqual(arg2, Boolean.FALSE) || arg2 == null) {
                            spanStyle2 = null;
                        } else {
                            spanStyle2 = (SpanStyle2) ((CommandSender) spanStyleConverter.restore).invoke(arg2);
                        }
                        spanStyle2.getClass();
                        return new SpanSpec(intValue2, intValue3, spanStyle2, s2);
                    }
                    case 2: {
                        Object arg2 = list.get(1);
                        LazyConverter tagNameConverter = ConverterRegistry.tagNameConverter;
                        TagName tagName;
                        if (Strings.areEqual(arg2, Boolean.FALSE) || arg2 == null) {
                            tagName = null;
                        } else {
                            tagName = (TagName) ((CommandSender) tagNameConverter.restore).invoke(arg2);
                        }
                        tagName.getClass();
                        return new SpanSpec(intValue2, intValue3, tagName, s2);
                    }
                    case 3: {
                        Object arg2 = list.get(1);
                        LazyConverter tagRefConverter = ConverterRegistry.tagRefConverter;
                        TagRef tagRef;
                        if (Strings.areEqual(arg2, Boolean.FALSE) || arg2 == null) {
                            tagRef = null;
                        } else {
                            tagRef = (TagRef) ((CommandSender) tagRefConverter.restore).invoke(arg2);
                        }
                        tagRef.getClass();
                        return new SpanSpec(intValue2, intValue3, tagRef, s2);
                    }
                    case 4: {
                        Object arg2 = list.get(1);
                        LazyConverter urlConverter = ConverterRegistry.urlLinkConverter;
                        UrlLink urlLink;
                        if (Strings.areEqual(arg2, Boolean.FALSE) || arg2 == null) {
                            urlLink = null;
                        } else {
                            urlLink = (UrlLink) ((CommandSender) urlConverter.restore).invoke(arg2);
                        }
                        urlLink.getClass();
                        return new SpanSpec(intValue2, intValue3, urlLink, s2);
                    }
                    case 5: {
                        Object arg2 = list.get(1);
                        LazyConverter linkConverter = ConverterRegistry.linkSpecConverter;
                        LinkSpec linkSpec;
                        if (Strings.areEqual(arg2, Boolean.FALSE) || arg2 == null) {
                            linkSpec = null;
                        } else {
                            linkSpec = (LinkSpec) ((CommandSender) linkConverter.restore).invoke(arg2);
                        }
                        linkSpec.getClass();
                        return new SpanSpec(intValue2, intValue3, linkSpec, s2);
                    }
                    case 6: {
                        Object resourceArg = list.get(1);
                        String s3;
                        if (resourceArg != null) {
                            s3 = (String) resourceArg;
                        } else {
                            s3 = null;
                        }
                        s3.getClass();
                        ResourceRef resourceRef = new ResourceRef(s3);
                        return new SpanSpec(intValue2, intValue3, resourceRef, s2);
                    }
                    // Ordinals above 6 go to CryptoDispatcher.throwUnsupportedOperation. The null
                    // return is reached only if that call returns normally.
                    default:
                        CryptoDispatcher.throwUnsupportedOperation();
                        return null;
                }
            }
            case 11:
                // Kinds 11 and 12 take a bare String. A null argument throws NullPointerException
                // from Objects.requireNonNull.
                return new TagName(Objects.requireNonNull(value != null ? (String) value : null));
            case 12:
                return new TagRef(Objects.requireNonNull(value != null ? (String) value : null));
            case 13: {
                value.getClass();
                // Kind 13 mirrors kind 4 but builds a LinkSpec. The String at index 0 is required,
                // and the style at index 1 may be FALSE or null.
                List list = (List) value;
                Object arg0 = list.get(0);
                String s;
                if (arg0 != null) {
                    s = (String) arg0;
                } else {
                    s = null;
                }
                s.getClass();

                Object arg1 = list.get(1);
                LazyConverter linkStyleConverter = ConverterRegistry.linkStyleConverter;
                LinkStyle linkStyle;
                if (Strings.areEqual(arg1, Boolean.FALSE) || arg1 == null) {
                    linkStyle = null;
                } else {
                    linkStyle = (LinkStyle) ((CommandSender) linkStyleConverter.restore).invoke(arg1);
                }
                return new LinkSpec(s, linkStyle);
            }
            case 14: {
                // Kind 14 expects nine elements that map in list order onto the ParagraphStyleSpec
                // constructor arguments. Elements 0, 1, 2, 6 and 7 are required. Elements 3, 4, 5
                // and 8 may be FALSE or null, in which case null is passed.
                value.getClass();
                List list = (List) value;

                Object arg1 = list.get(0);
                WeightHolder weightHolder;
                if (arg1 != null) {
                    weightHolder = (WeightHolder) arg1;
                } else {
                    weightHolder = null;
                }
                weightHolder.getClass();
                int weightValue = weightHolder.value;

                Object arg2 = list.get(1);
                StyleHolder styleHolder;
                if (arg2 != null) {
                    styleHolder = (StyleHolder) arg2;
                } else {
                    styleHolder = null;
                }
                styleHolder.getClass();
                int styleValue = styleHolder.value;

                Object arg3 = list.get(2);
                Color2Companion color2Companion = Color2.Companion;
                DirectConverter color2Converter = ConverterRegistry.color2Converter;
                Strings.areEqual(arg3, Boolean.FALSE);
                Color2 color2;
                if (arg3 != null) {
                    // The color at index 2 goes through color2Converter's restore and must be
                    // non-null. Only its raw long value is kept.
                    color2 = (Color2) color2Converter.restore.invoke(arg3);
                } else {
                    color2 = null;
                }
                color2.getClass();
                long color2Value = color2.value;

                Object arg4 = list.get(3);
                IndentSpec indentSpec;
                IndentSpecCompanion indentCompanion = IndentSpec.Companion;
                LazyConverter indentConverter = ConverterRegistry.indentConverter;
                if (Strings.areEqual(arg4, Boolean.FALSE) || arg4 == null) {
                    indentSpec = null;
                } else {
                    indentSpec = (IndentSpec) ((CommandSender) indentConverter.restore).invoke(arg4);
                }

                Object arg5 = list.get(4);
                BooleanHolder activeFlag;
                ReservedStub activeFlagCompanion = BooleanHolder.Companion;
                LazyConverter activeFlagConverter = ActiveKt.booleanHolderConverter;
                if (Strings.areEqual(arg5, Boolean.FALSE) || arg5 == null) {
                    activeFlag = null;
                } else {
                    activeFlag = (BooleanHolder) ((CommandSender) activeFlagConverter.restore).invoke(arg5);
                }

                Object arg6 = list.get(5);
                PairSpecCompanion pairCompanion = PairSpec.Companion;
                LazyConverter pairConverter = ConverterRegistry.pairSpecConverter;
                PairSpec pairSpec;
                if (Strings.areEqual(arg6, Boolean.FALSE) || arg6 == null) {
                    pairSpec = null;
                } else {
                    pairSpec = (PairSpec) ((CommandSender) pairConverter.restore).invoke(arg6);
                }

                Object arg7 = list.get(6);
                IndexHolderCompanion indexCompanion = IndexHolder.Companion;
                LazyConverter indexConverter = ActiveKt.indexHolderConverter;
                IndexHolder indexHolder;
                if (Strings.areEqual(arg7, Boolean.FALSE) || arg7 == null) {
                    indexHolder = null;
                } else {
                    indexHolder = (IndexHolder) ((CommandSender) indexConverter.restore).invoke(arg7);
                }
                // The index holder is decoded like the optional parts, but it is effectively
                // required. A FALSE or null element leaves it null, and this getClass throws.
                indexHolder.getClass();
                int indexValue = indexHolder.value;

                Object arg8 = list.get(7);
                PositiveInt positiveInt;
                if (arg8 != null) {
                    positiveInt = (PositiveInt) arg8;
                } else {
                    positiveInt = null;
                }
                positiveInt.getClass();
                int positiveValue = positiveInt.value;

                Object arg9 = list.get(8);
                FontStyle2Companion fontStyleCompanion = FontStyle2.Companion;
                LazyConverter fontStyleConverter = ActiveKt.fontStyleConverter;
                FontStyle2 fontStyle2;
                if (Strings.areEqual(arg9, Boolean.FALSE) || arg9 == null) {
                    fontStyle2 = null;
                } else {
                    fontStyle2 = (FontStyle2) ((CommandSender) fontStyleConverter.restore).invoke(arg9);
                }
                return new ParagraphStyleSpec(weightValue, styleValue, color2Value, indentSpec, activeFlag, pairSpec, indexValue, positiveValue, fontStyle2);
            }
            case 15: {
                // Kind 15 needs a list of at least fourteen elements and reads indexes 0 to 4 and
                // 6 to 13. Index 5 is never read, and null is passed in its constructor position.
                SwitchFunction2 colorRestore = SwitchFunction2.COLOR_RESTORE;
                value.getClass();
                List list = (List) value;

                // Elements 0, 1, 7 and 11 are colors. Each is restored, then unwrapped to a raw
                // long, so each must be non-null.
                Object arg1 = list.get(0);
                Color3Companion colorCompanion = Color3.Companion;
                Boolean falseValue = Boolean.FALSE;
                Strings.areEqual(arg1, falseValue);
                Color3 color3;
                if (arg1 != null) {
                    color3 = (Color3) colorRestore.invoke(arg1);
                } else {
                    color3 = null;
                }
                color3.getClass();
                long colorValue = color3.value;

                Object arg2 = list.get(1);
                Color2Companion color2Companion = Color2.Companion;
                CommandSender color2Restore = ConverterRegistry.color2Converter.restore;
                Strings.areEqual(arg2, falseValue);
                Color2 color2;
                if (arg2 != null) {
                    color2 = (Color2) color2Restore.invoke(arg2);
                } else {
                    color2 = null;
                }
                color2.getClass();
                long color2Value = color2.value;

                Object arg3 = list.get(2);
                FontWeight.Companion fontWeightCompanion = FontWeight.Companion;
                LazyConverter fontWeightConverter = ConverterRegistry.fontWeightConverter;
                FontWeight fontWeight2;
                // The remaining parts are optional. Those with a converter are decoded, or left
                // null when FALSE or null. Indexes 3, 4 and 6 are cast directly without
                // conversion, so a FALSE there fails at the cast.
                if (Strings.areEqual(arg3, Boolean.FALSE) || arg3 == null) {
                    fontWeight2 = null;
                } else {
                    fontWeight2 = (FontWeight) ((CommandSender) fontWeightConverter.restore).invoke(arg3);
                }

                Object fontStyle = list.get(3);
                StyleKind styleKind;
                if (fontStyle != null) {
                    styleKind = (StyleKind) fontStyle;
                } else {
                    styleKind = null;
                }

                Object family = list.get(4);
                FontFamily2 family2;
                if (family != null) {
                    family2 = (FontFamily2) family;
                } else {
                    family2 = null;
                }

                Object locale = list.get(6);
                String locale2;
                if (locale != null) {
                    locale2 = (String) locale;
                } else {
                    locale2 = null;
                }

                Object background = list.get(7);
                Strings.areEqual(background, Boolean.FALSE);
                Color2 bgColor2;
                if (background != null) {
                    bgColor2 = (Color2) color2Restore.invoke(background);
                } else {
                    bgColor2 = null;
                }
                bgColor2.getClass();
                // The Color2 at index 7 is decoded with the same restore function as index 1.
                long bgColor3 = bgColor2.value;

                Object underline = list.get(8);
                ShiftAmount shiftAmount;
                LazyConverter shiftConverter = ConverterRegistry.shiftAmountConverter;
                if (Strings.areEqual(underline, Boolean.FALSE) || underline == null) {
                    shiftAmount = null;
                } else {
                    shiftAmount = (ShiftAmount) ((CommandSender) shiftConverter.restore).invoke(underline);
                }

                Object strikethrough = list.get(9);
                GeometrySpec strikethrough2;
                LazyConverter geometryConverter = ConverterRegistry.geometryConverter;
                if (Strings.areEqual(strikethrough, Boolean.FALSE) || strikethrough == null) {
                    strikethrough2 = null;
                } else {
                    strikethrough2 = (GeometrySpec) ((CommandSender) geometryConverter.restore).invoke(strikethrough);
                }

                Object font = list.get(10);
                Shadow2 font2;
                Shadow2Companion localeListCompanion = Shadow2.Companion;
                LazyConverter localeListConverter = ConverterRegistry.localeListConverter;
                if (Strings.areEqual(font, Boolean.FALSE) || font == null) {
                    font2 = null;
                } else {
                    font2 = (Shadow2) ((CommandSender) localeListConverter.restore).invoke(font);
                }

                Object baseline = list.get(11);
                Strings.areEqual(baseline, falseValue);
                Color3 baseline2;
                if (baseline != null) {
                    baseline2 = (Color3) colorRestore.invoke(baseline);
                } else {
                    baseline2 = null;
                }
                baseline2.getClass();
                // Index 11 is a second Color3, decoded with the same colorRestore as index 0.
                long baseline3 = baseline2.value;

                Object shadow = list.get(12);
                FontFeatureSettings shadow2;
                LazyConverter decorationConverter = ConverterRegistry.decorationConverter;
                if (Strings.areEqual(shadow, falseValue) || shadow == null) {
                    shadow2 = null;
                } else {
                    shadow2 = (FontFeatureSettings) ((CommandSender) decorationConverter.restore).invoke(shadow);
                }

                Object decoration = list.get(13);
                ShadowSpecCompanion shadowCompanion = ShadowSpec.Companion;
                LazyConverter shadowConverter = ConverterRegistry.shadowSpecConverter;
                ShadowSpec shadowSpec;
                if (Strings.areEqual(decoration, falseValue) || decoration == null) {
                    shadowSpec = null;
                } else {
                    shadowSpec = (ShadowSpec) ((CommandSender) shadowConverter.restore).invoke(decoration);
                }

                return new SpanStyle2(colorValue, color2Value, fontWeight2, styleKind, family2, null, locale2, bgColor3, shiftAmount, strikethrough2, font2, baseline3, shadow2, shadowSpec, 49184);
            }
            case 16: {
                value.getClass();
                // Kind 16 expects a Boolean and a SecondaryFlag, both non-null. Only the Boolean
                // reaches the BooleanHolder.
                List list = (List) value;
                Object arg0 = list.get(0);
                Boolean booleanVal;
                if (arg0 != null) {
                    booleanVal = (Boolean) arg0;
                } else {
                    booleanVal = null;
                }
                booleanVal.getClass();
                boolean flag = booleanVal;

                Object arg1 = list.get(1);
                SecondaryFlag secondaryFlag = arg1 != null ? (SecondaryFlag) arg1 : null;
                secondaryFlag.getClass();

                return new BooleanHolder(flag);
            }
            case 17: {
                value.getClass();
                // Kind 17 unboxes an Integer. A null argument fails at getClass above, and a
                // non-Integer fails at the cast.
                int intValue4 = ((Integer) value).intValue();
                return new IndexHolder(intValue4);
            }
            case 18: {
                value.getClass();
                // Kind 18 expects a FontStyleSpec and a Boolean, both non-null, and builds
                // FontStyle2 from the spec's int value and the flag.
                List list = (List) value;

                Object styleCompanion = FontStyle2.Companion;
                Object arg1 = list.get(0);
                FontStyleSpec fontStyleSpec;
                if (arg1 != null) {
                    fontStyleSpec = (FontStyleSpec) arg1;
                } else {
                    fontStyleSpec = null;
                }
                fontStyleSpec.getClass();
                int styleValue = fontStyleSpec.value;

                Object arg2 = list.get(1);
                Boolean b3;
                if (arg2 != null) {
                    b3 = (Boolean) arg2;
                } else {
                    b3 = null;
                }
                b3.getClass();
                boolean enabled = b3;

                return new FontStyle2(styleValue, enabled);
            }
            case 19: {
                // Kind 19 casts before checking for null, so a null argument passes the cast and
                // then throws at getClass.
                Sequence2 sequence = (Sequence2) value;
                sequence.getClass();
                return sequence.iterator();
            }
            case 20:
                // Kind 20 is a null test returning a boxed Boolean: true for null, false for
                // anything else. It never throws.
                if (value == null) {
                    return true;
                }
                return false;
            case 21:
                // Kinds 21 to 24 and 27 only cast their argument and delegate to library helpers.
                // A wrong argument type throws ClassCastException at the cast.
                return SerialDescriptorsKt.a((ClassSerialDescriptorBuilder) value);
            case 22:
                return SerialDescriptorsKt.b((ClassSerialDescriptorBuilder) value);
            case 23:
                return SerializersCacheKt.a((ClassRef) value);
            case 24:
                return SerializersCacheKt.b((ClassRef) value);
            case 27:
                return SettingsSessionManagerKt.a((JsonBuilder) value);
            case 28: {
                // Kind 28 only performs the cast, so an argument of another type throws
                // ClassCastException. Otherwise it returns Unit.
                SnapshotArg arg = (SnapshotArg) value;
                SerialConverter converter = SnapshotHooks.HANDLER;
                return unit;
            }
            default: {
                // Every kind without its own case, including 25 and 26, arrives here and must
                // receive a non-null JsonBuilder. The branch sets the builder to ignore unknown
                // keys and to coerce input values, and returns Unit.
                JsonBuilder builder = (JsonBuilder) value;
                builder.getClass();
                builder.setIgnoreUnknownKeys(true);
                builder.setCoerceInputValues(true);
                return unit;
            }
        }
    }
}
