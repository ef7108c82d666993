/*
 * Compare-and-set helper over sun.misc.Unsafe for an object field at a raw offset.
 */
package com.zenmefen.game.support;

import sun.misc.Unsafe;

public abstract class UnsafeCasHelper {
    /**
     * Retries while the swap fails but the field still holds obj2 by reference, so a spurious
     * failure never reports false. It returns true as soon as a swap succeeds, and false only once
     * the field holds a different reference.
     */
    public static boolean compareAndSetField(Unsafe unsafe, AtomicFieldHolder obj, long j, Object obj2, Object obj3) {
        do {
            if (unsafe.compareAndSwapObject(obj, j, obj2, obj3)) {
                return true;
            }
        } while (unsafe.getObject(obj, j) == obj2);
        return false;
    }
}
