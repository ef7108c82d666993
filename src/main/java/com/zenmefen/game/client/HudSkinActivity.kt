package com.zenmefen.game.client

import com.zenmefen.game.support.BaseComposeActivity

/** The HUD skin forge (ForgeScreenKt.showForgeScreen). */
class HudSkinActivity : BaseComposeActivity() {
    companion object {
        @JvmField val stability: Int = 0
    }
}
