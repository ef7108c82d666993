/*
 * Performs the field-level atomic operations of a future's state through sun.misc.Unsafe, using
 * offsets computed once in the static initializer. It stores into WaitNode's thread and next
 * fields directly, and uses compare-and-set on FutureState's value, listener-list and waiter-list
 * fields. takeWaiters and takeListeners build on those compare-and-set calls and atomically
 * replace a list with its sentinel.
 */
package com.zenmefen.game.support;

import java.security.AccessController;
import java.security.PrivilegedActionException;

import sun.misc.Unsafe;

public final class UnsafeFieldAccess extends MathUtils {
    public static Unsafe unsafe;
    public static long tailOffset;
    public static long headOffset;
    public static long stateOffset;
    public static long threadOffset;
    public static long nextOffset;

    static {
        // The labeled block lets a failed privileged lookup leave initialization early; the error
        // is logged and every static stays at its default value.
        init:
        {
            Unsafe intrinsicsHelperUnsafe;
            try {
                // Unsafe.getUnsafe throws SecurityException for callers outside the boot class
                // path, which leads to the privileged fallback below.
                intrinsicsHelperUnsafe = Unsafe.getUnsafe();
            } catch (SecurityException unused) {
                try {
                    intrinsicsHelperUnsafe = (Unsafe) AccessController.doPrivileged(UnsafeAction.INSTANCE);
                } catch (PrivilegedActionException th) {
                    Logger2.error("Could not initialize intrinsics", th.getCause());
                    break init;
                }
            }
            try {
                nextOffset = intrinsicsHelperUnsafe.objectFieldOffset(WaitNode.class.getDeclaredField("b"));
                threadOffset = intrinsicsHelperUnsafe.objectFieldOffset(WaitNode.class.getDeclaredField("a"));
                stateOffset = intrinsicsHelperUnsafe.objectFieldOffset(FutureState.class.getDeclaredField("k"));
                headOffset = intrinsicsHelperUnsafe.objectFieldOffset(FutureState.class.getDeclaredField("l"));
                tailOffset = intrinsicsHelperUnsafe.objectFieldOffset(FutureState.class.getDeclaredField("m"));
                // unsafe is assigned only after all five offsets resolve, so it is never visible
                // together with partly filled offsets.
                unsafe = intrinsicsHelperUnsafe;
            } catch (NoSuchFieldException e) {
                Errors.rethrow(e);
            }
        }
    }

    public UnsafeFieldAccess(int i) {
        super(i);
    }

    @Override
    public final void setWaiterThread(WaitNode waitNode, Thread thread) {
        // A plain store at the thread field's offset, with no compare-and-set.
        unsafe.putObject(waitNode, threadOffset, thread);
    }

    @Override
    public final void setWaiterNext(WaitNode waitNode, WaitNode next) {
        unsafe.putObject(waitNode, nextOffset, next);
    }

    @Override
    public final boolean compareAndSetWaiters(FutureState state, WaitNode expect, WaitNode update) {
        // The waiter list lives in field "m", whose offset is tailOffset; takeWaiters reads that
        // same field.
        return WaiterCasHelper.compareAndSetField(unsafe, state, tailOffset, expect, update);
    }

    @Override
    public final boolean compareAndSetListeners(FutureState state, ListenerNode expect, ListenerNode update) {
        return ListenerCasHelper.compareAndSetField(unsafe, state, headOffset, expect, update);
    }

    // Swaps in the sentinel and returns the previous waiter list.
    @Override
    public final WaitNode takeWaiters(FutureBase future) {
        WaitNode waitNode;
        // Retries when another thread changes the list between the read and the compare-and-set,
        // and returns early if the sentinel is already in place, so a repeated call writes
        // nothing.
        do {
            waitNode = future.m;
            if (WaitNode.SENTINEL == waitNode) {
                return waitNode;
            }
        } while (!compareAndSetWaiters(future, waitNode, WaitNode.SENTINEL));
        return waitNode;
    }

    // Swaps in the sentinel and returns the previous listener list.
    @Override
    public final ListenerNode takeListeners(FutureBase future) {
        ListenerNode listenerNode;
        do {
            // Reads field "l", the one at headOffset, which compareAndSetListeners updates.
            listenerNode = future.l;
            if (ListenerNode.SENTINEL == listenerNode) {
                return listenerNode;
            }
        } while (!compareAndSetListeners(future, listenerNode, ListenerNode.SENTINEL));
        return listenerNode;
    }

    @Override
    public final boolean compareAndSetValue(FutureState state, Object expect, Object update) {
        // The value field is "k", at stateOffset.
        return UnsafeCasHelper.compareAndSetField(unsafe, state, stateOffset, expect, update);
    }
}
