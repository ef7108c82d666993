/*
 * Hash map from int keys to objects using open addressing, with parallel keys and values arrays
 * and one control byte per slot packed eight to a long. Lookups hash the key into a 7-bit tag and
 * a start slot, compare the tag against eight control bytes at once, check full keys only on tag
 * matches, and move group by group until a group shows the key cannot lie further on. equals,
 * hashCode and toString walk the control words a group at a time and visit only slots whose
 * control byte is below 128.
 */
package com.zenmefen.game.support;

public abstract class IntKeyMap {
    public int[] keys;
    public int mask;
    public long[] controls;
    public Object[] values;
    public int size;

    // Open-addressing probe over groups of eight control bytes.
    public final boolean containsKey(int key) {
        // The low 7 bits of the mixed hash become the tag held in control bytes, and the remaining
        // bits pick the first slot to probe.
        int hash = Integer.hashCode(key) * -862048943;
        int spread = hash ^ hash << 16;
        int tag = spread & 0x7f;
        int mask = this.mask;
        int probe = spread >>> 7 & mask;
        int step = 0;
        while (true) {
            long[] controls = this.controls;
            int word = probe >> 3;
            int shift = (probe & 7) << 3;
            long low = controls[word] >>> shift;
            // Gathers the eight control bytes starting at probe, which may straddle two longs;
            // probe 13 reads word 1 shifted right by 40 topped by word 2 shifted left by 24. When
            // shift is 0, Java treats the left shift by 64 as a shift by 0, so the sign mask
            // zeroes that half.
            long group = controls[word + 1] << 64 - shift & -(long) shift >> 63 | low;
            // XOR with the tag pattern zeroes each byte equal to the tag, and the next step sets
            // the top bit of those zero bytes as candidates; each still needs the full key
            // compare, since keys can share a tag.
            long matches = tag * 72340172838076673L ^ group;
            long candidates = ~matches & matches - 72340172838076673L & 0x8080808080808080L;
            while (true) {
                int index;
                if (candidates != 0L) {
                    // Trailing zeros divided by 8 give the byte offset within the group, which is
                    // added to probe and wrapped by mask.
                    index = (Long.numberOfTrailingZeros(candidates) >> 3) + probe & mask;
                    if (keys[index] != key) {
                        candidates &= candidates - 1L;
                        continue;
                    }
                } else {
                    // If no control byte in the group has its top bit set and bit 1 clear, the key
                    // may lie further on, so the probe moves ahead by 8, then 16, 24 and so on;
                    // with mask 31, probe 5 visits 13, 29, then 21.
                    if ((group & ~group << 6 & 0x8080808080808080L) == 0L) {
                        step += 8;
                        probe = probe + step & mask;
                        break;
                    }
                    index = -1;
                }
                return index >= 0;
            }
        }
    }

