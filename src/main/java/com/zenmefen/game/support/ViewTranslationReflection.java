/*
 * Static state for a reflective method lookup: the cached Method, a flag recording that the lookup
 * ran, and whether the device SDK is 27 or higher, computed once when the class loads.
 */
package com.zenmefen.game.support;

import android.os.Build;

import java.lang.reflect.Method;

public abstract class ViewTranslationReflection {
    public static Method cachedMethod;
    public static boolean initialized;
    public static final boolean isApi27OrAbove = Build.VERSION.SDK_INT >= 27;
}
