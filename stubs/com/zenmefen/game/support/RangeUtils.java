// Another name of MathUtils (Kotlin's range functions, coerceIn and the like, from the real stdlib).
package com.zenmefen.game.support;

public final class RangeUtils extends MathUtils {
}
