/*
 * Main-thread handler that delivers pending results. sendResult packs the callback and the result
 * into a Pair and posts it as message 1. handleMessage calls the callback for message 1, and for
 * message 2 forces a timeout failure on the BasePendingResult carried in the message. Any other
 * code is logged as unexpected.
 */
package com.zenmefen.game.support;

import kotlin.Pair;

import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class ResultHandler extends MainThreadHandler2 {

    public final void sendResult(PendingResultCallback callback, PendingResultValue result) {
        int zad = BasePendingResult.zad;
        ColorKt.checkNotNull(callback);
        sendMessage(obtainMessage(1, new Pair(callback, result)));
    }

    // Message 1 delivers a result to its callback, message 2 signals a timeout.
    @Override
    public final void handleMessage(Message message) {
        int what = message.what;
        if (what != 1) {
            if (what != 2) {
                // The buffer is sized as the digits of the code plus 34 characters for the fixed
                // prefix.
                int length = String.valueOf(what).length();
                Log.wtf("BasePendingResult",
                        StringBuilders.prefixed(what, "Don't know how to handle message: ", new StringBuilder(length + 34)),
                        new Exception());
                return;
            }
            ((BasePendingResult) message.obj).forceFailureUnlessReady(Status.RESULT_TIMEOUT);
            return;
        }
        Pair pair = (Pair) message.obj;
        PendingResultCallback callback = (PendingResultCallback) pair.getFirst();
        PendingResultValue result = (PendingResultValue) pair.getSecond();
        try {
            callback.onResult(result);
        } catch (RuntimeException e) {
            // If the callback throws, the result is passed to BasePendingResult.zal before the
            // exception is rethrown on the looper thread.
            BasePendingResult.zal(result);
            throw e;
        }
    }

    public ResultHandler(Looper looper, int i) {
        super(looper, i);
    }
}
