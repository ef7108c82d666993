package com.zenmefen.game.support

import android.net.Uri
import com.zenmefen.game.client.MechaEditorActivity
import com.zenmefen.game.model.MechaBlueprint
import java.util.Locale

/**
 * A blueprint's parts as the editor and the baker hold them: offset, scale and rotation (yaw,
 * pitch, roll) from its lists, "None" as no parent. A part whose shape is not known is left out.
 */
fun toPartConfigs(blueprint: MechaBlueprint): List<BoneNode> = blueprint.parts.mapNotNull { part ->
    val shape = PrimitiveShape.entries.firstOrNull { it.name == part.shape.uppercase(Locale.ROOT) } ?: return@mapNotNull null
    BoneNode(
        part.id, shape,
        part.scale.getOrElse(0) { 1f }, part.scale.getOrElse(1) { 1f }, part.scale.getOrElse(2) { 1f },
        part.offset.getOrElse(0) { 0f }, part.offset.getOrElse(1) { 0f }, part.offset.getOrElse(2) { 0f },
        part.rotation.getOrElse(0) { 0f }, part.rotation.getOrElse(1) { 0f }, part.rotation.getOrElse(2) { 0f },
        parentId = part.parent?.takeIf { it != "None" },
        poseB = part.poseB,
        staggerOrder = part.staggerOrder,
    )
}

/** The parts of the blueprint JSON file at the uri; null when it can't be read or parsed. */
fun loadParts(activity: MechaEditorActivity, uri: Uri): List<BoneNode>? = try {
    activity.contentResolver.openInputStream(uri)?.use { input ->
        toPartConfigs(JsonCodec().fromJson(MechaBlueprint::class.java, String(input.readBytes(), Charsets.UTF_8)) as MechaBlueprint)
    }
} catch (e: Exception) {
    null
}
