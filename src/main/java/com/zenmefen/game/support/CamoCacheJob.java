/*
 * Coroutine body with two modes chosen by constructor argument order. Mode 0 takes the activity
 * first and passes the parameter map to ControllerActivity.dispatchServerMessage. Mode 1 takes the
 * map first and decodes a base64 camo image from the map. It writes that image into the activity's
 * files directory as the camo id plus ".jpg", unless a file with that name is already there.
 * create rebuilds a job of the same mode from the same activity and map, and invoke runs that new
 * job at once. Every path returns Unit.
 */
package com.zenmefen.game.support;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import android.util.Base64;
import android.util.Log;

import com.zenmefen.game.client.ControllerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

public final class CamoCacheJob extends SuspendLambda
        implements Function2<Object, Object, Object> {
    public final ControllerActivity activity;
    public final Map params;
    /**
     * 0 when built with (activity, map), 1 when built with (map, activity); it never changes after
     * construction.
     */
    public final int mode;

    public CamoCacheJob(ControllerActivity controllerActivity, Map map,
            Continuation resumableContinuation) {
        super(2, resumableContinuation);
        this.mode = 0;
        this.activity = controllerActivity;
        this.params = map;
    }

    @Override
    public final Continuation create(Object value,
            Continuation resumableContinuation) {
        int i = this.mode;
        Map map = this.params;
        ControllerActivity controllerActivity = this.activity;
        // The constructor picked by argument order sets the mode, so this keeps the copy in the
        // same mode as this job.
        switch (i) {
            case 0:
                return new CamoCacheJob(controllerActivity, map, resumableContinuation);
            default:
                return new CamoCacheJob(map, controllerActivity, resumableContinuation);
        }
    }

    @Override
    public final Object invoke(Object a, Object b) {
        switch (this.mode) {
            case 0:
                // A fresh job is created for the given scope and continuation and run straight
                // away with Unit as its result; both branches do the same thing.
                return ((CamoCacheJob) create((CoroutineScope) a, (Continuation) b))
                        .invokeSuspend(Unit2.INSTANCE);
            default:
                return ((CamoCacheJob) create((CoroutineScope) a, (Continuation) b))
                        .invokeSuspend(Unit2.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object context = this.activity;
        Map map = this.params;
        kotlin.Unit unit2 = Unit2.INSTANCE;
        switch (this.mode) {
            case 0:
                // Rethrows if the result passed in carries a failure, before any work is done.
                ResultKt.throwOnFailure(result);
                ControllerActivity.dispatchServerMessage((ControllerActivity) context, map);
                break;
            default:
                ResultKt.throwOnFailure(result);
                try {
                    // The id is read from "camo_id" first and then "camoId"; a missing or
                    // non-String value becomes null, and then nothing is written.
                    Object idValue = map.get("camo_id");
                    if (idValue == null) {
                        idValue = map.get("camoId");
                    }
                    String camoId = idValue instanceof String ? (String) idValue : null;
                    // the id becomes a file name, so it must not leave the files directory
                    if (camoId != null && !camoId.contains("/")) {
                        // The image data likewise comes from "camo_base64" first and then
                        // "base64".
                        Object dataValue = map.get("camo_base64");
                        if (dataValue == null) {
                            dataValue = map.get("base64");
                        }
                        String encoded = dataValue instanceof String ? (String) dataValue : null;
                        if (encoded != null) {
                            // Flag 0 is Base64.DEFAULT; malformed input throws
                            // IllegalArgumentException, which the catch below logs.
                            byte[] bytesToProcess = Base64.decode(encoded, 0);
                            // For an id of "abc" the target is "abc.jpg" directly in the app's
                            // files directory.
                            File file = new File(((ControllerActivity) context).getFilesDir(),
                                    camoId.concat(".jpg"));
                            // An existing file is left as it is, so a later payload with the same
                            // id does not replace the stored image.
                            if (!file.exists()) {
                                FileOutputStream fileOutputStream = new FileOutputStream(file);
                                try {
                                    fileOutputStream.write(bytesToProcess);
                                } catch (Throwable th) {
                                    CloseUtilsKt.closeFinally(fileOutputStream, th);
                                    throw th;
                                }
                                fileOutputStream.close();
                                Log.i("Controller",
                                        "Downloaded custom skin: ".concat(camoId));
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Decoding and file errors are logged here and the job still finishes with
                    // Unit.
                    Log.e("Controller", "Failed to cache camo payload", e);
                    break;
                }
                break;
        }
        return unit2;
    }

    public CamoCacheJob(Map map, ControllerActivity controllerActivity,
            Continuation resumableContinuation) {
        super(2, resumableContinuation);
        this.mode = 1;
        this.params = map;
        this.activity = controllerActivity;
    }
}
