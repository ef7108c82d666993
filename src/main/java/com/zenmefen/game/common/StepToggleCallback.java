/*
 * Turns a tap on a drum grid cell into AiTuningPanels.toggleCell, passing the track and step fixed
 * when the cell's callback was built, along with the grid state and theme settings it changes.
 */
package com.zenmefen.game.common;

import androidx.compose.runtime.MutableState;

import com.zenmefen.game.AiTuningPanels;
import com.zenmefen.game.support.ClickAction;
import com.zenmefen.game.support.GameSettings;
import com.zenmefen.game.support.Unit2;

/** A cell of the theme's drum grid: a tap flips that step of that track. */
public final class StepToggleCallback implements ClickAction {
    public final int track;
    public final MutableState gridState;
    public final int step;
    public final GameSettings synth;

    public StepToggleCallback(int track, MutableState gridState, int step, GameSettings synth) {
        this.track = track;
        this.gridState = gridState;
        this.step = step;
        this.synth = synth;
    }

    @Override
    public final Object invoke() {
        // toggleCell does the whole flip; the returned Unit2 gives the click action its value.
        AiTuningPanels.toggleCell(track, gridState, step, synth);
        return Unit2.INSTANCE;
    }
}
