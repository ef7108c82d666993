// Another name of WeightModifier (the real layout weight).
package com.zenmefen.game.support;

public final class ColumnScopeKit extends WeightModifier {
}
