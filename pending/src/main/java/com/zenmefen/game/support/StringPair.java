/*
 * Holds two strings checked at construction plus a flag, compares by all three, and prints as its
 * first string.
 */
package com.zenmefen.game.support;

import java.util.Arrays;

public final class StringPair {
  public final String first;
    public final String second;
    public final boolean enabled;

    /**
     * Each string passes through ColorKt.checkString before it is stored, first before second.
     */
    public StringPair(final String first, final String second, final boolean enabled) {
        ColorKt.checkString(first);
        this.first = first;
        ColorKt.checkString(second);
        this.second = second;
        this.enabled = enabled;
    }

  @Override
  public boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof StringPair)) {
      return false;
    }
      final StringPair that = (StringPair) obj;
      return Objects2.equal(first, that.first) &&
              Objects2.equal(second, that.second) &&
              Objects2.equal(null, null) && enabled == that.enabled;
  }

  @Override
  public int hashCode() {
    // The null and 4225 entries are identical for every instance, so pairs that are equal under
    // equals() still get equal hash codes.
    return Arrays.hashCode(new Object[]{ first, second, null, 4225, enabled });
  }

  @Override
    public String toString() {
        String result = first;
        if (result == null) {
            ColorKt.fail(null);
            throw null;
        }
        return result;
    }
}
