// The real Compose ContentScale companion under the code's own name.
package com.zenmefen.game.support;

public final class es0 {
    public static final androidx.compose.ui.layout.ContentScale.Companion Companion = androidx.compose.ui.layout.ContentScale.Companion;
}
