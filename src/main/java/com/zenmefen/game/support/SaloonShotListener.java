package com.zenmefen.game.support;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.view.PixelCopy;

import com.zenmefen.game.client.SaloonActivity;

import java.util.Locale;

/**
 * The saloon's snapshot once PixelCopy has filled it (ThumbnailCopyListener's mode 1, the
 * CaptureListener that SaloonCaptureAction starts): grades it, lays the fleet and commander
 * watermark on it, shows it and writes saloon_card.png (BackgroundJob 18).
 */
public final class SaloonShotListener implements PixelCopy.OnPixelCopyFinishedListener {
    public final SaloonActivity target;
    public final Bitmap bitmap;

    public SaloonShotListener(SaloonActivity target, Bitmap bitmap) {
        this.target = target;
        this.bitmap = bitmap;
    }

    @Override
    public final void onPixelCopyFinished(int copyResult) {
        final Bitmap bitmap = this.bitmap;
        final SaloonActivity target = this.target;
        if (copyResult == PixelCopy.SUCCESS) {
            final String key = (String) ((SaloonActivity) target).selectedGrade.getValue();
            Bitmap finalBitmap = bitmap;

            // "NONE" skips grading. An unmatched key leaves the identity matrix, so the
            // bitmap is still copied and the original recycled.
            if (!Equality.areEqual(key, "NONE")) {
                ColorMatrix colorMatrix = new ColorMatrix();
                switch (key) {
                    case "NOIR":
                        // grayscale with boosted contrast
                        colorMatrix.setSaturation(0f); // 0 = fully desaturated
                        // Scales each channel by 1.25 and subtracts 18 on the 0–255 scale,
                        // e.g. gray 100 becomes 107; applied after desaturation.
                        ColorMatrix noirMatrix = new ColorMatrix(new float[] {
                                1.25f, 0, 0, 0, -18f,
                                0, 1.25f, 0, 0, -18f,
                                0, 0, 1.25f, 0, -18f,
                                0, 0, 0, 1, 0
                        });
                        colorMatrix.postConcat(noirMatrix);
                        break;
                    case "EMBER":
                        // Saturation rises first, then the warm matrix applies, e.g. red
                        // 100 with no green becomes 134.
                        colorMatrix.setSaturation(1.45f);
                        ColorMatrix emberMatrix = new ColorMatrix(new float[] {
                                1.22f, 0.06f, 0, 0, 12f,
                                0.02f, 0.94f, 0, 0, 0,
                                0, 0, 0.78f, 0, -6f,
                                0, 0, 0, 1, 0
                        });
                        colorMatrix.postConcat(emberMatrix);
                        break;
                    case "TOXIC":
                        // Saturation rises first, then green is scaled by 1.14 and offset
                        // by 4.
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
                        // set replaces the matrix outright, so no saturation step comes
                        // before it.
                        colorMatrix.set(duskMatrix);
                        break;
                }

                // apply the color grade
                Bitmap graded = Bitmap.createBitmap(
                        bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas gradeCanvas = new Canvas(graded);
                Paint gradePaint = new Paint();
                gradePaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                gradeCanvas.drawBitmap(bitmap, 0f, 0f, gradePaint);
                // The source is recycled as soon as it is drawn; from here on only
                // finalBitmap may be touched.
                bitmap.recycle();
                finalBitmap = graded;
            }

            // composite fleet name + commander label watermark
            String fleet = (String) ((SaloonActivity) target).fleetLabel.getValue();
            String commander = (String) ((SaloonActivity) target).commanderLabel.getValue();

            // Canvas needs a mutable bitmap; on the "NONE" path it draws straight onto the
            // PixelCopy target.
            Canvas wmCanvas = new Canvas(finalBitmap);
            float wmW = finalBitmap.getWidth();
            float wmH = finalBitmap.getHeight();

            // dark gradient panel
            Paint panelPaint = new Paint();
            // The panel covers the bottom 28% of the image, e.g. y 720 to 1000 at height
            // 1000, fading from transparent to alpha 215.
            panelPaint.setShader(new LinearGradient(
                    0f, wmH * 0.72f, 0f, wmH,
                    Color.TRANSPARENT, Color.argb(215, 2, 6, 4),
                    Shader.TileMode.CLAMP));
            wmCanvas.drawRect(0f, wmH * 0.72f, wmW, wmH, panelPaint);

            // fleet name
            Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            titlePaint.setColor(Color.WHITE);
            titlePaint.setTextAlign(Paint.Align.CENTER);
            // Text scales with height: at 1000 px the title is 52 px and the subtitle 21
            // px. Both are centered at half width.
            titlePaint.setTextSize(wmH * 0.052f);
            titlePaint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD));
            titlePaint.setShadowLayer(wmH * 0.02f, 0f, 0f, Color.argb(190, 0, 255, 136));
            // Locale.ROOT keeps the uppercasing independent of the device locale.
            wmCanvas.drawText(fleet.toUpperCase(Locale.ROOT), wmW / 2f, wmH * 0.90f, titlePaint);

            // commander line
            Paint subtitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            subtitlePaint.setColor(Color.argb(200, 200, 220, 205));
            subtitlePaint.setTextAlign(Paint.Align.CENTER);
            subtitlePaint.setTextSize(wmH * 0.021f);
            subtitlePaint.setTypeface(Typeface.MONOSPACE);
            wmCanvas.drawText(commander.toUpperCase(Locale.ROOT), wmW / 2f, wmH * 0.945f, subtitlePaint);

            ((SaloonActivity) target).savedShot.setValue(finalBitmap);
                        CoroutineLauncher.launch(((SaloonActivity) target).scope, kotlinx.coroutines.Dispatchers.getIO(),
                    null, new BackgroundJob(target, finalBitmap, null, 18), 2);
        } else {
            // recycle bitmap on failure
            SaloonCompanion companion = SaloonActivity.Companion;
            // Only the failure path recycles here, and savedShot is left unchanged.
            bitmap.recycle();
        }
        ((SaloonActivity) target).shotPending.setValue(Boolean.FALSE);
    }
}
