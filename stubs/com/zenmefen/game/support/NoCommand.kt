// Stand-in for Kotlin's empty set (kotlin.collections.EmptySet, internal to the stdlib) under the
// code's own name: every member hands on to the real emptySet(). INSTANCE, EMPTY_SET and instance
// are the one object.
package com.zenmefen.game.support

object NoCommand : Set<Any?> by emptySet(), java.io.Serializable {
    @JvmField
    val EMPTY_SET: NoCommand = this

    @JvmField
    val instance: NoCommand = this

    override fun equals(other: Any?): Boolean = other is Set<*> && other.isEmpty()

    override fun hashCode(): Int = 0

    override fun toString(): String = "[]"

    private fun readResolve(): Any = NoCommand
}
