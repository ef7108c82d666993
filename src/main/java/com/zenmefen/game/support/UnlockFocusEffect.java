/*
 * The coroutine body of the unlock dialog's effect. Each invoke clones the instance through
 * create, carrying over the focus requester and the keyboard controller. invokeSuspend then
 * requests focus and shows the keyboard without suspending.
 */
package com.zenmefen.game.support;

import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.platform.SoftwareKeyboardController;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

/** The diagnostics unlock dialog's effect: focuses the code field and shows the keyboard (was BackgroundJob kind 20). */
public final class UnlockFocusEffect extends SuspendLambda implements BinaryFunction {
    /**
     * L$0 carries the FocusRequester and _values the keyboard controller. create casts both back,
     * so a value of another type throws ClassCastException.
     */
    public final Object _values;
    public Object L$0;

    public UnlockFocusEffect(Object first, Object second, Continuation continuation) {
        super(2, continuation);
        this.L$0 = first;
        this._values = second;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        kotlin.Unit unit2 = Unit2.INSTANCE;
        CoroutineScope coroutineScope2 = (CoroutineScope) scope;
        Continuation resumableContinuation = (Continuation) continuation;
                ((UnlockFocusEffect) this.create(coroutineScope2, resumableContinuation)).invokeSuspend(unit2);
                return unit2;
    }

    @Override
    public final Continuation create(Object obj, Continuation resumableContinuation) {
                return new UnlockFocusEffect((FocusRequester)this.L$0, (SoftwareKeyboardController)this._values, resumableContinuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
                // A failed result is rethrown before any focus or keyboard work.
                ResultChecks.throwOnFailure(obj);
                FocusRequester screenLayout = (FocusRequester)this.L$0;
                // getClass() works as a null check: a null requester throws NullPointerException
                // here.
                screenLayout.getClass();
                screenLayout.requestFocus();
                SoftwareKeyboardController disposable = (SoftwareKeyboardController)this._values;
                // A null keyboard controller is allowed and skipped; otherwise the keyboard is
                // shown once the code field has the focus.
                if (disposable != null) {
                    disposable.show();
                }
                return Unit2.INSTANCE;
    }
}
