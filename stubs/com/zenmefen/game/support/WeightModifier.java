// The real Compose layout weight (RowScope/ColumnScope.weight, one modifier in both) under the
// code's own names. RowWeights, ColumnWeights, ColumnModifiers and RowScopeKit are other names.
package com.zenmefen.game.support;

import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.ui.Modifier;

public class WeightModifier {
    public static Modifier weight(Modifier modifier, float weight) {
        return RowScopeInstance.INSTANCE.weight(modifier, weight, true);
    }

    public static Modifier a(Modifier modifier, float weight) { return weight(modifier, weight); }
    public static Modifier columnWeight(Modifier modifier, float weight) { return weight(modifier, weight); }
}
