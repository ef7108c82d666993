// Stand-in for the Filament renderer (com.google.android.filament), which no registry serves here.
// It keeps the scene's entities, transforms, parameters and buffers as data and draws nothing.
package com.google.android.filament;

public class Skybox {
    private final float[] color = new float[4];

    public void setColor(float r, float g, float b, float a) {
        color[0] = r; color[1] = g; color[2] = b; color[3] = a;
    }

    public static class Builder {
        private final float[] color = new float[4];

        public Builder color(float r, float g, float b, float a) {
            color[0] = r; color[1] = g; color[2] = b; color[3] = a;
            return this;
        }

        public Skybox build(Engine engine) {
            Skybox skybox = new Skybox();
            skybox.setColor(color[0], color[1], color[2], color[3]);
            return engine.track(skybox);
        }
    }
}
