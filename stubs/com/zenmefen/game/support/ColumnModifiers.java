// Another name of WeightModifier (the real layout weight).
package com.zenmefen.game.support;

public final class ColumnModifiers extends WeightModifier {
    public static final ColumnModifiers INSTANCE = new ColumnModifiers();
}
