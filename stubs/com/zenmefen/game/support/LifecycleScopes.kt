// Stand-in for AndroidX's lifecycleScope under the code's own name: hands on to the real
// LifecycleOwner.lifecycleScope (cancelled when the owner is destroyed).
package com.zenmefen.game.support

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope as kLifecycleScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted as kIntercepted
import kotlinx.coroutines.CoroutineScope

object LifecycleScopes {
    @JvmStatic
    fun scopeOf(owner: LifecycleOwner): CoroutineScope = owner.kLifecycleScope

    @JvmStatic
    fun lifecycleScope(owner: LifecycleOwner): CoroutineScope = owner.kLifecycleScope

    @JvmStatic
    fun of(owner: LifecycleOwner): CoroutineScope = owner.kLifecycleScope

    @JvmStatic
    fun mutableFloatOf(value: Int): FloatState = FloatState(value.toFloat())
}
