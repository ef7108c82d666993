package com.zenmefen.game.support;

import java.util.Arrays;

/**
 * Bit i is stored in words[i / 32] at position i & 0x1F, so bit 0 is the lowest bit of the first
 * word.
 */
public final class BitVector implements Cloneable {

    public static final int[] EMPTY_WORDS = new int[0];

    public int bitLength;
    public int[] words;

    public BitVector() {
        bitLength = 0;
        words = EMPTY_WORDS;
    }

    public BitVector(final int initialBitLength) {
        bitLength = initialBitLength;
        // Rounds up to whole words: 33 bits need 2 words.
        int numWords = (initialBitLength + 31) / 32;
        words = new int[numWords];
    }

    /**
     * Creates a vector without storage; the caller assigns {@link #words} and {@link #bitLength}.
     */
    public BitVector(final int unusedBitLength, final int unusedWordCount) {}

    /**
     * @param bit bit to set
     */
    public final void appendBit(final boolean bit) {
        ensureCapacity(bitLength + 1);
        if (bit) words[bitLength / 32] |= 1 << (bitLength & 0x1F);
        bitLength++;
    }

    /**
     * Appends the least-significant bits, from value, in order from most-significant to
     * least-significant. For example, appending 6 bits from 0x000001E will append the bits
     * 0, 1, 1, 1, 1, 0 in that order.
     *
     * @param value {@code int} containing bits to append
     * @param numBits bits from value to append
     */
    public final void appendBits(final int value, final int numBits) {
        if (numBits < 0 || numBits > 32)
            throw new IllegalArgumentException("Num bits must be between 0 and 32");

        int nextBit = bitLength;
        ensureCapacity(nextBit + numBits);
        // Bits go out most significant first: value 5 with numBits 3 appends 1, 0, 1.
        for (int numBitsLeft = numBits - 1; numBitsLeft >= 0; numBitsLeft--) {
            if ((value & (1 << numBitsLeft)) != 0) {
                words[nextBit / 32] |= 1 << (nextBit & 0x1F);
            }
            nextBit++;
        }
        bitLength = nextBit;
    }

    public final void ensureCapacity(final int size) {
        if (size > words.length * 32) {
            // Grows to about a third more than requested: size 100 gives ceil(133.3) = 134, and
            // (134 + 31) / 32 = 5 words, which is 160 bits.
            int newLength = ((int) Math.ceil(size / 0.75f) + 31) / 32;
            int[] newBits = new int[newLength];
            System.arraycopy(words, 0, newBits, 0, words.length);
            words = newBits;
        }
    }

    @Override
    public final Object clone() {
        int[] w = words.clone();
        int bl = bitLength;
        BitVector cloned = new BitVector(0, 0);
        cloned.words = w;
        cloned.bitLength = bl;
        return cloned;
    }

    /**
     * @param i bit to get
     * @return true iff bit i is set
     */
    public final boolean getBit(final int i) {
        return (words[i / 32] & (1 << (i & 0x1F))) != 0;
    }

    /**
     * @param startIndex inclusive start index
     * @return index of next set bit from startIndex; size of bit vector if no set bits at or
     *         beyond startIndex
     */
    public final int nextSetBit(final int startIndex) {
        if (startIndex >= bitLength) return bitLength;

        int i = startIndex / 32;
        int word = words[i];
        // -(1 << k) keeps bits k..31; for k = 3 it is 0xFFFFFFF8, which drops the bits below
        // startIndex.
        word &= (-(1 << (startIndex & 0x1F)));
        while (true) {
            // The min clamps a hit past bitLength, since setBit does not check bitLength.
            if (word != 0) return Math.min(i * 32 + Integer.numberOfTrailingZeros(word), bitLength);

            i++;
            if (i == words.length) return bitLength;

            word = words[i];
        }
    }

