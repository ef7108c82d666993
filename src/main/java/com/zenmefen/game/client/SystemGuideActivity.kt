package com.zenmefen.game.client

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import com.zenmefen.game.support.ActivityCloser
import com.zenmefen.game.support.BaseComposeActivity
import com.zenmefen.game.support.SystemGuideContent

/** The system guide: dock, cargo, items, fleet and traits pages (SystemGuideContent, was DispatchLambda2 kind 14). */
class SystemGuideActivity : BaseComposeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val content = remember { SystemGuideContent(ActivityCloser(this), mutableIntStateOf(-1)) }
            content.invoke(currentComposer, 0)
        }
    }
}
