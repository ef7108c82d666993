/*
 * A two-argument function whose behaviour is chosen by the kind number fixed at construction.
 * Kinds 0 to 9 turn text annotations and styles into lists or plain values, passing the LazyLoader
 * first argument on to each TextSavers saver. Kinds 10 and 11 hand a class and a list to
 * serializer cache lookups. Kinds 12 to 14 return or check their first argument. Kind 15 and
 * higher run a preview composable and return Unit.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import java.util.List;

import kotlinx.serialization.SerializersCacheKt;

public final class RecordMapper implements Function2 {
    /**
     * Selects the branch in invoke. Any value outside 0 to 17, negatives included, falls through
     * to the reader text preview.
     */
    public final int kind;

    public RecordMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Returned by every preview branch, which produce no value of their own.
        kotlin.Unit unit2 = Unit2.INSTANCE;
        switch (this.kind) {
            case 0:
                LazyLoader lazyLoader = (LazyLoader) obj;
                AnnotatedRange range = (AnnotatedRange) obj2;
                Object item = range.item;
                // Classifies range.item with a chain of instanceof tests. The result is null when
                // the item matches none of the seven types.
                TextTokenType textTokenType = item instanceof ParagraphStyle ? TextTokenType.Paragraph : item instanceof SpanStyle ? TextTokenType.Span : item instanceof VerbatimTtsAnnotation ? TextTokenType.VerbatimTts : item instanceof UrlAnnotation ? TextTokenType.Url : item instanceof UrlLink ? TextTokenType.Link : item instanceof ClickableLink ? TextTokenType.Clickable : item instanceof StringAnnotation ? TextTokenType.String : null;
                if (textTokenType != null) {
                    Object saved;
                    // Each case casts item to the type tested for the same token in the chain
                    // above, so these case numbers must stay in step with the ordinal order of
                    // TextTokenType.
                    switch (textTokenType.ordinal()) {
                        case 0:
                            saved = TextSavers.save((ParagraphStyle) item, TextSavers.paragraphStyleSaver, lazyLoader);
                            break;
                        case 1:
                            saved = TextSavers.save((SpanStyle) item, TextSavers.spanStyleSaver, lazyLoader);
                            break;
                        case 2:
                            saved = TextSavers.save((VerbatimTtsAnnotation) item, TextSavers.verbatimTtsSaver, lazyLoader);
                            break;
                        case 3:
                            saved = TextSavers.save((UrlAnnotation) item, TextSavers.urlAnnotationSaver, lazyLoader);
                            break;
                        case 4:
                            saved = TextSavers.save((UrlLink) item, TextSavers.linkUrlSaver, lazyLoader);
                            break;
                        case 5:
                            saved = TextSavers.save((ClickableLink) item, TextSavers.clickableLinkSaver, lazyLoader);
                            break;
                        case 6:
                            // String annotations keep their raw value and pass through no saver.
                            saved = ((StringAnnotation) item).value;
                            break;
                        default:
                            BranchErrors.noWhenBranchMatched();
                            return null;
                    }
                    // Five-element list in fixed order: type, saved payload, start, end, tag.
                    // Anything that reads it back depends on these positions.
                    return ListFactory.listOf(textTokenType, saved, range.start, range.end, range.tag);
                }
                // Reached only when the item matched no known type; null is returned only if this
                // helper returns normally.
                Assertions.unsupported();
                return null;
            case 1:
                LazyLoader lazyLoader2 = (LazyLoader) obj;
                ClickableLink clickableLink = (ClickableLink) obj2;
                // Two elements: the link tag, then its styles saved with linkStylesSaver.
                return ListFactory.listOf(clickableLink.tag, TextSavers.save(clickableLink.styles, TextSavers.linkStylesSaver, lazyLoader2));
            case 2:
                return ((VerbatimTtsAnnotation) obj2).verbatim;
            case 3:
                return ((UrlAnnotation) obj2).url;
            case 4:
                ParagraphStyle paragraphStyle = (ParagraphStyle) obj2;
                // Nine elements in fixed order: text align, direction, line height, indent,
                // platform style, line-height style, line break, hyphens, motion. Align, direction
                // and hyphens are wrapped but not passed through a saver.
                return ListFactory.listOf(new TextAlign(paragraphStyle.textAlign), new TextDirection(paragraphStyle.textDirection), TextSavers.save(new Color2(paragraphStyle.lineHeight), TextSavers.textUnitSaver, (LazyLoader) obj), TextSavers.save(paragraphStyle.textIndent, TextSavers.textIndentSaver, (LazyLoader) obj), TextSavers.save(paragraphStyle.platformStyle, PlatformSavers.platformParagraphStyleSaver, (LazyLoader) obj), TextSavers.save(paragraphStyle.lineHeightStyle, TextSavers.lineHeightStyleSaver, (LazyLoader) obj), TextSavers.save(new LineBreak(paragraphStyle.lineBreak), PlatformSavers.lineBreakSaver, (LazyLoader) obj), new Hyphens(paragraphStyle.hyphens), TextSavers.save(paragraphStyle.textMotion, PlatformSavers.textMotionSaver, (LazyLoader) obj));
            case 5:
                SpanStyle spanStyle = (SpanStyle) obj2;
                // Foreground color is read through foreground.color(), while the background at the
                // end of this branch is wrapped directly.
                Object savedColor = TextSavers.save(new Color3(spanStyle.foreground.color()), TextSavers.colorSaver, (LazyLoader) obj);
                Object savedFontSize = TextSavers.save(new Color2(spanStyle.fontSize), TextSavers.textUnitSaver, (LazyLoader) obj);
                Object savedFontWeight = TextSavers.save(spanStyle.fontWeight, TextSavers.fontWeightSaver, (LazyLoader) obj);
                FontStyle fontStyle = spanStyle.fontStyle;
                FontSynthesis fontSynthesis = spanStyle.fontSynthesis;
                Object savedLetterSpacing = TextSavers.save(new Color2(spanStyle.letterSpacing), TextSavers.textUnitSaver, (LazyLoader) obj);
                Object savedBaselineShift = TextSavers.save(spanStyle.baselineShift, TextSavers.baselineShiftSaver, (LazyLoader) obj);
                Object savedTransform = TextSavers.save(spanStyle.textGeometricTransform, TextSavers.textGeometricTransformSaver, (LazyLoader) obj);
                Object savedLocales = TextSavers.save(spanStyle.localeList, TextSavers.localeListSaver, (LazyLoader) obj);
                Object savedBackground = TextSavers.save(new Color3(spanStyle.background), TextSavers.colorSaver, (LazyLoader) obj);
                Object savedDecoration = TextSavers.save(spanStyle.textDecoration, TextSavers.textDecorationSaver, (LazyLoader) obj);
                Shadow shadow = spanStyle.shadow;
                // Fourteen elements. Font style and synthesis are stored unsaved at indices 3 and
                // 4, index 5 is always the constant -1, and the shadow comes last at index 13.
                return ListFactory.listOf(savedColor, savedFontSize, savedFontWeight, fontStyle, fontSynthesis, -1, spanStyle.fontFeatureSettings, savedLetterSpacing, savedBaselineShift, savedTransform, savedLocales, savedBackground, savedDecoration, TextSavers.save(shadow, TextSavers.shadowSaver, (LazyLoader) obj));
            case 6:
                LinkStyle linkStyle = (LinkStyle) obj2;
                // Four span styles in order: normal, focused, hovered, pressed, each saved with
                // spanStyleSaver.
                return ListFactory.listOf(TextSavers.save(linkStyle.style, TextSavers.spanStyleSaver, (LazyLoader) obj), TextSavers.save(linkStyle.focusedStyle, TextSavers.spanStyleSaver, (LazyLoader) obj), TextSavers.save(linkStyle.hoveredStyle, TextSavers.spanStyleSaver, (LazyLoader) obj), TextSavers.save(linkStyle.pressedStyle, TextSavers.spanStyleSaver, (LazyLoader) obj));
            case 7:
                // Two elements: the platform value and a freshly created PlatformDefaults.
                return ListFactory.listOf(((PlatformParagraphStyle) obj2).value, new PlatformDefaults());
            case 8:
                return ((LineBreak) obj2).value;
            case 9:
                TextMotion textMotion = (TextMotion) obj2;
                return ListFactory.listOf(new Linearity(textMotion.linearity), textMotion.subpixelPositioning);
            case 10:
                return SerializersCacheKt.e((KClass) obj, (List) obj2);
            case 11:
                return SerializersCacheKt.d((KClass) obj, (List) obj2);
            case 12:
                // Identity: returns the first argument and ignores the second.
                return obj;
            case 13:
                // Any non-null first argument goes to Checks.failCast; a null argument yields
                // null.
                if (obj != null) {
                    Checks.failCast();
                }
                return null;
            case 14:
                // A plain cast, so a non-SavedState argument throws ClassCastException, while null
                // passes through.
                return (SavedState) obj;
            case 15:
                // The Integer second argument is only null-checked. The preview receives the fixed
                // flag value 1 rather than that argument.
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                ScreenPreviews.previewPrimary(composer, PortCache.updateChangedFlags(1));
                return unit2;
            case 16:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                ScreenPreviews.previewSecondary(composer2, PortCache.updateChangedFlags(1));
                return unit2;
            case 17:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).getClass();
                ScreenPreviews.previewDefault(composer3, PortCache.updateChangedFlags(1));
                return unit2;
            default:
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).getClass();
                ReaderTextKt.readerTextPreview(composer4, PortCache.updateChangedFlags(1));
                return unit2;
        }
    }

    /**
     * Ignores its first argument and takes kind from the second, so new RecordMapper(5, 2) behaves
     * as kind 2.
     */
    public RecordMapper(int unused, int kind) {
        this.kind = kind;
    }
}
