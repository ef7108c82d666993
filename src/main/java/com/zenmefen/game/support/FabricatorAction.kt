package com.zenmefen.game.support

import kotlin.Unit

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.zenmefen.game.FabricatorActivity
import com.zenmefen.game.KineticDataEngine
import com.zenmefen.game.forgeSequence
import com.zenmefen.game.partSyncTask
import kotlinx.coroutines.launch

/**
 * The fabricator's two buttons: kind 0 extracts DNA (forges a new unit through [forgeSequence]),
 * kind 1 syncs a component (a random part into the inventory through [partSyncTask]). Each shows
 * the telemetry panel, which hides the buttons until its sequence ends; a sync the materials don't
 * cover is refused with a toast.
 */
class FabricatorAction(
    private val context: ActionContext,
    private val activity: FabricatorActivity,
    private val kind: Int,
) : ClickAction {
    override fun invoke(): Any {
        if (kind == 0) {
            activity.setTelemetryVisible(true)
            activity.setStatusLine("> DNA EXTRACTION")
            activity.lifecycleScope.launch { forgeSequence(activity, 0) }
        } else {
            if (KineticDataEngine.session.rawMaterials < 500) {
                Toast.makeText(context, translate("g.insufficient_materials"), Toast.LENGTH_SHORT).show()
                return Unit
            }
            activity.setTelemetryVisible(true)
            activity.setStatusLine("> COMPONENT SYNC")
            activity.lifecycleScope.launch { partSyncTask(activity) }
        }
        return Unit
    }
}