    /**
     * @param startIndex inclusive start index
     * @return index of next unset bit from startIndex; size of bit vector if no unset bits at or
     *         beyond startIndex
     */
    public final int nextClearBit(final int startIndex) {
        if (startIndex >= bitLength) return bitLength;

        int i = startIndex / 32;
        // Inverting turns clear bits into set bits so the same search applies; padding past
        // bitLength becomes set, which the min below clamps.
        int word = ~words[i];
        word &= (-(1 << (startIndex & 0x1F)));
        while (true) {
            if (word != 0) return Math.min(i * 32 + Integer.numberOfTrailingZeros(word), bitLength);

            i++;
            if (i == words.length) return bitLength;

            word = ~words[i];
        }
    }

    public final int getByteSize() {
        return (bitLength + 7) / 8;
    }

    /**
     * Checks if any of the bits in the specified range are true
     *
     * @param start inclusive start index
     * @param end exclusive end index
     * @return true iff none of the bits between start and end are true.
     */
    public final boolean isRangeClear(final int start, int end) {
        // An invalid range goes to Checks.throwEmptyArgument; false is returned only if that call
        // returns.
        if (end < start || start < 0 || end > bitLength) {
            Checks.throwEmptyArgument();
            return false;
        }
        if (end == start) return true;
        // end becomes inclusive so lastInt is the word that holds the final bit.
        end--;
        int firstInt = start / 32;
        int lastInt = end / 32;
        for (int i = firstInt; i <= lastInt; i++) {
            int firstBit = i > firstInt ? 0 : start & 0x1F;
            int lastBit = i < lastInt ? 31 : end & 0x1F;
            // The mask covers firstBit..lastBit: 2..4 gives 32 - 4 = 0b11100. When lastBit is 31,
            // 2 << 31 wraps to 0, and the subtraction still yields bits firstBit..31.
            int mask = (2 << lastBit) - (1 << firstBit);
            if ((words[i] & mask) != 0) return false;
        }
        return true;
    }

    @Override
    public final boolean equals(final Object o) {
        if (!(o instanceof BitVector)) return false;
        BitVector other = (BitVector) o;
        // Whole word arrays are compared, so the same bits with different capacities are unequal.
        return bitLength == other.bitLength && Arrays.equals(words, other.words);
    }

    @Override
    public final int hashCode() {
        int hash = bitLength;
        hash = 31 * hash + Arrays.hashCode(words);
        return hash;
    }

    /**
     * Reverses all bits.
     */
    public final void reverse() {
        int[] newWords = new int[words.length];
        int lastWord = (bitLength - 1) / 32;
        for (int i = 0; i <= lastWord; i++) {
            // Reversing the word order and each word's bits reverses the padded vector, which
            // leaves the padding at the low end.
            newWords[lastWord - i] = Integer.reverse(words[i]);
        }

        int paddedLength = (lastWord + 1) * 32;
        if (bitLength != paddedLength) {
            // Shifting right across words by the padding count moves the bits back to
            // 0..bitLength-1; 40 bits pad to 64, so shift is 24.
            int shift = paddedLength - bitLength;
            int carry = newWords[0] >>> shift;
            int temp;
            int lim = lastWord + 1;
            for (int i = 1; i < lim; i++) {
                temp = newWords[i];
                newWords[i - 1] = carry | temp << (32 - shift);
                carry = temp >>> shift;
            }
            newWords[lastWord] = carry;
        }
        this.words = newWords;
    }

    /**
     * Sets the bit at the specified index.
     *
     * @param i bit to set
     */
    public final void setBit(final int i) {
        words[i / 32] |= 1 << (i & 0x1F);
    }

    @Override
    public final String toString() {
        StringBuilder result = new StringBuilder(1 + bitLength / 8 + bitLength);
        for (int i = 0; i < bitLength; i++) {
            // A space goes before every group of 8 bits, including the first: 10 bits print as "
            // XX.X.... X.".
            if ((i & 0x07) == 0) {
                result.append(' ');
            }
            result.append(getBit(i) ? 'X' : '.');
        }
        return result.toString();
    }
}
