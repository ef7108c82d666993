// Another of the code's names for ComposeNodeSlots (the real layout-node setters).
package com.zenmefen.game.support;

public final class om0 extends ComposeNodeSlots {
}
