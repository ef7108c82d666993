package com.zenmefen.game.support

import android.content.Context
import android.graphics.Bitmap
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.stream.JsonReader
import com.zenmefen.game.model.GhostFleet
import java.io.ByteArrayOutputStream
import java.io.StringReader
import java.nio.ByteBuffer
import java.util.zip.CRC32

/**
 * A cartridge is a PNG card image carrying its fleet as JSON in an iTXt chunk (keyword "fleet",
 * uncompressed, UTF-8) right after the image header; [encodeCartridge] writes one and
 * [importCartridge] reads the fleet back.
 */
object CartridgeSystem {
    private const val KEYWORD = "fleet"

    /** The chunk type, the keyword and its five empty iTXt fields, which precede the fleet JSON. */
    private val MARKER = "iTXt" + KEYWORD + "\u0000\u0000\u0000\u0000\u0000"

    /** The fleet of a cartridge image's bytes; null when the image carries none that decodes. */
    @JvmStatic
    fun importCartridge(context: Context, bytes: ByteArray): GhostFleet? =
        importCartridge(context, String(bytes, Charsets.UTF_8))

    /**
     * The fleet of a cartridge read as text. The fleet JSON is UTF-8 in the file, so it stands
     * intact in the text wherever the image's own bytes do not decode; it is read as one JSON value
     * from the marker on.
     */
    @JvmStatic
    fun importCartridge(context: Context, text: String): GhostFleet? {
        val start = text.indexOf(MARKER)
        if (start < 0) return null
        return runCatching {
            val element = JsonParser.parseReader(JsonReader(StringReader(text.substring(start + MARKER.length))))
            Gson().fromJson(element, GhostFleet::class.java)
        }.getOrNull()?.takeIf {
            // Gson fills no missing field, so a fleet without its ids or units is no fleet.
            listOf<Any?>(it.pin, it.playerId, it.units).all { field -> field != null }
        }
    }
}

/** The card as PNG bytes with [fleetJson] in its fleet chunk. */
fun encodeCartridge(bitmap: Bitmap, fleetJson: String): ByteArray {
    val png = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
    val data = "fleet\u0000\u0000\u0000\u0000\u0000".toByteArray(Charsets.ISO_8859_1) + fleetJson.toByteArray(Charsets.UTF_8)
    val type = "iTXt".toByteArray(Charsets.ISO_8859_1)
    val crc = CRC32().apply { update(type); update(data) }
    val chunk = ByteBuffer.allocate(12 + data.size).putInt(data.size).put(type).put(data).putInt(crc.value.toInt()).array()
    // The signature (8 bytes) and the header chunk (25 bytes) come first in every PNG.
    val headerEnd = 33
    return png.copyOfRange(0, headerEnd) + chunk + png.copyOfRange(headerEnd, png.size)
}
