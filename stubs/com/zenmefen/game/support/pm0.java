// Another of the code's names for ComposeNodeCompanion (the real layout-node setters).
package com.zenmefen.game.support;

public final class pm0 {
    public static final androidx.compose.ui.node.ComposeUiNode.Companion Companion = ComposeNodeCompanion.Companion;
}
