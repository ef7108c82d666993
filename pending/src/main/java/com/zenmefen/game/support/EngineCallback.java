package com.zenmefen.game.support;

/** The theme's step listener while music plays: hands each step to the audio's listeners. */
public final class EngineCallback implements UnaryFunction {
    public final DroneAudio audio;
    public final int kind;

    public EngineCallback(DroneAudio audio, int kind) {
        this.audio = audio;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object step) {
        int index = ((Number) step).intValue();
        AudioEventListener listener = audio.firstListener;
        if (listener != null) listener.onStep(index);
        listener = audio.secondListener;
        if (listener != null) listener.onStep(index);
        listener = audio.thirdListener;
        if (listener != null) listener.onStep(index);
        return Unit2.INSTANCE;
    }
}
