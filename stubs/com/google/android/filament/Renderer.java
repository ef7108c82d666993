// Stand-in for the Filament renderer (com.google.android.filament), which no registry serves here.
// It keeps the scene's entities, transforms, parameters and buffers as data and draws nothing.
package com.google.android.filament;

import java.util.ArrayList;
import java.util.List;

/** Draws nothing: it counts frames and records which views each frame was asked to render. */
public class Renderer {
    private boolean inFrame;
    private long frameCount;
    private final List<View> lastFrameViews = new ArrayList<>();
    private final List<View> currentViews = new ArrayList<>();

    public boolean beginFrame(SwapChain swapChain, long frameTimeNanos) {
        if (swapChain == null || inFrame) return false;
        inFrame = true;
        currentViews.clear();
        return true;
    }

    public void render(View view) {
        if (inFrame) currentViews.add(view);
    }

    public void endFrame() {
        if (!inFrame) return;
        inFrame = false;
        frameCount++;
        lastFrameViews.clear();
        lastFrameViews.addAll(currentViews);
    }

    public List<View> getLastFrameViews() {
        return lastFrameViews;
    }
}
