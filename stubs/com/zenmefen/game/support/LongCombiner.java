// Another name of ComposeNodeSlots (the real layout-node setters); Companion is the real one.
package com.zenmefen.game.support;

import androidx.compose.ui.node.ComposeUiNode;

public final class LongCombiner extends ComposeNodeSlots {
    public static final ComposeUiNode.Companion Companion = ComposeUiNode.Companion;
}
