package com.zenmefen.game.support

/** The benchmark's camera shots, in the order it plays them; MISSILE follows a missile in flight. */
enum class CameraPhase { ESTABLISH, ORBIT, LOW_PASS, CLOSE_UP, MISSILE }

/**
 * The benchmark run's camera director: the shot it is in, how long it has been in it, the shot's
 * goal yaw, pitch and distance and where the camera stands now (the frame task blends toward the
 * goal each frame and puts the result on the scene).
 */
class BenchmarkStats(@JvmField val scene: MapScene) {
    @JvmField var started = false
    @JvmField var phase = CameraPhase.ESTABLISH
    @JvmField var phaseTime = 0.0f
    @JvmField var targetId: String? = null
    @JvmField val phaseDurations: Map<CameraPhase, Float> = mapOf(
        CameraPhase.ESTABLISH to 6.0f,
        CameraPhase.ORBIT to 10.0f,
        CameraPhase.LOW_PASS to 8.0f,
        CameraPhase.CLOSE_UP to 6.0f,
        CameraPhase.MISSILE to 4.0f,
    )
    @JvmField var yawSpeed = 0.0f
    @JvmField var targetYaw = scene.cameraYaw
    @JvmField var targetPitch = 0.6f
    @JvmField var targetDistance = 180.0f
    @JvmField var yaw = scene.cameraYaw
    @JvmField var pitch = 0.6f
    @JvmField var distance = 180.0f

    /** The shot on screen, shown on the benchmark HUD. */
    val tier: CameraPhase get() = phase

    fun enterPhase(next: CameraPhase) {
        phase = next
        phaseTime = 0.0f
        when (next) {
            CameraPhase.ESTABLISH -> { yawSpeed = 0.05f; targetPitch = 0.9f; targetDistance = 260.0f }
            CameraPhase.ORBIT -> { yawSpeed = 0.25f; targetPitch = 0.6f; targetDistance = 160.0f }
            CameraPhase.LOW_PASS -> { yawSpeed = 0.4f; targetPitch = 0.2f; targetDistance = 90.0f }
            CameraPhase.CLOSE_UP -> { yawSpeed = 0.15f; targetPitch = 0.35f; targetDistance = 40.0f }
            CameraPhase.MISSILE -> { yawSpeed = 0.6f; targetPitch = 0.3f; targetDistance = 60.0f }
        }
    }

    /** The next shot in order; a missile shot hands back to the first. */
    fun advancePhase() {
        targetId = null
        val next = when (phase) {
            CameraPhase.ESTABLISH -> CameraPhase.ORBIT
            CameraPhase.ORBIT -> CameraPhase.LOW_PASS
            CameraPhase.LOW_PASS -> CameraPhase.CLOSE_UP
            CameraPhase.CLOSE_UP, CameraPhase.MISSILE -> CameraPhase.ESTABLISH
        }
        enterPhase(next)
    }
}
