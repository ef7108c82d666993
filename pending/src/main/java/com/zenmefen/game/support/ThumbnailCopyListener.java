/*
 * Handles the result of a PixelCopy capture for one of three activities, chosen by mode at
 * construction. For the editor it stores the bitmap as a drone thumbnail in ThumbnailCache and as
 * a PNG under the cache directory, then posts a UI task. For the saloon screen it may colour-grade
 * the image, then draws a fleet and commander caption over a dark bottom band, publishes the
 * result to savedShot and starts an IO job. For the debugger it writes a PNG to Downloads and
 * launches a main-dispatcher job with the file. A failed copy does nothing in the editor and
 * debugger branches.
 */
package com.zenmefen.game.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Environment;
import android.util.LruCache;
import android.view.PixelCopy;

import com.zenmefen.game.KineticDataEngine;
import com.zenmefen.game.client.MechaEditorActivity;
import com.zenmefen.game.client.SaloonActivity;
import com.zenmefen.game.client.SdfDebuggerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

// mode 0: MechaEditorActivity thumbnail, 1: SaloonActivity snapshot, other: SdfDebuggerActivity capture
public final class ThumbnailCopyListener implements PixelCopy.OnPixelCopyFinishedListener {
    /**
     * Any value other than 0 or 1 takes the debugger branch, which casts target to
     * SdfDebuggerActivity.
     */
    public final int mode;
    /**
     * Cast to the activity type that matches mode, so a mismatched pair fails with
     * ClassCastException when the copy finishes.
     */
    public final BaseActivity target;
    /**
     * This is the destination of the pixel copy. The saloon branch may recycle it; the other
     * branches compress it as it is.
     */
    public final Bitmap bitmap;

    public ThumbnailCopyListener(BaseActivity target, Bitmap bitmap, int mode) {
        this.mode = mode;
        this.target = target;
        this.bitmap = bitmap;
    }

