/*
 * Keeps a scroll offset that moves so a given box stays inside a viewport. updateOffset first
 * records the largest allowed offset as content size minus viewport size. It then computes a shift
 * only when the box's left or top differs from the stored bounds, using top and bottom for the
 * Vertical host and left and right for any other host. It clamps the offset into range on every
 * call.
 */
package com.zenmefen.game.support;

/** Holds a scroll offset that is moved to keep given bounds in view. */
public final class ScrollOffsetState {
    public static final ScrollStateCompanion Companion = new ScrollStateCompanion();
    public static final ScrollSpec springSpec;
    public final ScrollAnimator scrollAnimation;
    public final FloatHolder offset;
    public final FloatHolder maxOffset;
    public OverlayMarker bounds;
    public long timestamp;

    static {
        springSpec = SpecFactory.build(MotionDefaults.STANDARD, Constants.DEFAULT);
    }

    public ScrollOffsetState(ChannelHost channelHost, float initialOffset) {
        offset = new FloatHolder(initialOffset);
        maxOffset = new FloatHolder(0.0F);
        bounds = OverlayMarker.EMPTY;
        timestamp = TimeOrigin.ZERO;
        scrollAnimation = new ScrollAnimator(channelHost, AnimationPreset.DEFAULT);
    }

    public final void updateOffset(ChannelHost channelHost, OverlayMarker bbox, int viewportSize, int contentSize) {
        // For example, a content size of 500 and a viewport size of 200 give a maximum offset of
        // 300.
        float maxDisplacement = (float) (contentSize - viewportSize);
        maxOffset.setValue(maxDisplacement);
        float bboxStart = bbox.left;
        float bboxEnd = bbox.top;
        OverlayMarker bounds = this.bounds;
        float boundsStart = bounds.left;
        float boundsHeight = bounds.top;
        FloatHolder offsetState = offset;
        // Only left and top are compared, so a box that keeps both but changes its right or bottom
        // edge does not cause a shift.
        boolean boundsChanged = (bboxStart != boundsStart) || (bboxEnd != boundsHeight);
        if (boundsChanged) {
            float newStart;
            float newEnd;
            if (channelHost == ChannelHost.Vertical) {
                newStart = bboxEnd;
            } else {
                newStart = bboxStart;
            }
            if (channelHost == ChannelHost.Vertical) {
                newEnd = bbox.bottom;
            } else {
                newEnd = bbox.right;
            }
            float viewportStart = offsetState.getValue();
            float viewportEnd = offsetState.getValue() + (float) viewportSize;
            float scrollDelta;
            // Bring the end into view, or the start when the bounds fit and begin above the viewport.
            if ((newEnd > viewportEnd) || (newStart < viewportStart && (newEnd - newStart) > viewportSize)) {
                // Trace: an offset of 100 with a viewport size of 200 shows 100 to 300, and a box
                // from 250 to 350 gives a delta of 50, so the new offset of 150 lines the box end
                // up with the viewport end.
                scrollDelta = newEnd - viewportEnd;
            } else {
                if ((newStart < viewportStart) && ((newEnd - newStart) <= viewportSize)) {
                    // A box from 40 to 90 fits the 200-unit viewport, so the delta is -60 and the
                    // offset moves to 40, lining the box start up with the viewport start.
                    scrollDelta = newStart - viewportStart;
                } else {
                    scrollDelta = 0.0F;
                }
            }
            float newOffset = offsetState.getValue() + scrollDelta;
            offsetState.setValue(newOffset);
            // The new bounds are stored only after a shift, so a later call with the same left and
            // top skips the shift.
            this.bounds = bbox;
        }
        float clampedOffset = offsetState.getValue();
        // The clamp runs even when the bounds are unchanged, so a smaller content size also pulls
        // the offset back; for example, an offset of 350 with a maximum of 300 becomes 300.
        offsetState.setValue(MathUtil.clamp(clampedOffset, 0.0F, maxDisplacement));
    }
}
