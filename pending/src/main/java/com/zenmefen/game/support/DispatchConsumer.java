/*
 * Routes a (target, value) pair to one of three actions chosen by kind: hand the value to a
 * ValueReceiver, pass a non-null value to a sink, or record a non-empty Range in a RangeCollector.
 */
package com.zenmefen.game.support;

import java.util.function.BiConsumer;

public final class DispatchConsumer implements BiConsumer {
    public final int kind;

    public DispatchConsumer(int i) {
        this.kind = i;
    }

    @Override
    public final void accept(Object target, Object value) {
        switch (this.kind) {
            case 0:
                ((ValueReceiver) target).receive(value);
                return;
            case 1:
                ValueSink sink = (ReservedMarkerD) target;
                // A null target or value throws NullPointerException before consume runs.
                sink.getClass();
                value.getClass();
                sink.consume(value);
                return;
            // Every kind other than 0 or 1 lands here. A range such as start 3, end 3 is empty, so
            // it goes to fail and is not added.
            default:
                RangeCollector rangeCollector = (RangeCollector) target;
                Range range = (Range) value;
                rangeCollector.getClass();
                if (range.start.equals(range.end)) {
                    XAeadDispatcher.fail(Messages.format("range must not be empty, but was %s", range));
                } else {
                    rangeCollector.ranges.add(range);
                }
        }
    }
}
