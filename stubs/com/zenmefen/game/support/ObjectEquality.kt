// Stand-in for Kotlin's Intrinsics (areEqual, the lateinit error), kotlinx.coroutines' delay and a
// few float limits under the code's own name ObjectEquality: each member hands on to the real
// library.
package com.zenmefen.game.support

import kotlin.jvm.internal.Intrinsics

object ObjectEquality {
    @JvmField
    val MAX_FLOAT: Float = Float.MAX_VALUE

    @JvmField
    val MIN_FLOAT: Float = -Float.MAX_VALUE

    @JvmStatic
    fun areEqual(first: Any?, second: Any?): Boolean = Intrinsics.areEqual(first, second)

    @JvmStatic
    fun m(first: Any?, second: Any?): Boolean = Intrinsics.areEqual(first, second)

    @JvmStatic
    fun equal(first: Any?, second: Any?): Boolean = Intrinsics.areEqual(first, second)

    @JvmStatic
    fun nullSafeEquals(first: Any?, second: Any?): Boolean = Intrinsics.areEqual(first, second)

    @JvmStatic
    fun equalsInt(first: Any?, second: Int): Boolean = first is Int && first == second

    @JvmStatic
    fun deepEquals(first: Any?, second: Any?): Boolean = java.util.Objects.deepEquals(first, second)

    @JvmStatic
    fun throwUninitialized(propertyName: String): Nothing {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName)
        throw IllegalStateException(propertyName)
    }

    @JvmStatic
    fun throwUninitializedProperty(propertyName: String): Nothing = throwUninitialized(propertyName)

    suspend fun delay(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)
}
