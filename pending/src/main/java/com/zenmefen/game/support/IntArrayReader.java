/*
 * Reads a count followed by that many big-endian 32-bit ints from a stream and returns them as
 * IntArrayData.
 */
package com.zenmefen.game.support;

import kotlin.collections.IntIterator;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public final class IntArrayReader {
    public static IntArrayData readIntArray(InputStream inputStream) throws IOException {
        DataInputStream dataInputStream = new DataInputStream(inputStream);
        // The range runs from 1 to count inclusive, so a count of 3 reads three more ints, while a
        // count of zero or less gives an empty array.
        int count = dataInputStream.readInt();
        IntRangeSpan intRangeSpan = new IntRangeSpan(1, count, 1);
        ArrayList arrayList = new ArrayList(CollectionUtils2.sizeOrDefault(intRangeSpan, 10));
        Iterator it = intRangeSpan.iterator();
        while (((IntIterator) it).hasNext()) {
            ((IntIterator) it).nextInt();
            // A stream that ends before count values are read makes readInt throw EOFException.
            arrayList.add(Integer.valueOf(dataInputStream.readInt()));
        }
        int[] values = CollectionUtils.toIntArray(arrayList);
        // Wraps a copy of the unboxed values together with 0.
        return new IntArrayData(Arrays.copyOf(values, values.length), 0);
    }
}
