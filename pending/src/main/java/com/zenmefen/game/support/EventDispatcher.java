/*
 * Keeps a tree of subscriptions, with one node per active entity along a path, plus a hash index
 * from a long id to the subscriptions filed under it, and sends events to the tree's top level.
 * rebuild empties the index, reuses or creates nodes along the given entity path, and can then let
 * each top-level node clean up against every indexed entry. dispatch sets the dispatching flag
 * while handlers run. While it is set, removeEntity and flush only record their work in
 * pendingRemovals and the pending flags. dispatch replays that work after the flag is cleared,
 * removals first.
 */
package com.zenmefen.game.support;

import java.util.List;

public final class EventDispatcher {
    public final Host host;
    /**
     * Entities whose removal was requested while dispatching; dispatch removes them afterwards and
     * then clears this list.
     */
    public final EntryList pendingRemovals;
    public final SubscriptionTree subscriptions;
    /**
     * Open-addressed map from a long id to an EntryList of subscriptions; metadata holds one
     * control byte per slot, packed eight to a long, so slot index = group * 8 + byte position.
     */
    public final EntityMap entityIndex;
    /**
     * True from a successful accept until the handler passes and finishDispatch end; while it is
     * set, removals and flushes are deferred.
     */
    public boolean dispatching;
    public boolean pendingRefresh;
    /**
     * When set, flush resets the children but leaves clearing the root's children to the tail of
     * dispatch.
     */
    public boolean pendingFlush;
    public boolean pendingRemoval;

    public EventDispatcher(Host host) {
        this.host = host;
        this.pendingRemovals = new EntryList();
        this.subscriptions = new SubscriptionTree();
        int initial = 10;
        EntityMap entityMap = new EntityMap();
        entityMap.metadata = ControlBytes.EMPTY_CONTROL;
        entityMap.keys = EmptyArrays.EMPTY_KEYS;
        entityMap.values = GeneralUtils.EMPTY_OBJECTS;
        // The map starts on the shared empty arrays and is then sized for 10 entries through
        // capacityFor, so init allocates its own tables.
        int capacity = ControlBytes.capacityFor(initial);
        entityMap.init(capacity);
        this.entityIndex = entityMap;
    }

    /**
     * Each active entity in entities becomes one level of a chain below the root, nested under the
     * nearest active entity before it; inactive entities are skipped without changing the parent.
     */
    public final void rebuild(long entityId, List entities, boolean cleanup) {
        EntityMap entityMap = entityIndex;
        // Empty the index: mark every slot free and restore the sentinel byte
        entityMap.size = 0;
        long[] metadata = entityMap.metadata;
        if (metadata != ControlBytes.EMPTY_CONTROL) {
            ArrayUtils.fill(metadata, 0x8080808080808080L);
            long[] control = entityMap.metadata;
            int capacity = entityMap.capacity;
            int sentinelGroup = capacity >> 3;
            long group = control[sentinelGroup];
            // Re-marks the byte at slot index capacity as 0xFF after the fill overwrote it; for
            // capacity 15 that is group 15 >> 3 = 1 at shift (15 & 7) * 8 = 56, the top byte of
            // the second long.
            long sentinel = 255L << ((capacity & 7) << 3);
            control[sentinelGroup] = ~sentinel & group | sentinel;
        }
        ArrayUtils.fillNull(0, entityMap.capacity, entityMap.values);
        // With size just set to 0, growthLimit becomes the full limit for this capacity.
        entityMap.growthLimit = ControlBytes.growthLimitFor(entityMap.capacity) - entityMap.size;
        int size = entities.size();
        SubscriptionTree parent = subscriptions;
        // Stays true while each node so far was found among the existing children; after the first
        // miss the search stops, and every later active entity gets a new Subscription.
        boolean isFirst = true;
        for (int i = 0; i < size; i++) {
            Entity entity = (Entity) entities.get(i);
            if (entity.isActive) {
                entity.onDispose = new ScopeCallback(16, this, entity);
                Subscription subscription = null;
                if (isFirst) {
                    ChildList children = parent.children;
                    Object[] content = children.content;
                    int count = children.size;
                    for (int j = 0; j < count; j++) {
                        Subscription child = (Subscription) content[j];
                        if (Intrinsics.areEqual(child.entity, entity)) {
                            subscription = child;
                            break;
                        }
                    }
                    if (subscription != null) {
                        // fresh marks a node that was reused rather than created.
                        subscription.fresh = true;
                    } else {
                        isFirst = false;
                    }
                }
                boolean created = subscription == null;
                if (created) {
                    subscription = new Subscription(entity);
                }
                // Every node on the path is tagged with entityId and appended to one shared
                // EntryList, which is created on the first active entity after the clear above.
                subscription.tracker.mark(entityId);
                Object entryList = entityMap.find(entityId);
                if (entryList == null) {
                    EntryList entryList2 = new EntryList();
                    entryList = entryList2;
                    entityMap.put(entityId, entryList2);
                }
                ((EntryList) entryList).add(subscription);
                if (created) {
                    // Only new nodes are attached; a reused node is already a child of parent.
                    parent.children.add(subscription);
                }
                parent = subscription;
            }
        }
        if (cleanup) {
            // Visit every occupied slot of the index, eight control bytes per group
            long[] keys = entityMap.keys;
            Object[] values = entityMap.values;
            long[] control = entityMap.metadata;
            // With fewer than two longs in the control array, nothing is scanned.
            int lastGroup = control.length - 2;
            if (lastGroup >= 0) {
                int groupIndex = 0;
                while (true) {
                    long group = control[groupIndex];
                    // Skips a group whose eight bytes all have the high bit set and the low bit
                    // clear, as the fill value 0x80 does; the per-byte test below picks out the
                    // occupied slots.
                    if ((~group << 7 & group & 0x8080808080808080L) != 0x8080808080808080L) {
                        // ~(groupIndex - lastGroup) >>> 31 is 1 only when groupIndex has reached
                        // lastGroup, so slots is 7 on the last group and 8 before it; with
                        // lastGroup 1, group 0 gives 8 and group 1 gives 7.
                        int slots = 8 - (~(groupIndex - lastGroup) >>> 31);
                        for (int j = 0; j < slots; j++) {
                            // A control byte below 128 (high bit clear) marks an occupied slot;
                            // shifting the group right by 8 after each slot brings the next byte
                            // into the low position.
                            if ((group & 0xffL) < 128L) {
                                int index = (groupIndex << 3) + j;
                                long key = keys[index];
                                EntryList entries = (EntryList) values[index];
                                ChildList children = subscriptions.children;
                                Object[] content = children.content;
                                int count = children.size;
                                for (int k = 0; k < count; k++) {
                                    ((Subscription) content[k]).cleanUp(key, entries);
                                }
                            }
                            group >>= 8;
                        }
                        // Only the last group has slots != 8, so the scan ends there.
                        if (slots != 8) {
                            return;
                        }
                    }
                    if (groupIndex == lastGroup) {
                        return;
                    }
                    groupIndex++;
                }
            }
        }
    }

