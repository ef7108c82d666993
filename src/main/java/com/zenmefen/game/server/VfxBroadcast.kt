/*
 * Holds one visual-effect event as a serializable value: a type string plus eighteen optional
 * fields that stay null when an effect does not use them. The Java-facing constructors take loose
 * values and a bitmask. They pass these through slots, which lays the values out across the
 * eighteen field positions. Each position is then cast to its field's declared type and handed to
 * the primary constructor. The two-argument constructor covers effects that need only a type and a
 * position.
 */
package com.zenmefen.game.server

import kotlinx.serialization.Serializable

/**
 * All fields except type are nullable with a null default, so an instance carries only the values
 * it sets. kotlinx.serialization builds its serializer from this primary constructor. Whether null
 * fields appear in encoded output depends on the format's encodeDefaults setting.
 */
@Serializable
data class VfxBroadcast(
    val type: String,
    val pos: Vector3Snapshot? = null,
    val vel: Vector3Snapshot? = null,
    val weaponType: String? = null,
    val sourceId: String? = null,
    val from: Vector3Snapshot? = null,
    val to: Vector3Snapshot? = null,
    val hitPos: Vector3Snapshot? = null,
    val color: Int? = null,
    val mass: Double? = null,
    val scale: Double? = null,
    val duration: Double? = null,
    val syllables: Int? = null,
    val dna: String? = null,
    val teamColor: Int? = null,
    val teamIndex: Int? = null,
    val shooterId: String? = null,
    val targetId: String? = null,
    val yaw: Double? = null
) {

    /**
     * Java callers pass the effect's values in field order followed by a mask in which a set bit
     * (bit i for field i, type being field 0) leaves that field at its default. The values
     * given are the non-null ones, so they fill the fields whose bits are clear, in order.
     */
    constructor(type: String, a1: Any?, a2: Any?, a3: Any?, a4: Any?, a5: Any?, a6: Any?, a7: Any?, a8: Any?, a9: Any?, a10: Any?, a11: Any?, a12: Any?, a13: Any?, a14: Any?, mask: Int) : this(
        type,
        slots(arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14), mask)[0] as Vector3Snapshot?,
        slots(arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14), mask)[1] as Vector3Snapshot?,
        slots(arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14), mask)[2] as String?,
        slots(arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14), mask)[3] as String?,
        slots(arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14), mask)[4] as Vector3Snapshot?,
        slots(arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14), mask)[5] as Vector3Snapshot?,
        slots(arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14), mask)[6] as Vector3Snapshot?,
        slots(arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14), mask)[7] as Int?,
        slots(arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14), mask)[8] as Double?,
        slots(arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14), mask)[9] as Double?,
        slots(arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14), mask)[10] as Double?,
        slots(arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14), mask)[11] as Int?,
        slots(arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14), mask)[12] as String?,
        slots(arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14), mask)[13] as Int?,
        slots(arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14), mask)[14] as Int?,
        slots(arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14), mask)[15] as String?,
        slots(arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14), mask)[16] as String?,
        slots(arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14), mask)[17] as Double?
    )

    /**
     * Works like the fourteen-value form but accepts one more value. With mask 0 and fifteen
     * non-null values, slots 0 to 14 are filled and the last three fields stay null. Each cast
     * takes its index from a fresh slots call over the same arguments. Because slots keeps no
     * state, every call yields the same array. A value of the wrong type for its slot fails its
     * cast with ClassCastException.
     */
    constructor(type: String, a1: Any?, a2: Any?, a3: Any?, a4: Any?, a5: Any?, a6: Any?, a7: Any?, a8: Any?, a9: Any?, a10: Any?, a11: Any?, a12: Any?, a13: Any?, a14: Any?, a15: Any?, mask: Int) : this(
        type,
        slots(arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15), mask)[0] as Vector3Snapshot?,
        slots(arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15), mask)[1] as Vector3Snapshot?,
        slots(arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15), mask)[2] as String?,
        slots(arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15), mask)[3] as String?,
        slots(arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15), mask)[4] as Vector3Snapshot?,
        slots(arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15), mask)[5] as Vector3Snapshot?,
        slots(arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15), mask)[6] as Vector3Snapshot?,
        slots(arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15), mask)[7] as Int?,
        slots(arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15), mask)[8] as Double?,
        slots(arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15), mask)[9] as Double?,
        slots(arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15), mask)[10] as Double?,
        slots(arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15), mask)[11] as Int?,
        slots(arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15), mask)[12] as String?,
        slots(arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15), mask)[13] as Int?,
        slots(arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15), mask)[14] as Int?,
        slots(arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15), mask)[15] as String?,
        slots(arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15), mask)[16] as String?,
        slots(arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15), mask)[17] as Double?
    )

    /**
     * Sixteen-value form. Only clear mask bits take values, so surplus values are ignored. For
     * example, if four of bits 1 to 18 are set, only fourteen slots are open, and the fifteenth
     * and sixteenth non-null values are never used.
     */
    constructor(type: String, a1: Any?, a2: Any?, a3: Any?, a4: Any?, a5: Any?, a6: Any?, a7: Any?, a8: Any?, a9: Any?, a10: Any?, a11: Any?, a12: Any?, a13: Any?, a14: Any?, a15: Any?, a16: Any?, mask: Int) : this(
        type,
        slots(arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15, a16), mask)[0] as Vector3Snapshot?,
        slots(arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15, a16), mask)[1] as Vector3Snapshot?,
        slots(arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15, a16), mask)[2] as String?,
        slots(arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15, a16), mask)[3] as String?,
        slots(arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15, a16), mask)[4] as Vector3Snapshot?,
        slots(arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15, a16), mask)[5] as Vector3Snapshot?,
        slots(arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15, a16), mask)[6] as Vector3Snapshot?,
        slots(arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15, a16), mask)[7] as Int?,
        slots(arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15, a16), mask)[8] as Double?,
        slots(arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15, a16), mask)[9] as Double?,
        slots(arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15, a16), mask)[10] as Double?,
        slots(arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15, a16), mask)[11] as Int?,
        slots(arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15, a16), mask)[12] as String?,
        slots(arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15, a16), mask)[13] as Int?,
        slots(arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15, a16), mask)[14] as Int?,
        slots(arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15, a16), mask)[15] as String?,
        slots(arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15, a16), mask)[16] as String?,
        slots(arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15, a16), mask)[17] as Double?
    )

    /**
     * Here this(type, pos, null) resolves to the primary constructor, because every secondary
     * constructor needs at least sixteen arguments. That sets vel to null and leaves every later
     * field at its null default.
     */
    constructor(type: String, pos: Vector3Snapshot?) : this(type, pos, null)

    companion object {
        // Lets Java call the helper as a static method on the class rather than through the
        // Companion instance.
        @JvmStatic
        fun slots(values: Array<Any?>, mask: Int): Array<Any?> {
            // Dropping nulls means a null argument takes up no slot, so any later values move
            // forward by one. The single iterator is shared by every index of the array below, so
            // each value is consumed at most once.
            val given = values.filterNotNull().iterator()
            // Slot i is checked against mask bit i + 1, and bit 0 is never read. The Array
            // initializer runs from index 0 upward, so values land in field order. hasNext is only
            // tested when the bit is clear, so set bits consume no value. For example, mask 6 with
            // values "a", "b" leaves slots 0 and 1 null, then puts "a" in slot 2 (weaponType) and
            // "b" in slot 3 (sourceId). Once the values run out, the remaining slots are null.
            return Array(18) { i -> if (mask and (1 shl (i + 1)) == 0 && given.hasNext()) given.next() else null }
        }
    }
}
