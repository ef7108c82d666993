package com.zenmefen.game.support

import com.google.android.filament.Camera

/**
 * The host scene's camera rig: a camera and its perspective (vertical field of view in degrees,
 * aspect, near and far planes); a new field of view is applied to the camera's projection.
 */
class CameraRig(
    val camera: Camera? = null,
    var aspect: Double = 16.0 / 9.0,
    var near: Double = 0.1,
    var far: Double = 1000.0,
) {
    var fovDegrees = 45f
        private set

    fun setFov(degrees: Float) {
        fovDegrees = degrees
        camera?.setProjection(degrees.toDouble(), aspect, near, far, Camera.Fov.VERTICAL)
    }
}
