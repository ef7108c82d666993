@file:JvmName("PartMastery")

package com.zenmefen.game.support

import com.zenmefen.game.KineticDataEngine

/**
 * A part's mastery level: one level per 50 mastery points the session holds for the part id
 * (0 before the session is loaded), as the inventory card counts it.
 */
fun masteryLevel(partId: String): Int {
    val engine = KineticDataEngine
    val points = if (engine.isSessionInitialized) engine.session.partMastery[partId] ?: 0 else 0
    return (points / 50).coerceIn(0, 5000)
}

/** The smith rank a mastery level reaches, with the reforge bay's thresholds and colours. */
fun masteryStyle(level: Int): PartTextStyle = when {
    level >= 10 -> PartTextStyle(translate("g.relicsmith"), 0xFFFF7AD9.toInt())
    level >= 5 -> PartTextStyle(translate("g.artisan"), 0xFF33C4FF.toInt())
    else -> PartTextStyle(translate("g.apprentice"), 0xFF9C6B3C.toInt())
}
