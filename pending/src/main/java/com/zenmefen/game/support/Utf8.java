/*
 * Counts the bytes a string needs in UTF-8, and packs up to three raw bytes into one int, giving
 * -1 when the lead byte exceeds -12 or a later byte exceeds -65 as signed values.
 */
package com.zenmefen.game.support;

public abstract class Utf8 {
    // Encoder variant chosen from the platform flags.
    public static final Utf8Encoder IMPLEMENTATION =
            PlatformFlags.unsafeAvailable && PlatformFlags.littleEndian && !PlatformDetector.isAndroidRuntime()
                    ? new Utf8EncoderImpl(1)
                    : new Utf8EncoderImpl(0);

    /**
     * Takes the byte just before i as the lead and the bytes from i up to i2 as followers; only 0,
     * 1 or 2 followers are handled, any other count hits Assertions.fail.
     */
    public static int decodeUtf8Bytes(byte[] bArr, int i, int i2) {
        byte b = bArr[i - 1];
        int i3 = i2 - i;
        if (i3 != 0) {
            if (i3 != 1) {
                if (i3 == 2) {
                    return decodeThreeBytes(b, bArr[i], bArr[i + 1]);
                }
                Assertions.fail();
                return 0;
            }
            return decodeTwoBytes(b, bArr[i]);
        }
        if (b > -12) {
            return -1;
        }
        return b;
    }

    public static int encodedUtf8Length(String str) {
        int i;
        int i2;
        int length = str.length();
        // Skips the leading run of chars below 128, which need nothing beyond the base count of
        // one byte per char.
        int i3 = 0;
        while (true) {
            i = 127;
            if (i3 >= length || str.charAt(i3) >= 128) {
                break;
            }
            i3++;
        }
        int i4 = length;
        while (true) {
            if (i3 >= length) {
                break;
            }
            char charAt = str.charAt(i3);
            if (charAt < 2048) {
                // (127 - c) >>> 31 is 1 exactly when c exceeds 127, adding the second byte for
                // chars 128 to 2047.
                i4 += (127 - charAt) >>> 31;
                i3++;
            } else {
                // From the first char at or above 2048 this inner loop runs to the end; each such
                // char adds two more bytes, and a valid surrogate pair adds two for both chars,
                // four in all.
                int length2 = str.length();
                int i5 = 0;
                while (i3 < length2) {
                    char charAt2 = str.charAt(i3);
                    if (charAt2 < 2048) {
                        i5 += (i - charAt2) >>> 31;
                        i2 = i3;
                    } else {
                        i5 += 2;
                        if ('\ud800' <= charAt2) {
                            i2 = i3;
                            if (charAt2 <= 57343) {
                                // A surrogate that does not form a code point of 65536 or more is
                                // unpaired and throws; a valid pair skips its low half.
                                if (Character.codePointAt(str, i2) < 65536) {
                                    throw new UnpairedSurrogateException(i2, length2);
                                }
                                i2++;
                                i3 = i2;
                                i = 127;
                            }
                        } else {
                            i2 = i3;
                        }
                    }
                    i3 = i2 + 1;
                    i = 127;
                }
                i4 += i5;
            }
        }
        // A total below length can only come from int overflow; for "aé€" the count is 3 + 1 + 2 =
        // 6.
        if (i4 >= length) {
            return i4;
        }
        throw new IllegalArgumentException("UTF-8 length does not fit in int: " + (i4 + 4294967296L));
    }

    public static int decodeTwoBytes(int i, int i2) {
        if (i > -12 || i2 > -65) {
            return -1;
        }
        return i ^ (i2 << 8);
    }

    public static int decodeThreeBytes(int i, int i2, int i3) {
        if (i > -12 || i2 > -65 || i3 > -65) {
            return -1;
        }
        return (i2 << 8) ^ (i ^ (i3 << 16));
    }
}
