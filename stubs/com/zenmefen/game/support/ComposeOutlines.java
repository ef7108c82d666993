// The app's outlined Compose sequences (R8 merged repeated composer calls into static helpers
// that StringBuilderAppender, FormatUtil and FormatUtils inherit): each runs the same calls on
// the real Composer. end(true) closes a layout node, end(false) a replace group.
package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public class ComposeOutlines {
    static void end(Composer composer, boolean node) {
        if (node) {
            composer.endNode();
        } else {
            composer.endReplaceGroup();
        }
    }

    /** Three ends in a row, each a node (true) or a replace group (false). */
    public static void endGroups(Composer composer, boolean first, boolean second, boolean third) {
        end(composer, first);
        end(composer, second);
        end(composer, third);
    }

    public static void endNodes(Composer composer, boolean first, boolean second, boolean third) { endGroups(composer, first, second, third); }

    /** An end, then a Spacer of the given height below it. */
    public static void closeAndSpace(Composer composer, boolean node, Modifier modifier, float height, Composer spacerComposer) {
        end(composer, node);
        Spacers.spacer(spacerComposer, androidx.compose.foundation.layout.c.h(modifier, height));
    }

    public static void endAndSpace(Composer c, boolean node, Modifier m, float h, Composer s) { closeAndSpace(c, node, m, h, s); }
    public static void endAndSpacer(Composer c, boolean node, Modifier m, float h, Composer s) { closeAndSpace(c, node, m, h, s); }
    public static void endNodeWithSpacer(Composer c, boolean node, Modifier m, float h, Composer s) { closeAndSpace(c, node, m, h, s); }
    public static void endWithSpacer(Composer c, boolean node, Modifier m, float h, Composer s) { closeAndSpace(c, node, m, h, s); }
    public static void closeWithSpacer(Composer c, boolean node, Modifier m, float h, Composer s) { closeAndSpace(c, node, m, h, s); }

    /**
     * The layout-node constructor, with the reusable node started in the composer (the callers go
     * on with createNode or useNode).
     */
    public static Function0 nodeFactory(ComposeUiNode.Companion companion, Composer composer) {
        composer.startReusableNode();
        return companion.getConstructor();
    }

    public static Function0 nodeConstructorOf(ComposeUiNode.Companion companion, Composer composer) { return nodeFactory(companion, composer); }
    /** The layout-node constructor alone: its callers start the reusable node themselves. */
    public static Function0 nodeFactoryOf(ComposeUiNode.Companion companion, Composer composer) { return companion.getConstructor(); }

    /**
     * A node's measure policy and composition locals, written through the real Composer; returns
     * the composite-key-hash setter the caller writes next.
     */
    public static Function2 setPolicy(Composer composer, Object policy, Composer same, Object locals) {
        ComposerUpdater.set(composer, ComposeNodeSlots.SET_MEASURE_POLICY, policy);
        ComposerUpdater.set(same, ComposeNodeSlots.SET_LOCALS, locals);
        return ComposeNodeSlots.SET_COMPOSITE_KEY_HASH;
    }

    public static Function2 setRowPolicy(Composer c, Object p, Composer s, Object l) { return setPolicy(c, p, s, l); }
    public static Function2 setColumnPolicy(Composer c, Object p, Composer s, Object l) { return setPolicy(c, p, s, l); }
    public static Function2 setBoxPolicy(Composer c, Object p, Composer s, Object l) { return setPolicy(c, p, s, l); }
    public static Function2 updateBoxNode(Composer c, Object p, Composer s, Object l) { return setPolicy(c, p, s, l); }
    public static Function2 updateColumnNode(Composer c, Object p, Composer s, Object l) { return setPolicy(c, p, s, l); }
    public static Function2 updateRowNode(Composer c, Object p, Composer s, Object l) { return setPolicy(c, p, s, l); }

    /** A Spacer of the given height, then the text of a translation key (the caller shows it next). */
    public static String spacedString(Modifier modifier, float height, Composer composer, String key) {
        Spacers.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, height));
        return LocaleManager.translate(key);
    }

    public static String format(Modifier m, float h, Composer c, String key) { return spacedString(m, h, c, key); }
    public static String spacedTranslation(Modifier m, float h, Composer c, String key) { return spacedString(m, h, c, key); }
    public static String spacedTranslate(Modifier m, float h, Composer c, String key) { return spacedString(m, h, c, key); }
    public static String spaceAndTranslate(Modifier m, float h, Composer c, String key) { return spacedString(m, h, c, key); }

    /** A Spacer of the given height, then the state's current value. */
    public static Object spacerThenValue(Modifier modifier, float height, Composer composer, androidx.compose.runtime.State<?> state) {
        Spacers.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, height));
        return state.getValue();
    }

    /** Two texts one after another. */
    public static String concat(String first, String second) {
        return first + second;
    }

    /** A Spacer of the given height, then a modifier filling that fraction of the width. */
    public static Modifier spacerFillWidth(Modifier spacerModifier, float height, Composer composer, Modifier modifier, float fraction) {
        Spacers.spacer(composer, androidx.compose.foundation.layout.c.h(spacerModifier, height));
        return androidx.compose.foundation.layout.c.f(modifier, fraction);
    }

    public static Modifier spacedFillWidth(Modifier s, float h, Composer c, Modifier m, float f) { return spacerFillWidth(s, h, c, m, f); }

    /** The node's modifier set through the real Composer, then the text of a translation key. */
    public static String modifierText(Composer composer, Modifier materialized, String key) {
        ComposerUpdater.set(composer, ComposeNodeSlots.SET_MODIFIER, materialized);
        return LocaleManager.translate(key);
    }

    public static Object spacerValue(Modifier m, float h, Composer c, androidx.compose.runtime.State<?> state) { return spacerThenValue(m, h, c, state); }
    public static String spacerText(Modifier m, float h, Composer c, String key) { return spacedString(m, h, c, key); }
    public static String k(Modifier m, float h, Composer c, String key) { return spacedString(m, h, c, key); }

    /** A Spacer of the given height, then the composer's next remembered value. */
    public static Object spacerThenRemembered(Modifier modifier, float height, Composer composer) {
        Spacers.spacer(composer, androidx.compose.foundation.layout.c.h(modifier, height));
        return composer.rememberedValue();
    }

    public static Object spaceAndRemember(Modifier m, float h, Composer c) { return spacerThenRemembered(m, h, c); }
    public static Object gap(Modifier m, float h, Composer c) { return spacerThenRemembered(m, h, c); }

    /** A float state holding the stored preference (or the default), remembered in the composer. */
    public static FloatState rememberPrefFloat(android.content.SharedPreferences prefs, String key, float defaultValue, Composer composer) {
        FloatState state = new FloatState(prefs.getFloat(key, defaultValue));
        composer.updateRememberedValue(state);
        return state;
    }

    public static String setModifierAndLocalize(Composer c, Modifier m, String key) { return modifierText(c, m, key); }
    public static String spaceThenTranslate(Modifier m, float h, Composer c, String key) { return spacedString(m, h, c, key); }

    /** A text, a number, a text. */
    public static String concatNumber(String first, int number, String second) {
        return first + number + second;
    }

    public static Function2 applyColumnPolicy(Composer c, Object p, Composer s, Object l) { return setPolicy(c, p, s, l); }
    public static Function2 applyRowPolicy(Composer c, Object p, Composer s, Object l) { return setPolicy(c, p, s, l); }

    /** A Row policy spaced by dp with the given vertical alignment. */
    public static androidx.compose.ui.layout.MeasurePolicy spacedRowPolicy(float spacing, Object alignment, Composer composer, int flags) {
        return BoxLayout.measurePolicy(new SpacedArrangement(spacing), alignment, composer, flags);
    }

    public static String modifierThenLabel(Composer c, Modifier m, String key) { return modifierText(c, m, key); }

    /** Three texts one after another. */
    public static String concat3(String first, String second, String third) {
        return first + second + third;
    }

    /** Three texts joined. */
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static Function2 applyBox(Composer c, Object p, Composer s, Object l) { return setPolicy(c, p, s, l); }
    public static Function2 applyColumn(Composer c, Object p, Composer s, Object l) { return setPolicy(c, p, s, l); }
    public static Function2 applyRow(Composer c, Object p, Composer s, Object l) { return setPolicy(c, p, s, l); }
}
