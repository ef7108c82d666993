package com.zenmefen.game.client

import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.zenmefen.game.support.BaseComposeActivity
import com.zenmefen.game.support.ComposableLambda4
import com.zenmefen.game.support.ComposeHost
import com.zenmefen.game.support.ExchangeComposeLambda

/** The global exchange of sealed fleets (ExchangeComposeLambda / ExchangeScreen). */
class ExchangeActivity : BaseComposeActivity() {
    /** The text the exchange screen shows. */
    @JvmField val textState: MutableState<String> = mutableStateOf("")
    /** The fleet id read from a scanned or pasted exchange code, or null. */
    @JvmField val fightIdState: MutableState<String?> = mutableStateOf(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ComposeHost.setContent(this, ComposableLambda4(true, -1807361307, ExchangeComposeLambda(this, 0)))
    }
}
