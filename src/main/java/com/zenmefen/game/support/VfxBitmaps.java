/*
 * Builds and loads bitmaps for visual effects. createSpriteBitmap draws procedural sprites in
 * memory: a hex grid, a laser beam, a spark, or a radial glow for any other name. loadVfxBitmap
 * decodes a PNG from app assets. It uses a per-type path override from skirmish_prefs when one is
 * set, and a built-in path table otherwise. getVfxSourceMode reads the configured EffectType from
 * the same preferences. A static map caches bitmaps by name, and clearCache recycles each one
 * before emptying the map.
 */
package com.zenmefen.game.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.Log;

import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;

public abstract class VfxBitmaps {
    /**
     * clearCache recycles every value here, so a bitmap taken from this map stays usable only
     * until the cache is cleared.
     */
    public static final LinkedHashMap<String, Bitmap> cache = new LinkedHashMap<>();

    public static void clearCache() {
        Iterator it = cache.values().iterator();
        while (it.hasNext()) {
            ((Bitmap) it.next()).recycle();
        }
        cache.clear();
    }

    public static Bitmap createSpriteBitmap(String str) {
        // The switch picks a case by String.hashCode and then confirms with equals. A hash match
        // with a different string breaks out to the glow default below.
        switch (str.hashCode()) {
            case -903340183:
                if (str.equals("shield")) {
                    Bitmap bitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
                    bitmap.getClass();
                    Canvas canvas = new Canvas(bitmap);
                    Paint paint = new Paint(1);
                    paint.setColor(-16711681);
                    paint.setStrokeWidth(4.0f);
                    paint.setStyle(Paint.Style.STROKE);
                    // Half the height of a hexagon with radius 256 / 6.
                    float sqrt = (float) (Math.sqrt(3.0d) * 42.66666793823242d / 2.0d);
                    // Rows and columns run from -1 to 6 so that partial hexes also cover the
                    // edges. Column centers step by 1.5 times the radius, which is 64, from -64 to
                    // 384. Row centers step by about 73.9, twice 36.95.
                    for (int row = -1; row < 7; row++) {
                        for (int col = -1; col < 7; col++) {
                            float centerX = col * 42.666668f * 1.5f;
                            // Odd columns shift down by half a hex height so neighbours interlock.
                            // For col -1, col % 2 is -1, which is still nonzero, so that column
                            // shifts too.
                            float centerY = (row * sqrt * 2.0f) + (col % 2 != 0 ? sqrt : 0.0f);
                            Path path = new Path();
                            for (int corner = 0; corner < 6; corner++) {
                                // Six corners at 0, 60, ..., 300 degrees give a flat-topped
                                // hexagon of radius 42.67 around the center.
                                double radians = Math.toRadians(corner * 60);
                                float cornerX = ((float) (Math.cos(radians) * 42.66666793823242d)) + centerX;
                                float cornerY = ((float) (Math.sin(radians) * 42.66666793823242d)) + centerY;
                                if (corner == 0) {
                                    path.moveTo(cornerX, cornerY);
                                } else {
                                    path.lineTo(cornerX, cornerY);
                                }
                            }
                            path.close();
                            canvas.drawPath(path, paint);
                        }
                    }
                    return bitmap;
                }
                break;
            case 102743755:
                if (str.equals("laser")) {
                    Bitmap bitmap = Bitmap.createBitmap(512, 64, Bitmap.Config.ARGB_8888);
                    bitmap.getClass();
                    Canvas canvas = new Canvas(bitmap);
                    // The glow fades from transparent at the top edge to full color at y = 32,
                    // then back to transparent at y = 64.
                    LinearGradient linearGradient = new LinearGradient(0.0f, 0.0f, 0.0f, 64.0f, new int[]{0, -16711681, 0}, new float[]{0.0f, 0.5f, 1.0f}, Shader.TileMode.CLAMP);
                    Paint glowPaint = new Paint(1);
                    glowPaint.setShader(linearGradient);
                    canvas.drawRect(0.0f, 0.0f, 512.0f, 64.0f, glowPaint);
                    // The bright core spans y = 22.4 to 41.6, the middle 30% of the 64-pixel
                    // height, with its own fade peaking on the center line at 32.
                    LinearGradient coreGradient = new LinearGradient(0.0f, 22.4f, 0.0f, 41.6f, new int[]{0, -1, 0}, new float[]{0.0f, 0.5f, 1.0f}, Shader.TileMode.CLAMP);
                    Paint corePaint = new Paint(1);
                    corePaint.setShader(coreGradient);
                    canvas.drawRect(0.0f, 22.4f, 512.0f, 41.6f, corePaint);
                    return bitmap;
                }
                break;
            case 109638365:
                if (str.equals("spark")) {
                    Bitmap bitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
                    bitmap.getClass();
                    Canvas canvas = new Canvas(bitmap);
                    Paint paint = new Paint(1);
                    paint.setColor(-256);
                    paint.setStrokeWidth(8.0f);
                    paint.setStrokeCap(Paint.Cap.ROUND);
                    for (int i = 0; i < 8; i++) {
                        double radians = Math.toRadians(i * 45.0f);
                        // Even rays are 108.8 long, 0.85 of the 128 half-size, and odd rays 57.6,
                        // which is 0.45, giving four long and four short spokes.
                        float length = i % 2 == 0 ? 108.8f : 57.6f;
                        canvas.drawLine(128.0f, 128.0f, ((float) (Math.cos(radians) * length)) + 128.0f, ((float) (Math.sin(radians) * length)) + 128.0f, paint);
                    }
                    Paint corePaint = new Paint(1);
                    corePaint.setColor(-1);
                    // The core radius of 21.33 is one twelfth of the 256-pixel width.
                    canvas.drawCircle(128.0f, 128.0f, 21.333334f, corePaint);
                    return bitmap;
                }
                break;
            default:
                break;
        }
        // Any other type gets a soft radial glow.
        Bitmap createBitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
        createBitmap.getClass();
        Canvas canvas = new Canvas(createBitmap);
        // The gradient ends at 0.9 × 128 = 115.2, and CLAMP keeps the last, transparent stop
        // beyond that, so the full-size circle fades out before its edge.
        RadialGradient radialGradient = new RadialGradient(128.0f, 128.0f, Math.min(128.0f, 128.0f) * 0.9f, new int[]{-1, -16711681, 0}, new float[]{0.0f, 0.4f, 1.0f}, Shader.TileMode.CLAMP);
        Paint paint = new Paint(1);
        paint.setShader(radialGradient);
        canvas.drawCircle(128.0f, 128.0f, 128.0f, paint);
        return createBitmap;
    }

