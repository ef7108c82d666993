/*
 * Applies a maqam name picked in the audio panel. Only while the preview check on valueState
 * passes and flagState holds a DroneAudio does it parse the name and set that audio's tuning
 * scale. Otherwise the pick changes nothing here.
 */
package com.zenmefen.game.support;

import androidx.compose.runtime.MutableState;
import com.zenmefen.game.AiTuningPanels;

/** The audio panel's maqam choice (was UiStateHandler kind 4): retunes a running preview to the chosen maqam. */
public final class MaqamPreviewSelect implements UnaryFunction {
    public final MutableState valueState;
    public final MutableState flagState;

    public MaqamPreviewSelect(MutableState previewPlaying, MutableState playback) {
        this.valueState = previewPlaying;
        this.flagState = playback;
    }

    @Override
    public final Object invoke(Object obj) {
                final String maqamName = (String) obj;
                // A null name throws here, before the preview check runs.
                maqamName.getClass();
                final MutableState statisticsPreviewMode = this.valueState;
                if (AiTuningPanels.isPreviewActive(statisticsPreviewMode)) {
                    DroneAudio droneAudio = (DroneAudio) this.flagState.getValue();
                    if (droneAudio != null) {
                        final Tuning maqamState = droneAudio.scaleState;
                        final Maqam maqam = MaqamParser.fromName(maqamName);
                        // These calls throw on a null tuning or a null parse result, so scale is
                        // never assigned null.
                        maqamState.getClass();
                        maqam.getClass();
                        maqamState.scale = maqam;
                    }
                }
                return Unit2.INSTANCE;
    }
}
