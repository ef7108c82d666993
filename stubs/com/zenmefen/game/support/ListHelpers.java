// Another name of ListFactory (Kotlin's listOf and count overflow).
package com.zenmefen.game.support;

public final class ListHelpers extends ListFactory {
}
