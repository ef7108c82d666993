/*
 * Decides which coordinator an ancestor bounds observer should track. When setOwner is called on
 * an attached node, it walks up to the nearest BoundsObserverNode ancestor. That ancestor is
 * handed the new coordinator if the coordinator's node is attached, or null otherwise. Every
 * instance reports the same static key as its cache key.
 */
package com.zenmefen.game.support;

public final class ChildLinkNode extends Entity implements KeyedNode, PlacementObserverNode {
    /**
     * One shared key instance that getCacheKey returns for every node of this class.
     */
    public static final NodeKeyLambda CACHE_KEY = new NodeKeyLambda(20);
    public boolean attached;
    public LayoutModifierNodeCoordinator owner;

    @Override
    public final boolean isDetachable() {
        return false;
    }

    @Override
    public final Object getCacheKey() {
        return CACHE_KEY;
    }

    /**
     * Returns null while this node's nodeAttached flag is false, or when the ancestor found under
     * BoundsObserverNode.KEY is not a BoundsObserverNode.
     */
    public final BoundsObserverNode findAncestorLink() {
        if (!this.nodeAttached) {
            return null;
        }
        KeyedNode value = AlphaModifier.findAncestor(this, BoundsObserverNode.KEY);
        if (value instanceof BoundsObserverNode) {
            return (BoundsObserverNode) value;
        }
        return null;
    }

    @Override
    public final void setOwner(LayoutModifierNodeCoordinator coordinator) {
        this.owner = coordinator;
        // Nothing beyond storing the owner happens unless attached is true; in that case
        // coordinator must be non-null because getNode is called on it.
        if (this.attached) {
            if (coordinator.getNode().nodeAttached) {
                LayoutModifierNodeCoordinator coordinator2 = this.owner;
                if (coordinator2 == null || !coordinator2.getNode().nodeAttached) {
                    return;
                }
                BoundsObserverNode link = findAncestorLink();
                if (link != null) {
                    link.setCoordinator(this.owner);
                    return;
                }
                return;
            }
            // Reached when the new coordinator's node is detached, so the ancestor link is cleared
            // rather than pointed at it.
            BoundsObserverNode link = findAncestorLink();
            if (link != null) {
                link.setCoordinator(null);
            }
        }
    }
}
