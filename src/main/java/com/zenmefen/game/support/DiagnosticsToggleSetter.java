package com.zenmefen.game.support;

import androidx.compose.runtime.MutableState;

/** The settings screen's diagnostics switch callback: sets the state that shows the diagnostics tabs (was StateSetterFunction kind 24). */
public final class DiagnosticsToggleSetter implements UnaryFunction {
    public final MutableState state;

    public DiagnosticsToggleSetter(MutableState showDiagnostics) {
        this.state = showDiagnostics;
    }

    @Override
    public final Object invoke(Object obj) {
        kotlin.Unit unit2 = Unit2.INSTANCE;
                Boolean bool = (Boolean) obj;
                bool.getClass();
                this.state.setValue(Boolean.valueOf(bool.booleanValue()));
                return unit2;
    }
}
