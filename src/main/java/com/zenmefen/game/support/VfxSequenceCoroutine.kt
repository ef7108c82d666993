/*
 * Plays a timed burst of effects in the activity. Mode 0 spawns fire, spark and smoke after 40, 60
 * and 80 ms, that is at 100 and 180 ms in total for the last two. Any other mode adds a second
 * smoke, with pauses of 50, 70, 120 and 260 ms.
 */
package com.zenmefen.game.support

import com.zenmefen.game.client.VfxTesterActivity
import kotlinx.coroutines.delay

internal class VfxSequenceCoroutine(
    private val mode: Int,
    private val activity: VfxTesterActivity,
) {
  internal suspend fun run() {
    if (mode == 0) {
      delay(40L)
      // Each size reads the slider at spawn time, so moving it mid-sequence changes later effects.
      activity.spawnEffect("fire", 34, 6.0F, activity.sizeSlider.value(), null)
      delay(60L)
      activity.spawnEffect("spark", 20, 9.0F, activity.sizeSlider.value() * 0.5F, null)
      delay(80L)
      // Only the smoke effects pass the extra integer argument; the others pass null.
      activity.spawnEffect("smoke", 26, 2.0F, activity.sizeSlider.value() * 1.6F, 5591120)
    } else {
      delay(50L)
      activity.spawnEffect("fire", 26, 5.0F, activity.sizeSlider.value(), null)
      delay(70L)
      activity.spawnEffect("spark", 18, 7.0F, activity.sizeSlider.value() * 0.55F, null)
      delay(120L)
      activity.spawnEffect("smoke", 22, 1.2F, activity.sizeSlider.value() * 1.9F, 4867908)
      delay(260L)
      activity.spawnEffect("smoke", 14, 0.7F, activity.sizeSlider.value() * 2.4F, 3815220)
    }
  }
}
