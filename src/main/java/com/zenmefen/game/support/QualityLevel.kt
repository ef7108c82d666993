package com.zenmefen.game.support

/** The device's render tier, from its memory: below 4 GB LOW, up to 8 GB MID, else HIGH. */
enum class QualityLevel {
    LOW,
    MID,
    HIGH,
}

/** The scene reads the same tier under this name. */
typealias RenderQuality = QualityLevel
