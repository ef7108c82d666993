// Stand-in for Kotlin's array functions under the code's own name ArrayUtilsKt: the same class as
// ArrayUtils, whose members it inherits.
package com.zenmefen.game.support;

public class ArrayUtilsKt extends ArrayUtils {
}
