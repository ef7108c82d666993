package com.zenmefen.game.support;

import kotlin.jvm.functions.Function2;

/**
 * The flow collector's check that each emission comes from the collecting coroutine, folded over
 * the emission context (kotlinx.coroutines' SafeCollector context check).
 */
public final class CollectorContextCheck implements Function2 {
    public final Object target;

    public CollectorContextCheck(Object target) {
        this.target = target;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // Folds over the emission context, counting elements identical to the
        // collector's own. A mismatch sets count to Integer.MIN_VALUE, and later
        // increments keep it negative: a mismatch followed by two matches gives
        // MIN_VALUE + 2.
        ArrayMapHolder collector = (ArrayMapHolder) this.target;
        int count = (Integer) o;
        ElementValue element = (ElementValue) o1;
        ElementKey key = element.getKey();
        ElementValue collectElement = collector.collectContext.get(key);
        if (key == JobKeys.JOB) {
            JobHandle collectJob = (JobHandle) collectElement;
            Object emissionParent = null;
            // Walks up from the emitting job past ScopedJob instances until it reaches
            // collectJob or a job of another type. A chain that ends in null yields
            // null, which passes only when collectJob is also null.
            for (JobHandle job = (JobHandle) element; job != null; job = ((ScopedJob) job).getParent()) {
                if (job == collectJob || !(job instanceof ScopedJob)) {
                    emissionParent = job;
                    break;
                }
            }
            if (emissionParent != collectJob) {
                throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "
                        + emissionParent + ", expected child of " + collectJob
                        + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                        .toString());
            }
            // The job element adds to the count only when the collector has a job of
            // its own.
            if (collectJob != null) {
                count++;
            }
        } else if (element != collectElement) {
            count = Integer.MIN_VALUE;
        } else {
            count++;
        }
        return count;
    }
}
