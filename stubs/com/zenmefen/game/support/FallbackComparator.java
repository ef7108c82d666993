package com.zenmefen.game.support;

import com.google.common.primitives.UnsignedBytes;

import java.util.Comparator;

/** Guava's pure-Java lexicographic byte-array comparator under the code's name; hands on to Guava's own. */
public enum FallbackComparator implements Comparator<byte[]> {
    INSTANCE;

    @Override
    public int compare(byte[] left, byte[] right) {
        return UnsignedBytes.lexicographicalComparator().compare(left, right);
    }
}
