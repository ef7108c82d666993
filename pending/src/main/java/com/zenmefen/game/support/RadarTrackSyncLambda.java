/*
 * Holds three callbacks that act on one RadarState, chosen by variant. Variant 0 builds a layout
 * snapshot from the state's cached text layout and appends it to a given list. Variant 1 applies
 * new text to the state's track, creating the track and its layout on first use or resetting the
 * layout when the text changes. It then invalidates node, layout and draw. Variant 2 sets the
 * track's enabled flag. Each callback returns a Boolean that reports whether it took effect.
 */
package com.zenmefen.game.support;

import java.util.List;

public final class RadarTrackSyncLambda extends LambdaBase implements UnaryFunction {
    public final RadarState radarState;
    public final int variant;

    public RadarTrackSyncLambda(RadarState radarState, int variant) {
        super(1);
        this.variant = variant;
        this.radarState = radarState;
    }

    @Override
    public final Object invoke(Object obj) {
        Boolean bool = Boolean.FALSE;
        LayoutSnapshot layoutSnapshot = null;
        RadarState radarState = this.radarState;
        switch (this.variant) {
            case 0:
                List list = (List) obj;
                TextLayout layoutCache = radarState.layoutCache();
                TextStyleSpec style = radarState.style;
                long color = Color3.DEFAULT;
                // The snapshot uses a copy of the state's style with Color3.DEFAULT passed as the
                // colour argument, so the cached layout's own style is not used.
                TextStyleSpec resolvedStyle = TextStyleSpec.copy(style, color, 0L, null, null, 0L, null, 0, 0L, 16777214);
                TextDirection layoutDirection = layoutCache.layoutDirection;
                DensityConverter densityConverter = layoutCache.density;
                LayoutSnapshot builtSnapshot = null;
                // Both a layout direction and a density are needed. If either is missing, nothing
                // is added and the callback returns false.
                if (layoutDirection != null && densityConverter != null) {
                    StyledText styledText = new StyledText(6, layoutCache.text, (Object) null);
                    // Only build a snapshot once the cached layout has been measured
                    if (layoutCache.paragraph != null && layoutCache.intrinsics != null) {
                        long constraints = SizeBounds.copy(layoutCache.constraints, 0, 0, 0, 0, 10);
                        // The snapshot pairs a full text description with paragraph measurement
                        // settings. The last paragraph flag is true only when overflowMode equals
                        // 2, and the cached layout size is carried over.
                        builtSnapshot = new LayoutSnapshot(new RadarEntryMaterial(styledText, resolvedStyle, EmptyList3.INSTANCE, layoutCache.maxLines, layoutCache.softWrap, layoutCache.overflowMode, densityConverter, layoutDirection, layoutCache.fontResolver, constraints), new ParagraphSpec(new IntrinsicsSpec(styledText, resolvedStyle, EmptyList3.INSTANCE, densityConverter, layoutCache.fontResolver), constraints, layoutCache.maxLines, layoutCache.overflowMode == 2), layoutCache.layoutSize);
                    }
                }
                if (builtSnapshot != null) {
                    list.add(builtSnapshot);
                    layoutSnapshot = builtSnapshot;
                }
                // True means exactly one snapshot was appended to the list.
                return Boolean.valueOf(layoutSnapshot != null);
            case 1:
                String newText = ((StyledText) obj).text;
                RadarTrack track = radarState.track;
                // On first use, a track and its text layout are created from the state's current
                // settings. The layout borrows the density of the state's layout cache.
                if (track == null) {
                    String entryId = radarState.entryId;
                    TextLayout textLayout = new TextLayout(newText, radarState.style, radarState.fontResolver, radarState.overflowMode, radarState.softWrap, radarState.maxLines, radarState.minLines);
                    textLayout.setDensity(radarState.layoutCache().density);
                    RadarTrack newTrack = new RadarTrack(entryId, newText);
                    newTrack.layout = textLayout;
                    radarState.track = newTrack;
                } else if (!ObjectEquality.areEqual(newText, track.text)) {
                    track.text = newText;
                    TextLayout textLayout2 = track.layout;
                    if (textLayout2 != null) {
                        TextStyleSpec style2 = radarState.style;
                        FontResolver fontResolver = radarState.fontResolver;
                        int overflowMode = radarState.overflowMode;
                        boolean softWrap = radarState.softWrap;
                        int maxLines = radarState.maxLines;
                        int minLines = radarState.minLines;
                        // Every text setting is reapplied from the state, not just the text, so
                        // style or line limits changed since creation also take effect.
                        textLayout2.text = newText;
                        textLayout2.style = style2;
                        textLayout2.fontResolver = fontResolver;
                        textLayout2.overflowMode = overflowMode;
                        textLayout2.softWrap = softWrap;
                        textLayout2.maxLines = maxLines;
                        textLayout2.minLines = minLines;
                        // Clearing the paragraph, intrinsics and direction, and setting the cached
                        // size to -1, forces the next measure to start from scratch instead of
                        // reusing stale results.
                        textLayout2.paragraph = null;
                        textLayout2.intrinsics = null;
                        textLayout2.layoutDirection = null;
                        textLayout2.cachedWidth = -1;
                        textLayout2.cachedHeight = -1;
                        textLayout2.constraints = SizeBoundsFactory.fixed(0, 0);
                        textLayout2.layoutSize = PackedSize.of(0, 0);
                        textLayout2.overflowed = false;
                    }
                }
                // Node, layout and draw are invalidated on every path of this case, so it always
                // returns true.
                AlphaModifier.invalidateNode(radarState);
                ListFactory.invalidateLayout(radarState);
                DrawScheduler.invalidateDraw(radarState);
                return Boolean.TRUE;
            default:
                // With no track yet there is nothing to enable, so nothing is invalidated and
                // false is returned.
                boolean booleanValue = (Boolean) obj;
                RadarTrack radarTrack4 = radarState.track;
                if (radarTrack4 != null) {
                    radarTrack4.enabled = booleanValue;
                    AlphaModifier.invalidateNode(radarState);
                    ListFactory.invalidateLayout(radarState);
                    DrawScheduler.invalidateDraw(radarState);
                    bool = Boolean.TRUE;
                }
                return bool;
        }
    }
}
