/*
 * Append-only stores. Each add writes the key and the value at the pair's current count and then
 * increments the count, so every index below the count lines up across the key and value arrays.
 * No array is created here, so each one must be set before its first add and must have a length of
 * at least one, since doubling a length of zero still gives zero.
 */
package com.zenmefen.game.support;

/**
 * Four growable pairs of parallel arrays, each with int keys and a count: float, int, String
 * and boolean values. A full pair doubles its capacity.
 */
public final class ParallelArrays {
    public int[] boolKeys;
    public boolean[] boolValues;
    public int boolCount;

    public int[] floatKeys;
    public float[] floatValues;
    public int floatCount;

    public int[] intKeys;
    public int[] intValues;
    public int intCount;

    public int[] stringKeys;
    public String[] stringValues;
    public int stringCount;

    /**
     * Unlike the other three adds, this one takes the value first and the key second.
     */
    public final void addFloat(float v, int idx) {
        // Growth example: with 4 slots and a count of 4, both arrays are copied to 8 slots before
        // the write at index 4, which keeps keys and values the same length.
        if (floatCount >= floatKeys.length) {
            floatKeys = java.util.Arrays.copyOf(floatKeys, floatKeys.length * 2);
            floatValues = java.util.Arrays.copyOf(floatValues, floatValues.length * 2);
        }
        // Keys are not checked for duplicates, so adding the same idx twice keeps both entries.
        floatKeys[floatCount] = idx;
        floatValues[floatCount] = v;
        floatCount++;
    }

    public final void addInt(int idx, int v) {
        if (intCount >= intKeys.length) {
            intKeys = java.util.Arrays.copyOf(intKeys, intKeys.length * 2);
            intValues = java.util.Arrays.copyOf(intValues, intValues.length * 2);
        }
        intKeys[intCount] = idx;
        intValues[intCount] = v;
        intCount++;
    }

    public final void addString(int idx, String v) {
        if (stringCount >= stringKeys.length) {
            stringKeys = java.util.Arrays.copyOf(stringKeys, stringKeys.length * 2);
            stringValues = java.util.Arrays.copyOf(stringValues, stringValues.length * 2);
        }
        stringKeys[stringCount] = idx;
        stringValues[stringCount] = v;
        stringCount++;
    }

    public final void addBool(int idx, boolean v) {
        if (boolCount >= boolKeys.length) {
            boolKeys = java.util.Arrays.copyOf(boolKeys, boolKeys.length * 2);
            boolValues = java.util.Arrays.copyOf(boolValues, boolValues.length * 2);
        }
        boolKeys[boolCount] = idx;
        boolValues[boolCount] = v;
        boolCount++;
    }
}
