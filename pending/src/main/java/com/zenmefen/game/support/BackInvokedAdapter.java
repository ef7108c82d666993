/*
 * Routes a platform back-invoked event to one of four kinds of target chosen by kind: 0 calls a
 * NoArgCallback and ignores a null one, 1 calls a BackHandlerHost, 2 calls a BackEventListener,
 * and any other value runs target as a Runnable.
 */
package com.zenmefen.game.support;

import android.window.OnBackInvokedCallback;

public final class BackInvokedAdapter implements OnBackInvokedCallback {
    public final int kind;
    public final Object target;

    public BackInvokedAdapter(Object obj, int i) {
        kind = i;
        target = obj;
    }

    public final void onBackInvoked() {
        switch (kind) {
            case 0:
                NoArgCallback callback = (NoArgCallback) target;
                if (callback != null) {
                    callback.invoke();
                }
                return;
            case 1:
                ((BackHandlerHost) target).handleBack();
                return;
            case 2:
                ((BackEventListener) target).onBack();
                return;
            default:
                ((Runnable) target).run();
                return;
        }
    }
}
