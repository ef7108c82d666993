// The real Compose TextAlign companion under the code's own name.
package com.zenmefen.game.support;

public final class sr5 {
    public static final androidx.compose.ui.text.style.TextAlign.Companion Companion = androidx.compose.ui.text.style.TextAlign.Companion;
}
