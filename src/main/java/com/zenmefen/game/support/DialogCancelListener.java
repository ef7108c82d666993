package com.zenmefen.game.support;

import android.content.DialogInterface;

/** Cancelling the QR scanner's error dialog closes the scan screen. */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final BarcodeScanController controller;

    public DialogCancelListener(BarcodeScanController controller) {
        this.controller = controller;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        controller.activity.finish();
    }
}
