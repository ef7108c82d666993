package com.zenmefen.game.support

import com.zenmefen.game.client.VfxTesterActivity

/** The VFX tester's bloom slider applied to its scene (was BackgroundTaskJob's last kind). */
class BloomApply(val activity: VfxTesterActivity) : ClickAction {
    override fun invoke(): Any? {
        activity.renderer?.let { r ->
            r.bloomStrength = activity.bloomSlider.floatValue
            r.applyPostProcessing()
        }
        return kotlin.Unit
    }
}
