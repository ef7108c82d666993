package com.zenmefen.game.support;

/** Data-class hash step for a long field, and two numbers set into three texts. */
public final class FormatUtils extends ComposeOutlines {
    private FormatUtils() {
    }

    /** Sends one entry (key to text) to the match's clients under the event name. */
    public static void broadcastEntry(MatchState match, String key, String text, String event) {
        Announcer announcer = match.announcer;
        if (announcer != null) {
            announcer.broadcast(java.util.Collections.singletonMap(key, text), event);
        }
    }

    public static void broadcast(MatchState match, String key, String text, String event) {
        broadcastEntry(match, key, text, event);
    }

    public static void emitNarrative(MatchState match, String key, String text, String event) {
        broadcastEntry(match, key, text, event);
    }

    public static String concatCounts(int a, int b, String first, String second, String third) {
        return format(a, b, first, second, third);
    }

    public static int combineLong(int hash, int multiplier, long value) {
        return LongHash.mixLong(hash, multiplier, value);
    }

    /** first text, a, second text, b, third text. */
    public static String format(int a, int b, String first, String second, String third) {
        return first + a + second + b + third;
    }

    /** first text, value, last text. */
    public static String format(String first, String value, String last) {
        return first + value + last;
    }

    /** The parts one after another, each as String.valueOf gives it. */
    public static String concat(Object... parts) {
        StringBuilder text = new StringBuilder();
        for (Object part : parts) {
            text.append(part);
        }
        return text.toString();
    }

    /** Ends the current node (true) or replace group (false), then a Spacer of the given height in dp. */
    public static void closeAndSpace(androidx.compose.runtime.Composer composer, boolean node, androidx.compose.ui.Modifier base,
            float height, androidx.compose.runtime.Composer spacerComposer) {
        ComposeSteps.endNodeThenSpacer(composer, node, base, height, spacerComposer);
    }

    public static void divider(androidx.compose.runtime.Composer composer, boolean node, androidx.compose.ui.Modifier base,
            float height, androidx.compose.runtime.Composer spacerComposer) {
        ComposeSteps.endNodeThenSpacer(composer, node, base, height, spacerComposer);
    }

    public static String joinTwo(int a, int b, String first, String second, String third) {
        return format(a, b, first, second, third);
    }

    /** A level and a distance as a contact card shows them ("L3 120m"). */
    public static String formatLevelDistance(int level, int distance, String first, String second, String third) {
        return format(level, distance, first, second, third);
    }
}
