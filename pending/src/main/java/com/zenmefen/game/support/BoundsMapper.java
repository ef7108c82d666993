/*
 * Converts pointer positions between container and anchor coordinates and answers text-layout
 * questions about them. Positions are packed longs, read with ColorDefaults.getX and getY and
 * rebuilt with AnimationSpecs.packOffset. constrainToBounds clamps into the anchor's visible
 * rectangle, toAnchorSpace moves the result into anchor space, and offsetAt and isOnText then
 * query the layout with that local point. anchor and container are public mutable fields, read
 * again on every call.
 */
package com.zenmefen.game.support;

public final class BoundsMapper {
    public final TextLayoutData layout;
    /**
     * Starts null; until it is set, every mapping returns its input unchanged and clamping uses
     * BoundsRect.ZERO.
     */
    public Host anchor;
    public Host container;

    public BoundsMapper(TextLayoutData layout, Host container) {
        this.layout = layout;
        this.anchor = null;
        this.container = container;
    }

    // Clamps a position into the anchor's bounds as seen from the container.
    public final long constrainToBounds(long position) {
        Host anchor = this.anchor;
        // Real bounds are used only for an attached anchor with a non-null container; a detached
        // anchor or a missing container leaves ZERO.
        BoundsRect bounds = BoundsRect.ZERO;
        if (anchor != null) {
            BoundsRect visible;
            if (anchor.isAttached()) {
                Host container = this.container;
                if (container != null) {
                    visible = container.boundsOf(anchor, true);
                } else {
                    visible = null;
                }
            } else {
                visible = bounds;
            }
            if (visible != null) {
                bounds = visible;
            }
        }

        float x = ColorDefaults.getX(position);
        // Each axis is clamped on its own, e.g. bounds with left 0 and right 100 turn x -5 into 0
        // and x 140 into 100.
        if (x < bounds.left) {
            x = bounds.left;
        } else if (x > bounds.right) {
            x = bounds.right;
        }

        float y = ColorDefaults.getY(position);
        if (y < bounds.top) {
            y = bounds.top;
        } else if (y > bounds.bottom) {
            y = bounds.bottom;
        }

        return AnimationSpecs.packOffset(x, y);
    }

    public final int offsetAt(long position, boolean coerceInBounds) {
        // Clamping happens in container space, before the conversion to anchor space.
        long local = this.toAnchorSpace(coerceInBounds ? this.constrainToBounds(position) : position);
        return this.layout.multiParagraph.offsetForPosition(local);
    }

    // True when the position falls horizontally within the text of the line it hits.
    public final boolean isOnText(long position) {
        long local = this.toAnchorSpace(this.constrainToBounds(position));
        float y = ColorDefaults.getY(local);
        TextLayoutData layout = this.layout;
        // The hit line comes from y alone; x is then compared inclusively with that line's left
        // and right edges.
        int line = layout.multiParagraph.lineForVerticalPosition(y);
        return ColorDefaults.getX(local) >= layout.lineLeft(line) && ColorDefaults.getX(local) <= layout.lineRight(line);
    }

    // Maps a container position into anchor space; unchanged while either side is detached.
    public final long toAnchorSpace(long position) {
        Host anchor = this.anchor;
        if (anchor == null || !anchor.isAttached()) {
            return position;
        }
        Host container = this.container;
        if (container == null || !container.isAttached()) {
            return position;
        }
        return anchor.positionOf(container, position);
    }

    // Maps an anchor position into container space; unchanged while either side is detached.
    public final long toContainerSpace(long position) {
        Host anchor = this.anchor;
        if (anchor == null || !anchor.isAttached()) {
            return position;
        }
        Host container = this.container;
        if (container == null || !container.isAttached()) {
            return position;
        }
        return container.positionOf(anchor, position);
    }
}
