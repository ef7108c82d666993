// Another of the code's names for Compose's Alignment: Companion is the real one.
package com.zenmefen.game.support;

public final class AlignmentBase {
    public static final androidx.compose.ui.Alignment.Companion Companion = androidx.compose.ui.Alignment.Companion;

    private AlignmentBase() {
    }
}
