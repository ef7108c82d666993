// Stand-in for Compose's default bring-into-view parent under the code's own name: the real
// androidx.compose.foundation.relocation default parent of the node (the view's own request), or
// a real parent found by NodeTraversal.
package com.zenmefen.game.support;

import androidx.compose.foundation.relocation.BringIntoViewResponder_androidKt;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.node.DelegatableNode;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

public final class DefaultBringIntoViewParent implements BringIntoViewParent {
    private final androidx.compose.foundation.relocation.BringIntoViewParent parent;

    public DefaultBringIntoViewParent(DelegatableNode node) {
        this(BringIntoViewResponder_androidKt.defaultBringIntoViewParent(node));
    }

    DefaultBringIntoViewParent(androidx.compose.foundation.relocation.BringIntoViewParent parent) {
        this.parent = parent;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object bringChildIntoView(LayoutCoordinates childCoordinates, Function0 boundsProvider, Object continuation) {
        return parent.bringChildIntoView(childCoordinates, boundsProvider, (Continuation) continuation);
    }
}
