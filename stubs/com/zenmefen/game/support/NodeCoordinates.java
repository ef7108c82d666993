// Stand-in for Compose's requireLayoutCoordinates under the code's own name NodeCoordinates: the
// real androidx.compose.ui.node function.
package com.zenmefen.game.support;

import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.node.DelegatableNode;
import androidx.compose.ui.node.DelegatableNodeKt;

public final class NodeCoordinates {
    private NodeCoordinates() {
    }

    public static LayoutCoordinates requireCoordinates(DelegatableNode node) {
        return DelegatableNodeKt.requireLayoutCoordinates(node);
    }
}