    public static EffectType getVfxSourceMode(Context context) {
        Object valueOf;
        context.getClass();
        // A missing key and a stored null both resolve to HYBRID.
        String string = context.getSharedPreferences("skirmish_prefs", 0).getString("vfx_source_mode", "HYBRID");
        if (string == null) {
            string = "HYBRID";
        }
        try {
            valueOf = EffectType.valueOf(string);
        } catch (Throwable th) {
            valueOf = new kotlin.Result.Failure(th);
        }
        EffectType effectType = EffectType.HYBRID;
        if (valueOf instanceof kotlin.Result.Failure) {
            return effectType;
        }
        return (EffectType) valueOf;
    }

    public static Bitmap loadVfxBitmap(Context context, String str) {
        try {
            String string;
            String str2;
            context.getClass();
            str.getClass();
            // A non-blank vfx_asset_path_<type> value overrides the table below, so an override
            // naming an absent file produces the missing-asset error even for a known type.
            String storedPath = context.getSharedPreferences("skirmish_prefs", 0).getString("vfx_asset_path_".concat(str), null);
            if (storedPath == null || StringUtils2.isBlank(storedPath)) {
                // Types not in the table, including unknown ones, use the circle texture.
                switch (str) {
                    case "spark":
                        str2 = "vfx/kenney_particle-pack/PNG (Transparent)/spark_01.png";
                        break;
                    case "fire":
                        str2 = "vfx/kenney_particle-pack/PNG (Transparent)/fire_02.png";
                        break;
                    case "smoke":
                        str2 = "vfx/kenney_particle-pack/PNG (Transparent)/smoke_01.png";
                        break;
                    case "muzzle":
                        str2 = "vfx/kenney_particle-pack/PNG (Transparent)/muzzle_01.png";
                        break;
                    case "cone":
                        str2 = "vfx/kenney_light-masks-1.0/Default/cone_a.png";
                        break;
                    case "star":
                        str2 = "vfx/kenney_particle-pack/PNG (Transparent)/star_01.png";
                        break;
                    case "window":
                        str2 = "vfx/kenney_light-masks-1.0/Default/window_e.png";
                        break;
                    case "fan":
                        str2 = "vfx/kenney_light-masks-1.0/Default/fan_a_gradient.png";
                        break;
                    default:
                        str2 = "vfx/kenney_particle-pack/PNG (Transparent)/circle_01.png";
                        break;
                }
                string = str2;
            } else {
                string = storedPath;
            }
            InputStream open;
            try {
                open = context.getAssets().open(string);
                open.getClass();
            } catch (Exception e) {
                // An asset that cannot be opened is reported with both its path and its type, with
                // the original exception kept as the cause.
                throw new IllegalStateException(TextJoiner.join("VFX asset missing: '", string, "' (vfxType='", str, "'). It must exist under app/src/main/assets/ or VfxAssetManager's path table is wrong."), e);
            }
            Bitmap decodeStream;
            try {
                decodeStream = BitmapFactory.decodeStream(open);
            } catch (Throwable th) {
                // If decoding throws, finally closes the stream and attaches any close failure to
                // the decode error as suppressed, and the decode error is rethrown.
                try {
                    throw th;
                } finally {
                    BorderModifier.closeSuppressed(open, th);
                }
            }
            // After a decode that did not throw, the stream is closed here before the null check,
            // so it is closed whether or not a bitmap came back.
            open.close();
            // BitmapFactory returns null for data it cannot decode, and that case is reported as a
            // decode failure instead of being returned.
            if (decodeStream != null) {
                int width = decodeStream.getWidth();
                int height = decodeStream.getHeight();
                // Each successful load logs the asset path and its pixel size at warning level,
                // under the VfxAssetManager tag.
                Log.w("VfxAssetManager", NonStubbedFunctionOutcome.concatToBuilder("Loaded Kenney Asset: ", string, " (", width, "x").append(height).append(")").toString());
                return decodeStream;
            }
            Preconditions.throwIllegalStateMessage(FormatUtils.format("VFX asset '", string, "' exists but failed to decode as a bitmap."));
            return null;
        } catch (Throwable th) {
            // Every failure, checked exceptions included, leaves through rethrow as the same
            // throwable rather than wrapped.
            throw rethrow(th);
        }
    }

    // Rethrows any throwable without declaring checked exceptions.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
