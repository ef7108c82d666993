package com.zenmefen.game.support

/** Turns the host scene's idle camera around the map: its angle in degrees, advanced each frame. */
class CameraOrbiter(val degreesPerSecond: Float = 6f) {
    var angle = 0f
    var radius = 0f
    var brightness = 0f

    fun orbit(deltaTime: Float, radius: Float, brightness: Float, dirty: Boolean) {
        if (dirty) return
        angle = (angle + degreesPerSecond * deltaTime) % 360f
        this.radius = radius
        this.brightness = brightness
    }
}
