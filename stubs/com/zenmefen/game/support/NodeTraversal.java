// Stand-in for Compose's findNearestAncestor under the code's own name NodeTraversal: the real
// androidx.compose.ui.node function; a real bring-into-view parent found is handed on through
// DefaultBringIntoViewParent.
package com.zenmefen.game.support;

import androidx.compose.ui.node.DelegatableNode;
import androidx.compose.ui.node.TraversableNodeKt;

public final class NodeTraversal {
    private NodeTraversal() {
    }

    public static Object findAncestor(DelegatableNode node, Object key) {
        Object found = TraversableNodeKt.findNearestAncestor(node, key);
        if (found instanceof androidx.compose.foundation.relocation.BringIntoViewParent) {
            return new DefaultBringIntoViewParent((androidx.compose.foundation.relocation.BringIntoViewParent) found);
        }
        return found;
    }
}
