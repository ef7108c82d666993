package com.zenmefen.game.support

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.zenmefen.game.KineticDataEngine
import com.zenmefen.game.domain.proceduralType
import com.zenmefen.game.model.GhostFleet
import com.zenmefen.game.model.GhostUnit
import java.io.File

/**
 * Writes [drones] as a cartridge card under `cartridges/` (a PNG with the fleet in its fleet chunk,
 * see [encodeCartridge]), signed with [playerName] and this device's id, in the current season; the
 * drones' ids are the sealed ones.
 */
internal fun exportCartridge(context: Context, playerName: String, drones: List<KineticDataEngine.Drone>): SealedCartridge {
    val units = drones.map {
        GhostUnit(it.id, it.proceduralType, it.dnaSequence, it.cubeLevel, it.cubeLevel, it.grid.toList(),
            it.originalCreator ?: playerName, it.forgeDate, it.ledger.toList(), camoFinish = it.camoFinish)
    }
    val now = System.currentTimeMillis()
    val fleet = GhostFleet((now % 1_000_000).toString().padStart(6, '0'), KineticDataEngine.getHardwareId(context), playerName, now, units,
        forgedSeason = TemporalVault.syncSeason(context))
    val card = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888)
    Canvas(card).apply {
        drawColor(Color.rgb(12, 14, 18))
        val paint = Paint().apply { color = Color.rgb(232, 160, 32); textSize = 22f; isAntiAlias = true }
        drawText("SKIRMISH CARTRIDGE", 16f, 40f, paint)
        paint.textSize = 16f
        drawText(playerName, 16f, 80f, paint)
        units.forEachIndexed { i, u -> drawText(u.type.uppercase(), 16f + 100f * (i % 3), 120f + 24f * (i / 3), paint) }
    }
    val file = File(context.filesDir, "cartridges").apply { mkdirs() }.resolve("CART_$now.png")
    file.writeBytes(encodeCartridge(card, JsonCodec().toJson(fleet)))
    return SealedCartridge(file, drones.map { it.id })
}
