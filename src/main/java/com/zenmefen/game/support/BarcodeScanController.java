/*
 * Drives a zxing-android-embedded capture screen. The constructor subscribes a CaptureCallback to
 * state changes of the inner barcode view, then sets up a Handler, an InactivityTimer that runs a
 * CaptureRunnable, and a BeepManager. closeScanner and showErrorDialog share the finished flag, so
 * no error dialog appears once closing has begun.
 */
package com.zenmefen.game.support;

import android.app.AlertDialog;
import android.os.Handler;

import com.journeyapps.barcodescanner.CaptureActivity;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.camera.CameraInstance;
import com.google.zxing.client.android.BeepManager;
import com.google.zxing.client.android.InactivityTimer;
import com.zenmefen.game.R;

public final class BarcodeScanController {
    public static final int INITIAL_STATE = 0;
    public final CaptureActivity activity;
    public final DecoratedBarcodeView barcodeView;
    public final InactivityTimer orientationLock;
    public final BeepManager beepManager;
    public int orientation = -1;
    public boolean paused = false;
    public boolean beepEnabled = true;
    public String lastResult = "";
    public boolean errorShown = false;
    public boolean finished = false;
    public final Handler handler;
    public final MessageWriter resumeTask = new MessageWriter(this, 5);
    public boolean initialized;

    public BarcodeScanController(CaptureActivity activity, DecoratedBarcodeView barcodeView) {
        CaptureCallback listener = new CaptureCallback(this, 1);
        this.initialized = false;
        this.activity = activity;
        this.barcodeView = barcodeView;
        barcodeView.getBarcodeView().addStateListener(listener);
        // Bound to the looper of the thread that constructs the controller.
        this.handler = new Handler();
        this.orientationLock = new InactivityTimer(activity, new CaptureRunnable(this, 0));
        this.beepManager = new BeepManager(activity);
    }

    public final void closeScanner() {
        DecoratedBarcodeView view = this.barcodeView;
        CameraInstance state = view.getBarcodeView().getCameraInstance();
        // With no camera instance, or one already closed, there is nothing to wait for and the
        // activity finishes at once; otherwise only the flag is set.
        if (state == null || state.isCameraClosed()) {
            this.activity.finish();
        } else {
            this.finished = true;
        }
        // Runs on both paths, so the view is paused and the timer cancelled even after finish was
        // called.
        view.pause();
        orientationLock.cancel();
    }

    public final void showErrorDialog(String message) {
        CaptureActivity activity = this.activity;
        // Skipped while the activity is finishing, once errorShown is set, or after closeScanner
        // has set finished.
        if (activity.isFinishing() || this.errorShown || this.finished) return;
        // message must be non-null; an empty one is replaced by the camera-framework-bug string
        // resource.
        if (message.isEmpty()) {
            message = activity.getString(R.string.zxing_msg_camera_framework_bug);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.zxing_app_name));
        builder.setMessage(message);
        builder.setPositiveButton(R.string.zxing_button_ok, new DialogActionListener(this, 5));
        builder.setOnCancelListener(new DialogCancelListener(this));
        builder.show();
    }
}
