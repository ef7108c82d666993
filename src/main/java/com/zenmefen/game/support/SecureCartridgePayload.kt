/*
 * Holds the fields of a cartridge payload; playerIdShort and forgedSeason default to null.
 */
package com.zenmefen.game.support

data class SecureCartridgePayload(
    val publicId: String,
    val lockX: Int,
    val lockY: Int,
    val signatureHex: String,
    val gibberishData: String,
    val playerIdShort: String? = null,
    val forgedSeason: Int? = null
)
