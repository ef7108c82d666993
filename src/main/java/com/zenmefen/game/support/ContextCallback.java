package com.zenmefen.game.support;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;

import kotlin.jvm.functions.Function2;

/**
 * LocaleWrapper's content (kind 4): the onboarding's pages under the language's layout direction,
 * in a group keyed by the language, so a change of language composes them anew. The counter is the
 * page (language, permissions, intro); the intro's begin or skip hands the answer to the content
 * function, which ends the onboarding.
 */
public final class ContextCallback implements Function2 {
    public final String language;
    public final Context context;
    public final UnaryFunction content;
    public final MutableIntState counter;
    public final int kind;

    public ContextCallback(String language, Context context, UnaryFunction content, MutableIntState counter, int kind) {
        this.language = language;
        this.context = context;
        this.content = content;
        this.counter = counter;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        if ((((Integer) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return kotlin.Unit.INSTANCE;
        }
        composer.startMovableGroup(-1517786424, this.language);
        int page = this.counter.getIntValue();
        composer.startReplaceGroup(page);
        if (page == 0) {
            OnboardScreensKt.LanguageScreen(this.language, new OnboardingFlowAction(this.context, this.counter, this.content, 0),
                    new OnboardingFlowAction(this.context, this.counter, this.content, 1), composer, 0);
        } else if (page == 1) {
            OnboardScreensKt.PermissionScreen(new OnboardingFlowAction(this.context, this.counter, this.content, 1), composer, 0);
        } else {
            OnboardScreensKt.IntroScreen(new OnboardingFlowAction(this.context, this.counter, this.content, 2),
                    new OnboardingFlowAction(this.context, this.counter, this.content, 3), composer, 0);
        }
        composer.endReplaceGroup();
        composer.endMovableGroup();
        return kotlin.Unit.INSTANCE;
    }
}
