// Stand-in for Compose's text cursor animation state as the copied blink kinds use it (BackgroundJob
// 5 restarts the blink, CoroutineTask2 15 runs it): the running blink job and the cursor's alpha, a
// real MutableFloatState; nothing in the program makes one.
package com.zenmefen.game.support;

import androidx.compose.runtime.MutableFloatState;
import java.util.concurrent.atomic.AtomicReference;

public abstract class CursorBlinker {
    public final AtomicReference<Object> ref = new AtomicReference<>();
    public MutableFloatState cursorAlpha;
}
