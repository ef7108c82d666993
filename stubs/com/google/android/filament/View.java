// Stand-in for the Filament renderer (com.google.android.filament), which no registry serves here.
// It keeps the scene's entities, transforms, parameters and buffers as data and draws nothing.
package com.google.android.filament;

public class View {
    public enum AntiAliasing { NONE, FXAA }

    public static class BloomOptions {
        public boolean enabled;
        public float strength = 0.10f;
        public int resolution = 384;
        public int levels = 6;
    }

    public static class FogOptions {
        public boolean enabled;
        public float density = 0.1f;
        public float distance;
        public float[] color = {1f, 1f, 1f};
    }

    public static class DepthOfFieldOptions {
        public boolean enabled;
        public float cocScale = 1f;
    }

    private Scene scene;
    private Camera camera;
    private Viewport viewport = new Viewport(0, 0, 0, 0);
    private boolean postProcessingEnabled = true;
    private BloomOptions bloomOptions = new BloomOptions();
    private ColorGrading colorGrading;
    private AntiAliasing antiAliasing = AntiAliasing.FXAA;

    public Scene getScene() {
        return scene;
    }

    public void setScene(Scene scene) {
        this.scene = scene;
    }

    public Camera getCamera() {
        return camera;
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    public Viewport getViewport() {
        return viewport;
    }

    public void setViewport(Viewport viewport) {
        this.viewport = viewport;
    }

    public boolean isPostProcessingEnabled() {
        return postProcessingEnabled;
    }

    public void setPostProcessingEnabled(boolean enabled) {
        postProcessingEnabled = enabled;
    }

    public BloomOptions getBloomOptions() {
        return bloomOptions;
    }

    public void setBloomOptions(BloomOptions options) {
        bloomOptions = options;
    }

    /**
     * The options are dropped in this stub, whereas Filament's View applies them to the fog it
     * renders.
     */
    public void setFogOptions(FogOptions options) {
    }

    /**
     * Dropped as well, whereas Filament's View applies these depth-of-field settings to its
     * rendering.
     */
    public void setDepthOfFieldOptions(DepthOfFieldOptions options) {
    }

    public ColorGrading getColorGrading() {
        return colorGrading;
    }

    public void setColorGrading(ColorGrading colorGrading) {
        this.colorGrading = colorGrading;
    }

    public AntiAliasing getAntiAliasing() {
        return antiAliasing;
    }

    public void setAntiAliasing(AntiAliasing antiAliasing) {
        this.antiAliasing = antiAliasing;
    }
}
