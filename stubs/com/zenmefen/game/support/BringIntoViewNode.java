// Stand-in for Compose's bring-into-view requester node as the copied kind 7 of CoroutineTask2
// uses it: a real Modifier.Node, and the traversal key of the real BringIntoViewResponderNode that
// its parent is found by; nothing in the program makes one.
package com.zenmefen.game.support;

import androidx.compose.ui.Modifier;

public abstract class BringIntoViewNode extends Modifier.Node {
    public static final Object TRAVERSAL_KEY = androidx.compose.foundation.relocation.BringIntoViewResponderNode.TraverseKey;
}