    /**
     * Returns false, with no flag changed, when the root rejects the event; otherwise returns true
     * if any handle or handleFinal call reported a change.
     */
    public final boolean dispatch(DispatchEvent event, boolean forceDirty) {
        ChildList children = subscriptions.children;
        if (!subscriptions.accept((EventTarget)((EventTarget)event.target), this.host, event, forceDirty)) {
            return false;
        }
        dispatching = true;
        Object[] content = children.content;
        int count = children.size;

        boolean dirty = false;
        for (int i = 0; i < count; i++) {
            Subscription subscription = (Subscription) content[i];
            // handle is evaluated before ||, so every child is called even after one has returned
            // true.
            dirty = subscription.handle(event, forceDirty) || dirty;
        }

        // The second pass starts only after every child has had handle called.
        Object[] finalContent = children.content;
        int finalCount = children.size;
        for (int i = 0; i < finalCount; i++) {
            Subscription subscription = (Subscription) finalContent[i];
            dirty = subscription.handleFinal(event) || dirty;
        }

        subscriptions.finishDispatch(event);
        boolean result = dirty;
        dispatching = false;
        // Replays deferred removals now that dispatching is false, so removeEntity acts at once
        // instead of queuing again.
        if (pendingRemoval) {
            pendingRemoval = false;
            EntryList removals = pendingRemovals;
            int removalCount = removals.size;
            for (int i = 0; i < removalCount; i++) {
                removeEntity((Entity) removals.get(i));
            }
            removals.clear();
        }

        // The deferred flush runs after the removals, so it resets only the children still
        // attached.
        if (pendingRefresh) {
            pendingRefresh = false;
            flush();
        }

        if (pendingFlush) {
            pendingFlush = false;
            subscriptions.children.clear();
        }

        return result;
    }

    /**
     * Outside a dispatch, calls reset on each top-level child and then drops them all, unless
     * pendingFlush is set; inside a dispatch it only records the request.
     */
    public final void flush() {
        if (dispatching) {
            pendingRefresh = true;
        } else {
            ChildList children = subscriptions.children;
            Object[] content = children.content;
            int count = children.size;
            for (int i = 0; i < count; i++) {
                ((Subscription) content[i]).reset();
            }

            if (pendingFlush) {
                pendingFlush = true;
            } else {
                subscriptions.children.clear();
            }
        }
    }

    /**
     * Outside a dispatch, walks the whole tree depth first with the root's reusable stack and
     * detaches every node whose entity equals the given one, at any depth, resetting it. A
     * detached node is never pushed, so its subtree is not searched. During a dispatch the entity
     * is only queued.
     */
    public final void removeEntity(Entity entity) {
        if (dispatching) {
            pendingRemoval = true;
            pendingRemovals.add(entity);
        } else {
            SubscriptionTree root = subscriptions;
            EntryList stack = root.stack;
            stack.clear();
            stack.add(root);
            while (stack.hasItems()) {
                SubscriptionTree node = (SubscriptionTree) stack.removeAt(stack.size - 1);
                int i = 0;
                while (i < node.children.size) {
                    Subscription child = (Subscription) node.children.content[i];
                    if (Intrinsics.areEqual(child.entity, entity)) {
                        // Removal shifts the next child into slot i
                        node.children.remove(child);
                        child.reset();
                        continue;
                    }
                    stack.add(child);
                    i++;
                }
            }
        }
    }
}
