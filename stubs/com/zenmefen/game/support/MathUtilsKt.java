// The app's other name for the MathUtils holder: hands on to it.
package com.zenmefen.game.support;

public class MathUtilsKt extends MathUtils {
}
