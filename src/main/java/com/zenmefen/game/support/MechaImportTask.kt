/*
 * Loads parts or a camo image from a content Uri for the mecha editor. The file reading runs on
 * the IO dispatcher, and the activity updates and toasts follow once it returns.
 */
package com.zenmefen.game.support

import android.net.Uri
import android.widget.Toast
import com.zenmefen.game.client.MechaEditorActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MechaImportTask(
    private val activity: MechaEditorActivity,
    private val uri: Uri
) {

    suspend fun importParts(scope: CoroutineScope) {
            val imp = withContext(Dispatchers.IO) { loadParts(activity, uri) }
            // A null or empty result counts as a failed import and shows a long toast. Otherwise
            // the pending flag is cleared, the entities are synced, and the first imported part's
            // id is selected.
            if (imp != null && imp.isNotEmpty()) {
                activity.clearPendingFlag()
                activity.syncEntities(imp)
                activity.slotIndex.value = imp.first().id // Select first imported part
                Toast.makeText(activity, Localizer.format("g.imported_parts", imp.size), Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(activity, localize("g.import_failed_bad_json"), Toast.LENGTH_LONG).show()
            }
    }

    suspend fun applyCamo(scope: CoroutineScope) {
        withContext(Dispatchers.IO) { com.zenmefen.game.client.applyCamoImage(activity, uri) }
        Toast.makeText(activity, "🎨 CUSTOM CAMO IMAGE APPLIED", Toast.LENGTH_SHORT).show()
        activity.restartPreview()
    }
}
