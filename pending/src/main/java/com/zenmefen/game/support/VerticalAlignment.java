/*
 * Places content of size n within the extent in the low 32 bits of a packed long, aligning it by
 * bias and clamping it against a margin at both edges. When the content plus both margins does not
 * fit, the content is centered instead. equals compares alignment and margin, and hashCode
 * combines the bias with the margin.
 */
package com.zenmefen.game.support;
import androidx.compose.ui.BiasAlignment;
import androidx.compose.ui.unit.LayoutDirection;

public final class VerticalAlignment implements PlacementStrategy {
    public final BiasAlignment.Vertical alignment;
    public final int margin;

    public VerticalAlignment(BiasAlignment.Vertical horizontalAlignment, int n) {
        this.alignment = horizontalAlignment;
        this.margin = n;
    }

    @Override
    public final int measure(LayoutDirection layoutDirection, long l, int n) {
        // Lower 32 bits of the packed size.
        int n3 = (int)(l & 0xffffffffL);
        int n2 = this.margin;
        // Example with extent 100 and margin 10: content 90 is at least 80, so it is centered at
        // round(10 / 2) = 5. Content 30 is aligned by bias and then passed to clampPlacement with
        // bounds 10 and 60.
        if (n >= n3 - n2 * 2) {
            LongCombiner.Companion.getClass();
            return Math.round((float)(n3 - n) / 2.0f * 1.0f);
        }
        int n4 = this.alignment.align(n, n3);
        return MathUtils.clampPlacement(n4, n2, n3 - n2 - n);
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof VerticalAlignment) {
            VerticalAlignment other = (VerticalAlignment)object;
            if (this.alignment.equals(other.alignment) && this.margin == other.margin) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int n = Float.hashCode(this.alignment.getBias()) * 31;
        return Integer.hashCode(this.margin) + n;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("Vertical(alignment=");
        stringBuilder = stringBuilder.append(this.alignment).append(", margin=");
        return StringBuilderAppender.appendIntField(stringBuilder, this.margin, ')');
    }
}
