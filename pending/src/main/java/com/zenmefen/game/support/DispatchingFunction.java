/*
 * Applies a function whose behaviour is chosen by kind. Kind 0 reads first and second as a log tag
 * and message, logs the incoming Throwable at error level and always throws it wrapped in
 * CompletionException, so it never returns. Any other kind reads them as a SceneRenderer and a
 * filament Engine, ignores the argument and returns SceneRenderer.attachEngine's result.
 */
package com.zenmefen.game.support;

import android.util.Log;

import com.google.android.filament.Engine;

import java.util.concurrent.CompletionException;
import java.util.function.Function;

public final class DispatchingFunction implements Function {
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchingFunction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0: {
                // Logs the failure, then rethrows it wrapped
                String tag = (String) this.first;
                String message = (String) this.second;
                Throwable error = (Throwable) obj;
                Log.e(tag, message, error);
                throw new CompletionException(error);
            }
            default: {
                SceneRenderer renderer = (SceneRenderer) this.first;
                Engine engine = (Engine) this.second;
                return SceneRenderer.attachEngine(renderer, engine);
            }
        }
    }
}
