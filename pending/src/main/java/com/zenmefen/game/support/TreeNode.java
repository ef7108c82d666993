/*
 * Links nodes into a chain through next and previous, and each method walks that chain
 * recursively. relink keeps previous when it contains the writer's position; otherwise it searches
 * attached descendants for a match. It then activates and relinks the new match and releases
 * whichever links were replaced. releaseLinks, activateFirst and activateLast recurse along the
 * same links, so chain length sets the recursion depth.
 */
package com.zenmefen.game.support;

public final class TreeNode extends Entity implements Traversable, SizeAwareNode {
    private static final EmptyMarker12 Companion;
    public long markedAt;
    public TreeNode next;
    public TreeNode previous;

    public final boolean hasAttachedNode() {
        // Checks this node first, then follows previous if it is set, otherwise next. When
        // previous is set, next is never consulted.
        if (node.attached) {
            return true;
        }
        if (this.previous == null) {
            TreeNode treeNode = this.next;
            return treeNode != null ? treeNode.hasAttachedNode() : false;
        }
        TreeNode treeNode2 = this.previous;
        return treeNode2.hasAttachedNode();
    }

    @Override
    public Object getKey() {
        return CubeMesher.NODE_KEY;
    }

    public final void releaseLinks() {
        TreeNode treeNode = this.next;
        if (treeNode != null) {
            treeNode.releaseLinks();
        }
        TreeNode treeNode2 = this.previous;
        if (treeNode2 != null) {
            treeNode2.releaseLinks();
        }
        // Only previous is cleared here; next keeps its reference even after its chain has been
        // released.
        this.previous = null;
    }

    public final void relink(MessageWriter writer) {
        TreeNode matchingSibling;
        TreeNode matchingSibling2;
        TreeNode previous = this.previous;
        // Reuses the current previous when its area contains the writer's position, which avoids a
        // descendant search.
        if (previous != null && Arrangement2.containsPosition(previous, BorderModifier.positionOf(writer))) {
            matchingSibling2 = previous;
        } else {
            if (node.attached) {
                // The descendant search runs only for attached nodes, and its result is read back
                // from battlePlayer.value.
                BattlePlayer battlePlayer = new BattlePlayer(0);
                AlphaModifier.traverseDescendants(this, new ProgressListener(battlePlayer, this, writer, 4));
                matchingSibling = (TreeNode) battlePlayer.value;
            } else {
                matchingSibling = null;
            }
            matchingSibling2 = matchingSibling;
        }
        // There are five outcomes. A new match with no earlier one releases the next chain. Losing
        // a match hands the work to next and releases the old match. A different match replaces
        // the old one. The same match is simply relinked. No match on either side relinks next.
        if (matchingSibling2 != null && previous == null) {
            matchingSibling2.activateFirst();
            matchingSibling2.relink(writer);
            TreeNode treeNode = this.next;
            if (treeNode != null) {
                treeNode.releaseLinks();
            }
        } else if (matchingSibling2 == null && previous != null) {
            TreeNode treeNode2 = this.next;
            if (treeNode2 != null) {
                treeNode2.activateFirst();
                treeNode2.relink(writer);
            }
            previous.releaseLinks();
        } else if (!Intrinsics2.areEqual(matchingSibling2, previous)) {
            if (matchingSibling2 != null) {
                matchingSibling2.activateFirst();
                matchingSibling2.relink(writer);
            }
            if (previous != null) {
                previous.releaseLinks();
            }
        } else if (matchingSibling2 != null) {
            matchingSibling2.relink(writer);
        } else {
            TreeNode treeNode3 = this.next;
            if (treeNode3 != null) {
                treeNode3.relink(writer);
            }
        }
        // Stored last so that the branches above can still compare against the old previous.
        this.previous = matchingSibling2;
    }

    @Override
    public void setMarkedAt(long j) {
        this.markedAt = j;
    }

    @Override
    public void unlinkSiblings() {
        this.next = null;
        this.previous = null;
    }

    /**
     * Descends by preferring next over previous and stops at the first node reached with neither
     * link set; activateLast follows the same path.
     */
    public final void activateFirst() {
        TreeNode treeNode = this.next;
        if (treeNode != null) {
            treeNode.activateFirst();
            return;
        }
        TreeNode treeNode2 = this.previous;
        if (treeNode2 != null) {
            treeNode2.activateFirst();
        }
    }

    public final void activateLast() {
        TreeNode treeNode = this.next;
        if (treeNode != null) {
            treeNode.activateLast();
            return;
        }
        TreeNode treeNode2 = this.previous;
        if (treeNode2 != null) {
            treeNode2.activateLast();
        }
    }

    static {
        EmptyMarker12 companion = new EmptyMarker12();
        Companion = companion;
    }
}
