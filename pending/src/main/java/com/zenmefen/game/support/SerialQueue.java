/*
 * State for a queue run on a coroutine scope: a dispatcher, a lock object, pending slots starting
 * with a 16-entry backing array, and a running flag.
 */
package com.zenmefen.game.support;

public final class SerialQueue {
    public final CoroutineScopeRef scope;
    public final CallbackDispatcher dispatcher;
    public final Object lock;
    public final MutableVector pending;
    public boolean running;

    public SerialQueue(CoroutineScopeRef sched, CallbackDispatcher handler) {
        this.scope = sched;
        this.dispatcher = handler;
        this.lock = new Object();
        this.pending = new MutableVector(new QueueSlot[16]);
    }
}
