/*
 * Wraps a composable content lambda as a two-argument function of a Composer and a changed-flags
 * integer, and the index fixed at construction picks one of four renderings. Cases 0 and 2 hand
 * the content to ScreenHelper.renderTitled or StreamUtils.renderContent, together with a value
 * from PortCache. Case 1 emits a column layout node and calls the content inside it with a column
 * scope. Any other index emits a box node with a weight modifier and calls the content with two
 * arguments. Both layout cases follow one order: open groups, create or reuse the node, push the
 * measure policy, locals and hash, run the content, then close groups and node in reverse.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.functions.Function2;

public final class ContentLambda extends LambdaBase implements Function2 {
    /**
     * Selects the branch in invoke: 0, 1 and 2 have their own cases, and any other value, negative
     * ones included, takes the default box layout.
     */
    public final int caseIndex;
    /**
     * The wrapped content; each branch passes it on or invokes it exactly once.
     */
    public final ComposableLambda4 content;

    public ContentLambda(ComposableLambda4 composableLambda4, int n) {
        // The 2 passed up matches the two arguments that invoke takes.
        super(2);
        this.caseIndex = n;
        this.content = composableLambda4;
    }

    // The middle argument is not used; the last one selects the case.
    public ContentLambda(ComposableLambda4 composableLambda4, int unused, int n) {
        super(2);
        this.caseIndex = n;
        this.content = composableLambda4;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        int n = this.caseIndex;
        kotlin.Unit unit2 = Unit2.INSTANCE;
        ComposableLambda4 composableLambda4 = this.content;
        switch (n) {
            case 0: {
                Composer composer = (Composer)object;
                ((Number)object2).intValue();
                // The changed flags are read and ignored here, so this case never skips; each call
                // re-renders through ScreenHelper.
                ScreenHelper.renderTitled(composableLambda4, composer, PortCache.lookup(439));
                return unit2;
            }
            case 1: {
                Composer composer = (Composer)object;
                // Bits 0–1 of the flags equal to 2 mean the caller reported no change, and only
                // then, with a skipping composer, is the body skipped. For example, flags 6 give 6
                // & 3 = 2 and may skip, while 7 gives 3 and never takes this exit.
                if ((((Number)object2).intValue() & 3) == 2 && ((Composer)composer).getSkipping()) {
                    ((Composer)composer).skipToGroupEnd();
                    return unit2;
                }
                Composer composerImpl = (Composer)composer;
                // Opens the group that StringBuilderAppender.endGroups is called to close at the
                // end of this case, so the two must stay paired.
                composerImpl.startReplaceableGroup(-483455358);
                Modifier.Companion modifier = Modifier.Companion;
                Object top = Arrangement2.TOP;
                MeasurePolicy measurePolicy = BoxLayout.columnMeasurePolicy(top, Alignments.START, composerImpl, 0);
                composerImpl.startReplaceableGroup(-1323940314);
                // The composite hash is captured before the node is created, so it identifies this
                // position in the composition.
                int w = CompositeHash.current(composerImpl);
                CompositionLocalMap locals = composerImpl.getCurrentCompositionLocalMap();
                Function0 factory = ComposeNodeSlots.CONSTRUCTOR;
                ComposableLambda4 materializer = AtomicFieldUpdaterBase.materializerOf(modifier);
                composerImpl.endReplaceableGroup();
                // On first composition a new layout node is built from the factory; on later
                // passes the existing node is reused and only its properties are updated.
                if (composerImpl.getInserting()) {
                    composerImpl.createNode(factory);
                } else {
                    composerImpl.useNode();
                }
                ComposerUpdater.set(composerImpl, ComposeNodeSlots.SET_MEASURE_POLICY, measurePolicy);
                ComposerUpdater.set(composerImpl, ComposeNodeSlots.SET_LOCALS, locals);
                Function2 setHash = ComposeNodeSlots.SET_HASH;
                // The hash is written only for a new node or when the remembered value differs
                // from w, so an unchanged hash costs no update on recomposition.
                if (composerImpl.getInserting() || !ObjectEquality.areEqual(composerImpl.rememberedValue(), w)) {
                    Easing.updateHash(w, composerImpl, w, setHash);
                }
                // Runs the modifier materializer before the content so the node's modifier is in
                // place when children are emitted.
                materializer.invoke(new BoxScopeImpl(composerImpl), composerImpl, Integer.valueOf(0));
                composerImpl.startReplaceableGroup(2058660585);
                Integer integer = 6;
                // The content gets the column scope object and the flag value 6 as its changed
                // argument.
                composableLambda4.invoke(ColumnModifiers.INSTANCE, composerImpl, integer);
                composerImpl.endReplaceGroup();
                StringBuilderAppender.endGroups(composerImpl, true, false, false);
                return unit2;
            }
            case 2: {
                Composer composer = (Composer)object;
                ((Number)object2).intValue();
                // Like case 0, this ignores the changed flags and delegates, here to StreamUtils
                // with a different cached value.
                StreamUtils.renderContent(composableLambda4, composer, PortCache.lookup(7));
                return unit2;
            }
            default: {
                Composer composer = (Composer)object;
                int changed = ((Number)object2).intValue();
                // The same boxed 0 is passed to Easing.applyContent and as the content's changed
                // flags, so the content is told nothing about its inputs.
                Integer integer = 0;
                if ((changed & 3) == 2 && ((Composer)composer).getSkipping()) {
                    ((Composer)composer).skipToGroupEnd();
                    return unit2;
                }
                // The box takes weight 1.0f in its parent, and the result is wrapped by a further
                // modifier call.
                Modifier modifier = androidx.compose.foundation.layout.a.p(0.0f, 0.0f, 0.0f, 0.0f, 10,
                        WeightModifiers.weight(Modifier.Companion, 1.0f));
                Composer composerImpl = (Composer)composer;
                composerImpl.startReplaceableGroup(733328855);
                // The box stacks children at the top start, and the false argument is passed
                // through to BoxLayout2.boxMeasurePolicy.
                MeasurePolicy measurePolicy = BoxLayout2.boxMeasurePolicy(Alignments.TOP_START, false, composerImpl, 0);
                composerImpl.startReplaceableGroup(-1323940314);
                int w = CompositeHash.current(composerImpl);
                CompositionLocalMap locals = composerImpl.getCurrentCompositionLocalMap();
                Function0 factory = ComposeNodeSlots.CONSTRUCTOR;
                ComposableLambda4 materializer = AtomicFieldUpdaterBase.materializerOf(modifier);
                composerImpl.endReplaceableGroup();
                if (composerImpl.getInserting()) {
                    composerImpl.createNode(factory);
                } else {
                    composerImpl.useNode();
                }
                ComposerUpdater.set(composerImpl, ComposeNodeSlots.SET_MEASURE_POLICY, measurePolicy);
                ComposerUpdater.set(composerImpl, ComposeNodeSlots.SET_LOCALS, locals);
                Function2 setHash = ComposeNodeSlots.SET_HASH;
                if (composerImpl.getInserting() || !ObjectEquality.areEqual(composerImpl.rememberedValue(), w)) {
                    Easing.updateHash(w, composerImpl, w, setHash);
                }
                // Passes the group key 2058660585, the same key case 1 opens directly before
                // invoking its content.
                Easing.applyContent(composerImpl, materializer, composerImpl, integer, 2058660585);
                // Unlike case 1, the content here takes only the composer and flags, with no scope
                // argument.
                composableLambda4.invoke(composerImpl, integer);
                // These four closing calls mirror the groups and node opened above, innermost
                // first; dropping or reordering one unbalances the composer's group stack.
                composerImpl.endReplaceGroup();
                composerImpl.endNode();
                composerImpl.endReplaceGroup();
                composerImpl.endReplaceGroup();
                return unit2;
            }
        }
    }
}
