// Another name of Arrangements (the real Compose arrangements); newJob is kotlinx.coroutines' Job().
package com.zenmefen.game.support;

public final class Arrangement2 extends Arrangements {
    /** A new job (kotlinx.coroutines' Job()), under the name the battle scene calls. */
    public static kotlinx.coroutines.CompletableJob newJob() {
        return kotlinx.coroutines.JobKt.Job(null);
    }

    /** CompositionLocalProvider(value) { content }: the content composes with the local provided. */
    public static void provideLocals(androidx.compose.runtime.ProvidedValue value, kotlin.jvm.functions.Function2 content,
            androidx.compose.runtime.Composer composer, int changed) {
        androidx.compose.runtime.CompositionLocalKt.CompositionLocalProvider(value, content, composer, changed);
    }

    /** Modifier.clip under the name the HUD's reserve row calls. */
    public static androidx.compose.ui.Modifier background(androidx.compose.ui.Modifier modifier, androidx.compose.ui.graphics.Shape shape) {
        return clip(modifier, shape);
    }
}
