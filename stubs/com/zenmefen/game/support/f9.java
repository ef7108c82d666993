// Another of the code's names for Alignments (the real Compose alignments); i is BottomCenter.
package com.zenmefen.game.support;

public final class f9 extends Alignments {
    public static final androidx.compose.ui.Alignment i = androidx.compose.ui.Alignment.Companion.getBottomCenter();
}
