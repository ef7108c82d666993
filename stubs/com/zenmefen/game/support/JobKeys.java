// Stand-in for the key of the Job element of a coroutine context, under the code's own name.
package com.zenmefen.game.support;

public final class JobKeys {
    public static ElementKey JOB;

    private JobKeys() {
    }
}
