/*
 * Ties a BattleSceneRenderer's life to a SurfaceView's surface and publishes it through
 * rendererState. surfaceCreated builds a new renderer with a swap chain for the surface, sizes its
 * viewport, draws one frame, then stores it and hands it to onRendererReady. surfaceChanged
 * resizes the stored renderer. surfaceDestroyed releases its Filament resources and engine, then
 * clears rendererState.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.MutableState;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.android.filament.Engine;
import com.google.android.filament.Scene;
import com.google.android.filament.SwapChain;

import java.util.HashMap;
import java.util.Iterator;

public final class SurfaceRendererCallback implements SurfaceHolder.Callback {
    public final Context context;
    public final SurfaceView surfaceView;
    public final UnaryFunction onRendererReady;
    public final MutableState rendererState;

    public SurfaceRendererCallback(Context context, SurfaceView surfaceView, UnaryFunction onRendererReady, MutableState rendererState) {
        this.context = context;
        this.surfaceView = surfaceView;
        this.onRendererReady = onRendererReady;
        this.rendererState = rendererState;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // getClass rejects a null holder with NullPointerException.
        holder.getClass();
        Log.e("POLLYDBG", "surfaceChanged " + width + "x" + height);
        BattleSceneRenderer renderer = (BattleSceneRenderer) rendererState.getValue();
        // A size change that arrives with no stored renderer is ignored.
        if (renderer != null) {
            renderer.setViewportSize(width, height);
        }
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        holder.getClass();
        Log.e("POLLYDBG", "surfaceCreated");
        // A fresh renderer is built for every created surface rather than reusing the stored one.
        BattleSceneRenderer renderer = new BattleSceneRenderer(context, surfaceView);
    
        // Any swap chain already on the renderer is destroyed before one is made for this holder's
        // surface.
        if (renderer.swapChain != null) {
            renderer.engine.destroySwapChain(renderer.swapChain);
        }
        renderer.swapChain = renderer.engine.createSwapChain(holder.getSurface());
    
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Before the view is laid out its size is 0, so the display size is used instead. For
        // example, a 0x0 view on a 1080x2400 display gets a 1080x2400 viewport until
        // surfaceChanged reports the real size.
        int initialW = surfaceView.getWidth() > 0 ? surfaceView.getWidth() : metrics.widthPixels;
        int initialH = surfaceView.getHeight() > 0 ? surfaceView.getHeight() : metrics.heightPixels;
        renderer.setViewportSize(initialW, initialH);
    
        // Render a first frame right away; failures here are ignored.
        try {
            renderer.onFrame(System.nanoTime());
        } catch (Throwable ignored) { }
    
        // The renderer is stored before the callback runs, so code reached from onRendererReady
        // can already read it from rendererState.
        rendererState.setValue(renderer);
        if (onRendererReady != null) {
            onRendererReady.invoke(renderer);
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        holder.getClass();
        Log.e("POLLYDBG", "surfaceDestroyed");
        BattleSceneRenderer renderer = (BattleSceneRenderer) rendererState.getValue();
        // This first step detaches the swap chain, nulls the field and destroys it. The fuller
        // teardown below then finds no swap chain and does not destroy it a second time.
        if (renderer != null && !renderer.destroyed) {
            SwapChain sc = renderer.swapChain;
            renderer.swapChain = null;
            if (sc != null) renderer.engine.destroySwapChain(sc);
        }
        renderer = (BattleSceneRenderer) rendererState.getValue();
        if (renderer != null) {
            HashMap cache = renderer.materialCache;
            Scene scene = renderer.scene;
            Engine engine = renderer.engine;
            if (!renderer.destroyed) {
                // destroyed is set before any release, so a repeated call skips the whole
                // teardown.
                renderer.destroyed = true;
                CoroutineScopes.cancel(renderer.scope, null);
                SwapChain sc = renderer.swapChain;
                if (sc != null) engine.destroySwapChain(sc);
                renderer.swapChain = null;
                // All native releases run inside one try. The first exception is logged and skips
                // the remaining releases in the block, but engine.destroy below still runs.
                try {
                    if (renderer.oilEntity != 0) {
                        scene.removeEntity(renderer.oilEntity);
                        engine.destroyEntity(renderer.oilEntity);
                    }
                    if (renderer.particleEntity != 0) {
                        scene.removeEntity(renderer.particleEntity);
                        engine.destroyEntity(renderer.particleEntity);
                    }
                    CombatVfx cv = renderer.combatVfx;
                    if (cv != null) {
                        cv.scene.removeEntity(cv.entity);
                        cv.engine.destroyEntity(cv.entity);
                        cv.engine.destroyVertexBuffer(cv.particleVb);
                        cv.engine.destroyIndexBuffer(cv.indexBuffer);
                        cv.engine.destroyMaterialInstance(cv.materialInstance);
                    }
                    renderer.combatVfx = null;
                    if (renderer.vertexBuffer != null) engine.destroyVertexBuffer(renderer.vertexBuffer);
                    if (renderer.indexBuffer != null) engine.destroyIndexBuffer(renderer.indexBuffer);
                    if (renderer.particleVb != null) engine.destroyVertexBuffer(renderer.particleVb);
                    if (renderer.particleIb != null) engine.destroyIndexBuffer(renderer.particleIb);
                    if (renderer.particleMaterial != null) engine.destroyMaterialInstance(renderer.particleMaterial);
                    if (renderer.emissiveMaterial != null) engine.destroyMaterial(renderer.emissiveMaterial);
                    if (renderer.quadEntity != 0) {
                        // quadEntity is removed from the scene only when fading is set, but it is
                        // destroyed whenever it is non-zero.
                        if (renderer.fading) scene.removeEntity(renderer.quadEntity);
                        engine.destroyEntity(renderer.quadEntity);
                    }
                    if (renderer.quadVertices != null) engine.destroyVertexBuffer(renderer.quadVertices);
                    if (renderer.quadIndices != null) engine.destroyIndexBuffer(renderer.quadIndices);
                    if (renderer.quadMaterialInstance != null) engine.destroyMaterialInstance(renderer.quadMaterialInstance);
                    if (renderer.quadMaterial != null) engine.destroyMaterial(renderer.quadMaterial);
                    // Each cache value is a Pair whose first element is a Texture. Only that
                    // texture is destroyed before the map is emptied.
                    Iterator cacheIt = cache.values().iterator();
                    while (cacheIt.hasNext()) {
                        Object maybeKt = cacheIt.next();
                        kotlin.Pair cached = (kotlin.Pair) maybeKt;
                        engine.destroyTexture((com.google.android.filament.Texture) cached.getFirst());
                    }
                    cache.clear();
                    engine.destroyRenderer(renderer.renderer);
                    engine.destroyView(renderer.view);
                    engine.destroyScene(scene);
                    engine.destroyCameraComponent(renderer.camera.getEntity());
                } catch (Exception e) {
                    Log.e("PollyUiRenderer", "native cleanup error", e);
                }
                engine.destroy();
            }
        }
        // Cleared whether or not the teardown ran, so later surfaceChanged calls do nothing until
        // the next surfaceCreated.
        rendererState.setValue(null);
    }
}
