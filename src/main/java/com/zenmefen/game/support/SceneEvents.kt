package com.zenmefen.game.support

/** Tells who listens that the host scene's objects have changed. */
object SceneEvents {
    @Volatile
    var version = 0L
    val listeners = java.util.concurrent.CopyOnWriteArrayList<() -> kotlin.Unit>()

    fun notifyChanged() {
        version++
        for (listener in listeners) listener()
    }
}
