/*
 * Coroutine body that applies one display-options change. It enables DisplayOptions for the given
 * input unless the disable flag or the device-size flag is set; in that case it disables the input
 * for the stored duration. create copies the captured values into a fresh instance bound to a new
 * continuation, and invoke builds such an instance and runs it at once.
 */
package com.zenmefen.game.support;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

public final class DisplayOptionsUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean $deviceSizeEnabled;
    public final boolean $disable;
    public final long $disableDuration;
    public final String $input;

    public DisplayOptionsUpdate(boolean z, boolean z2, String str, long j, Continuation continuation) {
        super(2, continuation);
        this.$disable = z;
        this.$deviceSizeEnabled = z2;
        this.$input = str;
        this.$disableDuration = j;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DisplayOptionsUpdate(this.$disable, this.$deviceSizeEnabled, this.$input, this.$disableDuration, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.s(obj);
        // Either flag being true takes the disable path; for example, disable false with device
        // size true still calls disableFor.
        if (!this.$disable && !this.$deviceSizeEnabled) {
            DisplayOptions.enable(this.$input);
        } else {
            StateHolder stateHolder = DisplayOptions.state;
            DisplayOptions.disableFor(this.$disableDuration, this.$input);
        }
        return Unit2.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DisplayOptionsUpdate) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit2.INSTANCE);
    }
}
