package com.zenmefen.game.support;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps the child closest to the center of a {@link RecyclerView} into the
 * center of the list.
 */
public final class SnapToCenterHelper extends SnapHelperBase {

    public final ScrollAttachListener attachedListener = new ScrollAttachListener(this);

    public RecyclerView recyclerView;

    public AxisHelper verticalHelper;
    public AxisHelper horizontalHelper;

    /**
     * Calculates the distance from the center of the parent to the center of the child,
     * for a given orientation helper.
     */
    public static int distanceToCenter(
            View targetView,
            AxisMeasure horizontalOrVerticalHelper
    ) {
        // Positive when the child's center lies past the container's center. Example: child start
        // 100, size 50 gives center 125; container start 0, size 200 gives center 100; result 25.
        // Odd sizes round down, so size 51 also gives half 25.
        int childStart = horizontalOrVerticalHelper.getStart(targetView);
        int childCenter = childStart + horizontalOrVerticalHelper.getSize(targetView) / 2;
        int parentContainerStart = horizontalOrVerticalHelper.getContainerStart();
        int containerCenter = parentContainerStart + horizontalOrVerticalHelper.getContainerSize() / 2;
        return childCenter - containerCenter;
    }

    /**
     * Returns the child whose center is closest to the center of the container,
     * or null when the layout manager has no children.
     */
    public static View findCenterView(
            androidx.recyclerview.widget.e layoutManager,
            AxisMeasure helper
    ) {
        int childCount = layoutManager.v();
        if (childCount == 0) {
            return null;
        }

        View closestChild = null;
        // Starting at MAX_VALUE means the first child always becomes the candidate.
        int closestDistance = Integer.MAX_VALUE;

        // The container's start offset + half its length = the visual center.
        int containerStart = helper.getContainerStart();
        int containerCenter = containerStart + helper.getContainerSize() / 2;

        for (int index = 0; index < childCount; index++) {
            View child = layoutManager.u(index);
            // The child's start offset + half its length = the visual center of that child.
            int childStart = helper.getStart(child);
            int childCenter = childStart + helper.getSize(child) / 2;
            // Find the child closest to the center of the RecyclerView.
            int distance = Math.abs(childCenter - containerCenter);

            // The strict comparison keeps the earlier index when two children are equally close.
            if (distance < closestDistance) {
                closestDistance = distance;
                closestChild = child;
            }
        }

        return closestChild;
    }

    public final int[] calculateSnapDistances(
            androidx.recyclerview.widget.e layoutManager,
            View targetView
    ) {
        // Index 0 uses the horizontal helper and index 1 the vertical one. An axis whose check
        // returns false contributes 0.
        int[] snapDistances = new int[2];

        if (layoutManager.d()) {
            snapDistances[0] = distanceToCenter(
                    targetView, getHorizontalHelper(layoutManager)
            );
        } else {
            snapDistances[0] = 0;
        }

        if (layoutManager.e()) {
            snapDistances[1] = distanceToCenter(
                    targetView, getVerticalHelper(layoutManager)
            );
        } else {
            snapDistances[1] = 0;
        }

        return snapDistances;
    }

    public final AxisMeasure getHorizontalHelper(androidx.recyclerview.widget.e layoutManager) {
        // The cached helper is rebuilt whenever a different layout manager instance is passed, so
        // it never measures with a replaced one.
        if (horizontalHelper == null
                || horizontalHelper.layoutManager != layoutManager) {
            // 0 selects the horizontal axis.
            horizontalHelper = new AxisHelper(layoutManager, 0);
        }
        return horizontalHelper;
    }

    public final AxisMeasure getVerticalHelper(androidx.recyclerview.widget.e layoutManager) {
        if (verticalHelper == null
                || verticalHelper.layoutManager != layoutManager) {
            // 1 selects the vertical axis.
            verticalHelper = new AxisHelper(layoutManager, 1);
        }
        return verticalHelper;
    }

    /**
     * Scrolls the list so that the child closest to the center becomes centered.
     */
    public final void snapToCenter() {
        if (recyclerView == null) {
            return;
        }

        androidx.recyclerview.widget.e layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }

        View targetView = null;
        AxisMeasure orientationHelper;

        // e() is checked before d(). When both are true, the center child is picked by vertical
        // distance only, though both distances are applied.
        if (layoutManager.e()) {
            orientationHelper = getVerticalHelper(layoutManager);
            targetView = findCenterView(layoutManager, orientationHelper);
        } else if (layoutManager.d()) {
            orientationHelper = getHorizontalHelper(layoutManager);
            targetView = findCenterView(layoutManager, orientationHelper);
        }

        if (targetView == null) {
            return;
        }

        int[] snapDistances = calculateSnapDistances(layoutManager, targetView);

        // The scroll call is skipped when the target is already centered on both axes.
        if (snapDistances[0] != 0 || snapDistances[1] != 0) {
            recyclerView.i0(snapDistances[0], snapDistances[1], false);
        }
    }
}
