package com.zenmefen.game.support;

/** Process-wide switches read by the support classes; other members are added by their users. */
public final class ActiveKt {
    /** While on, AnrWatchdog logs main-thread stalls and appends them to anr_log.txt. */
    public static volatile boolean debugLogging = true;

    private ActiveKt() {
    }

    /** The screen's frame: [content] in the app's theme over [background] (ScreenFrame.kt). */
    public static void render(long background, kotlin.jvm.functions.Function2 content, androidx.compose.runtime.Composer composer, int changed) {
        ScreenFrameKt.screenFrame(background, content, composer, changed);
    }

    /** Whether the scope's job is still active (kotlinx.coroutines' isActive). */
    public static boolean isActive(kotlinx.coroutines.CoroutineScope scope) {
        return kotlinx.coroutines.CoroutineScopeKt.isActive(scope);
    }
}
