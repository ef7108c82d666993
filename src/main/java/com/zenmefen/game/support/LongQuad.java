/*
 * Immutable value of four longs whose equality and hash both cover all four components, each
 * compared with Color3.equalsRaw.
 */
package com.zenmefen.game.support;

public final class LongQuad {

    public final long first;
    public final long second;
    public final long third;
    public final long fourth;

    public LongQuad(long first, long second, long third, long fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Components are compared in order and the first mismatch returns false; null or any
     * non-LongQuad is unequal.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || !(other instanceof LongQuad)) {
            return false;
        }
        LongQuad that = (LongQuad) other;

        long thatFirst = that.first;
        if (!Color3.equalsRaw(this.first, thatFirst)) {
            return false;
        }
        long thatSecond = that.second;
        if (!Color3.equalsRaw(this.second, thatSecond)) {
            return false;
        }
        long thatThird = that.third;
        if (!Color3.equalsRaw(this.third, thatThird)) {
            return false;
        }
        long thatFourth = that.fourth;
        return Color3.equalsRaw(this.fourth, thatFourth);
    }

    /**
     * The hash starts from first's hash times 31, folds in second and then third through
     * FormatUtils.combineLong with multiplier 31, and adds fourth's hash unscaled.
     */
    public int hashCode() {
        ColorPalette companion = Color3.Companion;

        int firstHash = Long.hashCode(this.first);
        int fourthHash = Long.hashCode(this.fourth);

        int result = firstHash * 31;
        result = FormatUtils.combineLong(result, 31, this.second);
        result = FormatUtils.combineLong(result, 31, this.third);
        return result + fourthHash;
    }
}
