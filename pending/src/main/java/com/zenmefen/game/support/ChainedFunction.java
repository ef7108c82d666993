/*
 * Applies one of three transforms selected by kind around a delegate Function1: kind 0 wraps a
 * Payload in an Envelope with a fresh id, kind 1 runs the delegate on a Message and returns its
 * string form, and any other kind converts a Number before calling the delegate.
 */
package com.zenmefen.game.support;

import kotlin.jvm.functions.Function1;

public final class ChainedFunction implements Function1 {
    public final int kind;
    public final Function1 delegate;

    public ChainedFunction(int kind, Function1 delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                long id;
                Payload it = (Payload) value;
                // Reading and incrementing nextId under the shared lock gives concurrent callers
                // distinct ids, e.g. 7 then 8.
                synchronized (SnapshotKt.lock) {
                    id = SnapshotKt.nextId;
                    SnapshotKt.nextId = id + 1;
                }
                Function1 callback = this.delegate;
                return new Envelope(id, it, callback);
            case 1:
                Function1 function1 = this.delegate;
                Message message = (Message) value;
                // These getClass calls throw NullPointerException for a null delegate or message
                // before invoke runs.
                function1.getClass();
                message.getClass();
                return function1.invoke(message).toString();
            default:
                // nanoseconds to milliseconds
                long j = ((Number) value).longValue();
                Function1 converter = this.delegate;
                // Integer division truncates, e.g. 2,500,000 ns becomes 2 ms.
                return converter.invoke(Long.valueOf(j / 1000000));
        }
    }
}
