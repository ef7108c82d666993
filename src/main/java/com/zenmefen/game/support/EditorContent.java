/*
 * Renders a title in one of two composable forms chosen by mode: a step header, or an 11 sp text
 * label that follows Compose skipping.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.Composer;

import com.zenmefen.game.client.MechaEditorActivity;

public final class EditorContent implements BinaryCallback {
    public final int mode;
    public final String title;

    /**
     * The int argument is not stored; this constructor always selects mode 0.
     */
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
                Composer object = (Composer) composer;
                ((Integer) changed).getClass();
                HomeScreenKt.StepHeader(title, object, RecomposeFlags.update(7));
                break;
            default:
                Composer object2 = (Composer) composer;
                int changedFlags = ((Integer) changed).intValue();
                int editorFlags = MechaEditorActivity.editorFlags;
                // Low two bits equal to 2 mark unchanged input: with changed 2 and a skipping
                // composer the group is skipped, while changed 0 or a non-skipping composer
                // renders the label.
                boolean shouldRender = (changedFlags & 3) != 2;
                Composer composerState = object2;
                if (shouldRender || !composerState.getSkipping()) {
                    TextLabel.render(title, null, 0L, TextUnits.fromSp(11), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerState, 3072, 0, 131062);
                    break;
                } else {
                    composerState.skipToGroupEnd();
                    break;
                }
        }
        return unit2;
    }
}
