/*
 * Derives a forge puzzle from a drone's DNA string and checks the drone's grid against it; the
 * object holds no state. generateBlueprint reads fixed DNA positions to place a small target
 * shape, pick a skill label and scatter burnt slots. checkPuzzle rebuilds that blueprint on every
 * call and passes only if all target slots share one non-zero color. getMeltedSlots works on raw
 * grid strings alone. All three use the same 4-row by 9-column layout, where a slot index is row *
 * 9 + column, giving indices 0..35.
 */
package com.zenmefen.game.domain

import com.zenmefen.game.KineticDataEngine

object ForgePuzzleEngine {

    /**
     * Slot lists hold grid indices (row * 9 + column). generateBlueprint always sets targetColor
     * to 0, and burntSlots never includes a target slot.
     */
    data class Blueprint(
        val targetColor: Int,
        val targetSlots: List<Int>,
        val burntSlots: List<Int>,
        val unlockedSkill: String
    )

    /**
     * Builds the target slot shape, the burnt slots and the unlocked skill from the drone's DNA sequence.
     * Returns null if the DNA sequence is shorter than 8 characters.
     */
    fun generateBlueprint(drone: KineticDataEngine.Drone): Blueprint? {
        val dna = drone.dnaSequence
        if (dna.length < 8) return null
        
        val mechType = dna[0]
        val weaponStyle = dna[1]
        
        val targetSlots = mutableListOf<Int>()
        /**
         * Cells outside rows 0..3 or columns 0..8 are dropped without error, so a shape near an
         * edge yields fewer slots. For example, a four-tall column starting at rOffset 2 would
         * cover rows 2..5, and only rows 2 and 3 are kept.
         */
        fun addSlot(r: Int, c: Int) {
            if (r in 0..3 && c in 0..8) targetSlots.add(r * 9 + c)
        }
        
        val cSeed = dna[2].code
        /**
         * cOffset is in 1..6 and rOffset is in 1..2. For example, dna[2] = 'A' (65) gives 65 % 6 +
         * 1 = 6, and dna[3] = 'B' (66) gives 66 % 2 + 1 = 1, so each shape is anchored at row 1,
         * column 6.
         */
        val cOffset = (cSeed % 6) + 1
        val rSeed = dna[3].code
        val rOffset = (rSeed % 2) + 1
        /**
         * variation is in 0..3. Inside each named branch it indexes the skill list and selects the
         * when case, so each skill stays paired with its shape. For example, 'C' (67) gives 3.
         */
        val variation = weaponStyle.code % 4
        
        /**
         * The uppercased procedural type picks the branch. Any name not listed falls through to
         * the else branch.
         */
        val procType = drone.getProceduralType().uppercase()
        
        val unlockedSkill = when (procType) {
            "HARVESTER" -> {
                // A shape may reach column cOffset - 1, or cOffset - 2 in the M.I.R.V. case. Since
                // cOffset is at least 1, those cells can fall at column -1 and are then dropped by
                // addSlot.
                listOf("◈ SCRAP MAGNET", "◈ REFRACTION DOME", "⚡ OVERCHARGE PULSE", "◈ EMERGENCY PHASE-SHIFT")[variation].also {
                    when (variation) {
                        0 -> {
                            addSlot(rOffset, cOffset)
                            addSlot(rOffset+1, cOffset)
                            addSlot(rOffset+2, cOffset)
                            addSlot(rOffset+2, cOffset+1)
                        }
                        1 -> {
                            addSlot(rOffset, cOffset)
                            addSlot(rOffset, cOffset+1)
                            addSlot(rOffset+1, cOffset)
                            addSlot(rOffset+1, cOffset-1)
                        }
                        2 -> {
                            addSlot(rOffset, cOffset)
                            addSlot(rOffset+1, cOffset)
                            addSlot(rOffset+1, cOffset+1)
                            addSlot(rOffset+1, cOffset-1)
                        }
                        3 -> {
                            addSlot(rOffset, cOffset)
                            addSlot(rOffset+1, cOffset+1)
                            addSlot(rOffset, cOffset+2)
                        }
                    }
                }
            }
            "ARTILLERY", "MISSILE", "CRUISE_MISSILE" -> {
                listOf("⚡ M.I.R.V. (CLUSTER)", "◈ E.M.P. PAYLOAD", "⚡ NAPALM (AREA DENIAL)", "⚡ BUNKER BUSTER")[variation].also {
                    when (variation) {
                        0 -> {
                            addSlot(rOffset, cOffset)
                            addSlot(rOffset+1, cOffset-1)
                            addSlot(rOffset+1, cOffset+1)
                            addSlot(rOffset+2, cOffset-2)
                            addSlot(rOffset+2, cOffset+2)
                        }
                        1 -> {
                            addSlot(rOffset, cOffset)
                            addSlot(rOffset, cOffset+1)
                            addSlot(rOffset+1, cOffset)
                            addSlot(rOffset+1, cOffset+1)
                        }
                        2 -> {
                            addSlot(rOffset, cOffset)
                            addSlot(rOffset, cOffset+1)
                            addSlot(rOffset+1, cOffset+1)
                            addSlot(rOffset+1, cOffset+2)
                        }
                        3 -> {
                            addSlot(rOffset, cOffset)
                            addSlot(rOffset+1, cOffset)
                            addSlot(rOffset+2, cOffset)
                            addSlot(rOffset+3, cOffset)
                        }
                    }
                }
            }
            "TANK", "GOLIATH" -> {
                listOf("⚡ SIEGE MODE", "◈ REACTIVE ARMOR", "⚡ BULLDOZER (THE CRUSHER)", "⚡ THERMITE ROUNDS")[variation].also {
                    when (variation) {
                        0 -> {
                            addSlot(rOffset, cOffset)
                            addSlot(rOffset, cOffset+1)
                            addSlot(rOffset+1, cOffset)
                            addSlot(rOffset+1, cOffset+1)
                        }
                        1 -> {
                            addSlot(rOffset, cOffset)
                            addSlot(rOffset+1, cOffset)
                            addSlot(rOffset+2, cOffset)
                        }
                        2 -> {
                            addSlot(rOffset, cOffset)
                            addSlot(rOffset, cOffset+1)
                            addSlot(rOffset, cOffset+2)
                        }
                        3 -> {
                            addSlot(rOffset, cOffset)
                            addSlot(rOffset, cOffset+2)
                            addSlot(rOffset+1, cOffset+1)
                        }
                    }
                }
            }
            "INTERCEPTOR", "FIGHTER", "AIR" -> {
                listOf("⚡ SUPERSONIC BOOM", "◈ FLARE / CHAFF", "⚡ KAMIKAZE PROTOCOL", "⚡ CARPET BOMB STRAFE")[variation].also {
                    when (variation) {
                        0 -> {
                            addSlot(rOffset, cOffset)
                            addSlot(rOffset, cOffset+1)
                            addSlot(rOffset, cOffset+2)
                            addSlot(rOffset+1, cOffset+1)
                        }
                        1 -> {
                            addSlot(rOffset, cOffset)
                            addSlot(rOffset+1, cOffset-1)
                            addSlot(rOffset+1, cOffset+1)
                        }
                        2 -> {
                            addSlot(rOffset, cOffset)
                            addSlot(rOffset+1, cOffset)
                            addSlot(rOffset+2, cOffset)
                            addSlot(rOffset+3, cOffset)
                        }
                        3 -> {
                            addSlot(rOffset, cOffset)
                            addSlot(rOffset, cOffset+1)
                            addSlot(rOffset, cOffset+2)
                            addSlot(rOffset, cOffset+3)
                        }
                    }
                }
            }
            else -> {
                // This branch uses modulo 5 over its five skills instead of variation. Every skill
                // here gets the same three-cell diagonal shape.
                listOf("◈ ENERGY BARRICADE", "◈ SMOKE GRENADES", "◈ ENTRENCHMENT", "◈ HOLOGRAPHIC DECOY", "⚡ JETPACK LEAP")[dna[1].code % 5].also {
                    addSlot(rOffset, cOffset)
                    addSlot(rOffset+1, cOffset+1)
                    addSlot(rOffset+2, cOffset+2)
                }
            }
        }
        
        val burntSlots = mutableListOf<Int>()
        /**
         * numBurnt is in 3..5. It counts draws, not guaranteed burnt slots, because draws that
         * land on a target slot are skipped.
         */
        val numBurnt = (dna[4].code % 3) + 3
        for (i in 0 until numBurnt) {
            // Both reads wrap within the DNA tail, so an 8-character DNA reaches the string's end
            // without going out of bounds. With length 8, bCode1 cycles through positions 5, 6, 7
            // and bCode2 alternates between positions 6 and 7. For example, codes 70 and 71 give
            // (70 % 4) * 9 + 71 % 9 = 18 + 8 = 26.
            val bCode1 = dna[5 + (i % (dna.length - 5))].code
            val bCode2 = dna[i % (dna.length - 6) + 6].code
            val bIdx = (bCode1 % 4) * 9 + (bCode2 % 9)
            // Draws are not deduplicated, so the same burnt index can appear more than once.
            if (bIdx !in targetSlots) {
                burntSlots.add(bIdx)
            }
        }
        
        return Blueprint(0, targetSlots, burntSlots, unlockedSkill)
    }

