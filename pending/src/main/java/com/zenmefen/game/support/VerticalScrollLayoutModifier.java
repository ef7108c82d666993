/*
 * A layout step that lets its content measure taller than the available height, then reports a
 * height no larger than the incoming maximum and hands placement to a LayoutPlacement built with
 * this modifier. It behaves as a value type: equality, hashing and the text form all cover
 * scrollerPosition, cursorOffset, transformedText and textLayoutResultProvider.
 */
package com.zenmefen.game.support;
import androidx.compose.ui.layout.Placeable;

public final class VerticalScrollLayoutModifier implements MeasureModifier {
    public final ScrollOffsetState scrollerPosition;
    public final int cursorOffset;
    public final TransformedContent transformedText;
    public final NoArgFunction textLayoutResultProvider;

    public VerticalScrollLayoutModifier(ScrollOffsetState scrollerPosition, int cursorOffset, TransformedContent transformedText, NoArgFunction textLayoutResultProvider) {
        this.scrollerPosition = scrollerPosition;
        this.cursorOffset = cursorOffset;
        this.transformedText = transformedText;
        this.textLayoutResultProvider = textLayoutResultProvider;
    }

    @Override
    public final MeasureResult measure(Factory factory, MeasurableNode measurable, long j) {
        // Measure with unbounded max height, then clamp to the incoming max height.
        Placeable placeable = measurable.measure(ConstraintsUtil.copy(j, 0, 0, 0, Integer.MAX_VALUE, 7));
        // For example, content 900 tall under a max height of 600 reports 600, and content 400
        // tall reports 400.
        int min = Math.min(placeable.height, ConstraintsUtil.maxHeight(j));
        // The width comes straight from the placeable. The placement receives the placeable, the
        // clamped height and this modifier.
        return factory.createDefault(placeable.width, min, DefaultMaps.EMPTY, new LayoutPlacement(factory, this, placeable, min, 3));
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VerticalScrollLayoutModifier)) {
            return false;
        }
        VerticalScrollLayoutModifier verticalScrollLayoutModifier = (VerticalScrollLayoutModifier) obj;
        // scrollerPosition and textLayoutResultProvider are compared through Equality.areEqual,
        // and transformedText through its own equals.
        return Equality.areEqual(this.scrollerPosition, verticalScrollLayoutModifier.scrollerPosition) && this.cursorOffset == verticalScrollLayoutModifier.cursorOffset && this.transformedText.equals(verticalScrollLayoutModifier.transformedText) && Equality.areEqual(this.textLayoutResultProvider, verticalScrollLayoutModifier.textLayoutResultProvider);
    }

    @Override
    public final int hashCode() {
        int f;
        // The hash folds in scrollerPosition, then cursorOffset, then transformedText and
        // textLayoutResultProvider, each with multiplier 31. It uses the same fields as equals, so
        // equal instances hash alike.
        f = IntHashMixer.mix(this.cursorOffset, this.scrollerPosition.hashCode() * 31, 31);
        return this.textLayoutResultProvider.hashCode() + ((this.transformedText.hashCode() + f) * 31);
    }

    @Override
    public final String toString() {
        ScrollOffsetState scrollOffsetState = this.scrollerPosition;
        int i = this.cursorOffset;
        TransformedContent transformedContent = this.transformedText;
        NoArgFunction provider = this.textLayoutResultProvider;
        StringBuilder sb = new StringBuilder();
        sb.append("VerticalScrollLayoutModifier(scrollerPosition=");
        sb.append(scrollOffsetState);
        sb.append(", cursorOffset=");
        sb.append(i);
        sb.append(", transformedText=");
        sb.append(transformedContent);
        sb.append(", textLayoutResultProvider=");
        sb.append(provider);
        sb.append(")");
        return sb.toString();
    }
}
