package com.zenmefen.game.support;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;

import kotlin.jvm.functions.Function2;

/**
 * LocaleWrapper's content (kind 4): the wrapped function composes under the language's layout
 * direction, in a group keyed by the language, so a change of language composes it anew.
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
        this.content.invoke(composer);
        composer.endMovableGroup();
        return kotlin.Unit.INSTANCE;
    }
}
