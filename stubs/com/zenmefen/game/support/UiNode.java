// Another name of ComposeNodeSlots (the real layout-node setters), with the real
// ComposeUiNode.Companion.
package com.zenmefen.game.support;

import androidx.compose.ui.node.ComposeUiNode;

public final class UiNode extends ComposeNodeSlots {
    public static final ComposeUiNode.Companion Companion = ComposeUiNode.Companion;
}
