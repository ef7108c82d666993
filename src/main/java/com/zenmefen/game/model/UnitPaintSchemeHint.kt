/*
 * Serializable paint schemes with no DEFAULT constant, so TEAM_COLOR is first, at ordinal zero.
 */
package com.zenmefen.game.model

import kotlinx.serialization.Serializable

/**
 * Paint schemes for units.
 */
@Serializable
enum class UnitPaintSchemeHint {
    TEAM_COLOR,
    DNA_SPLATTER,
    STEALTH_CAMO,
    HEAVY_WEATHERING
}
