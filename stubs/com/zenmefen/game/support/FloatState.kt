// A float snapshot state as the code builds it (new FloatState(f)): the real Compose
// mutableFloatStateOf, which it hands every read and write on to.
package com.zenmefen.game.support

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf

class FloatState(initial: Float) : MutableFloatState by mutableFloatStateOf(initial) {
    fun g(): Float = floatValue
    fun setFloat(value: Float) { floatValue = value }
    fun getFloat(): Float = floatValue
    fun value(): Float = floatValue
}
