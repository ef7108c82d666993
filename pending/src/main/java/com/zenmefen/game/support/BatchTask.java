/*
 * Dependency node whose type is 2 when built from a HorizontalRun and 3 otherwise; resolving it
 * records the value and calls attach on each dependent.
 */
package com.zenmefen.game.support;

import java.util.ArrayList;

public class BatchTask extends DependencyNode {
    public int count;

    public BatchTask(ConstraintWidgetBase widgetRun) {
        super(widgetRun);
        if (widgetRun instanceof HorizontalRun) {
            this.type = 2;
        } else {
            this.type = 3;
        }
    }

    @Override
    public final void resolve(int i) {
        // Later resolve calls return at once, so the first value given is the one kept.
        if (this.resolved) {
            return;
        }
        this.resolved = true;
        this.value = i;
        for (Attachable attachable : (ArrayList<Attachable>) this.dependents) {
            attachable.attach(attachable);
        }
    }
}
