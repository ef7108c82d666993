package com.zenmefen.game.client

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import com.zenmefen.game.support.ActivityCloser
import com.zenmefen.game.support.BaseComposeActivity
import com.zenmefen.game.support.MusterScreenKt

/** Muster: who fights, grouped in squads (MusterScreenKt.MusterScreen). */
class MusterActivity : BaseComposeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { MusterScreenKt.MusterScreen(remember { ActivityCloser(this) }, currentComposer, 0) }
    }
}
