// Another name of ComposeNodeSlots (the layout node's constructor and setters, Compose's
// ComposeUiNode.Companion) in the common package.
package com.zenmefen.game.common;

import com.zenmefen.game.support.ComposeNodeSlots;

public final class UiNodeOps extends ComposeNodeSlots {
    private UiNodeOps() {
    }
}
