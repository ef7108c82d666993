package com.zenmefen.game.support

import com.zenmefen.game.KineticDataEngine

/** Formats one byte of a digest; kind 10 writes it as two lowercase hex digits. */
class FormatLambda(@JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = KineticDataEngine.formatHexByte(value as Byte)
}
