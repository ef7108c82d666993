// Another of the code's names for WeightModifier (the real column weight).
package com.zenmefen.game.support;

public final class kj0 extends WeightModifier {
}
