/*
 * The Function1 behaves according to kind. Kind 0 hands a Class argument to block and returns
 * Unit. Any other kind runs block on a u95, treats the result as a p95 snapshot, merges
 * snapshot.g() into the shared w95.d and returns that snapshot.
 */
package com.zenmefen.game.support;

import kotlin.jvm.functions.Function1;
import com.zenmefen.game.support.p95;
import com.zenmefen.game.support.u95;
import com.zenmefen.game.support.w95;

public final class ScopedUpdateAction implements Function1<Object, Object> {
    public final int kind;
    public final Function1<Object, Object> block;

    public ScopedUpdateAction(int kind, Function1<Object, Object> block) {
        this.kind = kind;
        this.block = block;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Class cls = (Class) obj;
                // A null Class throws here, before block runs.
                cls.getClass();
                this.block.invoke(cls);
                return kotlin.Unit.INSTANCE;
            default:
                p95 snapshot = (p95) this.block.invoke((u95) obj);
                Object lock = w95.c;
                // w95.d is read and replaced in one step, and holding w95.c keeps concurrent
                // callers from losing each other's updates.
                synchronized (lock) {
                    w95.d = w95.d.i(snapshot.g());
                }
                return snapshot;
        }
    }
}