    /**
     * Same probe as containsKey; null comes back both for a missing key and for a key mapped to
     * null, which equals tells apart through containsKey.
     */
    public final Object get(int key) {
        int hash = Integer.hashCode(key) * -862048943;
        int spread = hash ^ hash << 16;
        int tag = spread & 0x7f;
        int mask = this.mask;
        int probe = spread >>> 7 & mask;
        int step = 0;
        while (true) {
            long[] controls = this.controls;
            int word = probe >> 3;
            int shift = (probe & 7) << 3;
            long low = controls[word] >>> shift;
            long group = controls[word + 1] << 64 - shift & -(long) shift >> 63 | low;
            long matches = tag * 72340172838076673L ^ group;
            long candidates = ~matches & matches - 72340172838076673L & 0x8080808080808080L;
            while (true) {
                int index;
                if (candidates != 0L) {
                    index = (Long.numberOfTrailingZeros(candidates) >> 3) + probe & mask;
                    if (keys[index] != key) {
                        candidates &= candidates - 1L;
                        continue;
                    }
                } else {
                    if ((group & ~group << 6 & 0x8080808080808080L) == 0L) {
                        step += 8;
                        probe = probe + step & mask;
                        break;
                    }
                    index = -1;
                }
                if (index >= 0) {
                    return values[index];
                }
                return null;
            }
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof IntKeyMap)) {
            return false;
        }
        IntKeyMap intKeyMap = (IntKeyMap) o;
        // With sizes equal, finding each of this map's entries with an equal value in the other is
        // enough to prove equality.
        if (intKeyMap.size != size) {
            return false;
        }
        int[] keys = this.keys;
        Object[] values = this.values;
        long[] controls = this.controls;
        int lastGroup = controls.length - 2;
        if (lastGroup >= 0) {
            int group = 0;
            while (true) {
                long control = controls[group];
                // Skips groups whose eight slots are all empty or deleted.
                if ((~control << 7 & control & 0x8080808080808080L) != -9187201950435737472L) {
                    // The shift yields 1 only once group reaches lastGroup, so the last group
                    // scans seven slots and all others eight; with three control words, group 0
                    // scans 8, group 1 scans 7, and the walk ends.
                    int slots = 8 - (~(group - lastGroup) >>> 31);
                    for (int slot = 0; slot < slots; slot++) {
                        if ((0xffL & control) < 128L) {
                            int index = (group << 3) + slot;
                            int key = keys[index];
                            Object value = values[index];
                            if (value == null) {
                                // A null value matches only if the other map also holds the key
                                // with a null value.
                                if (intKeyMap.get(key) != null || !intKeyMap.containsKey(key)) {
                                    return false;
                                }
                            } else if (!value.equals(intKeyMap.get(key))) {
                                return false;
                            }
                        }
                        control >>= 8;
                    }
                    if (slots != 8) {
                        return true;
                    }
                }
                if (group == lastGroup) {
                    return true;
                }
                group++;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int[] keys = this.keys;
        Object[] values = this.values;
        long[] controls = this.controls;
        int lastGroup = controls.length - 2;
        if (lastGroup >= 0) {
            int group = 0;
            int hash = 0;
            while (true) {
                long control = controls[group];
                if ((~control << 7 & control & 0x8080808080808080L) != -9187201950435737472L) {
                    int slots = 8 - (~(group - lastGroup) >>> 31);
                    for (int slot = 0; slot < slots; slot++) {
                        if ((0xffL & control) < 128L) {
                            int index = (group << 3) + slot;
                            int key = keys[index];
                            Object value = values[index];
                            int keyHash = Integer.hashCode(key);
                            // Summing value hash XOR key hash makes the result independent of slot
                            // order, so equal maps with different layouts hash alike; a null value
                            // counts as 0.
                            hash += (value != null ? value.hashCode() : 0) ^ keyHash;
                        }
                        control >>= 8;
                    }
                    if (slots != 8) {
                        return hash;
                    }
                }
                if (group == lastGroup) {
                    return hash;
                }
                group++;
            }
        }
        // lastGroup is negative when controls has fewer than two words, so nothing is scanned and
        // the hash is 0.
        return 0;
    }

    @Override
    public final String toString() {
        if (size == 0) {
            return "{}";
        }
        StringBuilder sb = new StringBuilder("{");
        int[] keys = this.keys;
        Object[] values = this.values;
        long[] controls = this.controls;
        int lastGroup = controls.length - 2;
        if (lastGroup >= 0) {
            int group = 0;
            int written = 0;
            while (true) {
                long control = controls[group];
                if ((~control << 7 & control & 0x8080808080808080L) != -9187201950435737472L) {
                    int slots = 8 - (~(group - lastGroup) >>> 31);
                    for (int slot = 0; slot < slots; slot++) {
                        if ((0xffL & control) < 128L) {
                            int index = (group << 3) + slot;
                            int key = keys[index];
                            Object value = values[index];
                            sb.append(key);
                            sb.append("=");
                            // A map that holds itself prints "(this)" there instead of recursing
                            // into its own toString.
                            if (value == this) {
                                value = "(this)";
                            }
                            sb.append(value);
                            written++;
                            // Separators go between entries only, so two entries print as {1=a,
                            // 2=b}, in slot order rather than key order.
                            if (written < size) {
                                sb.append(", ");
                            }
                        }
                        control >>= 8;
                    }
                    if (slots != 8) {
                        break;
                    }
                }
                if (group == lastGroup) {
                    break;
                }
                group++;
            }
        }
        return sb.append('}').toString();
    }
}
