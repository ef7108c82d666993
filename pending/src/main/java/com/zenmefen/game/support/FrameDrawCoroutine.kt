/*
 * Draws one frame through the repository while holding its render resource's lock, passing the
 * bounds' center and suggested size.
 */
package com.zenmefen.game.support

internal class FrameDrawCoroutine(
    private val repository: ActionRepository,
    private val packResult: DistanceField2,
    private val batchSize: Int,
    private val bounds: SdfBounds,
) {
  internal suspend fun run(): Any? {
    val result = repository.renderResource
    result.lock()
    try {
      return repository.drawFrame(
          packResult,
          batchSize,
          bounds.centerX,
          bounds.centerY,
          bounds.centerZ,
          bounds.suggestedSize,
          -1.0F,
          -1.0F,
      )
    } finally {
      // Unlocking in finally means a throwing drawFrame never leaves the resource locked.
      result.unlock()
    }
  }
}
