// Another name of ComposeNodeSlots (the real layout-node setters).
package com.zenmefen.game.support;

public final class NodeSlots extends ComposeNodeSlots {
}
