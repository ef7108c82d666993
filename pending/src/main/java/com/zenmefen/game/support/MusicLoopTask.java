package com.zenmefen.game.support;

import android.media.AudioTrack;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

/** The music: the theme engine's blocks, at the music volume, into the music track. */
public final class MusicLoopTask extends SuspendBlock implements BinaryFunction {
    public final DroneAudio audio;
    public final long startedAt;
    public final AudioTrack track;
    // The coroutine scope given to create, polled by the loop.
    public Object argument;

    public MusicLoopTask(DroneAudio audio, long startedAt, AudioTrack track, Continuation completion) {
        super(2, completion);
        this.audio = audio;
        this.startedAt = startedAt;
        this.track = track;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        MusicLoopTask task = new MusicLoopTask(audio, startedAt, track, completion);
        task.argument = value;
        return task;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((MusicLoopTask) create(scope, (Continuation) completion)).invokeSuspend(Unit2.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        CoroutineScope scope = (CoroutineScope) argument;
        // Renders the theme block by block until stopMusic cancels the job. Music that does not
        // loop ends after maxRenderSamples frames (30 s). The blocking write paces the loop.
        long rendered = 0L;
        try {
            while (CoroutineScopes.isActive(scope) && (audio.musicLooping || rendered < audio.maxRenderSamples)) {
                short[] block = audio.themeEngine.renderBlock();
                rendered += block.length / 2;
                float gain = audio.masterVolume * audio.musicVolume;
                if (gain < 0.99f) {
                    short[] scaled = new short[block.length];
                    for (int i = 0; i < block.length; i++) {
                        scaled[i] = (short) MathUtils.clampInt((int) (block[i] * gain), -32768, 32767);
                    }
                    block = scaled;
                }
                if (track.getState() == AudioTrack.STATE_INITIALIZED) {
                    track.write(block, 0, block.length);
                }
            }
        } catch (Exception ignored) {
        }
        return Unit2.INSTANCE;
    }
}
