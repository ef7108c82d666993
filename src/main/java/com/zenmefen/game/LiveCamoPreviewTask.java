/*
 * Builds a live camouflage preview for the drone selected in RosterActivity, run as a coroutine
 * body. It compresses the given bitmap to a JPEG file in app storage and points the drone's camo
 * id at that file for a moment. It also sets a finish derived from the two Compose states. It then
 * redraws the fleet view in gallery or single-drone mode and puts back the drone's own camo id and
 * finish. Failures are logged, not thrown.
 */
package com.zenmefen.game;
import androidx.compose.runtime.MutableState;

import android.graphics.Bitmap;
import android.util.Log;

import kotlinx.coroutines.CoroutineScope;
import com.zenmefen.game.support.FileIo;
import kotlin.jvm.functions.Function2;
import com.zenmefen.game.support.IntHashMixer;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import com.zenmefen.game.support.Unit2;
import com.zenmefen.game.support.SuspendLambda;

import java.io.ByteArrayOutputStream;
import java.io.File;

public final class LiveCamoPreviewTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RosterActivity activity;
    public final Bitmap bitmap;
    public final MutableState camoIdState;
    public final MutableState isFinishedState;

    @Override
    public final Continuation create(Object value, Continuation completion) {
        MutableState camoIdState = this.camoIdState;
        MutableState isFinishedState = this.isFinishedState;
        return new LiveCamoPreviewTask(activity, bitmap, camoIdState, isFinishedState, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each call makes a new task through create, runs its body straight away and returns
        // Unit2.INSTANCE, whatever the body returned.
        LiveCamoPreviewTask it = (LiveCamoPreviewTask) create((CoroutineScope) scope, (Continuation) completion);
        it.invokeSuspend(Unit2.INSTANCE);
        return Unit2.INSTANCE;
    }

    public LiveCamoPreviewTask(final RosterActivity rosterActivity, final Bitmap bitmap, final MutableState settableValue, final MutableState settableValue2, final Continuation resumableContinuation) {
        super(2, resumableContinuation);
        this.activity = rosterActivity;
        this.bitmap = bitmap;
        this.camoIdState = settableValue;
        this.isFinishedState = settableValue2;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);

        RosterActivity innerThis = this.activity;
        KineticDataEngine.Drone testDrone = innerThis.selectedDrone;
        // With no drone selected the task does nothing.
        if (testDrone != null) {
            // There are four cases for the finish. No camo id and not finished gives null. No camo
            // id and finished gives "static". A camo id and finished gives
            // IntHashMixer.appendSuffix(camoId, "_static"). A camo id and not finished gives the
            // camo id unchanged.
            String finalCamoId = (String) this.camoIdState.getValue() == null ? ((Boolean) this.isFinishedState.getValue()).booleanValue() ? "static" : null : ((Boolean) this.isFinishedState.getValue()).booleanValue() ? IntHashMixer.appendSuffix((String) this.camoIdState.getValue(), "_static") : (String) this.camoIdState.getValue();

            try {
                // Every run writes the same file name in the files directory, so each preview
                // replaces the previous image.
                File tempFile = new File(innerThis.getApplicationContext().getFilesDir(), "temp_preview_camo.jpg");
                ByteArrayOutputStream outBytes = new ByteArrayOutputStream();
                // The bitmap is encoded as JPEG at quality 70 in memory before the bytes are
                // written out.
                this.bitmap.compress(Bitmap.CompressFormat.JPEG, 70, outBytes);
                byte[] bytes = outBytes.toByteArray();
                FileIo.writeBytes(tempFile, bytes);

                // The drone's own values are kept here so they can be written back once the fleet
                // has drawn the preview values.
                String originalId = testDrone.getCamoId();
                String originalFinish = testDrone.getCamoFinish();

                testDrone.setCamoId(tempFile.getAbsolutePath());
                testDrone.setCamoFinish(finalCamoId);

                // Gallery mode refreshes the drone inside the gallery; otherwise the drone is
                // shown on its own.
                if (innerThis.getFleet().galleryMode) {
                    innerThis.getFleet().updateGallery(testDrone);
                } else {
                    innerThis.getFleet().showDrone(testDrone);
                }

                testDrone.setCamoId(originalId);
                testDrone.setCamoFinish(originalFinish);

            } catch (Exception ex) {
                // Any failure while encoding, writing or redrawing is only logged, and the task
                // still returns normally.
                Log.e("RosterActivity", "Failed to generate live preview", ex);
            }
        }
        return Unit2.INSTANCE;
    }
}
