/*
 * Turns the first 32 characters of a string into hex digit values and caches the array per string,
 * holding the cache's lock throughout.
 */
package com.zenmefen.game.support;

public abstract class HexDigitCache {
    public static final LruCache2 CACHE = new LruCache2(64, 0.75F, true, 0);

    public static final int[] parseHexDigits(String str) {
        int[] iArr;
        LruCache2 lruCache2 = CACHE;
        synchronized (lruCache2) {
            iArr = (int[]) lruCache2.get(str);
            if (iArr == null) {
                iArr = new int[32];
                for (int i = 0; i < 32; i++) {
                    // Character.digit gives -1 for a non-hex character, and a string shorter than
                    // 32 characters throws.
                    iArr[i] = Character.digit(str.charAt(i), 16);
                }
                lruCache2.put(str, iArr);
            }
        }
        return iArr;
    }
}
