// Another of the code's names for Alignments (the real Compose alignments); Companion is the real one.
package com.zenmefen.game.support;

public final class h9 extends Alignments {
    public static final androidx.compose.ui.Alignment.Companion Companion = androidx.compose.ui.Alignment.Companion;
}
