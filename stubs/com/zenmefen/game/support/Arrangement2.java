// Another name of Arrangements (the real Compose arrangements); newJob is kotlinx.coroutines' Job().
package com.zenmefen.game.support;

public final class Arrangement2 extends Arrangements {
    /** A new job (kotlinx.coroutines' Job()), under the name the battle scene calls. */
    public static kotlinx.coroutines.CompletableJob newJob() {
        return kotlinx.coroutines.JobKt.Job(null);
    }
}
