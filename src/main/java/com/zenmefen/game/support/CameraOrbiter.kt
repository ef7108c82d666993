package com.zenmefen.game.support

/** Poses the host scene's cameras each frame (MapScene.updateCamera: fly-by, team rows, follow). */
class CameraOrbiter(private val scene: MapScene) {
    fun orbit(deltaTime: Float, radius: Float, brightness: Float, dirty: Boolean) {
        scene.updateCamera(deltaTime)
    }
}
