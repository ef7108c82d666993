// A holder the code calls for outlined Compose layout steps: node policies, end-then-Spacer and
// constructors (ComposeOutlines), arrangements and clip (Arrangements), scroll (ComposerUpdater),
// each on the real Compose. Other parts add their own members (joinInt, joinText...).
package com.zenmefen.game.support;

import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LayoutHelpers extends ComposeOutlines {
    public static final Arrangement.Vertical TOP = Arrangements.TOP, COLUMN_TOP = Arrangements.TOP;
    public static final Arrangement.Horizontal ROW_START = Arrangements.START;
    public static final Arrangement.HorizontalOrVertical CENTER = Arrangements.CENTER, SPACE_BETWEEN = Arrangements.SPACE_BETWEEN;

    public static Modifier clip(Modifier modifier, Shape shape) { return Arrangements.clip(modifier, shape); }

    public static Function0 nodeConstructor(ComposeUiNode.Companion companion, Composer composer) { return nodeFactory(companion, composer); }

    public static ScrollState rememberScrollState(Composer composer) { return ComposerUpdater.rememberScrollState(composer); }
    public static Modifier verticalScroll(Modifier modifier, ScrollState state) { return ComposerUpdater.verticalScroll(modifier, state); }

    /** A Row policy spaced by dp with the given vertical alignment. */
    public static MeasurePolicy spacedRowPolicy(float spacing, Object alignment, Composer composer, int flags) {
        return BoxLayout.measurePolicy(new SpacedArrangement(spacing), alignment, composer, flags);
    }

    public static String joinInt(String prefix, int value, String suffix) { return prefix + value + suffix; }
    public static String joinText(String prefix, String value, String suffix) { return prefix + value + suffix; }

    /** The node's modifier through the given setter (ComposeUiNode's SetModifier). */
    public static void setModifier(Composer composer, Function2 setter, Modifier modifier) {
        ComposerUpdater.set(composer, setter, modifier);
    }
}
