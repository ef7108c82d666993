package com.zenmefen.game.support;

import com.journeyapps.barcodescanner.CameraPreview;
import com.zenmefen.game.R;

/**
 * The QR scanner's camera state listener (kind 1): a camera error shows the scanner's error
 * dialog, and a camera that closes after the scanner was asked to finish ends the activity.
 */
public final class CaptureCallback implements CameraPreview.StateListener {
    public final BarcodeScanController controller;
    public final int kind;

    public CaptureCallback(BarcodeScanController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final void previewSized() {
    }

    @Override
    public final void previewStarted() {
    }

    @Override
    public final void previewStopped() {
    }

    @Override
    public final void cameraError(Exception error) {
        controller.showErrorDialog(controller.activity.getString(R.string.zxing_msg_camera_framework_bug));
    }

    @Override
    public final void cameraClosed() {
        if (controller.finished) {
            controller.activity.finish();
        }
    }
}
