// kotlinx.coroutines' Dispatchers under the code's own name: `k` is the IO dispatcher the music
// loop runs on.
package com.zenmefen.game.support

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object h31 {
    @JvmField
    val k: CoroutineDispatcher = Dispatchers.IO
}
