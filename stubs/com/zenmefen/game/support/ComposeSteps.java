// The code's outlined Compose step sequences (R8 joins a few real runtime calls into one helper):
// each runs the same real calls in the same order. ComposeShortcuts and ModifierSteps are other
// names of this class.
package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public class ComposeSteps {
    /** A Spacer of the given height in dp, then the state's value (read in this composition). */
    public static Object spacerThenValue(Modifier base, float height, Composer composer, State state) {
        Spacers.spacer(composer, androidx.compose.foundation.layout.c.h(base, height));
        return state.getValue();
    }

    /** A Spacer of the given height in dp, then the translated text of the key. */
    public static String spacerThenString(Modifier base, float height, Composer composer, String key) {
        Spacers.spacer(composer, androidx.compose.foundation.layout.c.h(base, height));
        return LocaleManager.translate(key);
    }

    /** A Spacer of the given height in dp, then modifier.fillMaxWidth(fraction). */
    public static Modifier spacerThenFullWidth(Modifier base, float height, Composer composer, Modifier modifier, float fraction) {
        Spacers.spacer(composer, androidx.compose.foundation.layout.c.h(base, height));
        return androidx.compose.foundation.layout.c.f(modifier, fraction);
    }

    /** Ends the current node (true) or replace group (false), then a Spacer of the given height. */
    public static void endNodeThenSpacer(Composer composer, boolean node, Modifier base, float height, Composer spacerComposer) {
        end(composer, node);
        Spacers.spacer(spacerComposer, androidx.compose.foundation.layout.c.h(base, height));
    }

    /** Ends groups in order: true ends a node, false a replace group. */
    public static void endGroups(Composer composer, boolean first, boolean second, boolean third) {
        end(composer, first);
        end(composer, second);
        end(composer, third);
    }

    private static void end(Composer composer, boolean node) {
        if (node) {
            composer.endNode();
        } else {
            composer.endReplaceGroup();
        }
    }

    /** Starts a reusable layout node and gives the node factory. */
    public static Function0 prepareNode(Object nodeCompanion, Composer composer) {
        composer.startReusableNode();
        return ComposeNodeSlots.CONSTRUCTOR;
    }

    /** Sets the node's measure policy and composition locals, then gives the key-hash setter. */
    public static Function2 applyPolicy(Composer composer, MeasurePolicy policy, Composer localsComposer, CompositionLocalMap locals) {
        ComposerUpdater.update(composer, ComposeNodeSlots.SET_MEASURE_POLICY, policy);
        ComposerUpdater.update(localsComposer, ComposeNodeSlots.SET_LOCALS, locals);
        return ComposeNodeSlots.SET_KEY_HASH;
    }

    public static Function2 applyRowPolicy(Composer composer, MeasurePolicy policy, Composer localsComposer, CompositionLocalMap locals) {
        return applyPolicy(composer, policy, localsComposer, locals);
    }

    public static Function2 applyColumnPolicy(Composer composer, MeasurePolicy policy, Composer localsComposer, CompositionLocalMap locals) {
        return applyPolicy(composer, policy, localsComposer, locals);
    }

    public static Function2 applyBoxPolicy(Composer composer, MeasurePolicy policy, Composer localsComposer, CompositionLocalMap locals) {
        return applyPolicy(composer, policy, localsComposer, locals);
    }

    /** The row measure policy with Arrangement.spacedBy(space dp). */
    public static MeasurePolicy spacedRowPolicy(float space, Object verticalAlignment, Composer composer, int flags) {
        return BoxLayout.measurePolicy(new SpacedArrangement(space), verticalAlignment, composer, flags);
    }

    /** Kotlin string templates the code outlined. */
    public static String intWithSuffix(int value, String suffix) {
        return value + suffix;
    }

    public static String prefixed(String prefix, Object value) {
        return prefix + value;
    }

    /** Starts a reusable layout node and gives the node factory (as prepareNode). */
    public static Function0 startNode(Object nodeCompanion, Composer composer) {
        return prepareNode(nodeCompanion, composer);
    }

    /** Sets the node's modifier, then gives the translated text of the key. */
    public static String setModifierAndGetText(Composer composer, Modifier modifier, String key) {
        ComposerUpdater.set(composer, ComposeNodeSlots.SET_MODIFIER, modifier);
        return LocaleManager.translate(key);
    }

    public static void endAndSpace(Composer composer, boolean node, Modifier base, float height, Composer spacerComposer) {
        endNodeThenSpacer(composer, node, base, height, spacerComposer);
    }

    public static String concat(Object first, Object second, Object third) {
        return String.valueOf(first) + second + third;
    }
}
