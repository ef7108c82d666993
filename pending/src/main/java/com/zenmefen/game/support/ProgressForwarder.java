/*
 * Passes selection and state-change indices on to the host it was built with, through
 * ProgressHost's static notify helpers; the same host is also given to the base class.
 */
package com.zenmefen.game.support;

public class ProgressForwarder extends TreeSpawnHandler {
    public final ProgressHost delegate;

    public ProgressForwarder(ProgressHost host) {
        super(host);
        this.delegate = host;
    }

    @Override
    public final void onSelected(int i) {
        ProgressHost.notifySelected(this.delegate, i);
    }

    @Override
    public final void onStateChanged(int i) {
        ProgressHost.notifyStateChanged(this.delegate, i);
    }
}
