/*
 * Runs one editor action on a `MechaEditorActivity`, chosen by `kind` each time it is invoked. The
 * actions are: reset the pose and camera zoom, close the inspector, save or load a clone template,
 * focus the camera on the selected part, or configure the camera. Save and load share the file
 * `clone_template.json` in `filesDir`, which is written and read as Gson JSON of a
 * `MechaBlueprint`.
 */
package com.zenmefen.game.support

import kotlin.Unit

import android.widget.Toast
import com.google.gson.Gson
import com.zenmefen.game.client.MechaEditorActivity
import com.zenmefen.game.model.MechaBlueprint

/**
 * Any `kind` above 5 falls to the `else` branch, which closes the inspector just as kind 1 does.
 */
internal class EditorActionHandler(
    private val activity: MechaEditorActivity,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {

        when (kind) {
            0 -> {  // ↻ TRANSFORM RESET (whole mecha)
                activity.cameraZoom.setFloat(0f)
                activity.poseMode.value = false
                // Only `poseB` is cleared on each part; every other field is kept by `copy`.
                val reset = activity.parts.value.map {
                    it.copy(poseB = null)
                }
                activity.syncEntities(reset)
                Toast.makeText(activity, translate("g.transform_reset"), Toast.LENGTH_SHORT).show()
            }

            1 -> {
                activity.inspectorOpen.value = false
            }

            2 -> { // 🧬 SAVE → CLONE TEMPLATE
                val toastFail = "Save failed"
                val currentParts = activity.parts.value
                // With no parts, only a toast is shown and the file on disk is left untouched.
                if (currentParts.isEmpty()) {
                    Toast.makeText(activity, translate("g.nothing_to_save"), Toast.LENGTH_SHORT).show()
                } else {
                    val blueprint = activity.buildBlueprint("Clone_Template")
                    var saved = false
                    try {
                        val json = Gson().toJson(blueprint)
                        val f = java.io.File(activity.filesDir, "clone_template.json")
                        f.writeText(json)
                        saved = true
                    } catch (e: Exception) {
                        android.util.Log.e("CloneTemplate", "Save failed", e)
                    }
                    // `templateSet` follows whether the file exists, not whether this write
                    // succeeded, so an older template keeps it true after a failed save.
                    activity.templateSet.value = java.io.File(activity.filesDir, "clone_template.json").exists()
                    val toastMsg = if (saved) {
                        "🧬 CLONE TEMPLATE SET — ${activity.parts.value.size} parts"
                    } else toastFail
                    Toast.makeText(activity, toastMsg, Toast.LENGTH_LONG).show()
                }
            }

            3 -> { // 📂 LOAD CLONE TEMPLATE
                // A missing file and an unreadable or unparsable file both produce null.
                val loaded = try {
                    val f = java.io.File(activity.filesDir, "clone_template.json")
                    if (f.exists()) {
                        val str = f.readText()
                        Gson().fromJson(str, MechaBlueprint::class.java)
                    } else null
                } catch (e: Exception) {
                    android.util.Log.e("CloneTemplate", "Load failed, falling back to default", e)
                    null
                }
                // A blueprint that converts to no parts is treated the same as having no template.
                val templateParts = loaded?.let { blueprint ->
                    toPartConfigs(blueprint).takeIf { it.isNotEmpty() }
                }

                if (templateParts == null) {
                    Toast.makeText(activity, translate("g.no_clone_template_saved"), Toast.LENGTH_SHORT).show()
                } else {
                    activity.clearPendingFlag()
                    activity.syncEntities(templateParts)
                    // `first()` cannot throw here, because `takeIf` has already rejected an empty
                    // list.
                    activity.selectedId.value = templateParts.first().id
                    Toast.makeText(activity, Localizer.format("g.loaded_clone_template_parts", templateParts.size), Toast.LENGTH_SHORT).show()
                }
            }

            4 -> {
                activity.selectedId.value?.let { selId ->
                    val parts = activity.parts.value
                    parts.firstOrNull { it.id == selId }?.let { sel ->
                        // Sum the offsets up the parent chain to get the selected part's world position
                        val allParts = parts
                        // For example, a selected part at offset (1,0,0) whose parent "body" sits
                        // at (0,2,0) with parentId "None" gives a world position of (1,2,0).
                        var worldX = 0f; var worldY = 0f; var worldZ = 0f
                        val visited = mutableSetOf<String>()
                        var cur: BoneNode? = sel
                        // `visited.add` returns false for an id already seen, so a cycle in the
                        // parent links ends the walk.
                        while (cur != null && visited.add(cur.id)) {
                            worldX += cur.offsetX
                            worldY += cur.offsetY
                            worldZ += cur.offsetZ
                            val pid = cur.parentId
                            // The string "None" marks a root exactly as null does.
                            if (pid == null || pid == "None") break
                            // An unknown parent id makes `cur` null, which ends the walk with the
                            // offsets summed so far.
                            cur = allParts.firstOrNull { it.id == pid }
                        }
                        activity.renderer.focusX = worldX.toDouble()
                        activity.renderer.focusY = worldY.toDouble()
                        activity.renderer.focusZ = worldZ.toDouble()
                        val maxScale = maxOf(sel.scaleX, sel.scaleY, sel.scaleZ)
                        // Distance is 2.2 times the largest scale, clamped to 0.08–30: a scale of
                        // 1 gives 2.2, 0.01 gives 0.022 and clamps to 0.08, and 20 gives 44 and
                        // clamps to 30.
                        activity.renderer.cameraDistance = (maxScale * 2.2f).coerceIn(0.08f, 30f)
                        // Spinning and orbiting are switched off so the camera stays on the new
                        // focus point.
                        activity.autoSpin.value = false
                        activity.renderer.autoOrbit = false

                    }
                }
            }

            5 -> {
                activity.configureCamera()
            }

            else -> {
                activity.inspectorOpen.value = false
            }
        }
    }
}
