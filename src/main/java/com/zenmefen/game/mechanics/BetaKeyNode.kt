package com.zenmefen.game.mechanics

/**
 * BETA-KEY NODE. Derives a deterministic per-season component used in
 * beta-key validation.
 */
object BetaKeyNode {
    /** Offsets and multiplies the season, xors it with a constant, and returns
     *  eight upper-case hex digits (padded with 'B' when shorter). */
    fun getComponent(livingSeason: Int): String {
        // Long arithmetic throughout, so the product cannot overflow Int.
        val seed = ((livingSeason + 24316) * 104729L) xor 0xCAFEBABEL
        val hex = java.lang.Long.toHexString(seed)
        // Padding only applies to short hex. A negative seed prints 16 digits, and takeLast keeps
        // the low eight.
        return hex.padStart(8, 'B').takeLast(8).uppercase()
    }
}
