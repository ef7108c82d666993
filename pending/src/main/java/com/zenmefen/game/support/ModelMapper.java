/*
 * Maps one argument to one result, with kind choosing among unrelated branches: keyframe setup for
 * two animations, text drawing for a masked and an outlined label, unwrapping and negating boxed
 * numbers, and converting decoded lists into text style objects. A kind without a case, such as
 * 18, falls to the default branch and builds a FontWeight.
 */
package com.zenmefen.game.support;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;

import com.zenmefen.game.KineticDataEngine;
import com.zenmefen.game.RosterActivity;
import com.zenmefen.game.client.MechaEditorActivity;
import com.zenmefen.game.client.NativeTvActivity;
import com.zenmefen.game.mechanics.PartBlueprint;
import com.zenmefen.game.mechanics.PartCategory;
import com.zenmefen.game.model.DecalType;
import com.zenmefen.game.server.PhysicsEngine;
import com.zenmefen.game.util.RewardOutcome;

import io.github.jan.supabase.gotrue.providers.builtin.OTP;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import kotlinx.serialization.json.JsonBuilder;

/** Single-argument function whose behaviour is selected by {@code kind}. */
public final class ModelMapper implements CommandSender {
    public final int kind;

    public ModelMapper(int kind) {
        this.kind = kind;
    }

    /**
     * Both factories build negating mappers (kinds 6 and 7); each turns 3 into -3, and
     * Integer.MIN_VALUE negates to itself through overflow.
     */
    public static ModelMapper ofSix() {
        return new ModelMapper(6);
    }

