package com.zenmefen.game.support;

import com.zenmefen.game.client.MechaEditorActivity;

public final class EditorContent implements BinaryCallback {
    public final int mode;
    public final String title;

    public EditorContent(String description, int mode) {
        this.mode = 0;
        this.title = description;
    }

    public EditorContent(String title) {
        this.mode = 1;
        this.title = title;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int mode = this.mode;
        kotlin.Unit unit2 = Unit2.INSTANCE;
        String title = this.title;
        switch (mode) {
            case 0:
                ComposerHandle object = (ComposerHandle) composer;
                ((Integer) changed).getClass();
                HomeScreenKt.StepHeader(title, object, RecomposeFlags.update(7));
                break;
            default:
                ComposerHandle object2 = (ComposerHandle) composer;
                int changedFlags = ((Integer) changed).intValue();
                int editorFlags = MechaEditorActivity.editorFlags;
                boolean shouldRender = (changedFlags & 3) != 2;
                ComposerState composerState = (ComposerState) object2;
                if (composerState.shouldRun(changedFlags & 1, shouldRender)) {
                    TextLabel.render(title, null, 0L, TextUnits.fromSp(11), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerState, 3072, 0, 131062);
                    break;
                } else {
                    composerState.skipGroup();
                    break;
                }
        }
        return unit2;
    }
}