    fun checkPuzzle(drone: KineticDataEngine.Drone): Boolean {
        // The blueprint is rebuilt from the DNA on each call, so a DNA string shorter than 8
        // characters always fails the check.
        val bp = generateBlueprint(drone) ?: return false
        val grid = drone.grid
        if (bp.targetSlots.isEmpty()) return false

        val firstPart = ForgeGrid.colorAt(grid, bp.targetSlots.first())
        // The first target slot sets the reference color, and a zero from ForgeGrid.colorAt there
        // fails the check at once.
        if (firstPart == 0) return false

        // Every target slot must carry the same non-zero color as the first one
        for (idx in bp.targetSlots) {
            val dataPart = ForgeGrid.colorAt(grid, idx)
            if (dataPart == 0 || dataPart != firstPart) return false
        }

        return true
    }

    /**
     * Returns the slots orthogonally adjacent to plates whose heat value
     * (the second ':'-separated field) is at least 10.
     */
    fun getMeltedSlots(grid: List<String>): List<Int> {
        val melted = mutableSetOf<Int>()
        for (i in grid.indices) {
            // The heat value is the second ':'-separated field. A missing or non-numeric field
            // counts as 0 and so never triggers melting.
            val temp = grid[i].split(":").getOrNull(1)?.toIntOrNull() ?: 0
            if (temp >= 10) {
                // For example, index 10 (row 1, column 1) with heat 12 marks slots 1, 19, 9 and
                // 11. The plate itself is marked only if it sits next to another hot plate.
                val r = i / 9
                val c = i % 9
                if (r > 0) melted.add((r - 1) * 9 + c)
                if (r < 3) melted.add((r + 1) * 9 + c)
                if (c > 0) melted.add(r * 9 + (c - 1))
                if (c < 8) melted.add(r * 9 + (c + 1))
            }
        }
        // The set removes neighbours shared by several hot plates, and the list keeps the order in
        // which each slot was first added.
        return melted.toList()
    }
}
