/*
 * Handles a tap on the HUD's camera button. It launches a job for the view model on the given
 * coroutine scope, then writes the focused sector's upper-cased name into the status text.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.MutableState;

import java.util.Locale;

import kotlinx.coroutines.CoroutineScope;

/** The HUD's camera button: moves the camera to the focused sector and says so. */
public final class HudCameraAction implements ClickAction {
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    /**
     * The arguments are stored out of order: the scope in arg0, the status text in arg1, the view
     * model in arg2 and the sector in arg3. invoke casts them back from those same slots.
     */
    public HudCameraAction(CoroutineScope scope, Sector sector, ChampionSetupViewModel viewModel, MutableState statusText) {
        this.arg0 = scope;
        this.arg3 = sector;
        this.arg2 = viewModel;
        this.arg1 = statusText;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = Unit2.INSTANCE;
        Object arg3 = this.arg3;
        Object arg1 = this.arg1;
        Object arg2 = this.arg2;
        Object arg0 = this.arg0;
        CoroutineScope cameraScope = (CoroutineScope) arg0;
        Sector cameraSector = (Sector) arg3;
        ChampionSetupViewModel cameraViewModel = (ChampionSetupViewModel) arg2;
        MutableState statusText = (MutableState) arg1;
        // The job is launched without waiting for it, so the status text below is set whether or
        // not the job has run.
        AtomicFieldUpdaterBase.launch(cameraScope, null, null, new ScoreboardActionJob(cameraViewModel, null, 1), 3);
        // Locale.ROOT keeps the upper-casing independent of the device language; a sector named
        // "delta" shows as "◎ CAMERA → DELTA".
        String upperCase = cameraSector.name.toUpperCase(Locale.ROOT);
        upperCase.getClass();
        statusText.setValue("◎ CAMERA → " + upperCase);
        return unit;
    }
}
