/*
 * Runs one of seventeen UI updates on a NativeTvActivity, chosen by the kind code given at
 * construction. Most kinds replace the text of the activity's narrativeText with a translated key
 * or a fixed string. Kind 0 slides unitPreviewWindow out, kind 6 hides it, and kind 13 fades
 * narrativeText in. Each branch first checks that its view is set. If the view is null, the branch
 * calls Strings.throwUninitialized with the field name and then throws.
 */
package com.zenmefen.game.support;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;

import com.zenmefen.game.client.NativeTvActivity;

public final class UiActionRunnable implements Runnable {
    /**
     * Selects the branch in run(). Values 0 to 15 have their own cases, and any other value shows
     * the in-control message.
     */
    public final int kind;
    /**
     * Each branch reads the activity's view fields when run() executes, not when this runnable is
     * built, so a view assigned later is still found.
     */
    public final NativeTvActivity activity;

    public UiActionRunnable(final NativeTvActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        final int kind = this.kind;
        final NativeTvActivity activity = this.activity;
        switch (kind) {
            case 0:

                // Kind 0 moves the preview window left by its own width while fading it to zero
                // alpha over 300 ms; a width of 400 gives translationX -400.
                View view = activity.unitPreviewWindow;
                if (view != null) {
                    ViewPropertyAnimator animator = view.animate();
                    // The end action is a new kind 6 runnable, so the window becomes GONE only
                    // after the slide finishes. Without it, the window would stay in the layout at
                    // zero alpha.
                    animator.translationX(-(float) view.getWidth()).alpha(0f).setDuration(300L)
                            .withEndAction(new UiActionRunnable(activity, 6)).start();

                    return;
                }
                // If the helper returns, the throw (null) that follows raises a
                // NullPointerException, so no case ever falls through to the next.
                Strings.throwUninitialized("unitPreviewWindow");

                throw (null);
            case 1:

                // Kinds 1, 2, 5, 7, 8, 9 and 11 differ only in the key passed to
                // LocalizedStringsKt.translate, and each replaces the whole narrative text.
                final TextView narrativeText = activity.narrativeText;
                if (narrativeText != null) {
                    narrativeText.setText(LocalizedStringsKt.translate("g.command_halting_ai_cognition"));

                    return;
                }
                Strings.throwUninitialized("narrativeText");

                throw (null);
            case 2:

                final TextView narrativeText2 = activity.narrativeText;
                if (narrativeText2 != null) {
                    narrativeText2.setText(LocalizedStringsKt.translate("g.camera_no_target_found"));

                    return;
                }
                Strings.throwUninitialized("narrativeText");

                throw (null);
            case 3:

                final TextView narrativeText3 = activity.narrativeText;
                if (narrativeText3 != null) {
                    // Kinds 3 and 4 set fixed English strings that do not go through translation.
                    narrativeText3.setText("TAP ONE OF YOUR UNITS FIRST");

                    return;
                }
                Strings.throwUninitialized("narrativeText");

                throw (null);
            case 4:

                final TextView narrativeText4 = activity.narrativeText;
                if (narrativeText4 != null) {
                    narrativeText4.setText("CHROMA CALIBRATION: DNA_DEFAULT");

                    return;
                }
                Strings.throwUninitialized("narrativeText");

                throw (null);
            case 5:

                final TextView narrativeText5 = activity.narrativeText;
                if (narrativeText5 != null) {
                    narrativeText5.setText(LocalizedStringsKt.translate("g.command_berserk_protocol_engaged"));

                    return;
                }
                Strings.throwUninitialized("narrativeText");

                throw (null);
            case 6:

                final View unitPreviewWindow = activity.unitPreviewWindow;
                if (unitPreviewWindow != null) {
                    // GONE removes the view from layout rather than just hiding it. This is kind
                    // 0's end action, and it can also be posted alone to hide the window at once.
                    unitPreviewWindow.setVisibility(View.GONE);

                    return;
                }
                Strings.throwUninitialized("unitPreviewWindow");

                throw (null);
            case 7:

                final TextView narrativeText6 = activity.narrativeText;
                if (narrativeText6 != null) {
                    narrativeText6.setText(LocalizedStringsKt.translate("g.command_all_units_cease"));

                    return;
                }
                Strings.throwUninitialized("narrativeText");

                throw (null);
            case 8:

                final TextView narrativeText7 = activity.narrativeText;
                if (narrativeText7 != null) {
                    narrativeText7.setText(LocalizedStringsKt.translate("g.camera_cinematic_mode_restored"));

                    return;
                }
                Strings.throwUninitialized("narrativeText");

                throw (null);
            case 9:

                final TextView narrativeText8 = activity.narrativeText;
                if (narrativeText8 != null) {
                    narrativeText8.setText(LocalizedStringsKt.translate("g.harvester_deploy_toggled"));

                    return;
                }
                Strings.throwUninitialized("narrativeText");

                throw (null);
            case 10:

                final TextView narrativeText9 = activity.narrativeText;
                if (narrativeText9 != null) {
                    // The prompt depends on whether selectedUnitState holds a value at the moment this
                    // runs. A null value shows the cancel text.
                    narrativeText9.setText((activity.selectedUnitState.getValue() != null) ? "\u2316 TAP AN ENEMY TO PAINT IT"
                            : "TARGET CANCELLED");

                    return;
                }
                Strings.throwUninitialized("narrativeText");

                throw (null);
            case 11:

                final TextView narrativeText10 = activity.narrativeText;
                if (narrativeText10 != null) {
                    narrativeText10.setText(LocalizedStringsKt.translate("g.focus_fire_order_transmitted"));

                    return;
                }
                Strings.throwUninitialized("narrativeText");

                throw (null);
            case 12:

                final TextView narrativeText11 = activity.narrativeText;
                if (narrativeText11 != null) {
                    // The same pattern as kind 10, but keyed on hoveredUnitState: a non-null value
                    // prompts for a ground tap.
                    narrativeText11.setText((activity.hoveredUnitState.getValue() != null) ? "\u2295 TAP THE GROUND TO MOVE"
                            : "MOVE CANCELLED");

                    return;
                }
                Strings.throwUninitialized("narrativeText");

                throw (null);
            case 13:

                final View narrativeText12 = activity.narrativeText;
                if (narrativeText12 != null) {
                    // Kind 13 only restores full alpha over 300 ms and leaves the text unchanged.
                    // No start() is needed because a ViewPropertyAnimator begins on its own, and a
                    // plain View type suffices since no text call is made.
                    narrativeText12.animate().alpha(1f).setDuration(300L);

                    return;
                }
                Strings.throwUninitialized("narrativeText");

                throw (null);
            case 14:

                final TextView narrativeText13 = activity.narrativeText;
                if (narrativeText13 != null) {
                    // Kinds 14, 15 and the default put a symbol character and a space in front of
                    // the translated message.
                    narrativeText13
                            .setText("\ud83d\udd12 ".concat(LocalizedStringsKt.translate("g.m_pov_lock_engaging")));

                    return;
                }
                Strings.throwUninitialized("narrativeText");

                throw (null);
            case 15:

                final TextView narrativeText14 = activity.narrativeText;
                if (narrativeText14 != null) {
                    narrativeText14.setText("\ud83d\udd13 ".concat(LocalizedStringsKt.translate("g.m_pov_exited")));

                    return;
                }
                Strings.throwUninitialized("narrativeText");

                throw (null);
            // Covers every kind above 15 and any negative kind.
            default:

                final TextView narrativeText15 = activity.narrativeText;
                if (narrativeText15 != null) {
                    narrativeText15.setText("\ud83c\udfae ".concat(LocalizedStringsKt.translate("g.m_pov_in_control")));

                    return;
                }
                Strings.throwUninitialized("narrativeText");

                throw (null);
        }
    }
}