    public static ModelMapper ofSeven() {
        return new ModelMapper(7);
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            // Holds 0 until 5600 ms, then swings to +4, -3, +2 and -1 at 50 ms steps and settles
            // back to 0 at 5850 ms: a shake whose amplitude shrinks near the end of the 6000 ms
            // span.
            case 0: {
                KeyframesConfig config = (KeyframesConfig) obj;
                config.durationMillis = 6000;
                Float rest = 0.0F;
                config.at(0, rest);
                config.at(5600, rest);
                config.at(5650, 4.0F);
                config.at(5700, -3.0F);
                config.at(5750, 2.0F);
                config.at(5800, -1.0F);
                config.at(5850, rest);
                return Unit2.INSTANCE;
            }
            // Holds 1 except for two short dips, to 0.4 at 5660 ms and to 0.6 at 5720 ms, each
            // returning to 1 within 20 to 40 ms.
            case 1: {
                KeyframesConfig config = (KeyframesConfig) obj;
                config.durationMillis = 6000;
                Float full = 1.0F;
                config.at(0, full);
                config.at(5640, full);
                config.at(5660, 0.4F);
                config.at(5680, full);
                config.at(5720, 0.6F);
                config.at(5760, full);
                return Unit2.INSTANCE;
            }
            case 2: return ((ValueBox) obj).value;
            case 3: {
                // Reading the static field forces the activity class to initialise
                int flag = MechaEditorActivity.initFlag;
                ((JsonBuilder) obj).setIgnoreUnknownKeys(true);
                return Unit2.INSTANCE;
            }
            // Formats a half-open range, so start 2 and end 5 give "[2, 5)".
            case 4: return "[" + ((RangePair) obj).start + ", " + ((RangePair) obj).end + ")";
            case 5: return (Integer) obj;
            case 6: {
                int value = (Integer) obj;
                Map table = OrderingTables.table;
                return -value;
            }
            case 7: {
                int value = (Integer) obj;
                Map table = OrderingTables.table;
                return -value;
            }
            case 8: return Unit2.INSTANCE;
            // Negates the boxed int in the same way as kinds 6 and 7.
            case 9: {
                int value = (Integer) obj;
                Object companion = NativeTvActivity.Companion;
                return -value;
            }
            case 10: return OTP.a((OTP.Config) obj);
            case 11: return String.format(Locale.US, "", ((Byte) obj).byteValue());
            case 12: return (Long) obj;
            case 13: {
                String code = (String) obj;
                List<LanguageOption> langs = LocalizedStringsKt.languages;
                // The state is set only when the code matches a known language option; an unknown
                // code leaves the current language unchanged.
                if (!langs.isEmpty()) {
                    for (LanguageOption opt : langs) {
                        if (Intrinsics.areEqual(opt.code, code)) {
                            LocalizedStringsKt.languageState.setValue(code);
                            break;
                        }
                    }
                }
                return Unit2.INSTANCE;
            }
            case 14: return ((Decal) obj).type == DecalType.CRATER_WARP;
            // Keeps only the x and z coordinates of the decal, plus its radius; y is dropped.
            case 15: {
                Decal decal = (Decal) obj;
                Vec3 position = decal.position;
                return new PhysicsEngine.ImpactSnapshot(position.x, position.z, decal.radius);
            }
            // Draws the existing content first, then text with DST_IN, which keeps the drawn
            // pixels only where the glyphs cover them, so the content shows through the text
            // shape.
            case 16: {
                OverlayScope scope = (OverlayScope) obj;
                scope.drawContent();
                CanvasScope canvasScope = scope.canvasScope;
                CanvasRef canvas = canvasScope.drawContext.getCanvas();
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setTypeface(Typeface.create(Typeface.MONOSPACE, 1));
                // The size packs the width in the high 32 bits and the height in the low 32 bits
                paint.setTextSize(Float.intBitsToFloat((int) (canvasScope.getSize() & 0xffffffffL)) * 0.86F);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setFakeBoldText(true);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                float centerY = Float.intBitsToFloat((int) (canvasScope.getSize() & 0xffffffffL)) / 2.0F;
                float descent = paint.descent();
                // Since ascent is negative, subtracting half of ascent + descent centres the glyph
                // box vertically; for height 100, ascent -80 and descent 20, the baseline is 50 -
                // (-60) / 2 = 80.
                float baseline = centerY - (paint.ascent() + descent) / 2.0F;
                CanvasBridge.nativeCanvas(canvas).drawText("", Float.intBitsToFloat((int) (canvasScope.getSize() >> 32)) / 2.0F, baseline, paint);
                return Unit2.INSTANCE;
            }
            // Draws the same centred text as a stroked outline; for a height of 100, the stroke
            // width is 2.8 and the shadow radius is 10.
            case 17: {
                DrawingScope scope = (DrawingScope) obj;
                CanvasRef canvas = scope.getDrawContext().getCanvas();
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setTypeface(Typeface.create(Typeface.MONOSPACE, 1));
                paint.setTextSize(Float.intBitsToFloat((int) (scope.getSize() & 0xffffffffL)) * 0.86F);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setFakeBoldText(true);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(Float.intBitsToFloat((int) (scope.getSize() & 0xffffffffL)) * 0.028F);
                paint.setColor(-857169888);
                paint.setShadowLayer(Float.intBitsToFloat((int) (scope.getSize() & 0xffffffffL)) * 0.1F, 0.0F, 0.0F, 1726521376);
                float centerY = Float.intBitsToFloat((int) (scope.getSize() & 0xffffffffL)) / 2.0F;
                float descent = paint.descent();
                float baseline = centerY - (paint.ascent() + descent) / 2.0F;
                CanvasBridge.nativeCanvas(canvas).drawText("", Float.intBitsToFloat((int) (scope.getSize() >> 32)) / 2.0F, baseline, paint);
                return Unit2.INSTANCE;
            }
            // The cooldown part is appended only when the cooldown maximum is above zero.
            case 19: {
                int flag = RosterActivity.initFlag;
                PartBlueprint bp = (PartBlueprint) obj;
                return Narratives.compose(bp.getCategory() == PartCategory.WEAPON ? "" : "", StringUtils2.padStart(bp.getName(), ' '), bp.getCooldownMax() > 0.0f ? " " + bp.getCooldownMax() + "" : "");
            }
            case 20: {
                int flag = RosterActivity.initFlag;
                return new DurationValue(AnimationSpecs.resolve(TimeSpec.unitValue));
            }
            case 21: {
                int flag = RosterActivity.initFlag;
                return ((KineticDataEngine.Drone) obj).getId();
            }
            case 22: return new MapWrapper((Map<?, ?>) obj);
            case 23: return obj;
            // Each of the first four entries is converted into a SpanStyle unless it is null or
            // Boolean.FALSE, in which case that field stays null; a list with fewer than four
            // entries throws IndexOutOfBoundsException.
            case 24: {
                List<?> parts = (List<?>) obj;
                SpanStyle v0 = null, v1 = null, v2 = null, v3 = null;
                Object s = parts.get(0);
                CommandSender converter = (CommandSender) ConverterRegistry.spanConverter.mapper;
                if (!Intrinsics.areEqual(s, Boolean.FALSE) && s != null) v0 = (SpanStyle) converter.invoke(s);
                s = parts.get(1);
                if (!Intrinsics.areEqual(s, Boolean.FALSE) && s != null) v1 = (SpanStyle) converter.invoke(s);
                s = parts.get(2);
                if (!Intrinsics.areEqual(s, Boolean.FALSE) && s != null) v2 = (SpanStyle) converter.invoke(s);
                s = parts.get(3);
                if (!Intrinsics.areEqual(s, Boolean.FALSE) && s != null) v3 = (SpanStyle) converter.invoke(s);
                return new LinkStyle(v0, v1, v2, v3);
            }
            // The shape at index 1 is optional, but the path at index 0 is required, and a null
            // path makes requireNonNull throw NullPointerException.
            case 25: {
                List<?> parts = (List<?>) obj;
                List<?> shape = null;
                String path = null;
                Object s = parts.get(1);
                if (!Intrinsics.areEqual(s, Boolean.FALSE) && s != null) {
                    shape = (List<?>) ((CommandSender) ConverterRegistry.listConverter.mapper).invoke(s);
                }
                Object p = parts.get(0);
                if (p != null) path = (String) p;
                Objects.requireNonNull(path);
                return new Labeled(shape, path);
            }
            case 26: return new FontFeatureSettings((Integer) obj);
            // The first two entries may be any Number type and are narrowed to floats.
            case 27: {
                List<?> parts = (List<?>) obj;
                float a = ((Number) parts.get(0)).floatValue(), b = ((Number) parts.get(1)).floatValue();
                return new TextDirection(a, b);
            }
            case 28: {
                List<?> parts = (List<?>) obj;
                Object companion = TextIndent.Companion;
                Object s = parts.get(0);
                Object colorCompanion = Color.Companion;
                CommandSender reader = ConverterRegistry.colorConverter.reader;
                Color v0 = null, v1 = null;
                Intrinsics.areEqual(s, Boolean.FALSE);
                if (s != null) v0 = (Color) reader.invoke(s);
                // Both colours are required; a null entry leaves the colour null and
                // requireNonNull throws NullPointerException.
                Objects.requireNonNull(v0);
                long a = v0.value;
                s = parts.get(1);
                Intrinsics.areEqual(s, Boolean.FALSE);
                if (s != null) v1 = (Color) reader.invoke(s);
                Objects.requireNonNull(v1);
                long b = v1.value;
                return new TextIndent(a, b);
            }
            default: {
                Object companion = FontWeight.Companion;
                return new FontWeight((Integer) obj);
            }
        }
    }
}
