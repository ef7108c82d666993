package com.zenmefen.game.support;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Keeps track of registered listeners by an abstract name, so that every listener registered
 * under a name can later be removed at once.
 */
public final class ListenerRegistry {
    public static final ArrayHashMap SHARED_INDEX = new ArrayHashMap(0);

    /** name -> set of listener keys registered under that name. */
    public final ArrayHashMap listenersByName = new ArrayHashMap(0);

    /** Keys of event listeners this registry still owns. */
    public final CompactSet pendingKeys = new CompactSet(0);

    /** Entries whose value, combined with a name, yields a listener key. */
    public final ArrayHashMap keyToName = new ArrayHashMap(0);

    /** Registers a listener and records its key under the given name. */
    public final synchronized ListenerHandle addListener(ApiClient2 apiClient, Object listener, String name) {
        ColorConversions.checkNotNull(listener);
        // The key comes from the handle the client returns, so it can only be checked after the
        // client has registered the listener.
        ListenerHandle handle = apiClient.registerListener(listener, name);
        ListenerKey key = handle.key;
        ColorConversions.requireNotNull(key, "Key must not be null");
        // The first registration under a name creates its key set. Later registrations under that
        // name add to the same set.
        Set keys = (Set) listenersByName.get(name);
        if (keys == null) {
            keys = new CompactSet(0);
            listenersByName.put(name, keys);
        }
        keys.add(key);
        return handle;
    }

    /** Registers an event listener and tracks its key; a completion listener is attached to
     * the returned result.
     */
    public final synchronized AsyncResultImpl registerEventListener(ApiClient2 apiClient, RegistrationRequest request) {
        ListenerKey key = request.registration.handle.key;
        ColorConversions.requireNotNull(key, "Key must not be null");

        // add returns false when the key is already pending. That flag reaches the completion
        // listener as added.
        boolean firstTime = pendingKeys.add(key);
        AsyncResult pendingResult = apiClient.doRegisterEventListener(request);

        WaiterQueue toNotify = new WaiterQueue();
        toNotify.apiClient = apiClient;
        toNotify.key = key;
        toNotify.added = firstTime;
        toNotify.registry = this;

        AsyncResultImpl task = (AsyncResultImpl) pendingResult;
        // getClass() turns a null result into a NullPointerException before the completion
        // listener is attached.
        task.getClass();
        // The listener runs on Constants2.executor once the registration result completes.
        task.addCompleteListener(Constants2.executor, toNotify);
        return task;
    }

    /** Removes every listener registered under {@code name} that is still pending and drops
     * the name's key set. Returns a combined result of the removals.
     */
    public final synchronized AsyncResultImpl removeListeners(ApiClient2 apiClient, String name) {
        CompactSet listeners = new CompactSet(0);
        Set keys = (Set) listenersByName.get(name);
        // An unknown name yields a combined result over an empty set rather than null.
        if (keys == null) {
            return ComposerUpdater.allOf(listeners);
        }

        // Snapshot the keys, since removing a listener changes the name's key set.
        CompactSet snapshotKeys = new CompactSet(0);
        snapshotKeys.addAll(keys);
        CompactSetIterator iterator = new CompactSetIterator(snapshotKeys);
        while (iterator.hasNext()) {
            ListenerKey key = (ListenerKey) iterator.next();
            // Keys that are no longer pending are skipped, so a listener that was already removed
            // is not unregistered again.
            if (!pendingKeys.contains(key)) continue;
            AsyncResult result = this.removeListener(apiClient, key);
            listeners.add(result);
        }
        // The name is dropped even when some of its keys were skipped.
        listenersByName.remove(name);

        return ComposerUpdater.allOf(listeners);
    }

    /** Removes the listener identified by {@code eventkey} from the bookkeeping and
     * unregisters it from the client.
     */
    public final synchronized AsyncResult removeListener(ApiClient2 apiClient, ListenerKey eventkey) {
        // The key leaves the pending set whether or not any name still holds it.
        pendingKeys.remove(eventkey);

        // Find the name this key belongs to and drop the key from it.
        Iterator iterator = ((MapKeySet) listenersByName.keySet()).iterator();
        String nameToUnregister = null;
        while (iterator.hasNext()) {
            String name = (String) iterator.next();
            Set keys = (Set) listenersByName.get(name);
            // Only the first name holding the key is updated, because the loop stops there.
            if (!keys.contains(eventkey)) continue;
            keys.remove(eventkey);
            nameToUnregister = name;
            break;
        }
        if (nameToUnregister != null) {
            // keyToName is searched only when a name held the key. The first entry whose value and
            // that name combine into this key is removed.
            Iterator entryIterator = ((MapEntrySet) keyToName.entrySet()).iterator();
            while (entryIterator.hasNext()) {
                Map.Entry entry = (Map.Entry) entryIterator.next();
                if (!Arrangement2.keyFor(entry.getValue(), nameToUnregister).equals(eventkey)) continue;
                keyToName.remove(entry.getKey());
                break;
            }
        }

        // The client is asked to unregister even when no name held the key.
        return apiClient.doUnregisterEventListener(eventkey);
    }
}
