// Stand-in for the Filament renderer (com.google.android.filament), which no registry serves here.
// It keeps the scene's entities, transforms, parameters and buffers as data and draws nothing.
package com.google.android.filament;

public class ColorGrading {
    ColorGrading(ToneMapper toneMapper) {
    }

    public static class Builder {
        private ToneMapper toneMapper = new ToneMapper.ACES();

        public Builder toneMapper(ToneMapper toneMapper) {
            this.toneMapper = toneMapper;
            return this;
        }

        public ColorGrading build(Engine engine) {
            return engine.track(new ColorGrading(toneMapper));
        }
    }
}
