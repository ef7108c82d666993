/*
 * Holds the placement step of a Compose layout: invoke receives the placement scope and places
 * children in one of four ways, chosen by mode. Mode 0 places rows of placeables, each row pushed
 * to the trailing edge of span at its own y. Mode 2 places row children at precomputed x positions
 * and aligns each one vertically. Modes 1 and default scroll one text placeable horizontally or
 * vertically so the cursor stays in view, then place it at minus the scroller offset. Each
 * constructor fixes mode and fills data, scope and extra with the objects that branch casts them
 * back to.
 */
package com.zenmefen.game.support;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.compose.ui.layout.MeasurePolicy;

import java.util.ArrayList;
import java.util.List;

public final class LayoutPlacement extends LambdaBase implements UnaryFunction {
    /**
     * Selects the branch in invoke: 0 is row placement, 2 is row children, 1 is horizontal scroll
     * and any other value is vertical scroll.
     */
    public final int mode;
    public final Object data;
    public final Object scope;
    /**
     * Space along the main axis: the width items are aligned against in mode 0, the height
     * children are aligned within in mode 2, and the size passed to the scroller in the scroll
     * modes.
     */
    public final int span;
    public final Object extra;

    /**
     * Scroll variant: i2 picks horizontal (1) or vertical (any value other than 0 and 2), and i is
     * stored in span.
     */
    public LayoutPlacement(Factory measureScope, ScrollLayoutNode scrollLayoutNode, Placeable placeable, int i, int i2) {
        super(1);
        this.mode = i2;
        this.scope = measureScope;
        this.data = scrollLayoutNode;
        this.extra = placeable;
        this.span = i;
    }

    /**
     * Row variant (mode 0): arrayList holds one list of placeables per row, and arrayList2 holds
     * the y of each row at the same index.
     */
    public LayoutPlacement(ArrayList arrayList, Factory measureScope, int i, ArrayList arrayList2) {
        super(1);
        this.mode = 0;
        this.data = arrayList;
        this.scope = measureScope;
        this.span = i;
        this.extra = arrayList2;
    }

    /**
     * Row-children variant (mode 2): iArr holds the x of each placeable at the same index, and i
     * is the cross-axis size.
     */
    public LayoutPlacement(Placeable[] placeableArr, MeasurePolicy boxMeasurePolicyWithConstraints, int i, int[] iArr) {
        super(1);
        this.mode = 2;
        this.data = placeableArr;
        this.extra = boxMeasurePolicyWithConstraints;
        this.span = i;
        this.scope = iArr;
    }

