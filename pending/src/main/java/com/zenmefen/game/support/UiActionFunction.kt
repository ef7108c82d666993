package com.zenmefen.game.support
import androidx.compose.runtime.MutableState as MutableCell

import kotlin.Unit

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.widget.Toast
import com.zenmefen.game.client.ChampionshipExportActivity
import com.zenmefen.game.client.CommanderAccountActivity
import com.zenmefen.game.client.MechaEditorActivity

/**
 * One click action shared by several screens; the variant decides how the five captured values are
 * cast, and each constructor maps its own argument order onto the shared fields.
 */
class UiActionFunction private constructor(
    val variant: Int,
    val subject: Any?,
    val source: Any?,
    val extra: Any?,
    val state: MutableCell<Any?>,
    val target: Any?
) : ClickAction {
    /**
     * This overload always selects variant 0.
     */
    constructor(subject: ChampionshipExportActivity, state: MutableCell<Any?>, source: Context, extra: ActionQueue, target: MutableCell<Any?>) : this(0, subject, source, extra, state, target)
    constructor(subject: Any?, state: MutableCell<Any?>, target: MutableCell<Any?>, source: MutableCell<Any?>, extra: MutableCell<Any?>, variant: Int) : this(variant, subject, source, extra, state, target)
    constructor(subject: Any?, target: Any?, source: Any?, state: MutableCell<Any?>, extra: Any?, variant: Int) : this(variant, subject, source, extra, state, target)
    constructor(subject: Any?, target: Any?, source: Any?, extra: String, state: MutableCell<Any?>, variant: Int) : this(variant, subject, source, extra, state, target)

    // The meaning of the captured values depends on the variant.
    override fun invoke(): Any? {
        val unit = Unit
        when (variant) {
            0 -> {
                val activity = subject as ChampionshipExportActivity
                val context = source as Context
                val queue = extra as ActionQueue
                val exportState = target as MutableCell<Any?>
                val exportMode = ChampionshipExportActivity.DEFAULT_MODE
                val b: Boolean = true
                val busy = state
                // The busy cell is set to true before the job starts, and the job receives that
                // same cell.
                busy.value = b
                CoroutineLauncher.launch(LifecycleScopes.lifecycleScope(activity), null, null, CartridgeShareJob(context, activity, queue, exportState, busy, null), 3)
                return unit
            }
            1 -> {
                val activity = subject as CommanderAccountActivity
                val targetState = target as MutableCell<Any?>
                val sourceState = source as MutableCell<Any?>
                val extraState = extra as MutableCell<Any?>
                val noFlags = CommanderAccountActivity.noFlags
                val b: Boolean = true
                val busy = state
                busy.value = b
                CoroutineLauncher.launch(LifecycleScopes.lifecycleScope(activity), null, null, CommanderActionCoroutine(targetState, sourceState, extraState, busy, null, 3), 3)
                return unit
            }
            2 -> {
                val bitmap = subject as Bitmap
                val callback = target as CommandSender
                val sourceValue = source as FloatState
                val extraValue = extra as FloatState
                val offset = state.value as PackedVector
                // The offset packs X in the high 32 bits and Y in the low 32 bits, both as float
                // bits.
                callback.invoke(ValueEquality.transformBitmap(bitmap, sourceValue.getFloat(), Float.fromBits((offset.packed shr 32).toInt()), Float.fromBits((offset.packed and 0xffffffffL).toInt()), extraValue.getFloat()))
                return unit
            }
            3 -> {
                val androidContext = subject as AndroidContext
                val editor = target as MechaEditorActivity
                val entities = source as List<BoneNode>
                val part = extra as String
                val zero = MechaEditorActivity.ZERO
                androidContext.perform(9)
                // Only the entity whose id equals part has its attachment reset to "None"; the
                // others are kept unchanged.
                val updated = entities.map { entity -> if (entity.id == part) entity.copy(attachment = "None") else entity }
                editor.syncEntities(updated)
                state.value = false
                return unit
            }
            4 -> {
                val shapes = subject as List<Any?>
                val callback = target as CommandSender
                val squadId = source as String
                val playerId = extra as String
                // The index advances first and the shape is read at the new index; with 3 shapes,
                // index 2 wraps to 0. An empty shapes list throws on the modulo.
                state.value = ((state.value as Number).toInt() + 1) % shapes.size
                callback.invoke(
                    MapBuilders.mapOf(
                        LocalizedString("action", "set_formation"),
                        LocalizedString("squadId", squadId),
                        LocalizedString("shape", shapes[(state.value as Number).toInt() % shapes.size]),
                        LocalizedString("spacing", 4.5),
                        LocalizedString("player_id", playerId)
                    )
                )
                return unit
            }
            else -> {
                val callback = subject as Function2<Any?, Any?, Any?>
                val stateValue = state as FloatState
                val targetValue = target as FloatState
                val sourceValue = source as FloatState
                val extraValue = extra as FloatState
                val zero = 0.0f
                // All four values are reset before the callback receives (0, 0).
                stateValue.setFloat(0.0f)
                targetValue.setFloat(0.0f)
                sourceValue.setFloat(0.0f)
                extraValue.setFloat(0.0f)
                callback.invoke(zero, zero)
                return unit
            }
        }
    }
}
