package com.zenmefen.game.mechanics

/** One weapon slot: the matrix-side behaviour it grants, and its in-game effect text. */
enum class WeaponSlot(val weaponType: String, val effect: String) {
    /**
     * The effect strings are display text only; nothing in this enum applies their multipliers.
     */
    PLASMA("plasma", "Shell speed ×1.6 — far longer reach"),
    HEAVY("heavy", "Damage ×1.25, shell 20% slower"),
    HOMING("homing", "Guided ordnance — tracks the target"),
    DOUBLE("double", "Two shots per trigger pull"),
    STANDARD("standard", "Baseline — no modifier")
}