    @Override // com.zenmefen.game.support.UnaryFunction
    public final Object invoke(Object obj) {
        int offsetY;
        switch (mode) {
            case 0:
                PlacementHelper placementScope = (PlacementHelper) obj;
                ArrayList arrayList = (ArrayList) data;
                Factory measureScope = (Factory) scope;
                ArrayList arrayList2 = (ArrayList) extra;
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    List list = (List) arrayList.get(i);
                    int size2 = list.size();
                    int[] widths = new int[size2];
                    int i2 = 0;
                    while (i2 < size2) {
                        // Each width includes an 8 dp gap, rounded to pixels, except the last item
                        // in the row, so the gaps sit only between items.
                        widths[i2] = ((Placeable) list.get(i2)).width + (i2 < list.size() - 1 ? measureScope.roundToPx(8.0f) : 0);
                        i2++;
                    }
                    int size3 = list.size();
                    int[] positions = new int[size3];
                    for (int i3 = 0; i3 < size3; i3++) {
                        positions[i3] = 0;
                    }
                    LayoutDirection layoutDirection = LayoutDirection.Ltr;
                    // With widths [108, 50] (an 8 px gap) and span 300, the total is 158, so the
                    // items start at 142 and 250 and the last one ends exactly at 300.
                    if (measureScope.getLayoutDirection() == layoutDirection) {
                        int i4 = 0;
                        for (int i5 = 0; i5 < size2; i5++) {
                            i4 += widths[i5];
                        }
                        // Left to right, the items end at the trailing edge.
                        int i6 = span - i4;
                        int i7 = 0;
                        for (int i8 = 0; i8 < size2; i8++) {
                            int i10 = widths[i8];
                            positions[i7] = i6;
                            i6 += i10;
                            i7++;
                        }
                    } else {
                        // Right to left, the last item sits at 0 and earlier items move further
                        // right: widths [108, 50] give positions [50, 0].
                        int i11 = size2 - 1;
                        int i12 = 0;
                        for (; -1 < i11; i11--) {
                            int i14 = widths[i11];
                            positions[i11] = i12;
                            i12 += i14;
                        }
                    }
                    int size4 = list.size();
                    for (int i15 = 0; i15 < size4; i15++) {
                        // Every item in row i uses that row's y from arrayList2, so both lists
                        // must have the same number of rows.
                        PlacementHelper.place(placementScope, (Placeable) list.get(i15), positions[i15], ((Number) arrayList2.get(i)).intValue());
                    }
                }
                return Unit2.INSTANCE;
            case 1:
                PlacementHelper placementScope2 = (PlacementHelper) obj;
                Placeable placeable = (Placeable) extra;
                LayoutInfo layoutInfo = (Factory) scope;
                HorizontalScrollLayoutModifier horizontalModifier = (HorizontalScrollLayoutModifier) data;
                int cursorOffset = horizontalModifier.cursorOffset;
                TextScrollPosition scrollPosition = horizontalModifier.scroller;
                TextTransform textTransform = horizontalModifier.transformedText;
                BoundsMapper layoutResult = (BoundsMapper) horizontalModifier.layoutResultProvider.invoke();
                // The cursor rectangle is measured against the placeable's width; the
                // right-to-left flag comes from the scope's layout direction.
                OverlayMarker cursorRect = CursorRects.cursorRect(layoutInfo, cursorOffset, textTransform, layoutResult != null ? layoutResult.value : null, layoutInfo.getLayoutDirection() == LayoutDirection.Rtl, placeable.width);
                // Updates the scroll state with the cursor rectangle, the span and the content
                // width, so the offset read next reflects the current cursor.
                scrollPosition.update(ChannelHost.Horizontal, cursorRect, span, placeable.width);
                // The offset is negated and rounded to whole pixels, so content shifts left as the
                // scroll offset grows.
                int iRound = Math.round(-scrollPosition.offset.floatValue());
                PlacementHelper.placeWithOffset(placementScope2, placeable, iRound, 0);
                return Unit2.INSTANCE;
            case 2:
                PlacementHelper placementScope3 = (PlacementHelper) obj;
                Placeable[] placeableArr = (Placeable[]) data;
                MeasurePolicy boxMeasurePolicyWithConstraints = (MeasurePolicy) extra;
                int i16 = span;
                int[] xPositions = (int[]) scope;
                int length = placeableArr.length;
                int i17 = 0;
                int i18 = 0;
                while (i17 < length) {
                    Placeable placeable2 = placeableArr[i17];
                    i17++;
                    placeable2.getClass();
                    Object parentData = placeable2.parentData();
                    // A child without RowChildData parent data has no cross alignment of its own
                    // and falls back to the policy's vertical alignment.
                    RowChildData childData = parentData instanceof RowChildData ? (RowChildData) parentData : null;
                    CrossAlignment crossAlignment = childData != null ? childData.crossAlignment : null;
                    LayoutDirection layoutDirection2 = LayoutDirection.Ltr;
                    if (crossAlignment != null) {
                        // The child is aligned within the free space, span minus its height: for a
                        // span of 40, a height of 30 and centering, that is 10 px down.
                        offsetY = crossAlignment.align(i16 - placeable2.height, layoutDirection2);
                    } else {
                        offsetY = boxMeasurePolicyWithConstraints.verticalAlignment.align(0, i16 - placeable2.height);
                    }
                    // xPositions is indexed by placement order, so it must hold at least one entry
                    // per placeable.
                    PlacementHelper.place(placementScope3, placeable2, xPositions[i18], offsetY);
                    i18++;
                }
                return Unit2.INSTANCE;
            default:
                PlacementHelper placementScope4 = (PlacementHelper) obj;
                Placeable placeable3 = (Placeable) extra;
                Factory measureScope2 = (Factory) scope;
                VerticalScrollLayoutModifier verticalScrollLayoutModifier = (VerticalScrollLayoutModifier) data;
                int cursorOffset2 = verticalScrollLayoutModifier.cursorOffset;
                TextScrollPosition scrollPosition2 = verticalScrollLayoutModifier.scroller;
                TextTransform textTransform2 = verticalScrollLayoutModifier.transformedText;
                BoundsMapper layoutResult2 = (BoundsMapper) verticalScrollLayoutModifier.layoutResultProvider.invoke();
                // The vertical variant always passes false for right-to-left when it computes the
                // cursor rectangle.
                OverlayMarker cursorRect2 = CursorRects.cursorRect(measureScope2, cursorOffset2, textTransform2, layoutResult2 != null ? layoutResult2.value : null, false, placeable3.width);
                // Passes the placeable's height, not its width, as the content size along the
                // vertical axis.
                scrollPosition2.update(ChannelHost.Vertical, cursorRect2, span, placeable3.height);
                int iRound2 = Math.round(-scrollPosition2.offset.floatValue());
                PlacementHelper.placeWithOffset(placementScope4, placeable3, 0, iRound2);
                return Unit2.INSTANCE;
        }
    }
}
