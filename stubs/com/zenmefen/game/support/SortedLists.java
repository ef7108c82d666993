// Another name of CollectionUtils (the real Kotlin collection functions).
package com.zenmefen.game.support;

public final class SortedLists extends CollectionUtils {
}
