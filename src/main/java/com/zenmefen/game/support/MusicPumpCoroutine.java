package com.zenmefen.game.support;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

import android.media.AudioTrack;
import android.util.Log;

/**
 * Coroutine body that renders synth audio into an AudioTrack until its scope stops.
 */
public final class MusicPumpCoroutine extends SuspendBlock implements BinaryFunction {
    public final Object first;
    public final long timestamp;
    public final Object second;
    public Object argument;

    /**
     * timestamp is the start time in milliseconds that the blend drift is measured from.
     */
    public MusicPumpCoroutine(final DroneAudio first, final long timestamp, final AudioTrack second, final Continuation resumableContinuation) {
        super(2, resumableContinuation);
        this.first = first;
        this.timestamp = timestamp;
        this.second = second;
    }

    @Override
    public final Continuation create(final Object value, final Continuation completion) {
        final MusicPumpCoroutine musicPumpCoroutine = new MusicPumpCoroutine((DroneAudio) this.first, this.timestamp, (AudioTrack) this.second, completion);
        // It stores the value given to create, its coroutine scope, for the loop to poll.
        musicPumpCoroutine.argument = value;
        return musicPumpCoroutine;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final kotlin.Unit unit = Unit2.INSTANCE;
        ((MusicPumpCoroutine) create((CoroutineScope) o, (Continuation) o2)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        final CoroutineScope coroutineScope2 = (CoroutineScope) this.argument;
        ResultChecks.ensureSuccess(result);
        // Any exception ends the pump loop and is logged.
        try {
            // The loop has no wait of its own, so its rate follows how long render and
            // write take.
            while (CoroutineScopes.isActive(coroutineScope2)) {
                if (((DroneAudio) this.first).musicLooping) {
                    // Slow sine drift of the blend with a 60-second period, kept within [0.25, 0.75].
                    final float blend = MathUtils.clamp((float) (Math.sin((System.currentTimeMillis() - this.timestamp) / 1000.0 * 6.283185307179586 / 60.0) * 0.2 + 0.5), 0.25f, 0.75f);
                    ((DroneAudio) this.first).themeEngine.requestedIntensity = blend;
                    // The listener is called on every pass, even when the blend has not
                    // moved.
                    final UnaryFunction blendListener = ((DroneAudio) this.first).secondListener;
                    if (blendListener != null) {
                        blendListener.invoke(new Float(blend));
                    }
                }
                final short[] samples = ((DroneAudio) this.first).themeEngine.renderBlock();
                final DroneAudio audio = (DroneAudio) this.first;
                // The listener receives the synth snapshot taken after this render.
                final UnaryFunction frameListener = audio.thirdListener;
                if (frameListener != null) {
                    frameListener.invoke(audio.themeEngine.peakLevels);
                }
                short[] array;
                // Scaling writes into a new array so the synth's own buffer is left as it
                // was. At 0.99 or above, samples pass unscaled, so no volume amplifies.
                // For example, 0.5 turns 20000 into 10000.
                if (((DroneAudio) this.first).musicVolume < 0.99f) {
                    final short[] array2 = new short[samples.length];
                    final int length = array2.length;
                    int j = 0;
                    while (j < length) {
                        array2[j] = (short) MathUtils.clampInt((int) (samples[j] * ((DroneAudio) this.first).musicVolume), -32768, 32767);
                        ++j;
                    }
                    array = array2;
                }
                else {
                    array = samples;
                }
                // A state of 1 is AudioTrack.STATE_INITIALIZED. Other tracks are skipped,
                // but rendering and listener calls continue.
                if (((AudioTrack) this.second).getState() == 1) {
                    ((AudioTrack) this.second).write(array, 0, array.length);
                }
            }
        }
        catch (final Exception ex) {
            Log.e("MusicPumpCoroutine", "Music pump stopped", ex);
        }
        return Unit2.INSTANCE;
    }
}
