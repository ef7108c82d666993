/*
 * Passes a progress report on to a collection of two-argument handlers. invoke unboxes both
 * numbers to long and calls notifyHandlers, which boxes them again and calls each handler in the
 * collection's iteration order. Equality, the hash and the string form all derive from the handler
 * collection.
 */
package com.zenmefen.game.support;

import java.util.ArrayList;
import java.util.Collection;

public final class ProgressNotifier implements BinaryFunction {

    public final Collection handlers;

    public ProgressNotifier() {
        this.handlers = new ArrayList();
    }

    public final void notifyHandlers(long progress, long total) {
        for (BinaryFunction handler : (Collection<BinaryFunction>) this.handlers)
            handler.invoke(Long.valueOf(progress), Long.valueOf(total));
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj ||
               (obj instanceof ProgressNotifier &&
                ObjectEquality.areEqual(this.handlers, ((ProgressNotifier) obj).handlers));
    }

    @Override
    public final int hashCode() {
        return this.handlers != null ? this.handlers.hashCode() : 0;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Arguments that are not Numbers throw ClassCastException; otherwise the result is always
        // Unit2.INSTANCE.
        this.notifyHandlers(((Number) p1).longValue(), ((Number) p2).longValue());
        return Unit2.INSTANCE;
    }

    @Override
    public final String toString() {
        return "Progress(handlers=" + this.handlers + ")";
    }
}
