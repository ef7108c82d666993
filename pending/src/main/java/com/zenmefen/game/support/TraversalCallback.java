/*
 * Visitor callback whose results gather in one shared ValueHolder. Kind 0 records the latest node,
 * and kind 1 keeps the first attached ScopedNode. Kind 2 stops at the first node whose underlying
 * node is attached. Any other kind collects CollectingNode targets into a list and skips each
 * subtree.
 */
package com.zenmefen.game.support;

import java.util.List;

public final class TraversalCallback extends LambdaBase implements OneArgFunction {
    public final int kind;
    public final ValueHolder holder;

    public TraversalCallback(int kind, ValueHolder holder) {
        super(1);
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object o) {
        int kind = this.kind;
        ValueHolder holder = this.holder;
        // kind selects which visitor variant runs for the visited node.
        switch (kind) {
            case 0:
                // The holder is overwritten on each call, so the last node visited wins.
                holder.value = (TargetNode) o;
                return Boolean.TRUE;
            case 1: {
                ScopedNode node = (ScopedNode) o;
                Object current = holder.value;
                // Once a node is held, later nodes are ignored, but TRUE still lets the traversal
                // continue.
                if (current == null && node.attached) {
                    holder.value = node;
                }
                return Boolean.TRUE;
            }
            case 2: {
                TraversableNode node = (TraversableNode) o;
                boolean keepGoing;
                // Returning false stops the traversal, so the holder keeps the first attached
                // node.
                if (((NodeBase) node).node.isAttached) {
                    holder.value = node;
                    keepGoing = false;
                } else {
                    keepGoing = true;
                }
                return keepGoing;
            }
            default: {
                TraversableNode node = (TraversableNode) o;
                CollectedNode target = ((CollectingNode) node).target;
                List collected = (List) holder.value;
                // The first target creates the list and later ones append. The holder must
                // therefore start null or already hold a List.
                if (collected != null) {
                    collected.add(target);
                } else {
                    collected = ListUtils.mutableListOf(new CollectedNode[]{target});
                }
                holder.value = collected;
                // This returns a TraversalResult rather than a Boolean.
                return TraversalResult.SkipSubtreeAndContinueTraversal;
            }
        }
    }
}
