/*
 * Returns an InputStream for assetPath when the asset manager lists that name in the path's
 * directory, and otherwise a FileInputStream on filePath. The caller owns whichever stream comes
 * back and must close it.
 */
package com.zenmefen.game.support;

import android.content.res.AssetManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

/**
 * Callable that opens the asset if it is listed in its directory, falling back to the file otherwise.
 */
public final class AssetOrFileOpener implements Callable<Object> {
    public final AssetManager assets;
    public final String assetPath;
    public final String filePath;

    public AssetOrFileOpener(AssetManager assets, String assetPath, String filePath) {
        this.assets = assets;
        this.assetPath = assetPath;
        this.filePath = filePath;
    }

    @Override
    public final Object call() throws IOException {
        // Splits at the last slash: "maps/a.json" gives directory "maps" and name "a.json". A path
        // with no slash is looked up in the asset root.
        int i = assetPath.lastIndexOf('/');
        String assetDir;
        String assetName;
        String[] files = null;
        if (i != -1) {
            assetName = assetPath.substring(i + 1);
            assetDir = assetPath.substring(0, i);
            files = assets.list(assetDir);
        } else {
            assetName = assetPath;
            assetDir = "";
            files = assets.list(assetDir);
        }
        if (files != null) {
            for (String filename : files) {
                if (assetName.equals(filename)) {
                    InputStream result = assets.open(assetPath);
                    return result;
                }
            }
        }
        // Reached when the listing is null or lacks the name. A missing file throws
        // FileNotFoundException.
        InputStream result = new FileInputStream(new File(filePath));
        return result;
    }
}
