// Stand-in for kotlinx.coroutines' SupervisorJob under the code's own name CoroutineJob: the real
// JobImpl whose children's failures do not cancel it (what SupervisorJob() builds).
package com.zenmefen.game.support;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobImpl;

public class CoroutineJob extends JobImpl {
    public CoroutineJob(Job parent) {
        super(parent);
    }

    @Override
    public boolean childCancelled(Throwable cause) {
        return false;
    }
}
