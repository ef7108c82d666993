package com.zenmefen.game.support

import android.content.Context
import android.graphics.Bitmap
import android.util.Base64
import com.zenmefen.game.KineticDataEngine
import java.io.ByteArrayOutputStream
import java.io.File

/** Camo images made a drone's own. */
object CamoManager {
    /**
     * Makes the image the drone's custom camo with the finish, as the mecha editor's
     * applyCamoImage does (its id, the image as base64 for the other players, and <id>.jpg in the
     * files directory where the scene finds it), then runs onDone.
     */
    @JvmStatic
    fun applyCamo(context: Context, drone: KineticDataEngine.Drone, bitmap: Bitmap, finish: String?, onDone: ClickAction) {
        val bytes = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 70, it) }.toByteArray()
        drone.camoId = "custom_${drone.id}"
        drone.camoFinish = finish
        drone.camoBase64 = Base64.encodeToString(bytes, Base64.NO_WRAP)
        File(context.filesDir, "${drone.camoId}.jpg").writeBytes(bytes)
        onDone.invoke()
    }
}
