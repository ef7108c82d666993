package com.zenmefen.game.support;

import android.media.AudioTrack;
import android.util.Log;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that writes one buffer of samples to the sound owner's next pool track.
 */
public final class TrackWriteJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Object _values;
    public Object L$0;

    public TrackWriteJob(Object first, Object second, Continuation continuation) {
        super(2, continuation);
        this.L$0 = first;
        this._values = second;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        kotlin.Unit unit2 = Unit2.INSTANCE;
        ((TrackWriteJob) this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(unit2);
        return unit2;
    }

    @Override
    public final Continuation create(Object obj, Continuation resumableContinuation) {
        return new TrackWriteJob((DroneAudio)this.L$0, (short[])this._values, resumableContinuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultChecks.throwOnFailure(obj);
        DroneAudio droneAudio = (DroneAudio)this.L$0;
        AudioTrack audioTrack = null;
        // The index advances under the DroneAudio lock, so concurrent calls take
        // successive tracks round-robin. Example: with count 3 the index goes 0, 1, 2, 0.
        synchronized (droneAudio) {
            audioTrack = droneAudio.trackPool[droneAudio.unusedCounter];
            droneAudio.unusedCounter = (droneAudio.unusedCounter + 1) % droneAudio.trackCount;
        }
        if (audioTrack != null) {
            short[] samples = (short[])this._values;
            // Writing under the track's own lock keeps two buffers from interleaving on
            // one track.
            synchronized (audioTrack) {
                try {
                    // State 1 is AudioTrack.STATE_INITIALIZED; buffers sent to any other
                    // state are dropped.
                    if (audioTrack.getState() == 1) {
                        int written = audioTrack.write(samples, 0, samples.length);
                        // A negative write result is an error code, not a byte count; it
                        // is only logged.
                        if (written < 0) {
                            Log.w((String)"DroneAudio", (String)("Buffer underrun skip: " + written));
                        }
                    }
                }
                catch (Exception exception) {
                    // empty catch block
                }
            }
        }
        return Unit2.INSTANCE;
    }
}
