/*
 * Draws one bold monospace line of text, the localized start-quest template filled with the
 * quest's step goal, as the content of a row.
 */
package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

/** Label of the step tracker's start-quest button: the quest's step goal. */
public final class QuestGoalContent implements Function3 {
    public final int goal;
    public final int kind;

    public QuestGoalContent(int goal, int kind) {
        this.goal = goal;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object rowScope, Object composer, Object changed) {
        // The row scope and the changed flags are not read. The goal is boxed into a one-element
        // array for the template's placeholder.
        Labels.text(Localizer.format("g.start_quest_steps", new Object[]{goal}), null, 0L, 0L, FontWeight2.BOLD, Fonts.MONOSPACE, 0L,
                null, null, 0L, 0, false, 0, 0, null, (Composer) composer, 0, 0, 130974);
        return kotlin.Unit.INSTANCE;
    }
}
