/*
 * Keeps HUD skin ownership and selections in the hud_skins shared preferences, and maps color
 * names to ARGB ints. grantSkin writes an ownership flag together with a SHA-256 based signature
 * for the skin key. isSkinOwned accepts ownership only when the flag is set and the stored
 * signature matches one computed fresh. Each getSelected reader checks ownership for its whole
 * category (shape, color, bars, numbers). It falls back to the first name of the matching list
 * when that check fails or nothing is stored.
 */
package com.zenmefen.game.support;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.MessageDigest;
import java.util.List;

public abstract class HudSkins {
    public static final List shapeNames = ListFactory.of("CIRCLE", "HEX", "SQUARE", "DIAMOND", "SHIELD");
    public static final List colorNames = ListFactory.of("EMERALD", "CRIMSON", "AZURE", "GOLD", "VIOLET");
    public static final List barNames = ListFactory.of("ARC", "SEGMENTED", "PARTICLE", "PLASMA", "SURGE");
    public static final List numberNames = ListFactory.of("PLAIN", "BRACKET", "SPACED");

    /**
     * Both keys go through one editor, and apply writes them asynchronously, so the flag and
     * signature are saved together. Granting the same key twice rewrites the same values.
     */
    public static void grantSkin(Context context, String str) {
        context.getClass();
        context.getApplicationContext().getSharedPreferences("hud_skins", 0).edit().putBoolean("own_".concat(str), true).putString("sig_".concat(str), computeSkinSignature(str)).apply();
    }

    /**
     * A stored selection is ignored unless the shape category is owned, so a sel_shape value alone
     * still leaves the HUD on CIRCLE.
     */
    public static String getSelectedShape(Context context) {
        String string;
        context.getClass();
        return (!isSkinOwned(context, "shape") || (string = context.getApplicationContext().getSharedPreferences("hud_skins", 0).getString("sel_shape", "CIRCLE")) == null) ? "CIRCLE" : string;
    }

    public static String getSelectedColor(Context context) {
        String string;
        context.getClass();
        return (!isSkinOwned(context, "color") || (string = context.getApplicationContext().getSharedPreferences("hud_skins", 0).getString("sel_color", "EMERALD")) == null) ? "EMERALD" : string;
    }

    public static String getSelectedBars(Context context) {
        String string;
        context.getClass();
        return (!isSkinOwned(context, "bars") || (string = context.getApplicationContext().getSharedPreferences("hud_skins", 0).getString("sel_bars", "ARC")) == null) ? "ARC" : string;
    }

    public static String getSelectedNumbers(Context context) {
        String string;
        context.getClass();
        return (!isSkinOwned(context, "numbers") || (string = context.getApplicationContext().getSharedPreferences("hud_skins", 0).getString("sel_numbers", "PLAIN")) == null) ? "PLAIN" : string;
    }

    public static boolean isSkinOwned(Context context, String str) {
        context.getClass();
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("hud_skins", 0);
        // A missing signature reads as null, which never equals a computed hex string, so an own_
        // flag without its sig_ entry does not count as owned.
        return sharedPreferences.getBoolean("own_".concat(str), false) && ObjectEquality.equal(sharedPreferences.getString("sig_".concat(str), null), computeSkinSignature(str));
    }

    public static String computeSkinSignature(String str) {
        try {
            // The skin key is wrapped in a fixed prefix and suffix before hashing, so the
            // signature depends only on the key and is the same on every call.
            String format = FormatUtils.format("skirmish_entitlement_", str, "_salt_0x9A4F");
            MessageDigest instance = MessageDigest.getInstance("SHA-256");
            byte[] bytes = format.getBytes(Charsets.UTF_8);
            bytes.getClass();
            byte[] digest = instance.digest(bytes);
            digest.getClass();
            return StringUtils2.toHex(16, ArrayUtils.transform(digest, (kotlin.jvm.functions.Function1<Byte, String>) b -> String.format("%02x", b), 30));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Names outside the four listed cases, including EMERALD and unknown names, get the default
     * color. getSecondaryColor follows the same scheme.
     */
    public static int getPrimaryColor(String str) {
        str.getClass();
        switch (str) {
            case "GOLD":
                return -15043;
            case "CRIMSON":
                return -52395;
            case "AZURE":
                return -16729857;
            case "VIOLET":
                return -3381505;
            default:
                return -16711800;
        }
    }

    public static int getSecondaryColor(String str) {
        str.getClass();
        switch (str) {
            case "GOLD":
                return -30672;
            case "CRIMSON":
                return -30652;
            case "AZURE":
                return -4198401;
            case "VIOLET":
                return -39220;
            default:
                return -16721720;
        }
    }

    // Rethrows any throwable without declaring checked exceptions.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
