// Stand-in for Kotlin's collection functions under the code's own name CollectionUtil: the same
// class as CollectionUtils, whose members it inherits.
package com.zenmefen.game.support;

public class CollectionUtil extends CollectionUtils {
}
