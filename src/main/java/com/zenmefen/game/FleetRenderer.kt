package com.zenmefen.game

import com.zenmefen.game.domain.getProceduralType
import com.zenmefen.game.support.ThumbnailCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Renders the drones that have no cached portrait and captures them as thumbnails
 * in the background. Drones that are already cached are skipped.
 */
class FleetRenderer(private val activity: RosterActivity) {

    suspend fun render() {
        val allUnitsList = activity.allUnitsList
        val unitPortraits = activity.unitPortraits

        // The finally block clears autoLoaded on every exit, including the early returns and
        // exceptions.
        try {
            // First pass: load cached portraits off the main thread.
            val queue = mutableListOf<KineticDataEngine.Drone>()
            for (drone in allUnitsList) {
                val key = ThumbnailCache.buildDroneKey(drone)
                if (!unitPortraits.containsKey(key)) {
                    val diskBmp = withContext(Dispatchers.IO) {
                        ThumbnailCache.loadThumbnail(activity, key)
                    }
                    // A portrait missing from both memory and disk is queued for rendering. Drones
                    // already in memory are never reloaded.
                    if (diskBmp != null) unitPortraits[key] = diskBmp else queue.add(drone)
                }
            }
            if (queue.isEmpty()) {
                return
            }

            // Wait for the 3D surface to attach (up to 3 seconds).
            var waitCount = 0
            // This waits at most 20 × 150 ms = 3 s for a sized, ready surface.
            while ((activity.previewSurface().width == 0 || activity.previewSurface().height == 0 ||
                    !activity.surfaceReady) && waitCount < 20) {
                delay(150)
                waitCount++
            }
            // Rendering is skipped if the surface is still unsized or the user has opened the
            // Forge or selected a drone.
            if (activity.previewSurface().width == 0 || activity.previewSurface().height == 0 ||
                activity.forgeOpen || activity.isForgeOpen() || activity.selectedDrone != null) {
                return
            }

            // Remember whether the roster was showing so it can be restored afterwards.
            val wasShowingRoster = activity.renderer().galleryMode

            // Second pass: render and capture each uncached drone.
            var rendered = 0
            for (drone in queue) {
                // This is checked again before each drone, so user interaction stops the batch
                // part-way.
                if (activity.forgeOpen || activity.isForgeOpen() ||
                    activity.selectedDrone != null) break
                rendered++
                activity.tvActiveName.text = "🎬 RENDERING FLEET  $rendered/${queue.size}"
                activity.renderer().showDrone(drone)
                activity.renderer().galleryMode = false
                activity.renderer().applyUnitTypeScale(getProceduralType(drone))

                // Wait for the model to register (up to 20 seconds), then capture regardless.
                var waited = 0
                // This polls every 200 ms, at most 100 times (20 s). A model counts once it is
                // either loaded or pending.
                while (!activity.renderer().modelPrebakeSystem.monolithic.containsKey(drone.dnaSequence) &&
                    !activity.renderer().modelPrebakeSystem.segments.containsKey(drone.dnaSequence) &&
                    waited < 20000) {
                    delay(200)
                    waited += 200
                }

                // Wait for the GL surface to finish compositing the frame.
                delay(900)
                // If capture fails, the drone is skipped without a thumbnail. The progress counter
                // has already advanced.
                val rawBmp = RosterActivity.capturePreview(activity) ?: continue
                val thumb = RosterActivity.cropThumbnail(activity, rawBmp, getProceduralType(drone))
                val cacheKey = ThumbnailCache.buildDroneKey(drone)
                unitPortraits[cacheKey] = thumb
                withContext(Dispatchers.IO) {
                    ThumbnailCache.saveThumbnail(activity, cacheKey, thumb)
                }
            }

            // Restore the previous display.
            val selectedSnapshot = activity.selectedDrone
            activity.tvActiveName.text = selectedSnapshot?.name ?: ""
            // The roster is restored only if it was showing before and no drone was selected
            // during rendering.
            if (wasShowingRoster && activity.selectedDrone == null) {
                activity.renderer().showGallery(allUnitsList)
            }
        } finally {
            activity.autoLoaded = false
        }
    }

}
