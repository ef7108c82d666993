package com.zenmefen.game.support;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import com.zenmefen.game.KineticDataEngine;
import com.zenmefen.game.SessionStore;

/**
 * The step tracker's quest buttons. Kind 0 starts the quest (progress from zero); kind 1 claims
 * it: the output level rises by one and the quest ends. The session is saved either way.
 */
public final class QuestResetTask implements ClickAction {
    public final int kind;
    public final Context context;
    public final MutableState questActive;
    public final MutableState questProgress;

    public QuestResetTask(int kind, Context context, MutableState questActive, MutableState questProgress) {
        this.kind = kind;
        this.context = context;
        this.questActive = questActive;
        this.questProgress = questProgress;
    }

    @Override
    public Object invoke() {
        KineticDataEngine.KineticSave session = KineticDataEngine.INSTANCE.getSession();
        if (kind == 1) {
            session.setMaterialOutputLevel(session.getMaterialOutputLevel() + 1);
        }
        session.setTrackerQuestActive(kind == 0);
        session.setTrackerQuestProgress(0);
        questActive.setValue(kind == 0);
        questProgress.setValue(0);
        SessionStore.INSTANCE.saveSession(context, session);
        return kotlin.Unit.INSTANCE;
    }
}
