/*
 * Holds one Subscription2, fixed at construction in a final field.
 */
package com.zenmefen.game.support;

public final class SourceHolder3 {
    public final Subscription2 source;

    public SourceHolder3(Subscription2 worker) {
        this.source = worker;
    }
}
