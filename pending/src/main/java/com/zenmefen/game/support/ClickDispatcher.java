/*
 * One click listener shared by several screens. actionId picks the behaviour, and target is cast
 * to the type that branch expects, so pairing an id with the wrong target fails with
 * ClassCastException on click. The branches clear a text field, leave a screen, cancel a timer,
 * dismiss dialogs, forward to a media route chooser, and toggle password masking.
 */
package com.zenmefen.game.support;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import androidx.mediarouter.app.MediaRouteChooserDialog;

import com.zenmefen.game.InventoryActivity;
import com.zenmefen.game.client.ChampionshipRecordsActivity;

public final class ClickDispatcher implements View.OnClickListener {
    public final int actionId;
    public final Object target;

    public ClickDispatcher(Object obj, int i) {
        this.actionId = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        Object obj = this.target;
        // Ids 0 to 5 have their own branches; every other id falls to the password toggle branch.
        switch (this.actionId) {
            case 0:
                AnimationTarget animationTarget = (AnimationTarget) obj;
                EditText editText2 = animationTarget.editText;
                if (editText2 != null) {
                    Editable text = editText2.getText();
                    // When the clicked view holds focus, focus moves to the text field before the
                    // field is cleared.
                    if (v.hasFocus()) {
                        animationTarget.editText.requestFocus();
                    }
                    if (text != null) {
                        text.clear();
                    }
                    animationTarget.onTextCleared();
                    return;
                }
                return;
            case 1:
                DiagnosticController diagnosticController = (DiagnosticController) obj;
                Activity activity = diagnosticController.host;
                // ChampionshipRecordsActivity is started first only when the intent carries
                // champ_opponent_id; 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP. The current
                // activity finishes in both cases.
                if (activity.getIntent().getStringExtra("champ_opponent_id") != null) {
                    activity.startActivity(new Intent(activity, ChampionshipRecordsActivity.class).addFlags(67108864));
                }
                activity.finish();
                return;
            case 2:
                ((TapTimer) obj).cancel();
                return;
            case 3:
                InventoryActivity inventoryActivity = (InventoryActivity) obj;
                InventoryCompanion inventoryCompanion = InventoryActivity.Companion;
                inventoryActivity.finish();
                return;
            case 4:
                ((DialogController) obj).dismiss();
                return;
            case 5:
                MediaRouteChooserDialog.c((MediaRouteChooserDialog) obj, v);
                return;
            default:
                PasswordToggle passwordToggle = (PasswordToggle) obj;
                if (passwordToggle.input != null) {
                    // The selection end is read before the transformation method is swapped and
                    // restored afterwards, so the cursor keeps its place. A negative end means no
                    // selection and is not restored.
                    int selectionEnd = passwordToggle.input.getSelectionEnd();
                    EditText editText = passwordToggle.input;
                    boolean masked = editText != null && editText.getTransformationMethod() instanceof PasswordTransformationMethod;
                    // Masked input is unmasked by setting null; unmasked input gets
                    // PasswordTransformationMethod.
                    passwordToggle.input.setTransformationMethod(masked ? null : PasswordTransformationMethod.getInstance());
                    if (selectionEnd >= 0) {
                        passwordToggle.input.setSelection(selectionEnd);
                    }
                    passwordToggle.refresh();
                    return;
                }
                return;
        }
    }
}