    /**
     * Runs once per copy with PixelCopy's result code; only PixelCopy.SUCCESS leads to any output.
     */
    @Override
    public final void onPixelCopyFinished(int copyResult) {
        int mode = this.mode;
        final Bitmap bitmap = this.bitmap;
        final BaseActivity target = this.target;
        switch (mode) {
            case 0: {
                MechaEditorActivity editor = (MechaEditorActivity) target;
                int stableMarker = MechaEditorActivity.stableMarker;
                if (copyResult == PixelCopy.SUCCESS) {
                    List<KineticDataEngine.Drone> drones = KineticDataEngine.INSTANCE.getSession().getDrones();
                    String selectedId = (String) editor.selectedDroneId.getValue();
                    KineticDataEngine.Drone drone = null;
                    // The drone whose id equals the editor's selected id wins, and the first match
                    // ends the search.
                    Iterator<KineticDataEngine.Drone> iterator = drones.iterator();
                    while (iterator.hasNext()) {
                        KineticDataEngine.Drone candidate = iterator.next();
                        if (Equality.areEqual(candidate.getId(), selectedId)) {
                            drone = candidate;
                            break;
                        }
                    }
                    // fall back to the drone at the selected slot
                    if (drone == null) {
                        drone = (KineticDataEngine.Drone) CollectionUtils.getOrNull(editor.selectedSlot.getIntValue(), drones);
                    }
                    String droneId;
                    // With no drone, or a drone without an id, the name comes from
                    // IntText.withPrefix applied to the one-based slot number and "MECHA_"; slot 0
                    // gives the number 1.
                    if (drone == null || (droneId = drone.getId()) == null) {
                        droneId = IntText.withPrefix(editor.selectedSlot.getIntValue() + 1, "MECHA_");
                    }
                    String cacheKey;
                    // A found drone is keyed by ThumbnailCache.keyFor. Otherwise droneId sits
                    // between the fixed prefix and suffix, so each empty slot gets its own key.
                    if (drone != null) {
                        cacheKey = ThumbnailCache.keyFor(drone);
                    } else {
                        cacheKey = TextConcat.concat("v5__", droneId, "__none__none");
                    }
                    LruCache memoryCache = ThumbnailCache.memoryCache;
                    Context applicationContext = editor.getApplicationContext();
                    ThumbnailCache.put(applicationContext, cacheKey, bitmap);
                    // The folder is created on first use. If creation fails, the write below fails
                    // and that failure is swallowed.
                    File thumbDir = new File(editor.getCacheDir(), "fleet_thumbs");
                    if (!thumbDir.exists()) {
                        thumbDir.mkdirs();
                    }
                    // Every character outside ASCII letters, digits and underscore becomes an
                    // underscore, so the key "a-b:c" becomes the file "a_b_c.png", a single name
                    // directly inside thumbDir.
                    Pattern pattern = Pattern.compile("[^A-Za-z0-9_]");
                    String fileName = pattern.matcher(cacheKey).replaceAll("_").concat(".png");
                    File thumbFile = new File(thumbDir, fileName);
                    // a failed thumbnail write is ignored
                    try {
                        FileOutputStream outputStream = new FileOutputStream(thumbFile);
                        // If compress throws, closeFinally closes the stream with the error
                        // attached, and the error is rethrown to the outer catch. Otherwise the
                        // stream is closed normally.
                        try {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                        } catch (Throwable th) {
                            CloseHelper.closeFinally(outputStream, th);
                            throw th;
                        }
                        outputStream.close();
                    } catch (Throwable ignored) {
                    }
                    // Posted only after both cache writes. drone may be null when neither the id
                    // nor the slot matched.
                    editor.runOnUiThread(new UiTask(20, editor, drone));
                }
                break;
            }
            case 1: {
                if (copyResult == PixelCopy.SUCCESS) {
                    final String key = (String) ((SaloonActivity) target).selectedGrade.getValue();
                    Bitmap finalBitmap = bitmap;

                    // NONE skips grading, so the captured bitmap itself is captioned and stored.
                    if (!Equality.areEqual(key, "NONE")) {
                        ColorMatrix colorMatrix = new ColorMatrix();
                        // An unknown grade leaves the identity matrix, so the grade pass still
                        // copies the image unchanged and recycles the original.
                        switch (key) {
                            case "NOIR":
                                // grayscale with boosted contrast
                                colorMatrix.setSaturation(0f); // 0 = fully desaturated
                                // postConcat applies this after desaturation. Each channel is
                                // scaled by 1.25 and lowered by 18, so a gray of 100 becomes 107,
                                // and the colour filter clamps results to 0..255.
                                ColorMatrix noirMatrix = new ColorMatrix(new float[] {
                                        1.25f, 0, 0, 0, -18f,
                                        0, 1.25f, 0, 0, -18f,
                                        0, 0, 1.25f, 0, -18f,
                                        0, 0, 0, 1, 0
                                });
                                colorMatrix.postConcat(noirMatrix);
                                break;
                            case "EMBER":
                                colorMatrix.setSaturation(1.45f);
                                // This runs after the saturation boost. With red and green both at
                                // 100, red becomes 1.22*100 + 0.06*100 + 12 = 140.
                                ColorMatrix emberMatrix = new ColorMatrix(new float[] {
                                        1.22f, 0.06f, 0, 0, 12f,
                                        0.02f, 0.94f, 0, 0, 0,
                                        0, 0, 0.78f, 0, -6f,
                                        0, 0, 0, 1, 0
                                });
                                colorMatrix.postConcat(emberMatrix);
                                break;
                            case "TOXIC":
                                colorMatrix.setSaturation(1.7f);
                                ColorMatrix toxicMatrix = new ColorMatrix(new float[] {
                                        0.86f, 0.12f, 0, 0, 0,
                                        0, 1.14f, 0.04f, 0, 4f,
                                        0, 0.10f, 0.82f, 0, 0,
                                        0, 0, 0, 1, 0
                                });
                                colorMatrix.postConcat(toxicMatrix);
                                break;
                            case "DUSK":
                                ColorMatrix duskMatrix = new ColorMatrix(new float[] {
                                        1.12f, 0.05f, 0, 0, 6f,
                                        0.03f, 0.96f, 0, 0, 2f,
                                        0, 0.02f, 0.86f, 0, 10f,
                                        0, 0, 0, 1, 0
                                });
                                // set replaces the whole matrix, so DUSK has no saturation step.
                                // With green and blue both at 100, blue becomes 0.02*100 +
                                // 0.86*100 + 10 = 98.
                                colorMatrix.set(duskMatrix);
                                break;
                        }

                        // apply the color grade
                        Bitmap graded = Bitmap.createBitmap(
                                bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                        // The graded copy is drawn through the filter at the same size, and the
                        // original is recycled straight after. From this point only finalBitmap
                        // may be used.
                        Canvas gradeCanvas = new Canvas(graded);
                        Paint gradePaint = new Paint();
                        gradePaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                        gradeCanvas.drawBitmap(bitmap, 0f, 0f, gradePaint);
                        bitmap.recycle();
                        finalBitmap = graded;
                    }

                    // composite fleet name + commander label watermark
                    String fleet = (String) ((SaloonActivity) target).fleetLabel.getValue();
                    String commander = (String) ((SaloonActivity) target).commanderLabel.getValue();

                    // The caption is drawn into finalBitmap itself, and Canvas accepts only a
                    // mutable bitmap; in the NONE case that bitmap is the original capture.
                    Canvas wmCanvas = new Canvas(finalBitmap);
                    float wmW = finalBitmap.getWidth();
                    float wmH = finalBitmap.getHeight();

                    // dark gradient panel
                    Paint panelPaint = new Paint();
                    // The band covers the bottom 28 percent and fades from transparent to a dark,
                    // mostly opaque colour. On a 1000-pixel-high image it spans y 720 to 1000.
                    panelPaint.setShader(new LinearGradient(
                            0f, wmH * 0.72f, 0f, wmH,
                            Color.TRANSPARENT, Color.argb(215, 2, 6, 4),
                            Shader.TileMode.CLAMP));
                    wmCanvas.drawRect(0f, wmH * 0.72f, wmW, wmH, panelPaint);

                    // fleet name
                    Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    titlePaint.setColor(Color.WHITE);
                    titlePaint.setTextAlign(Paint.Align.CENTER);
                    // Sizes scale with height. On a 1000-pixel image the title is 52 px with its
                    // baseline at 900 and a 20 px glow, and centre alignment places its midpoint
                    // at wmW / 2.
                    titlePaint.setTextSize(wmH * 0.052f);
                    titlePaint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD));
                    titlePaint.setShadowLayer(wmH * 0.02f, 0f, 0f, Color.argb(190, 0, 255, 136));
                    wmCanvas.drawText(fleet.toUpperCase(Locale.ROOT), wmW / 2f, wmH * 0.90f, titlePaint);

                    // commander line
                    Paint subtitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    subtitlePaint.setColor(Color.argb(200, 200, 220, 205));
                    subtitlePaint.setTextAlign(Paint.Align.CENTER);
                    // On a 1000-pixel image the subtitle is 21 px with its baseline at 945, below
                    // the title and still inside the band.
                    subtitlePaint.setTextSize(wmH * 0.021f);
                    subtitlePaint.setTypeface(Typeface.MONOSPACE);
                    wmCanvas.drawText(commander.toUpperCase(Locale.ROOT), wmW / 2f, wmH * 0.945f, subtitlePaint);

                    ((SaloonActivity) target).savedShot.setValue(finalBitmap);
                    DispatchersHolder dispatchers = DispatchersHolder.INSTANCE;
                    CoroutineLauncher.launch(((SaloonActivity) target).scope, IoDispatcherHolder.dispatcher,
                            null, new BackgroundJob(target, finalBitmap, null, 18), 2);
                } else {
                    // recycle bitmap on failure
                    SaloonCompanion companion = SaloonActivity.Companion;
                    bitmap.recycle();
                }
                ((SaloonActivity) target).shotPending.setValue(Boolean.FALSE);
                break;
            }
            default: {
                // Only a successful copy writes a file, which is a full-quality PNG named
                // sdf_debugger_capture_<millis>.png.
                SdfDebuggerActivity debugger = (SdfDebuggerActivity) target;
                int stableMarker = SdfDebuggerActivity.stableMarker;
                if (copyResult == PixelCopy.SUCCESS) {
                    Exception e;
                    try {
                        // timestamped file name in the public Downloads folder
                        File imageFile = new File(
                                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                                "sdf_debugger_capture_" + System.currentTimeMillis() + ".png");
                        FileOutputStream outputStream = new FileOutputStream(imageFile);
                        // A compress failure closes the stream through closeFinally and is
                        // rethrown. If it is an Exception, it reaches the catch below and is
                        // printed.
                        try {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                        } catch (Throwable th) {
                            try {
                                throw th;
                            } catch (Throwable th2) {
                                CloseHelper.closeFinally(outputStream, th);
                                throw th2;
                            }
                        }
                        outputStream.close();
                        DispatchersHolder dispatchers = DispatchersHolder.INSTANCE;
                        // The job runs on the main dispatcher with the written file, and the early
                        // return skips the stack-trace path.
                        CoroutineLauncher.launch(debugger.scope, MainDispatcherHolder.dispatcher, null, new BackgroundJob(debugger, imageFile, null, 19), 2);
                        return;
                    } catch (Exception e2) {
                        e = e2;
                    }
                    // Any Exception from opening, writing or closing the file ends here, and no
                    // job is launched.
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
