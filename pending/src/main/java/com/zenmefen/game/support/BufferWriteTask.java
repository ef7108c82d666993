package com.zenmefen.game.support;

import kotlin.coroutines.Continuation;
import android.media.AudioTrack;

/** Writes one finished stereo buffer to an output track. */
public final class BufferWriteTask extends SuspendBlock implements BinaryFunction {
    public final DroneAudio audio;
    public final short[] samples;
    public final int kind;

    public BufferWriteTask(DroneAudio audio, short[] samples, Continuation completion, int kind) {
        super(2, completion);
        this.audio = audio;
        this.samples = samples;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new BufferWriteTask(audio, samples, completion, kind);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return (((BufferWriteTask) create(scope, (Continuation) completion)).invokeSuspend(Unit2.INSTANCE));
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        // The spare tracks take turns, so overlapping sounds play side by side; without any the
        // primary track plays them one after another.
        AudioTrack track = null;
        synchronized (audio.trackPool) {
            for (int k = 0; k < audio.trackCount && track == null; k++) {
                int index = (audio.unusedCounter + k) % audio.trackCount;
                if (audio.trackPool[index] != null) {
                    track = audio.trackPool[index];
                    audio.unusedCounter = (index + 1) % audio.trackCount;
                }
            }
        }
        if (track == null) {
            track = audio.primaryTrack;
        }
        try {
            if (track != null && track.getState() == AudioTrack.STATE_INITIALIZED) {
                track.write(samples, 0, samples.length);
            }
        } catch (Throwable ignored) {
        }
        return Unit2.INSTANCE;
    }
}
