package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import com.zenmefen.game.client.MechaEditorActivity;

/** The mecha editor's content: its panel (was MechaEditorContent's default kind). */
public final class EditorPanelContent implements Function2 {
    public final MechaEditorActivity activity;

    public EditorPanelContent(MechaEditorActivity mechaEditorActivity) {
        this.activity = mechaEditorActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer3 = (Composer) obj;
        ((Integer) obj2).getClass();
        // The incoming flags are discarded and replaced by updateChangedFlags(1).
        this.activity.drawEditorPanel(composer3, PortCache.updateChangedFlags(1));
        return Unit2.INSTANCE;
    }
}
