// Stand-in holder for library helpers that the code calls under the name ObjectEquality (Kotlin's
// Intrinsics and others): each member hands on to the real library.
package com.zenmefen.game.support;

import kotlin.jvm.internal.Intrinsics;

public final class ObjectEquality {
    private ObjectEquality() {
    }

    public static boolean areEqual(Object a, Object b) {
        return Intrinsics.areEqual(a, b);
    }

    public static int compare(int a, int b) {
        return Intrinsics.compare(a, b);
    }

    public static boolean m(Object a, Object b) {
        return Intrinsics.areEqual(a, b);
    }

    public static boolean equalsSafe(Object a, Object b) {
        return Intrinsics.areEqual(a, b);
    }

    public static boolean isEqual(Object a, Object b) {
        return Intrinsics.areEqual(a, b);
    }

    // Writes a small signed value into one hex digit of a character array (two's complement).
    public static void writeDigit(char[] chars, int index, int value) {
        chars[index] = Character.toUpperCase(Character.forDigit(Math.floorMod(value, 16), 16));
    }

    public static boolean equal(Object a, Object b) {
        return Intrinsics.areEqual(a, b);
    }

    public static boolean nullSafeEquals(Object a, Object b) {
        return Intrinsics.areEqual(a, b);
    }

    public static boolean equalsInt(Object a, Object b) {
        return Intrinsics.areEqual(a, b);
    }

    public static boolean equalsInt(Object a, int b) {
        return a instanceof Integer && (Integer) a == b;
    }

    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwUninitializedProperty(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static <E extends Enum<E>> AlloyEntries<E> enumEntries(E[] entries) {
        return new AlloyEntries<>(entries);
    }

    public static <E extends Enum<E>> AlloyEntries<E> entriesOf(E[] entries) {
        return new AlloyEntries<>(entries);
    }
}
