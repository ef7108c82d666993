// The code's name for building a composable lambda from its key and body: the real runtime's
// composableLambdaInstance, handed out as the composable content that ComposeView.setContent takes.
package com.zenmefen.game.support

import kotlin.Unit

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambdaInstance

fun ComposableBlock(tracked: Boolean, key: Int, block: Any): @Composable () -> Unit {
    val lambda = composableLambdaInstance(key, tracked, block)
    return { lambda.invoke(currentComposer, 0) }
}
