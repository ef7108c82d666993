package com.zenmefen.game.support

/**
 * Speaks a unit's callouts on the host scene: its name, group, tag and loadout with the action
 * spoken, handed to the speech that voices them.
 */
class UnitAnnouncer(
    private val speech: (id: String, text: String, tone: String, modifiers: List<String>, channel: String, volume: Float, force: Boolean) -> kotlin.Unit,
) {
    fun announceUnit(name: String, group: String?, tag: String, items: List<String>, action: String, volumeBoost: Float, withChirp: Boolean) {
        speech(name, group ?: name, tag, items, action, volumeBoost, withChirp)
    }

    fun speak(id: String?, text: String?, tone: String, modifiers: List<String>, channel: String, volume: Float, force: Boolean) {
        speech(id ?: "", text ?: id ?: "", tone, modifiers, channel, volume, force)
    }
}
