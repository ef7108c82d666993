package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

/**
 * The restart of an editor panel (was ScreenLambda kind 14): composes EditorPanels.panel again with
 * its modifier. Nothing builds it, and EditorPanels is written nowhere.
 */
public final class EditorPanelRestart implements Function2<Object, Object, Object> {
    public final Object target;

    public EditorPanelRestart(Modifier target) {
        this.target = target;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Modifier modifier = (Modifier) this.target;
        Composer composer = (Composer) o;
        EditorPanels.panel(modifier, composer, PortCache.updateChangedFlags(1));
        return Unit2.INSTANCE;
    }
}
