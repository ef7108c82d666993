/*
 * Serializable unit material presets, which kotlinx writes by constant name, so renaming or
 * removing one breaks saved data.
 */
package com.zenmefen.game.model

import kotlinx.serialization.Serializable

/**
 * Material presets for units.
 */
@Serializable
enum class UnitMaterialHint {
    DEFAULT,
    CHROME_BASE,
    DARK_ALLOY,
    GLOWING_CORE,
    APEX_GOLD,
    PLASMA_WEAVE,
    TITAN_IRON
}
