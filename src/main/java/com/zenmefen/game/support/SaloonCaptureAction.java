/*
 * Starts a single capture of the saloon's SurfaceView. It runs only when no capture is marked as
 * started and the surface has a positive width and height. It then sets captureStarted, makes an
 * ARGB_8888 bitmap of that size and asks PixelCopy to fill it, with SaloonShotListener receiving
 * the result. A call before layout, or while the mark is set, does nothing, so the action can be
 * run repeatedly until it fires once.
 */
package com.zenmefen.game.support;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.PixelCopy;
import android.view.SurfaceView;
import android.view.View;

import androidx.compose.runtime.MutableState;

import com.zenmefen.game.client.SaloonActivity;

import kotlin.jvm.functions.Function0;

/**
 * The saloon's capture (ActivityFinisher 21): once the surface has a size, copies it into a bitmap
 * for SaloonShotListener, one capture until captureStarted is cleared.
 */
public final class SaloonCaptureAction implements Function0<Object> {
    public final SaloonActivity activity;

    public SaloonCaptureAction(SaloonActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        SaloonActivity activity = this.activity;
        MutableState captureStarted = activity.captureStarted;
        // Repeat calls after a capture has begun return at once. A null in captureStarted would
        // fail on unboxing.
        if (!(Boolean) captureStarted.getValue()) {
            View surface = activity.surfaceView;
            // Every read of surfaceView is checked like this: a null goes to throwUninitialized
            // with the field name, and the throw after it ends that path.
            if (surface == null) {
                LateInitChecks.throwUninitialized("surfaceView");
                throw null;
            }
            // A zero size means the view is not laid out yet. Bitmap.createBitmap rejects a width
            // or height of 0, so both are tested before anything is allocated.
            if (surface.getWidth() > 0) {
                View surfaceForHeight = activity.surfaceView;
                if (surfaceForHeight == null) {
                    LateInitChecks.throwUninitialized("surfaceView");
                    throw null;
                }
                if (surfaceForHeight.getHeight() > 0) {
                    // The mark is set before the copy is requested, so a call arriving before
                    // SaloonShotListener runs cannot start a second capture.
                    captureStarted.setValue(Boolean.TRUE);
                    View widthSource = activity.surfaceView;
                    if (widthSource == null) {
                        LateInitChecks.throwUninitialized("surfaceView");
                        throw null;
                    }
                    int width = widthSource.getWidth();
                    View heightSource = activity.surfaceView;
                    if (heightSource == null) {
                        LateInitChecks.throwUninitialized("surfaceView");
                        throw null;
                    }
                    Bitmap bitmap = Bitmap.createBitmap(width, heightSource.getHeight(), Bitmap.Config.ARGB_8888);
                    bitmap.getClass();
                    SurfaceView copySource = activity.surfaceView;
                    if (copySource == null) {
                        LateInitChecks.throwUninitialized("surfaceView");
                        throw null;
                    }
                    // PixelCopy works asynchronously. The Handler on the main looper delivers
                    // SaloonShotListener's callback on the UI thread, and the listener holds the
                    // same bitmap that is filled.
                    PixelCopy.request(copySource, bitmap, new SaloonShotListener(activity, bitmap),
                            new Handler(activity.getMainLooper()));
                }
            }
        }
        return Unit2.INSTANCE;
    }
}
