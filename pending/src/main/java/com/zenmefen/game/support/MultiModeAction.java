/*
 * A one-argument function whose behaviour is fixed at construction by an integer mode and one int
 * operand. Modes 0 and 2 return a MeasuredItem's extent at the operand. Mode 1 tests whether a
 * View's id equals the operand. Mode 3 subtracts the operand from an entry's index. Any other mode
 * queues prefetch requests for two consecutive indices, starting at the operand, inside the
 * current state frame, and then returns Unit.
 */
package com.zenmefen.game.support;

import android.view.View;

import java.util.ArrayList;

public final class MultiModeAction extends LambdaBase implements UnaryFunction {
    public final int mode;
    public final int maxReadAhead;

    /**
     * Mode is always 4 here, so invoke takes the prefetch branch with i as the first index to
     * queue.
     */
    public MultiModeAction(Pair2 pair, int i) {
        super(1);
        this.mode = 4;
        this.maxReadAhead = i;
    }

    @Override // com.zenmefen.game.support.UnaryFunction
    public final Object invoke(Object o) {
        int mode = this.mode;
        int offset = 0;
        int maxReadAhead = this.maxReadAhead;
        switch (mode) {
            case 0:
                return ((MeasuredItem) o).extentAt(maxReadAhead);
            case 1:
                return ((View) o).getId() == maxReadAhead;
            case 2:
                return ((MeasuredItem) o).extentAt(maxReadAhead);
            case 3:
                return ((IndexedEntry) o).index - maxReadAhead;
            default: {
                PrefetchScope scope = (PrefetchScope) o;
                StateFrame.Companion.getClass();
                StateFrame frame = StateFrames.current();
                UnaryFunction observer = frame != null ? frame.readObserver() : null;
                // The current frame, its read observer and the frame returned on entry are all
                // captured here, so the finally block can put them back even when queuing throws.
                StateFrame previous = StateFrames.enter(frame);
                try {
                    // Queue the next two items after the given index
                    for (; offset < 2; offset++) {
                        // With maxReadAhead 10, the loop queues indices 10 and 11.
                        int target = maxReadAhead + offset;
                        long constraints = PrefetchDefaults.CONSTRAINTS;
                        PrefetchState state = scope.state;
                        LayoutHandle layout = state.layout;
                        // When the state has no layout, nothing is queued, but Unit is still
                        // returned.
                        if (layout != null) {
                            ArrayList requests = scope.requests;
                            RequestOwner owner = state.owner;
                            requests.add(new PrefetchRequest(layout, target, constraints, owner));
                        }
                    }
                } finally {
                    StateFrames.restore(frame, previous, observer);
                }
                return Unit2.INSTANCE;
            }
        }
    }

    /**
     * Argument order differs from the other constructor: value becomes the operand and arg becomes
     * the mode, so (7, 1) builds a test for view id 7.
     */
    public MultiModeAction(int value, int arg) {
        super(1);
        this.mode = arg;
        this.maxReadAhead = value;
    }
}
