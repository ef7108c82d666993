/*
 * Holds a camo source and a NativeTvActivity; the source is read as a BattleStartEvent. The job
 * decodes the source's base64 image and builds the camo id plus ".jpg" under the files directory.
 * It refuses any path that resolves outside that directory and writes the file only if it is
 * absent. It then removes the camo id from the activity's pressedKeys. create copies both fields
 * into a fresh job, and invoke runs it and returns Unit.
 */
package com.zenmefen.game.support;

import android.util.Base64;
import android.util.Log;

import com.zenmefen.game.client.NativeTvActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that caches a unit's custom camo image, sent with the battle start, in the host
 * screen's files directory.
 */
public final class TvCamoCacheJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the NativeTvActivity, and L$0 holds the camo source; create and invokeSuspend cast
     * them back to those types.
     */
    public final Object _values;
    public Object L$0;

    public TvCamoCacheJob(Object first, Object second, Continuation continuation) {
        super(2, continuation);
        this.L$0 = first;
        this._values = second;
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links, against the base path
     * ending in a separator. With base /data/files, "abc.jpg" gives /data/files/abc.jpg and
     * passes, while "../x.jpg" gives /data/x.jpg and fails. The separator also keeps a sibling
     * such as /data/files2 from passing.
     */
    static boolean isInsideDirectory(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        return filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        kotlin.Unit unit2 = Unit2.INSTANCE;
        ((TvCamoCacheJob) this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(unit2);
        return unit2;
    }

    @Override
    public final Continuation create(Object obj, Continuation resumableContinuation) {
        return new TvCamoCacheJob((CamoSource)this.L$0, (NativeTvActivity)this._values, resumableContinuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        NativeTvActivity nativeTvActivity = (NativeTvActivity)this._values;
        CamoSource camoSource = (CamoSource)this.L$0;
        ResultChecks.throwOnFailure(obj);
        try {
            byte[] byArray = Base64.decode(((BattleStartEvent)camoSource).base64, 0);
            File file = new File(nativeTvActivity.getFilesDir(), ((BattleStartEvent)camoSource).camoId.concat(".jpg"));
            // The IOException thrown here is caught below, so nothing is written and pressedKeys
            // stays unchanged.
            if (!isInsideDirectory(nativeTvActivity.getFilesDir(), file)) {
                throw new IOException("Camo file outside files directory: " + ((BattleStartEvent)camoSource).camoId);
            }
            // An existing file with the same id is kept rather than overwritten.
            if (!file.exists()) {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                try {
                    fileOutputStream.write(byArray);
                }
                catch (Throwable throwable) {
                    try {
                        throw throwable;
                    }
                    catch (Throwable throwable2) {
                        Closeables.closeFinally(fileOutputStream, throwable);
                        throw throwable2;
                    }
                }
                fileOutputStream.close();
                String message = "Cached custom camo: ".concat(((BattleStartEvent)camoSource).camoId);
                Log.i((String)"NativeTv", (String)message);
            }
            // Runs whether the file was just written or already existed, but not after any
            // exception.
            nativeTvActivity.pressedKeys.remove(((BattleStartEvent)camoSource).camoId);
        }
        catch (Exception exception) {
            Log.e((String)"NativeTv", (String)"Failed to cache camo payload", (Throwable)exception);
        }
        return Unit2.INSTANCE;
    }
}
