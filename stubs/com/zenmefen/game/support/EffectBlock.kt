// Another name of the suspend lambda type that LaunchedEffect runs (the real
// `suspend CoroutineScope.() -> Unit`).
package com.zenmefen.game.support

interface EffectBlock : suspend (kotlinx.coroutines.CoroutineScope) -> kotlin.Unit
