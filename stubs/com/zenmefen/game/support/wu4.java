// Another of the code's names for WeightModifier (the real row weight).
package com.zenmefen.game.support;

public final class wu4 extends WeightModifier {
}
