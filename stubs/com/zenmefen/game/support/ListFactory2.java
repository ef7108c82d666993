// Stand-in for the Compose runtime's state observer (SnapshotStateObserver) as the copied code
// uses it: the queued change sets, the drain that says whether any observed state changed, and the
// dispatcher that runs the notifications.
package com.zenmefen.game.support;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function1;

public abstract class ListFactory2 {
    public final AtomicReference<Object> pendingChanges = new AtomicReference<>(null);
    public Function1<Object, Object> dispatcher;

    public abstract boolean drainChanges();

    public abstract void sendNotifications();
}
