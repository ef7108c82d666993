/*
 * Delivers a stored payload to a listener in one of two shapes, chosen by kind.
 */
package com.zenmefen.game.support;

import com.google.android.gms.common.api.Status;

public final class StatusCallback extends ListenerNotifier {
    public final int kind;
    public final Object target;
    public final ParcelBase payload;

    public StatusCallback(Object target, ParcelBase payload, int kind) {
        super();
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override // com.zenmefen.game.support.ListenerNotifier
    public final void notifyListener(Object obj) {
        int i2 = this.kind;
        ParcelBase payload = this.payload;
        // The casts in each branch assume matching target, payload and listener types; a mismatch
        // fails with ClassCastException.
        switch (i2) {
            case 0:
                // Kind 0: the StatusListener gets the CallbackTarget's key and the payload wrapped
                // as a Status in a StatusResult.
                CallbackTarget callbackTarget = (CallbackTarget) this.target;
                ((StatusListener) obj).onStatus(callbackTarget.key, new StatusResult((Status) payload));
                break;
            default:
                // Any other kind expects a RecordListener, a ParcelableRecord payload and a String
                // target; the getClass calls throw NullPointerException when the listener or text
                // is null.
                RecordListener recordListener = (RecordListener) obj;
                long value = ((ParcelableRecord) payload).value;
                String text = (String) this.target;
                recordListener.getClass();
                text.getClass();
                break;
        }
    }
}
