/*
 * Composable lambda that draws an IconBadge, either inside a box node whose modifier uses a packed
 * offset or directly with the given modifier. Compose calls invoke with a Composer and
 * changed-flag bits. When nothing changed and the composer is skipping, it jumps to the group end.
 * Otherwise the packed offset picks the branch. In both branches, the click action that wraps
 * onTap is kept in the slot table and rebuilt only when onTap changes or the slot is still empty.
 */
package com.zenmefen.game.support;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.functions.Function2;

public final class ComposeBoxLayer extends LambdaBase implements Function2 {
    public final long offsetPacked;
    public final boolean enabled;
    public final Modifier modifier;
    public final TapCallback onTap;

    public ComposeBoxLayer(long l, boolean bl, Modifier modifier, TapCallback tapCallback) {
        super(2);
        this.offsetPacked = l;
        this.enabled = bl;
        this.modifier = modifier;
        this.onTap = tapCallback;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer)object;
        Composer composerImpl;
        // Low two bits equal to 2 mean the parameters are reported unchanged, but the body is
        // skipped only if the composer also agrees. Otherwise it recomposes.
        if ((((Number)object2).intValue() & 3) == 2 && (composerImpl = (Composer)composer).getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            long l = this.offsetPacked;
            EmptySlot empty = ComposerEmpty.EMPTY;
            TapCallback tapCallback = this.onTap;
            boolean enabled = this.enabled;
            // Packed value of an unspecified offset.
            if (l != 9205357640488583168L) {
                Composer composerImpl2 = (Composer)composer;
                // Each branch has its own replace-group key, so slot contents of the two layouts
                // never mix when the offset switches between specified and unspecified. Every
                // start is paired with endReplaceGroup.
                composerImpl2.startReplaceGroup(-837727128);
                // Padding depends on enabled, so toggling enabled changes the box's measure policy
                // as well as the badge.
                PaddingValues padding = enabled ? PaddingPresets.PADDING_ENABLED : PaddingPresets.PADDING_DISABLED;
                Modifier offsetModifier = androidx.compose.foundation.layout.c.m(PackedOffset.x(l), PackedOffset.y(l), 0.0f, 0.0f, 12, this.modifier);
                LongCombiner.Companion.getClass();
                Strategy strategy = BoxLayoutFactory.create(padding, Alignment.TOP_START, composerImpl2, 0);
                int n = CompositeHash.currentCompositeKeyHash(composerImpl2);
                CompositionLocalMap immutableHashMap = composerImpl2.getCurrentCompositionLocalMap();
                Modifier materialized = ComposedModifierKt.materialize(composerImpl2, offsetModifier);
                ComposeNodeCompanion.Companion.getClass();
                Function0 constructor = ComposeNodeSlots.CONSTRUCTOR;
                // On first composition a new layout node is created from the constructor; on
                // recomposition the existing node is reused. The setters below must run between
                // this call and endNode.
                composerImpl2.startReusableNode();
                if (composerImpl2.getInserting()) {
                    composerImpl2.createNode(constructor);
                } else {
                    composerImpl2.useNode();
                }
                ComposerUpdater.set(composerImpl2, ComposeNodeSlots.SET_MEASURE_POLICY, strategy);
                ComposerUpdater.set(composerImpl2, ComposeNodeSlots.SET_LOCAL_MAP, immutableHashMap);
                Function2 nodeSetter = ComposeNodeSlots.SET_COMPOSITE_HASH;
                // The composite key hash is written only on insertion or when the stored value
                // differs from the current hash.
                if (composerImpl2.getInserting() || !ObjectEquality.equal(composerImpl2.rememberedValue(), n)) {
                    Easing.setCompositeHash(n, composerImpl2, n, nodeSetter);
                }
                ComposerUpdater.set(composerImpl2, ComposeNodeSlots.SET_MODIFIER, materialized);
                Modifier.Companion modifierCompanion = Modifier.Companion;
                boolean changed = composerImpl2.changed(tapCallback);
                Object remembered = composerImpl2.rememberedValue();
                if (!changed) {
                    Composer.Companion.getClass();
                }
                // TapAction is rebuilt when onTap changed or nothing was stored yet; otherwise the
                // stored instance is reused across recompositions.
                if (changed || remembered == empty) {
                    remembered = new TapAction(tapCallback, 0);
                    composerImpl2.updateRememberedValue(remembered);
                }
                Illuminant.IconBadge(modifierCompanion, (ClickAction)remembered, enabled, composerImpl2, 6);
                composerImpl2.endNode();
                composerImpl2.endReplaceGroup();
            } else {
                // Unspecified offset: there is no wrapping node, and the badge takes this.modifier
                // directly.
                Composer composerImpl2 = (Composer)composer;
                composerImpl2.startReplaceGroup(-836867312);
                boolean changed = composerImpl2.changed(tapCallback);
                Object remembered = composerImpl2.rememberedValue();
                if (!changed) {
                    Composer.Companion.getClass();
                }
                if (changed || remembered == empty) {
                    remembered = new TapAction(tapCallback, 1);
                    composerImpl2.updateRememberedValue(remembered);
                }
                ClickAction clickAction = (ClickAction)remembered;
                Illuminant.IconBadge(this.modifier, clickAction, enabled, composerImpl2, 0);
                composerImpl2.endReplaceGroup();
            }
        }
        return UnitResult.INSTANCE;
    }
}
