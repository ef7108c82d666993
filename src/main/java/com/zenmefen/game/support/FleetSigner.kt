package com.zenmefen.game.support

import android.content.Context

/** Signs a cartridge's unit list with this device's key (EnvelopeSigner), so a change to a unit is re-signed. */
object FleetSigner {
    fun sign(context: Context, unitsJson: String): String =
        EnvelopeSigner.sign(unitsJson, EnvelopeSigner.keyPair().private)
}
