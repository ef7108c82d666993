// Stand-in for kotlin.ResultKt.throwOnFailure under the code's own name: rethrows the failure that
// a resumed coroutine result carries.
package com.zenmefen.game.support;

import kotlin.ResultKt;

public final class ResultChecks {
    private ResultChecks() {
    }

    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static void ensureSuccess(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /** The failure value a resumed coroutine receives for the throwable. */
    public static Object failure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}
