/*
 * Keeps the touch state for a map view and resolves screen positions to scene nodes. The
 * constructor stores its collaborators and registers a MapGestureListener built on this object, so
 * that listener can reach the public touch fields: positions, drag flag, pinch distance and ids.
 * findNearestNode projects each candidate unit to the screen and returns the closest one inside a
 * density-scaled radius. pointerDistance gives the spacing between the first two pointers of an
 * event.
 */
package com.zenmefen.game.support;

import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

/**
 * Touch state for the map SurfaceView; installs the view's OnTouchListener
 * and finds the node nearest to a screen position.
 */
public final class GestureState {
    public final SurfaceView surfaceView;
    public final TvRendererSource sceneState;
    public final UnitSelectAction cameraState;
    public final RendererBridge renderer;

    public final MapStatusAction gestureState;

    public final GroundMoveAction tapListener;
    public final QueueTargetAction dragState;

    public float touchX;
    public float touchY;
    public float downX;
    public float downY;
    public boolean dragging;
    public float pinchDistance;
    public String pendingId;
    public String selectedId;
    public String hoverId;

    public GestureState(SurfaceView surfaceView, TvRendererSource sceneState, UnitSelectAction cameraState, RendererBridge renderer, MapStatusAction gestureState, GroundMoveAction tapListener, QueueTargetAction dragState) {
        this.surfaceView = surfaceView;
        this.sceneState = sceneState;
        this.cameraState = cameraState;
        this.renderer = renderer;
        this.gestureState = gestureState;
        this.tapListener = tapListener;
        this.dragState = dragState;
        // Registered last, after every field is assigned, because the listener receives this
        // instance and can use it from the next touch event on.
        surfaceView.setOnTouchListener(new MapGestureListener(this));
    }

    public final SceneObject findNearestNode(MapScene scene, float screenX, float screenY) {
        View sv = surfaceView;
        int w = sv.getWidth(), h = sv.getHeight();
        // A view with zero width or height has nothing to project onto, so null is returned
        // without looking at any node.
        if (w != 0 && h != 0) {
            // Tap radius in pixels.
            float tapRadiusPx = sv.getResources().getDisplayMetrics().density * 46f;
            // Comparing squared distances avoids a square root per node. At density 2 the radius
            // is 92 px, so only nodes with d2 below 8464 qualify. Because the test is strict, a
            // node exactly on the edge is rejected and ties keep the first node found.
            float bestDist2 = tapRadiusPx * tapRadiusPx;
            float[] proj = new float[2];
            int currentSlot = scene.activeSlot;
            SceneObject best = null;
            for (Object el : scene.getUnits().values()) {
                SceneObject node = (SceneObject) el;
                if (node.getHidden()) continue;
                // With a valid slot (0..5) selected, only that slot's nodes are candidates.
                if (currentSlot >= 0 && currentSlot < 6 && node.getTeamIndex() != currentSlot) continue;
                // Projects a point one unit above the node's position, and skips any node whose
                // projection fails.
                if (!scene.projectToScreen(node.getX(), node.getY() + 1.0, node.getZ(), w, h, proj)) continue;
                float dx = proj[0] - screenX, dy = proj[1] - screenY;
                float d2 = dx * dx + dy * dy;
                if (d2 < bestDist2) { bestDist2 = d2; best = node; }
            }
            return best;
        }
        return null;
    }

    /**
     * Returns the distance between pointers 0 and 1; for example, (0,0) and (30,40) give 50. With
     * fewer than two pointers, or if reading them throws, fallback is returned.
     */
    public static float pointerDistance(MotionEvent e, float fallback) {
        if (e.getPointerCount() >= 2) {
            try {
                float dx = e.getX(0) - e.getX(1);
                float dy = e.getY(0) - e.getY(1);
                return (float)Math.sqrt(dx * dx + dy * dy);
            } catch (Exception ignore) { return fallback; }
        }
        return fallback;
    }

}
