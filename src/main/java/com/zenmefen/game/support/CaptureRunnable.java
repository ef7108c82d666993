package com.zenmefen.game.support;

/** The QR scanner's inactivity timeout (kind 0): the scan screen closes. */
public final class CaptureRunnable implements Runnable {
    public final BarcodeScanController controller;
    public final int kind;

    public CaptureRunnable(BarcodeScanController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final void run() {
        controller.activity.finish();
    }
}
