/*
 * Keeps four growable lists of pass entries and a one-shot flag, and offers a static walk over an
 * entity tree. When first called, schedule registers a CallbackDispatcher for this scheduler with
 * the debug options' callback list. It sets scheduled first, so later calls do nothing while the
 * flag stays true, and nothing in this class clears it.
 */
package com.zenmefen.game.support;

public final class PassScheduler {
    public boolean scheduled;
    public final DebugOptions options;
    public final MutableVector measurePasses;
    public final MutableVector layoutPasses;
    public final MutableVector drawPasses;
    public final MutableVector placePasses;

    public PassScheduler(DebugOptions options) {
        this.options = options;
        // Each list starts with a 16-slot backing array of its entry type: PassCallback for
        // measure, PassTask for draw, and NodeFilter for layout and place.
        this.measurePasses = new MutableVector(new PassCallback[16]);
        this.layoutPasses = new MutableVector(new NodeFilter[16]);
        this.drawPasses = new MutableVector(new PassTask[16]);
        this.placePasses = new MutableVector(new NodeFilter[16]);
    }

    // Walks the subtree below the entity; branches whose context matches the filter are skipped
    public static void visitSubtreeIf(Entity entity, NodeFilter pass) {
        if (!entity.root.attached) {
            StateChecks.illegalState("visitSubtreeIf called on an unattached node");
        }
        // Depth-first stack of entities still to visit. It starts from root.parent when that is
        // set, otherwise from the root's children.
        MutableVector branches = new MutableVector(new Entity[16]);
        Entity root = entity.root;
        Entity first = root.parent;
        if (first == null) {
            ComposedModifierKt.pushChildren(branches, root);
        } else {
            branches.add(first);
        }
        outer:
        while (true) {
            int size = branches.size;
            if (size == 0) {
                return;
            }
            size--;
            Entity node = (Entity) branches.removeAt(size);
            // Only nodes with bit 0x20 set in subtreeFlags are inspected; any other node just has
            // its children pushed.
            if ((node.subtreeFlags & 0x20) != 0) {
                for (Entity current = node; current != null; current = current.parent) {
                    if ((current.childFlags & 0x20) != 0) {
                        Entity candidate = current;
                        MutableVector pending = null;
                        while (candidate != null) {
                            // A ContextProvider whose default context matches pass abandons the
                            // current node, so its children are never pushed. A non-matching one
                            // falls through to the next pending candidate.
                            if (candidate instanceof ContextProvider) {
                                if (((ContextProvider) candidate).getDefaultContext().matches(pass)) {
                                    continue outer;
                                }
                            } else if ((candidate.childFlags & 0x20) != 0 && candidate instanceof ComposedModifier) {
                                // The ComposedModifier's linked children that have bit 0x20 are
                                // counted. A single one becomes the next candidate directly. Two
                                // or more all go to pending, including the first one already
                                // picked.
                                Entity child = ((ComposedModifier) candidate).firstChild;
                                int count = 0;
                                for (; child != null; child = child.parent) {
                                    if ((child.childFlags & 0x20) != 0) {
                                        if (++count == 1) {
                                            candidate = child;
                                        } else {
                                            if (pending == null) {
                                                pending = new MutableVector(new Entity[16]);
                                            }
                                            if (candidate != null) {
                                                pending.add(candidate);
                                                candidate = null;
                                            }
                                            pending.add(child);
                                        }
                                    }
                                }
                                if (count == 1) {
                                    continue;
                                }
                            }
                            // Pending is consumed last-in first-out, and a null result ends the
                            // inner walk for this current.
                            candidate = ComposedModifierKt.popLastOrNull(pending);
                        }
                    }
                }
            }
            ComposedModifierKt.pushChildren(branches, node);
        }
    }

    public final void schedule() {
        if (!this.scheduled) {
            this.scheduled = true;
            CallbackDispatcher cb = new CallbackDispatcher(this, 25);
            EntryList entryList = this.options.callbacks;
            // The indexOf check keeps an equal dispatcher that is already in the list from being
            // added a second time.
            if (entryList.indexOf(cb) < 0) {
                entryList.add(cb);
            }
        }
    }
}
