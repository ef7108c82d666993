/*
 * Caches bitmaps under string keys at two levels: an in-memory LruCache, then PNG files in the
 * fleet_thumbs folder of the app cache. loadThumbnail checks memory, then disk, and moves a
 * decoded file into memory; it returns null on a miss. saveThumbnail fills both levels.
 */
package com.zenmefen.game.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.zenmefen.game.KineticDataEngine;

import java.io.File;
import java.io.FileOutputStream;
import java.util.regex.Pattern;

public abstract class ThumbnailCache {
    /**
     * LruCache counts entries here because sizeOf is not overridden, so the limit is 96 bitmaps
     * regardless of their size.
     */
    private static final int MAX_MEMORY_CACHE = 96;
    public static final LruCache thumbnailCache = new LruCache(MAX_MEMORY_CACHE);

    public static File thumbnailFile(Context context, String key) {
        File dir = new File(context.getCacheDir(), "fleet_thumbs");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Turn the key into a safe file name
        String pattern = "[^A-Za-z0-9_]";
        Pattern patternCompile = Pattern.compile(pattern);
        // Example: "v5__a-1__none" becomes "v5__a_1__none.png"; ASCII letters, digits and
        // underscores are kept.
        String strReplaceAll = patternCompile.matcher(key).replaceAll("_");
        return new File(dir, strReplaceAll + ".png");
    }

    public static Bitmap loadThumbnail(Context context, String key) {
        Bitmap bitmap = (Bitmap) thumbnailCache.get(key);
        if (bitmap != null) {
            return bitmap;
        }
        File f = thumbnailFile(context, key);
        if (f.exists()) {
            Bitmap bitmap2;
            try {
                bitmap2 = BitmapFactory.decodeFile(f.getAbsolutePath());
            } catch (Throwable th) {
                bitmap2 = null;
            }
            if (bitmap2 != null) {
                thumbnailCache.put(key, bitmap2);
                return bitmap2;
            }
        }
        return null;
    }

    public static String buildDroneKey(KineticDataEngine.Drone drone) {
        String id = drone.getId();
        String camoId = drone.getCamoId();
        String camoFinish = drone.getCamoFinish();
        // Example: id "d7", no camo id and finish "gold" give "v5__d7__none__gold".
        return "v5__" + id + "__" + (camoId == null ? "none" : camoId) + "__" + (camoFinish != null ? camoFinish : "none");
    }

    public static void saveThumbnail(Context context, String key, Bitmap bitmap) {
        thumbnailCache.put(key, bitmap);
        // Writing to disk is best effort; failures leave only the memory copy
        try (FileOutputStream fos = new FileOutputStream(thumbnailFile(context, key))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Throwable th) {
        }
    }
}
