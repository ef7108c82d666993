/*
 * Packs many unrelated one-argument operations into one UnaryFunction, with kind, fixed at
 * construction, choosing the operation each time invoke runs. Some branches forward to library
 * routines, some test string prefixes, several format a byte as two hex digits, one draws corner
 * marks on a DrawCommands surface, and others configure a JsonBuilder or a CORSConfig in place and
 * return Unit. The object holds no state beyond kind, and the argument must be of the type the
 * chosen branch casts to, or invoke throws ClassCastException.
 */
package com.zenmefen.game.support;

import android.content.Context;

import androidx.mediarouter.app.MediaRouteButton;

import com.zenmefen.game.KineticDataEngine;
import com.zenmefen.game.cast.CastManager;
import com.zenmefen.game.domain.DroneExtensionsKt;
import com.zenmefen.game.mechanics.ChassisCodex;
import com.zenmefen.game.mechanics.PartBlueprint;

import io.github.jan.supabase.gotrue.AndroidKt;
import io.github.jan.supabase.gotrue.Auth;
import io.github.jan.supabase.gotrue.ExternalAuthAction;
import io.github.jan.supabase.gotrue.admin.AdminUserBuilder;
import io.github.jan.supabase.gotrue.providers.ExternalAuthConfigDefaults;
import io.github.jan.supabase.gotrue.providers.builtin.CaptchaTokenSerializer;
import io.github.jan.supabase.gotrue.user.UserSession;
import io.ktor.http.HttpHeaders;
import io.ktor.http.HttpMethod;
import io.ktor.server.plugins.cors.CORSConfig;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.json.JsonBuilder;

/**
 * Single-argument function whose behaviour is selected by {@link #kind}.
 */
