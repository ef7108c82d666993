/*
 * An immutable value holding a tier's name, swing, coatUnlocked flag, cost and packed colour;
 * toString, hashCode and equals all cover these same five fields.
 */
package com.zenmefen.game.support;

public final class Tier {
    public final long color;
    public final int cost;
    public final boolean coatUnlocked;
    public final String name;
    public final float swing;

    public Tier(String name, float swing, boolean coatUnlocked, int cost, long color) {
        this.name = name;
        this.swing = swing;
        this.coatUnlocked = coatUnlocked;
        this.cost = cost;
        this.color = color;
    }

    @Override
    public final String toString() {
        // The colour is rendered through Color3.describe rather than as the raw long.
        String colorText = Color3.describe(this.color);
        String str = this.name;
        float f = this.swing;
        boolean z = this.coatUnlocked;
        int i = this.cost;
        StringBuilder sb = new StringBuilder("Tier(name=");
        sb.append(str);
        sb.append(", swing=");
        sb.append(f);
        sb.append(", coatUnlocked=");
        sb.append(z);
        sb.append(", cost=");
        sb.append(i);
        sb.append(", color=");
        return Narratives.appendTail(sb, colorText, ")");
    }

    @Override
    public final int hashCode() {
        int i = this.cost;
        ColorPalette colorPalette = Color3.Companion;
        // Folds name, swing, coatUnlocked and cost in that order with multiplier 31, then adds the
        // colour's Long hash.
        return Long.hashCode(this.color) + ErrorLog.mixInt(i, ConcatUtil.mixBoolean(ErrorLog.mixFloat(this.name.hashCode() * 31, 31, this.swing), 31, this.coatUnlocked), 31);
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike
            // ==.
            return (other instanceof Tier) && this.name.equals(((Tier) other).name) && Float.compare(this.swing, ((Tier) other).swing) == 0 && this.coatUnlocked == ((Tier) other).coatUnlocked && this.cost == ((Tier) other).cost && Color3.equalsValue(this.color, ((Tier) other).color);
        }
        return true;
    }
}
