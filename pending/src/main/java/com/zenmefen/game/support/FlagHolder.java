/*
 * keeps a set of bit flags in one atomic counter starting at 0; addFlag sets bits with a
 * compare-and-set loop so concurrent callers don't lose each other's updates, and hasFlag reads
 * them.
 */
package com.zenmefen.game.support;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class FlagHolder implements FlagSource {
    public final FlagCounter flags =  new FlagCounter(0);

    /**
     * true if any bit of flag is set, so with stored value 2 and flag 6 it returns true.
     */
    public final boolean hasFlag(int flag) {
        return (this.flags.get() & flag) != 0;
    }

    /**
     * returns at once if any bit of flag is already present, otherwise retries compareAndSet until
     * no other thread changed the value between read and write. With stored 1 and flag 3 nothing
     * is added, because bit 1 overlaps.
     */
    public final void addFlag(int flag) {
        AtomicInteger counter = this.flags;
        int cur;
        do {
            cur = counter.get();
            if ((cur & flag) != 0) {
                return;
            }
        }
        while(!counter.compareAndSet(cur, cur | flag));
    }
}
