package com.zenmefen.game.support;

import android.content.Context;

/**
 * Prepares a process that runs without the menu (the saved language of the narrative lines), and
 * builds the host scene's spoken unit lines and voices.
 */
public final class AppInitializer {
    private AppInitializer() {
    }

    public static void init(Context context) {
        LocaleManager.restoreLanguage(context);
    }

    /**
     * A unit's spoken line: its name and kind, then what it carries. The action (for example
     * "select") does not change the words.
     */
    public static String buildText(String name, String kind, String action, java.util.List items) {
        StringBuilder line = new StringBuilder();
        if (name != null && !name.isEmpty()) {
            line.append(name);
        }
        if (kind != null && !kind.isEmpty()) {
            if (line.length() > 0) {
                line.append(", ");
            }
            line.append(kind.replace('_', ' '));
        }
        if (items != null && !items.isEmpty()) {
            line.append(", ").append(String.valueOf(items.get(0)).replace('_', ' ').toLowerCase(java.util.Locale.ROOT));
        }
        return line.toString();
    }

    /**
     * The voice of the unit or squad named {@code name}: the name picks its pitch (80 to 200),
     * pace and intonation, so each keeps the same voice; vibrato, noise, echo and distortion are
     * the defaults.
     */
    public static VoiceConfig resolveVoice(String name) {
        int hash = name != null ? name.hashCode() & 0x7fffffff : 0;
        float pitch = 80.0F + (hash % 121);
        float rate = 0.9F + ((hash >>> 8) % 5) * 0.05F;
        int intonation = (hash >>> 12) % 3;
        return new VoiceConfig(pitch, 0.0F, 0.0F, rate, 0.0F, intonation, "sine", 0, 0.0F, 0.0F,
                2 | 4 | 16 | 1024 | 2048 | 65536);
    }
}
