package com.zenmefen.game.support;

import android.view.Choreographer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * A screen with a 3D preview: its SurfaceView (the render target) drawn by a MapScene (the
 * renderer), one frame per display frame while the screen is resumed (PreviewFrameCallback).
 */
public class BaseActivity extends BaseComposeActivity implements SurfaceHolder.Callback {
    public boolean frameLoopActive;
    public SurfaceView renderTarget;
    private MapScene renderer;

    public final MapScene getRenderer() {
        return renderer;
    }

    public final MapScene renderer() {
        return renderer;
    }

    public final MapScene getMapScene() {
        return renderer;
    }

    /** Makes the surface the preview: a renderer draws into it, and the selected unit is shown. */
    public void attachSurface(SurfaceView surface) {
        renderTarget = surface;
        renderer = new MapScene(this, surface);
        surface.getHolder().addCallback(this);
        applySelectedDrone();
        startFrameLoop();
    }

    /** Shows the screen's selected unit in the preview; screens with a selection override it. */
    public void applySelectedDrone() {
    }

    private void startFrameLoop() {
        if (!frameLoopActive && renderTarget != null && getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) {
            frameLoopActive = true;
            Choreographer.getInstance().postFrameCallback(new PreviewFrameCallback(this));
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        renderer.onSurfaceCreated(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        renderer.setViewportSize(width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        renderer.releaseSwapChain();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startFrameLoop();
    }

    @Override
    protected void onPause() {
        frameLoopActive = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        frameLoopActive = false;
        if (renderer != null) {
            renderer.release();
        }
        super.onDestroy();
    }
}
