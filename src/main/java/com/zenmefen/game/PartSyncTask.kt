/*
 * After a 1.2 s pause, adds one randomly chosen registered part to the session inventory for 500
 * raw materials. It then reports the part, saves the session and shows the part for 2.6 s.
 */
package com.zenmefen.game

import com.zenmefen.game.mechanics.PartRegistry
import com.zenmefen.game.support.GameRandom
import kotlinx.coroutines.delay

suspend fun partSyncTask(activity: FabricatorActivity) {
    delay(1200)
    
    val parts = PartRegistry.ALL_PARTS.values.toList()
    // The choice uses GameRandom.random as its generator.
    val part = parts.random(GameRandom.random)
    
    KineticDataEngine.session.rawMaterials -= 500
    KineticDataEngine.session.inventory.add(KineticDataEngine.InventoryPart(partId = part.id))
    
    activity.statusLine += "\n> ${part.name} SYNCED"
    activity.statusLine += "\n> ADDED TO INVENTORY"
    activity.revealedPart.value = part
    activity.setTelemetryVisible(false)
    SessionStore.saveSession(activity.applicationContext, KineticDataEngine.session)
    
    delay(2600)
    activity.revealedPart.value = null
}
