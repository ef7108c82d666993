// Another name of CollectionUtils2 (Kotlin's collectionSizeOrDefault).
package com.zenmefen.game.support;

public final class IterableSizes extends CollectionUtils2 {
}
