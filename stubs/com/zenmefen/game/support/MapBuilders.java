// Stand-in for Kotlin's map builders under the code's own name MapBuilders: the project's
// MapUtilsKt, whose members it inherits.
package com.zenmefen.game.support;

public class MapBuilders extends MapUtilsKt {
}
