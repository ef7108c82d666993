// Stand-in: kotlinx.coroutines' Job() under the code's own name UiState.
package com.zenmefen.game.support;

import kotlinx.coroutines.CompletableJob;

public final class UiState {
    private UiState() {
    }

    public static CompletableJob newJob() {
        return kotlinx.coroutines.JobKt.Job(null);
    }
}
