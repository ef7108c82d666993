package com.zenmefen.game.client

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.zenmefen.game.support.BaseComposeActivity

/** The global exchange of sealed fleets (ExchangeComposeLambda / ExchangeScreen). */
class ExchangeActivity : BaseComposeActivity() {
    /** The text the exchange screen shows. */
    @JvmField val textState: MutableState<String> = mutableStateOf("")
    /** The fleet id read from a scanned or pasted exchange code, or null. */
    @JvmField val fightIdState: MutableState<String?> = mutableStateOf(null)

    companion object {
        @JvmField val stability: Int = 0
        @JvmField val defaultFlags: Int = 0
    }
}
