/*
 * Compare-and-swap updater for FutureState and WaiterNode fields, built on sun.misc.Unsafe. The
 * static block resolves one Unsafe instance and five field offsets once, and every swap or store
 * afterwards addresses a field by its offset. The clear methods loop until they swap the current
 * value for the EMPTY marker, then return what they replaced.
 */
package com.zenmefen.game.support;

import java.security.AccessController;
import java.security.PrivilegedActionException;

import sun.misc.Unsafe;

public final class UnsafeStateUpdater extends AtomicUpdaterBase {
    public static final Unsafe UNSAFE;
    public static final long listenersOffset;
    public static final long nextOffset;
    public static final long stateOffset;
    public static final long threadOffset;
    public static final long waitersOffset;

    static {
        // Offsets stay zero and UNSAFE stays null if initialization is abandoned.
        Unsafe resolvedUnsafe = null;
        long resolvedWaiters = 0L;
        long resolvedState = 0L;
        long resolvedListeners = 0L;
        long resolvedThread = 0L;
        long resolvedNext = 0L;
        initialize:
        {
            Unsafe unsafe;
            try {
                // Unsafe.getUnsafe throws SecurityException for callers outside the boot class
                // path. In that case the block falls back to UnsafeProvider under
                // AccessController.doPrivileged.
                unsafe = Unsafe.getUnsafe();
            } catch (SecurityException unused) {
                try {
                    unsafe = (Unsafe) AccessController.doPrivileged(new UnsafeProvider());
                } catch (PrivilegedActionException e) {
                    // When both routes fail, the warning is logged and the block exits with UNSAFE
                    // null and every offset zero.
                    Logger2.warn("Could not initialize intrinsics", e.getCause());
                    break initialize;
                }
            }
            try {
                // Field mapping: waiters is FutureState.m, state is FutureState.l, listeners is
                // FutureState.k, thread is WaiterNode.a and next is WaiterNode.b. A missing field
                // goes to Errors.rethrow, and UNSAFE is assigned only after all five offsets
                // resolve.
                resolvedWaiters = unsafe.objectFieldOffset(FutureState.class.getDeclaredField("m"));
                resolvedState = unsafe.objectFieldOffset(FutureState.class.getDeclaredField("l"));
                resolvedListeners = unsafe.objectFieldOffset(FutureState.class.getDeclaredField("k"));
                resolvedThread = unsafe.objectFieldOffset(WaiterNode.class.getDeclaredField("a"));
                resolvedNext = unsafe.objectFieldOffset(WaiterNode.class.getDeclaredField("b"));
                resolvedUnsafe = unsafe;
            } catch (NoSuchFieldException e2) {
                Errors.rethrow(e2);
            }
        }
        waitersOffset = resolvedWaiters;
        stateOffset = resolvedState;
        listenersOffset = resolvedListeners;
        threadOffset = resolvedThread;
        nextOffset = resolvedNext;
        UNSAFE = resolvedUnsafe;
    }

    /**
     * Reads field l and swaps it to ListenerState.EMPTY through casState, retrying whenever
     * another thread changed the field first. It returns the replaced value, or EMPTY itself when
     * the field was already cleared, so a second call does no swap.
     */
    @Override
    public final ListenerState clearListeners(FutureState futureState) {
        ListenerState listenerState;
        do {
            listenerState = futureState.l;
            ListenerState listenerState2 = ListenerState.EMPTY;
            if (listenerState2 == listenerState) {
                return listenerState;
            }
        } while (!casState(futureState, listenerState, listenerState2));
        return listenerState;
    }

    /**
     * Same loop on field m through casWaiters; it returns the detached waiters or
     * WaiterNode.EMPTY.
     */
    @Override
    public final WaiterNode clearWaiters(FutureState futureState) {
        WaiterNode waiterNode;
        do {
            waiterNode = futureState.m;
            WaiterNode waiterNode2 = WaiterNode.EMPTY;
            if (waiterNode2 == waiterNode) {
                return waiterNode;
            }
        } while (!casWaiters(futureState, waiterNode, waiterNode2));
        return waiterNode;
    }

    @Override
    public final boolean casListeners(FutureState futureState, Object obj, Object obj2) {
        // Each cas method swaps only if the field at its offset still holds the expected object,
        // and it returns whether the swap happened.
        return UnsafeCas.compareAndSwap(UNSAFE, futureState, listenersOffset, obj, obj2);
    }

    @Override
    public final boolean casState(FutureState futureState, ListenerState listenerState, ListenerState listenerState2) {
        return UnsafeCas.compareAndSwap(UNSAFE, futureState, stateOffset, listenerState, listenerState2);
    }

    @Override
    public final boolean casWaiters(FutureState futureState, WaiterNode waiterNode, WaiterNode waiterNode2) {
        return UnsafeCas.compareAndSwap(UNSAFE, futureState, waitersOffset, waiterNode, waiterNode2);
    }

    @Override
    public final void setNext(WaiterNode waiterNode, WaiterNode waiterNode2) {
        // A plain putObject store, not a compare-and-swap.
        UNSAFE.putObject(waiterNode, nextOffset, waiterNode2);
    }

    @Override
    public final void setThread(WaiterNode waiterNode, Thread thread) {
        UNSAFE.putObject(waiterNode, threadOffset, thread);
    }
}
