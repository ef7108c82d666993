/*
 * Coroutine body that, when run, reads two Boolean Compose states and hides the display option
 * named by its string argument when both are false, or shows it with the stored timestamp when
 * either is true. invoke clones the stored fields through create with the caller's continuation
 * and runs the clone's invokeSuspend once, so each launch works on its own instance.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

import android.media.AudioTrack;

import com.zenmefen.game.BootScreens;

/**
 * Coroutine body with one kind. Kind 1 shows or hides a display option.
 */
public final class AudioPumpCoroutine extends SuspendBlock implements BinaryFunction {
    /**
     * Picks the branch in create, invoke and invokeSuspend; the constructor always sets 1, which
     * every switch handles in its default case.
     */
    public final int kind;
    /**
     * Boolean state read first by invokeSuspend; second is read only when this one is false.
     */
    public final Object first;
    public final long timestamp;
    public final Object second;
    public Object argument;

    public AudioPumpCoroutine(final String s, final long timestamp, final MutableState first, final MutableState second, final Continuation resumableContinuation) {
        super(2, resumableContinuation);
        this.kind = 1;
        this.argument = s;
        this.timestamp = timestamp;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Continuation create(final Object value, final Continuation completion) {
        switch (this.kind) {
            default: {
                return new AudioPumpCoroutine((String) this.argument, this.timestamp, (MutableState) this.first, (MutableState) this.second, completion);
            }
        }
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final kotlin.Unit unit = Unit2.INSTANCE;
        final CoroutineScope scope = (CoroutineScope) o;
        final Continuation continuation = (Continuation) o2;
        switch (this.kind) {
            default: {
                ((AudioPumpCoroutine) create(scope, continuation)).invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.kind) {
            default: {
                final String s2 = (String) this.argument;
                ResultChecks.ensureSuccess(result);
                final State state = (MutableState) this.first;
                final ScreenConfig config = BootScreens.config;
                // Example: first false and second false hides the option; first true, or second
                // true, shows it.
                if (!(Boolean) state.getValue() && !(Boolean) ((MutableState) this.second).getValue()) {
                    DisplayOptions.hide(s2);
                    break;
                }
                final StateHolder holder = DisplayOptions.state;
                DisplayOptions.show(this.timestamp, s2);
                break;
            }
        }
        return Unit2.INSTANCE;
    }
}
