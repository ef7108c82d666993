package com.zenmefen.game.client

import android.net.Uri
import android.util.Base64
import com.zenmefen.game.KineticDataEngine

/**
 * Makes the image at the uri the edited drone's own camo: the drone carries it as a custom camo
 * (its id and the image as base64, which the match server passes on to the other players), and
 * its image file stands where the scene looks for it; the session is saved.
 */
fun applyCamoImage(activity: MechaEditorActivity, uri: Uri) {
    val drone = KineticDataEngine.session.drones.firstOrNull { it.id == activity.requestedId.value } ?: return
    val bytes = activity.contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return
    drone.camoId = "custom_${drone.id}"
    drone.camoBase64 = Base64.encodeToString(bytes, Base64.NO_WRAP)
    // The scene finds a camo id's image as <id>.jpg in the files directory, as the other players
    // keep it from the base64 (CamoCacheJob).
    java.io.File(activity.filesDir, "${drone.camoId}.jpg").writeBytes(bytes)
    com.zenmefen.game.SessionStore.save(activity, KineticDataEngine.session)
}
