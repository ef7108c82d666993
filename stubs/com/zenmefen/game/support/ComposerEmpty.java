// The real Composer's empty-slot marker (Composer.Companion.getEmpty()) under the code's own
// names. ComposerCompanion, ComposeSlots and RememberedEmpty are other names of it.
package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;

public class ComposerEmpty {
    public static final Object EMPTY = Composer.Companion.getEmpty();
    public static final Object Empty = EMPTY;
    public static final Object empty = EMPTY;
    public static final Object b = EMPTY;
}
