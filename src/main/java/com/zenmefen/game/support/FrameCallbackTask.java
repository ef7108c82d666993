/*
 * A Choreographer frame callback with two modes set by the constructor used. Kind 0 runs a block
 * once with the frame time and resumes a coroutine continuation with its result or failure. Kind 1
 * drives a benchmark on a NativeTvActivity. Each frame it counts frames, steps a camera
 * choreography through BenchmarkStats phases and eases the scene camera toward its targets. It
 * recomputes FPS about once per second and re-posts itself, so it repeats until the HUD is gone or
 * the activity is finishing.
 */
package com.zenmefen.game.support;

import android.view.Choreographer;

import com.zenmefen.game.client.NativeTvActivity;

public final class FrameCallbackTask implements Choreographer.FrameCallback {

    /**
     * 0 for the coroutine mode; any other value takes the benchmark branch.
     */
    public final int kind;

    /**
     * Holds the continuation for kind 0 and the activity for kind 1, while callback holds the
     * block or the Choreographer.
     */
    public final Object target;
    public final Object callback;

    public FrameCallbackTask(
            kotlin.coroutines.Continuation continuation,
            Object awaiter,
            UnaryFunction block) {

        kind = 0;
        this.target = continuation;
        this.callback = block;
    }

    public FrameCallbackTask(NativeTvActivity activity, Choreographer choreographer) {
        this.kind = 1;
        this.target = activity;
        this.callback = choreographer;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        switch (kind) {
            case 0: {
                kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) target;
                UnaryFunction block = (UnaryFunction) callback;
                Object result;
                try {
                    // The frame time is boxed to a Long for the block.
                    result = block.invoke(frameTimeNanos);
                } catch (Throwable e) {
                    // A throwing block becomes a Result.Failure, so the continuation always
                    // resumes.
                    result = new kotlin.Result.Failure(e);
                }
                continuation.resumeWith(result);
                return;
            }
            default: {
                NativeTvActivity activity = (NativeTvActivity) target;
                // Returning here skips the re-post, which ends the frame loop.
                if (activity.benchmarkHud == null || activity.isFinishing()) {
                    return;
                }
                activity.frameCount++;
                // Converted to milliseconds for the FPS window.
                long now = frameTimeNanos / 1_000_000L;
                // The first frame sets the FPS baseline, so the first window starts here.
                if (activity.lastFpsSampleMs == 0L) {
                    activity.lastFpsSampleMs = now;
                }

                // Advances the camera choreography by the time since the previous frame.
                if (activity.lastFrameNanos != 0L) {
                    // lastFrameNanos holds the previous frame time in nanoseconds, set below, so dt is
                    // in seconds.
                    float dt = (float) ((frameTimeNanos - activity.lastFrameNanos) / 1_000_000_000.0);
                    // Gaps under 0.5 ms or over 200 ms skip the camera step, but lastFrameNanos is
                    // still updated.
                    if (dt >= 0.0005f && dt <= 0.2f) {
                        // Example: frames 16,666,667 ns apart give a dt of about 0.0167 s, inside
                        // the window, while a 250 ms stall gives 0.25 and skips this step.
                        MapScene scene = activity.renderer;
                        if (scene != null && !scene.getReleased()) {
                            BenchmarkStats stats = activity.benchmarkStats;
                            if (stats != null) {
                                MapScene cameraScene = stats.scene;
                                if (!stats.started) {
                                    // The first camera frame enters ESTABLISH once; later frames
                                    // only add time.
                                    stats.started = true;
                                    stats.enterPhase(CameraPhase.ESTABLISH);
                                }
                                stats.phaseTime += dt;
                                CameraPhase phase = stats.phase;
                                // Outside the missile phase, the first active missile id becomes
                                // the target and switches the phase to MISSILE.
                                if (phase != CameraPhase.MISSILE) {
                                    String firstId = (String) CollectionUtils.firstOrNull(cameraScene.activeMissileIds());
                                    if (firstId != null) {
                                        stats.targetId = firstId;
                                        stats.enterPhase(CameraPhase.MISSILE);
                                    }
                                } else {
                                    String targetId = stats.targetId;
                                    // The missile phase ends only after the target is gone and
                                    // more than 1.2 s has passed in the phase.
                                    if ((targetId == null || !cameraScene.activeMissileIds().contains(targetId)) && stats.phaseTime > 1.2f) {
                                        stats.advancePhase();
                                    }
                                }
                                float phaseTime = stats.phaseTime;
                                Float duration = (Float) stats.phaseDurations.get(stats.phase);
                                // A phase with no entry in phaseDurations lasts 6 s.
                                if (phaseTime >= (duration != null ? duration.floatValue() : 6.0f)) {
                                    stats.advancePhase();
                                }
                                // The yaw target moves by yawSpeed * dt each frame; yawSpeed 0.5
                                // and dt 0.02 add 0.01.
                                float targetYaw = stats.targetYaw = stats.yawSpeed * dt + stats.targetYaw;
                                // The easing step scales with frame time, so dt 0.0167 gives about
                                // 0.05 and the camera catches up at a similar rate whatever the
                                // frame rate.
                                float step = dt * 3.0f;
                                if (step > 1.0f) {
                                    step = 1.0f;
                                }
                                float yaw = stats.yaw;
                                float newYaw = Easing.approach(targetYaw, yaw, step, yaw);
                                stats.yaw = newYaw;
                                float pitch = stats.pitch;
                                float newPitch = Easing.approach(stats.targetPitch, pitch, step, pitch);
                                stats.pitch = newPitch;
                                float distance = stats.distance;
                                float newDistance = Easing.approach(stats.targetDistance, distance, step, distance);
                                stats.distance = newDistance;
                                // The camera is updated only when none of the eased values is NaN,
                                // with pitch clamped to 0.06 to 1.5 and distance to 6 to 600.
                                if (!Float.isNaN(newYaw) && !Float.isNaN(newPitch) && !Float.isNaN(newDistance)) {
                                    cameraScene.setCameraYaw(newYaw);
                                    cameraScene.setCameraPitch(MathUtils.clamp(newPitch, 0.06f, 1.5f));
                                    cameraScene.cameraDistance = MathUtils.clamp(newDistance, 6.0f, 600.0f);
                                    cameraScene.setCameraLock(false);
                                }
                            }
                        }
                    }
                }
                // Updated on every frame, including frames with skipped camera steps, so the next
                // dt is measured from this frame.
                activity.lastFrameNanos = frameTimeNanos;

                // FPS uses integer division: 61 frames over 1016 ms gives 61000 / 1016 = 60.
                long elapsed = now - activity.lastFpsSampleMs;
                if (elapsed >= 1000L) {
                    activity.fpsValue = (int) (activity.frameCount * 1000 / elapsed);
                    activity.frameCount = 0;
                    activity.lastFpsSampleMs = now;
                    activity.updateBenchmarkHud();
                }
                ((Choreographer) callback).postFrameCallback(this);
            }
        }
    }
}
