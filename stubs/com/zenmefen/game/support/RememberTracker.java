// Stand-in for the Compose runtime's remember-event dispatcher as the copied code uses it: the
// callbacks forgotten so far, the manager told of a deactivating node, and forget.
package com.zenmefen.game.support;

public abstract class RememberTracker {
    public ScatterSet forgottenCallbacks;
    public RememberManager rememberManager;

    public abstract void forget(RememberHolder holder);

    public interface RememberManager {
        void deactivating(Object callback);
    }
}
