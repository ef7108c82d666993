// The app's other name for the MathUtils holder (pairs for the string tables): hands on to it.
package com.zenmefen.game.support;

public class MathUtil extends MathUtils {
}
