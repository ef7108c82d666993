package com.zenmefen.game.support

/** One primitive of a small model: its shape, scale and offset (x, y, z) and its pitch in degrees. */
class PartSpec(val shape: PrimitiveShape, val scale: FloatArray, val offset: FloatArray, val pitch: Float)
