/*
 * Wraps a MechaEditorActivity as a two-argument composable callback receiving a Composer and an
 * int changed mask, with variant picking what is emitted. Variant 0 shows a button whose click
 * action is a MechaEditorAction remembered in the composer; variant 1 draws the activity's editor
 * panel, skipping when allowed; any other variant always draws the panel with flags from
 * PortCache.updateChangedFlags. The two-argument constructor always produces variant 2.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import com.zenmefen.game.client.MechaEditorActivity;

public final class MechaEditorContent implements Function2 {
    public final int variant;
    public final /* synthetic */ MechaEditorActivity activity;

    /**
     * Sets variant to 2 whatever i is, so invoke takes the default branch.
     */
    public /* synthetic */ MechaEditorContent(MechaEditorActivity mechaEditorActivity, int i) {
        this.variant = 2;
        this.activity = mechaEditorActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        boolean z = false;
        kotlin.Unit unit2 = Unit2.INSTANCE;
        MechaEditorActivity mechaEditorActivity = this.activity;
        switch (variant) {
            case 0:
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                // z is false only when the low two bits are 2, and even then the body runs unless
                // the composer is skipping.
                if ((changed & 3) != 2) {
                    z = true;
                }
                Composer impl = (Composer) composer;
                if ((z || !impl.getSkipping())) {
                    boolean activityChanged = impl.changedInstance(mechaEditorActivity);
                    Object action = impl.rememberedValue();
                    // Recreate the click action when the activity changed or nothing is remembered yet
                    if (activityChanged || action == ComposerCompanion.EMPTY) {
                        action = new MechaEditorAction(mechaEditorActivity, 6);
                        impl.updateRememberedValue(action);
                    }
                    // Only the remembered action, the shared button content and the composer are
                    // supplied; the other arguments are passed as null or false, and 805306368
                    // goes through as the changed mask.
                    ButtonComposables.button((ClickAction) action, null, false, null, null, null, null, MechaEditorSingletons.buttonContent, impl, 805306368);
                } else {
                    impl.skipToGroupEnd();
                }
                return unit2;
            case 1:
                Composer composer2 = (Composer) obj;
                int changed2 = (Integer) obj2;
                if ((changed2 & 3) != 2) {
                    z = true;
                }
                Composer impl2 = (Composer) composer2;
                if ((z || !impl2.getSkipping())) {
                    // Passes 0 as the panel's changed mask, unlike the default branch.
                    mechaEditorActivity.drawEditorPanel(impl2, 0);
                } else {
                    impl2.skipToGroupEnd();
                }
                return unit2;
            default:
                // This branch never skips; unboxing the second argument throws
                // NullPointerException if it is null.
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).getClass();
                mechaEditorActivity.drawEditorPanel(composer3, PortCache.updateChangedFlags(1));
                return unit2;
        }
    }

    /**
     * i becomes the variant: 0 selects the button branch, 1 the skippable panel and anything else
     * the default; the byte only tells this signature apart.
     */
    public /* synthetic */ MechaEditorContent(MechaEditorActivity mechaEditorActivity, int i, byte b) {
        this.variant = i;
        this.activity = mechaEditorActivity;
    }
}
