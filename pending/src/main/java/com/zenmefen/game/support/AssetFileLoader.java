/*
 * Opens game assets through Android's AssetManager and hands results to an Executor, choosing a
 * key byte array by SDK level when constructed. The constructor stores its collaborators and picks
 * the key. openAssetStream turns an asset name into a FileInputStream, or into null with a
 * callback notice in one failure case. dispatch posts a DispatchTask carrying a result code and
 * payload to the executor.
 */
package com.zenmefen.game.support;

import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executor;

public final class AssetFileLoader {
    public AssetEntry[] assetEntries;
    public final String assetName;
    public byte[] buffer;
    public final File cacheFile;
    public final Clock2 callback;
    public boolean closed;
    public final Executor executor;
    public final byte[] key;

    /**
     * The key depends only on Build.VERSION.SDK_INT: level 31 and above takes AnimationSpecs.f, 26
     * takes i, 27 takes h, and 28 to 30 take g. Any level below 26 leaves the key null.
     */
    public AssetFileLoader(AssetManager assetManager, Executor executor, Clock2 callback, String assetName, File cacheFile) {
        this.closed = false;
        this.executor = executor;
        this.callback = callback;
        this.assetName = assetName;
        this.cacheFile = cacheFile;
        byte[] key = null;
        int version = Build.VERSION.SDK_INT;
        if (version >= 31) {
            key = AnimationSpecs.f;
        } else {
            switch (version) {
                case 26:
                    key = AnimationSpecs.i;
                    break;
                case 27:
                    key = AnimationSpecs.h;
                    break;
                case 28:
                case 29:
                case 30:
                    key = AnimationSpecs.g;
                    break;
            }
        }
        this.key = key;
    }

    /**
     * openFd fails with FileNotFoundException for assets stored compressed. When the message
     * contains "compressed", callback.i() runs before null is returned. Any other
     * FileNotFoundException, including one with a null message, returns null silently. Other
     * IOExceptions propagate to the caller.
     */
    public final FileInputStream openAssetStream(AssetManager assetManager, String name) throws IOException {
        try {
            return assetManager.openFd(name).createInputStream();
        } catch (FileNotFoundException e) {
            String message = e.getMessage();
            if (message == null) {
                return null;
            }
            if (!message.contains("compressed")) {
                return null;
            }
            this.callback.i();
            return null;
        }
    }

    /**
     * The result is not handled here: a DispatchTask holding this loader, what, the constant 2 and
     * result goes to the executor, so when and on which thread it runs depends on the Executor
     * passed in.
     */
    public final void dispatch(int what, Serializable result) {
        this.executor.execute(new DispatchTask(this, what, 2, result));
    }
}
