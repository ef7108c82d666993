/*
 * Stores an integer only as two XOR-masked copies, one under a random mask and one under that mask
 * XORed with a fixed constant. get unmasks both and flags the shared session as infected when they
 * disagree, and set draws a new mask on every write.
 */
package com.zenmefen.game.security

import com.zenmefen.game.KineticDataEngine
import kotlin.random.Random

class SecureInt(initialValue: Int) {
    private var mask: Int
    private var obfuscatedValue: Int
    private var mirrorObfuscatedValue: Int

    init {
        // The mask is drawn from 1 up to Int.MAX_VALUE, so it is never zero or negative.
        mask = Random.nextInt(1, Int.MAX_VALUE)
        obfuscatedValue = initialValue xor mask
        mirrorObfuscatedValue = initialValue xor (mask xor 0x5A5A5A5A)
    }

    @Synchronized
    fun get(): Int {
        val value = obfuscatedValue xor mask
        // A mismatch with the mirrored copy means the stored value was altered in memory
        val mirror = (mask xor 0x5A5A5A5A) xor mirrorObfuscatedValue
        if (value != mirror) {
            triggerMemoryTamperInfection()
        }
        return value
    }

    @Synchronized
    fun set(newValue: Int) {
        mask = Random.nextInt(1, Int.MAX_VALUE)
        obfuscatedValue = newValue xor mask
        mirrorObfuscatedValue = newValue xor (mask xor 0x5A5A5A5A)
    }

    private fun triggerMemoryTamperInfection() {
        KineticDataEngine.session.infected = true
        KineticDataEngine.session.infectionReason = "MEM_TAMPER"
        KineticDataEngine.session.rawMaterials = -9999999
    }
}
