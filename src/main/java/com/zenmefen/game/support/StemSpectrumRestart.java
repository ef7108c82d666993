/*
 * Draws AiTuningPanels.StemSpectrum again with the float array it was constructed with; the target
 * field is typed Object and is cast back to the array on each call.
 */
package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;

import com.zenmefen.game.AiTuningPanels;

import kotlin.jvm.functions.Function2;

/** The restart of AiTuningPanels.StemSpectrum with its values (was ScreenLambda kind 18). */
public final class StemSpectrumRestart implements Function2 {
    public final Object target;

    public StemSpectrumRestart(float[] target) {
        this.target = target;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        float[] values = (float[]) this.target;
        Composer composer = (Composer) o;
        // Only bit 0 is passed as the flags.
        AiTuningPanels.StemSpectrum(values, composer, PortCache.updateChangedFlags(1));
        return Unit2.INSTANCE;
    }
}
