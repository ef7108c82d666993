// Stand-in for Kotlin's array functions under the code's own name common.ArrayUtils: the same
// class as support.ArrayUtils, whose members it inherits.
package com.zenmefen.game.common;

public class ArrayUtils extends com.zenmefen.game.support.ArrayUtils {
}
