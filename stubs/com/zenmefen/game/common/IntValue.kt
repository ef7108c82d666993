// A mutable int snapshot state as the code builds it (new IntValue(i)): the real Compose
// mutableIntStateOf, which it hands every read and write on to.
package com.zenmefen.game.common

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

class IntValue(initial: Int) : MutableIntState by mutableIntStateOf(initial) {
    fun getInt(): Int = intValue
}
