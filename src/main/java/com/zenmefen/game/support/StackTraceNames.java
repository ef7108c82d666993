/*
 * Class initialization builds a stack frame named after CoroutineLauncher and looks up two
 * canonical class names, each with a fixed-string fallback.
 */
package com.zenmefen.game.support;

public abstract class StackTraceNames {
    public static final int ZERO = 0;

    static {
        Throwable exception = new Exception();
        String string = CoroutineLauncher.class.getSimpleName();
        StackTraceElement element = exception.getStackTrace()[0];
        new StackTraceElement("_COROUTINE.".concat(string), "_", element.getFileName(), element.getLineNumber());
        Object object2;
        // A thrown error is caught and wrapped in a Result failure value, so class loading
        // continues.
        try {
            object2 = BaseContinuation.class.getCanonicalName();
        }
        catch (Throwable t) {
            object2 = new kotlin.Result.Failure(t);
        }
        Throwable throwable = Results.exceptionOrNull(object2);
        // After a failure the fixed name replaces the Failure object, so the cast below sees a
        // String or null.
        if (throwable != null) {
            object2 = "kotlin.coroutines.jvm.internal.BaseContinuationImpl";
        }
        String string2 = (String)object2;
        Object object3;
        try {
            object3 = StackTraceNames.class.getCanonicalName();
        }
        catch (Throwable t) {
            object3 = new kotlin.Result.Failure(t);
        }
        Throwable throwable2 = Results.exceptionOrNull(object3);
        if (throwable2 != null) {
            object3 = "kotlinx.coroutines.internal.StackTraceRecoveryKt";
        }
        String string3 = (String)object3;
    }
}
