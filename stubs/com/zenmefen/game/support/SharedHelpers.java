// Another name of ComposeOutlines (the app's outlined Compose sequences on the real Composer).
package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public class SharedHelpers extends ComposeOutlines {
    public static String spacerAndString(Modifier m, float h, Composer c, String key) { return spacedString(m, h, c, key); }
}
