/*
 * Decides once, at class load, whether code is running on a real Android runtime:
 * libcore.io.Memory must load and Robolectric must not. Any Throwable from either lookup counts as
 * the class being absent, so the static initializer itself never fails.
 */
package com.zenmefen.game.support;

public abstract class PlatformDetector {

    public static final Class memoryClass;
    public static final boolean robolectricPresent;

    static {
        Class m;
        try {
            m = Class.forName("libcore.io.Memory");
        } catch (Throwable e) {
            m = null;
        }
        memoryClass = m;
        Class r;
        try {
            r = Class.forName("org.robolectric.Robolectric");
        } catch (Throwable e) {
            r = null;
        }
        robolectricPresent = r != null;
    }

    public static boolean isAndroidRuntime() {
        return memoryClass != null && !robolectricPresent;
    }
}
