// Another name of ListFactory (Kotlin's listOf and count overflow, the remembered composable lambda).
package com.zenmefen.game.support;

public final class KtHelpers extends ListFactory {
}
