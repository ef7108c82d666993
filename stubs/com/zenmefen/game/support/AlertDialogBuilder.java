// Stand-in for the platform AlertDialog.Builder under the code's own name: the code fills the
// parameter block `params` directly, and show() hands it on to the real android.app.AlertDialog.
package com.zenmefen.game.support;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertDialogBuilder {
    public final Context context;
    public final int theme;
    public final AlertParams params = new AlertParams();

    public AlertDialogBuilder(Context context) {
        this(context, 0);
    }

    public AlertDialogBuilder(Context context, int theme) {
        this.context = context;
        this.theme = theme;
    }

    public AlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        params.positiveText = text;
        params.positiveListener = listener;
        return this;
    }

    public AlertDialogBuilder setPositive(CharSequence text, DialogInterface.OnClickListener listener) {
        return setPositiveButton(text, listener);
    }

    public AlertDialog create() {
        AlertDialog.Builder builder = theme != 0 ? new AlertDialog.Builder(context, theme) : new AlertDialog.Builder(context);
        AlertParams p = params;
        builder.setTitle(p.title);
        if (p.message != null) {
            builder.setMessage(p.message);
        }
        if (p.view != null) {
            builder.setView(p.view);
        }
        if (p.items != null) {
            if (p.isMultiChoice || p.multiChoice) {
                builder.setMultiChoiceItems(p.items, p.checkedItems, p.multiChoiceListener);
            } else {
                // Plain items get no click listener in this stub, so tapping one runs none of the
                // program's code. The platform builder instead passes on the listener given with
                // setItems.
                builder.setItems(p.items, null);
            }
        }
        builder.setCancelable(p.cancelable);
        if (p.positiveText != null) {
            builder.setPositiveButton(p.positiveText, p.positiveListener);
        }
        CharSequence negative = p.negativeText != null ? p.negativeText : p.negativeButtonText;
        if (negative != null) {
            builder.setNegativeButton(negative, p.negativeListener);
        }
        return builder.create();
    }

    public AlertDialog show() {
        AlertDialog dialog = create();
        dialog.show();
        return dialog;
    }
}
