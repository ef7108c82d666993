// Stand-in for Kotlin's range and tuple functions under the code's own name MathUtil: the same
// class as MathUtils, whose members it inherits.
package com.zenmefen.game.support;

public class MathUtil extends MathUtils {
}
