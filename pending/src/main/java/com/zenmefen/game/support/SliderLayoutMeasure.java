/*
 * A Compose MeasurePolicy for two layouts chosen by kind. Kind 0 measures a slider: it finds the
 * children tagged THUMB and TRACK, measures the track in the width left after the thumb, writes
 * the thumb width and total width into the SliderModel, and places both parts with
 * SliderPlacement. Any other kind treats owner as a Function2. When owner is non-null it measures
 * the child tagged "text"; the label is sized to that text and kept at least minHeight tall.
 */
package com.zenmefen.game.support;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.layout.MeasurePolicy;

import kotlin.jvm.functions.Function2;

import java.util.Iterator;
import java.util.List;

public final class SliderLayoutMeasure implements MeasurePolicy {
    public final int kind;
    public final Object owner;

    public SliderLayoutMeasure(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final PlaceableResult measure(Factory factory, List list, long constraints) {
        Object next;
        switch (this.kind) {
            case 0:
                SliderModel sliderModel = (SliderModel) this.owner;
                Iterator it = list.iterator();
                // Linear search for the first child whose layout id is SliderPart.THUMB; if none
                // is found, the call goes to throwNoSuchElement.
                while (true) {
                    if (!it.hasNext()) {
                        next = null;
                        break;
                    }
                    next = it.next();
                    if (androidx.compose.ui.layout.a.a((Measurable) next) == SliderPart.THUMB) {
                        break;
                    }
                }
                Measurable thumbMeasurable = (Measurable) next;
                if (thumbMeasurable == null) {
                    CryptoDispatcher.throwNoSuchElement("Collection contains no element matching the predicate.");
                    return null;
                }
                // The thumb is measured first because its width decides how much room the track
                // gets.
                Placeable thumb = thumbMeasurable.measure(constraints);
                Iterator it2 = list.iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        next = null;
                        break;
                    }
                    next = it2.next();
                    if (androidx.compose.ui.layout.a.a((Measurable) next) == SliderPart.TRACK) {
                        break;
                    }
                }
                Measurable trackMeasurable = (Measurable) next;
                if (trackMeasurable == null) {
                    CryptoDispatcher.throwNoSuchElement("Collection contains no element matching the predicate.");
                    return null;
                }
                // The track's constraints are offset by minus the thumb width; for example, a
                // maximum width of 300 with a 20 px thumb leaves the track at most 280.
                Placeable track = trackMeasurable.measure(Constraints.copy(ConstraintOffsets.offset(constraints, -thumb.width, 0, 2), 0, 0, 0, 0, 11));
                // Adding the thumb width back makes the layout span the track plus one thumb, and
                // the height is the taller of the two parts.
                int width = track.width + thumb.width;
                int height = Math.max(track.height, thumb.height);
                float thumbWidth = thumb.width;
                // The model receives the measured thumb width and the total width on every measure
                // pass.
                sliderModel.thumbSize.setFloatValue(thumbWidth);
                sliderModel.offset.setIntValue(width);
                // SliderPlacement gets half the thumb width, the vertical centring offsets of both
                // parts, and the thumb offset, which is the track width times the normalized
                // value, rounded; for example, 280 × 0.5 = 140, and a 40 px height with a 4 px
                // track gives (40-4)/2 = 18.
                return factory.createDefault(width, height, DefaultMaps.EMPTY, new SliderPlacement(track, thumb.width / 2, (height - track.height) / 2, thumb, SerializerFactory2.roundToInt(track.width * sliderModel.getNormalizedValue()), (height - thumb.height) / 2));
            default:
                Function2 function2 = (Function2) this.owner;
                Placeable textPlaceable = null;
                // With a null owner, no text child is looked up and the label is laid out without
                // text.
                if (function2 != null) {
                    Iterator it3 = list.iterator();
                    while (true) {
                        if (!it3.hasNext()) {
                            next = null;
                            break;
                        }
                        next = it3.next();
                        if (ObjectEquality.areEqual(androidx.compose.ui.layout.a.a((Measurable) next), "text")) {
                            break;
                        }
                    }
                    Measurable textMeasurable = (Measurable) next;
                    if (textMeasurable == null) {
                        CryptoDispatcher.throwNoSuchElement("Collection contains no element matching the predicate.");
                        return null;
                    }
                    textPlaceable = textMeasurable.measure(Constraints.copy(constraints, 0, 0, 0, 0, 11));
                }
                // Width is the text width, or 0 when there is no text.
                int textWidth = Math.max(textPlaceable != null ? textPlaceable.width : 0, 0);
                int minHeight = factory.roundToPx(LayoutDimensions.minHeight);
                // Height is the padding plus the text height, but never less than minHeight; for
                // example, minHeight 48, padding 16 and text 20 give max(48, 36) = 48.
                int textHeight = Math.max(minHeight, factory.toPixels(LayoutDimensions.verticalPadding) + (textPlaceable != null ? textPlaceable.height : 0));
                // First and last baseline positions are passed only when text exists; otherwise
                // both are null.
                return factory.createDefault(textWidth, textHeight, DefaultMaps.EMPTY, new LabelPlacement(textPlaceable, null, factory, textWidth, textHeight, textPlaceable != null ? Integer.valueOf(textPlaceable.alignmentPosition(AlignmentLines.firstLine)) : null, textPlaceable != null ? Integer.valueOf(textPlaceable.alignmentPosition(AlignmentLines.lastLine)) : null));
        }
    }
}
