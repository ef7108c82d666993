/*
 * Receives edits to be applied to a target: put, replace, move and select by index, send, reset,
 * finish. applyTo by default runs a block against the target, and onFinished by default does
 * nothing.
 */
package com.zenmefen.game.support;

public interface ActionSink {

    Object getTarget();

    public void put(int index, Object node);

    public void send(Object node);

    public void reset();

    public void move(int from, int to, int count);

    public void select(int index, int count);

    public void finish();

    public void replace(int index, Object node);

    default void applyTo(Object value, BinaryFunction block) {
        // The block gets the target as its first argument and the value as its second.
        block.invoke(getTarget(), value);
    }

    public default void onFinished() {
    }
}
