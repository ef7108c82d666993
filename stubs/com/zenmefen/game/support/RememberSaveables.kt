// The real rememberSaveable with the default saver, for SaveableState's Java callers.
@file:JvmName("RememberSaveables")

package com.zenmefen.game.support

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable

@Composable
fun rememberSaveableValue(inputs: Array<Any?>, init: () -> Any?): Any = rememberSaveable(*inputs) { init()!! }