public final class SwitchFunction implements UnaryFunction {
    /**
     * Values not listed in invoke's switch, such as 11, 12, 13 and 15, fall to the CORS default
     * branch.
     */
    public final int kind;
    public SwitchFunction(int kind) {
        this.kind = kind;
    }
    @Override
    public final Object invoke(Object value) {
        int arg = this.kind;
        Object returner = null;
        boolean bb = false;
        kotlin.Unit unit = Unit2.INSTANCE;
        String str = null;
        switch (arg) {
            // Cases 0, 1, 3, 4, 9 and 27 only forward the argument to a library routine and return
            // its result.
            case 0:
                return AdminUserBuilder.a((ClassSerialDescriptorBuilder)value);
            case 1:
                return AndroidKt.a((UserSession)value);
            case 2:
                Status currStatus = ((Status)value);
                // True for any status that is not an ExcludedStatus, so a null status yields true
                // because instanceof is false for null.
                return !(currStatus instanceof ExcludedStatus);
            case 3:
                return Auth.DefaultImpls.a((ExternalAuthConfigDefaults)value);
            case 4:
                return Auth.DefaultImpls.b((ExternalAuthConfigDefaults)value);
            case 27:
                return ExternalAuthAction.CustomTabs.a((TabIntentBuilder)value);
            case 5:
                String command = ((String)value);
                return StringUtils.startsWith(command, "WINDOW_", false);
            case 8:
                String command2 = ((String)value);
                return StringUtils.startsWith(command2, "SQUAD_", false);
            case 7:
                String command3 = ((String)value);
                return StringUtils.startsWith(command3, "STANCE_", false);
            // Returns true when the command starts with any of four prefixes, checked in order;
            // STANCE_ is also the single prefix tested by case 7, so a STANCE_ command passes both
            // tests.
            case 6:
                String command4 = ((String)value);
                if (StringUtils.startsWith(command4, "SPAWN_DELAY_", false)) {
                    bb = true;
                } else if (StringUtils.startsWith(command4, "TARGET_SEC_", false)) {
                    bb = true;
                } else if (StringUtils.startsWith(command4, "STANCE_", false)) {
                    bb = true;
                } else if (StringUtils.startsWith(command4, "PATROL_SEC_", false)) {
                    bb = true;
                }
                return bb;
            case 9:
                return CaptchaTokenSerializer.a((ClassSerialDescriptorBuilder) value);
            case 10:
                // Formats the byte as two lowercase hex digits; Formatter treats a negative byte
                // as its unsigned value, so (byte) -1 gives "ff" and (byte) 10 gives "0a". Case 16
                // does the same.
                return String.format("%02x", Arrays.copyOf(new Object[]{(Byte) value}, 1));
            case 14:
                final SpecScope parameterify = (SpecScope) value;
                // The result is built from AnimationSpecs.packed(4) alone and does not depend on
                // the argument.
                return new PackedSpec(AnimationSpecs.packed(4));
            case 16:
                return String.format("%02x", Arrays.copyOf(new Object[]{(Byte) value}, 1));
            case 17:
                // Same as case 10 but with uppercase digits and Locale.US, so (byte) -1 gives
                // "FF"; cases 23 and 24 do the same.
                return String.format(Locale.US,"%02X", Arrays.copyOf(new Object[]{(Byte) value}, 1));
            case 18:
                return ChassisCodex.formatHexByte((Byte) value);
            case 19:
                // Draws eight strokes, two per corner, each cL long and sw wide, forming
                // bracket-like corner marks; size() packs the width as float bits in the high 32
                // bits and the height in the low 32 bits.
                DrawCommands param = (DrawCommands) value;

                float sw = param.toPx(3.0F);
                float cL = param.toPx(12.0F);
                long color = ColorKt.color(4278251263L);
                // points are packed with x in the high 32 bits and y in the low 32 bits
                DrawCommands.drawRoundRect(param, color,
                        (long) Float.floatToRawIntBits(0.0F) << 32 | Float.floatToRawIntBits(0.0F) & 4294967295L,
                        (long) Float.floatToRawIntBits(cL) << 32 | Float.floatToRawIntBits(0.0F) & 4294967295L,
                        sw, 0, null, 496); // Corner TL Horiz
                DrawCommands.drawRoundRect(param, color,
                        (long) Float.floatToRawIntBits(0.0F) << 32 | Float.floatToRawIntBits(0.0F) & 4294967295L,
                        (long) Float.floatToRawIntBits(0.0F) << 32 | Float.floatToRawIntBits(cL) & 4294967295L,
                        sw, 0, null, 496); // Corner TL Vert
                // Right-edge marks start at x equal to the width and run left by cL; for a 200 by
                // 100 size with cL 12 this stroke goes from (200, 0) to (188, 0).
                DrawCommands.drawRoundRect(param, color,
                        (long) Float.floatToRawIntBits(Float.intBitsToFloat((int)(param.size() >> 32))) << 32
                                | Float.floatToRawIntBits(0.0F) & 4294967295L,
                        (long) Float.floatToRawIntBits(Float.intBitsToFloat((int)(param.size() >> 32)) - cL) << 32
                                | Float.floatToRawIntBits(0.0F) & 4294967295L,
                        sw, 0, null, 496); // Corner TR Horiz
                DrawCommands.drawRoundRect(param, color,
                        (long) Float.floatToRawIntBits(Float.intBitsToFloat((int)(param.size() >> 32))) << 32
                                | Float.floatToRawIntBits(0.0F) & 4294967295L,
                        (long) Float.floatToRawIntBits(Float.intBitsToFloat((int)(param.size() >> 32))) << 32
                                | Float.floatToRawIntBits(cL) & 4294967295L,
                        sw, 0, null, 496); // Corner TR Vert
                // Bottom marks take the height from the low 32 bits as y; with the same size this
                // one runs from (0, 100) to (12, 100).
                DrawCommands.drawRoundRect(param, color,
                        (long) Float.floatToRawIntBits(0.0F) << 32
                                | Float.floatToRawIntBits(Float.intBitsToFloat((int)(param.size() & 4294967295L))) & 4294967295L,
                        (long) Float.floatToRawIntBits(cL) << 32
                                | Float.floatToRawIntBits(Float.intBitsToFloat((int)(param.size() & 4294967295L))) & 4294967295L,
                        sw, 0, null, 496); // Corner BL Horiz
                DrawCommands.drawRoundRect(param, color,
                        (long) Float.floatToRawIntBits(0.0F) << 32
                                | Float.floatToRawIntBits(Float.intBitsToFloat((int)(param.size() & 4294967295L))) & 4294967295L,
                        (long) Float.floatToRawIntBits(0.0F) << 32
                                | Float.floatToRawIntBits(Float.intBitsToFloat((int)(param.size() & 4294967295L)) - cL) & 4294967295L,
                        sw, 0, null, 496); // Corner BL Vert
                // The bottom-right pair anchors at (width, height), here (200, 100), reaching
                // (188, 100) horizontally and (200, 88) vertically.
                DrawCommands.drawRoundRect(param, color,
                        (long) Float.floatToRawIntBits(Float.intBitsToFloat((int)(param.size() >> 32))) << 32
                                | Float.floatToRawIntBits(Float.intBitsToFloat((int)(param.size() & 4294967295L))) & 4294967295L,
                        (long) Float.floatToRawIntBits(Float.intBitsToFloat((int)(param.size() >> 32)) - cL) << 32
                                | Float.floatToRawIntBits(Float.intBitsToFloat((int)(param.size() & 4294967295L))) & 4294967295L,
                        sw, 0, null, 496); // Corner BR Horiz
                DrawCommands.drawRoundRect(param, color,
                        (long) Float.floatToRawIntBits(Float.intBitsToFloat((int)(param.size() >> 32))) << 32
                                | Float.floatToRawIntBits(Float.intBitsToFloat((int)(param.size() & 4294967295L))) & 4294967295L,
                        (long) Float.floatToRawIntBits(Float.intBitsToFloat((int)(param.size() >> 32))) << 32
                                | Float.floatToRawIntBits(Float.intBitsToFloat((int)(param.size() & 4294967295L)) - cL) & 4294967295L,
                        sw, 0, null, 496); // Corner BR Vert
                return unit;
            case 20:
                // this is json
                JsonBuilder jsonBuilder = (JsonBuilder) value;
                // Lets decoding skip JSON keys the target class does not declare instead of
                // failing.
                jsonBuilder.setIgnoreUnknownKeys(true);
                // With input coercion, kotlinx.serialization substitutes declared default values
                // for nulls in non-nullable properties and for unknown enum values.
                jsonBuilder.setCoerceInputValues(true);
                return unit;
            // Cases 28 and 21 ignore the argument and just return Unit.
            case 28:
                return unit;
            case 21:
                return unit;
            case 22:
                // Narrows the argument to a CoroutineDispatcher, giving null for null or any other
                // type instead of throwing.
                return value instanceof CoroutineDispatcher ? (CoroutineDispatcher)value : null;
            case 23:
                return String.format(Locale.US,"%02X", Arrays.copyOf(new Object[]{(Byte)value}, 1));
            case 24:
                return String.format(Locale.US,"%02X", Arrays.copyOf(new Object[]{(Byte)value}, 1));
            case 25:
                return DroneExtensionsKt.blueprintSpeed((PartBlueprint) value);
            case 26:
                return DroneExtensionsKt.blueprintHp((PartBlueprint) value);
            // Every unlisted kind lands here and mutates the CORSConfig: any host is accepted, the
            // Content-Type header is allowed, and OPTIONS is added to the allowed methods.
            default:
                CORSConfig config = (CORSConfig) value;
                config.anyHost();
                config.allowHeader(HttpHeaders.INSTANCE.getContentType());
                config.allowMethod(HttpMethod.Companion.getOptions());
                return unit;
        }
    }
}
