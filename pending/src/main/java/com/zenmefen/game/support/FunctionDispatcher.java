/*
 * Packs many unrelated one-argument functions into one class: the integer given to the constructor
 * picks which branch invoke runs, and invoke casts its argument to the type that branch expects.
 * Configuration branches change the builder or options object they are handed and return
 * Unit2.INSTANCE. Parsing branches turn text into an Integer or null, formatting branches build
 * strings, and the rest forward to static helpers. Two kinds of branch touch shared state: one
 * walks ListenerRegistry.listeners while holding ListenerRegistry.lock, and six write
 * SubsystemProbe flags. Passing an argument of the wrong type for the chosen selector throws
 * ClassCastException.
 */
package com.zenmefen.game.support;

import android.content.Context;
import android.view.WindowManager;

import com.zenmefen.game.KineticDataEngine;
import com.zenmefen.game.server.GameServerService;

import io.github.jan.supabase.gotrue.GoTrueErrorResponse;
import io.github.jan.supabase.network.KtorSupabaseHttpClient;
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation;
import io.ktor.client.request.HttpRequestBuilder;
import io.ktor.server.websocket.WebSockets;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.json.JsonBuilder;
import kotlinx.serialization.json.JsonElementSerializer;
import kotlinx.serialization.json.JsonObject;

public final class FunctionDispatcher implements UnaryFunction {
    /**
     * Set once at construction; every call to invoke switches on it, so one instance always runs
     * the same branch.
     */
    public final int kind;


    public FunctionDispatcher(int selector) {
        kind = selector;
    }

    @Override
    public final Object invoke(Object input) {
        int selector = kind;
        List activeListeners;
        int count;
        int index;
        switch (selector) {
            case 0:
                // Ping period and timeout are both 15 seconds, converted to milliseconds; the
                // maximum frame size is left at Long.MAX_VALUE and masking is switched off.
                WebSockets.WebSocketOptions options = (WebSockets.WebSocketOptions) input;
                Duration duration = Duration.ofSeconds(15L);
                options.setPingPeriodMillis(duration != null ? duration.toMillis() : 0L);
                Duration duration1 = Duration.ofSeconds(15L);
                duration1.getClass();
                options.setTimeoutMillis(duration1.toMillis());
                options.setMaxFrameSize(Long.MAX_VALUE);
                options.setMasking(false);
                
                return Unit2.INSTANCE;
            case 1:
                File file = (File) input;
                // The size is in whole kibibytes by integer division, so a 2047-byte file shows as
                // 1 KB and anything under 1024 bytes shows as 0 KB.
                return "<li>" + file.getName() + " (" + file.length() / 1024 + " KB)</li>";
            case 2:
                Aggregates aggregates = GameServerService.Companion;
                ((JsonBuilder) input).setEncodeDefaults(true);
                ((JsonBuilder) input).setIgnoreUnknownKeys(true);
                
                return Unit2.INSTANCE;
            case 3:
                KineticDataEngine.Drone drone = (KineticDataEngine.Drone) input;
                Aggregates droneAggregates = GameServerService.Companion;
                String droneName = drone.getName();
                String rarity = drone.calculateRarity();
                // Count the grid slots that hold a part
                int parts = 0;
                for (String slot : drone.getGrid()) {
                    if (slot != null) {
                        parts++;
                    }
                }
                // The result has the form name[rarity,parts=N], where N is the number of non-null
                // grid entries.
                return droneName + "[" + rarity + ",parts=" + parts + "]";
            case 4:
                // Each listener receives the same input, in list order; code that also
                // synchronizes on ListenerRegistry.lock cannot change the list during the walk.
                synchronized (ListenerRegistry.lock) {
                    activeListeners = ListenerRegistry.listeners;
                    count = activeListeners.size();
                    index = 0;
                    while (index < count) {
                        ((UnaryFunction) activeListeners.get(index)).invoke(input);
                        index++;
                    }
                }
                return Unit2.INSTANCE;
            case 5:
                return GoTrueErrorResponse.a((ClassSerialDescriptorBuilder) input);
            case 6:
                String text = (String) input;
                // Whitespace is trimmed both before and after trimChars removes "%", so " 42% "
                // parses as 42; text that is still not an integer gives null.
                String clean = StringUtils2.trimChars(StringUtils2.trim(text).toString(), "%");
                return StringUtils.parseIntOrNull(StringUtils2.trim(clean).toString());
            case 7:
                // Parses "<value> <total>" into a percentage
                String raw = (String) input;
                String trimmedRaw = StringUtils2.trim(raw).toString();
                // The string is split on runs of whitespace by hand; with no whitespace at all,
                // the whole trimmed string becomes the only token.
                Matcher matcher = Pattern.compile("\\s+").matcher(trimmedRaw);
                List tokens;
                if (!matcher.find()) {
                    tokens = Collections.singletonList(trimmedRaw);
                } else {
                    ArrayList<String> pieces = new ArrayList<>(10);
                    int start = 0;
                    do {
                        pieces.add(trimmedRaw.substring(start, matcher.start()));
                        start = matcher.end();
                    } while (matcher.find());
                    pieces.add(trimmedRaw.substring(start));
                    tokens = pieces;
                }
                String first = (String) CollectionUtils.getOrNull(0, tokens);
                Long values = first != null ? StringUtils.parseLongOrNull(first) : null;
                String second = (String) CollectionUtils.getOrNull(1, tokens);
                Long safeAmps = second != null ? StringUtils.parseLongOrNull(second) : null;
                // Both tokens must parse and the second must be positive, otherwise the result is
                // null. For "30 120" the result is 30*100/120 = 25, truncated by long division
                // before the cast to int. Tokens after the second are ignored.
                if (values != null && safeAmps != null && safeAmps.longValue() > 0L) {
                    return (int) (values.longValue() * 100 / safeAmps.longValue());
                }
                return null;
            case 8:
                String source = (String) input;
                String trimmed = StringUtils2.trim(source).toString();
                Integer parsed = StringUtils.parseIntOrNull(trimmed);
                if (parsed == null) {
                    return null;
                }
                // Integer division truncates toward zero, so "57" yields 5 and "-57" yields -5;
                // text that does not parse yields null.
                int halfStep = parsed / 10;
                return halfStep;
            case 9:
                // Same as the percent branch but without removing "%", so "42%" gives null.
                return StringUtils.parseIntOrNull(StringUtils2.trim((String) input).toString());
            case 11:
                Object[] args = new Object[1];
                Byte value = (Byte) input;
                args[0] = value;
                value.byteValue();
                // %02x applied to a Byte prints negative values in unsigned form, so -1 becomes
                // "ff" and 10 becomes "0a".
                return String.format("%02x", Arrays.copyOf(args, 1));
            case 12:
                Object[] redaction = new Object[1];
                Byte item = (Byte) input;
                redaction[0] = item;
                item.byteValue();
                // Formats the byte exactly as the previous branch does.
                return String.format("%02x", Arrays.copyOf(redaction, 1));
            case 13:
                // Branches 13 through 18 each set one SubsystemProbe flag to the given Boolean and
                // return Unit2.INSTANCE.
                SubsystemProbe.airTetherEnabled = (Boolean) input;
                return Unit2.INSTANCE;
            case 14:
                SubsystemProbe.collisionEnabled = (Boolean) input;
                return Unit2.INSTANCE;
            case 15:
                SubsystemProbe.oobEnabled = (Boolean) input;
                return Unit2.INSTANCE;
            case 16:
                SubsystemProbe.aiEnabled = (Boolean) input;
                return Unit2.INSTANCE;
            case 17:
                SubsystemProbe.ecoEnabled = (Boolean) input;
                return Unit2.INSTANCE;
            case 18:
                SubsystemProbe.broadcastEnabled = (Boolean) input;
                return Unit2.INSTANCE;
            case 19:
                return JsonElementSerializer.a((ClassSerialDescriptorBuilder) input);
            case 20:
                return JsonObject.b((Map.Entry) input);
            case 21:
                return KineticDataEngine.droneTraitHash((KineticDataEngine.Drone) input);
            case 22:
                return KineticDataEngine.describeInventoryPart((KineticDataEngine.InventoryPart) input);
            case 23:
                return KineticDataEngine.describeBattleResult((KineticDataEngine.BattleResult) input);
            case 24:
                return KineticDataEngine.formatHexByte((Byte) input);
            case 25:
                return KineticDataEngine.anonymizeByte((Byte) input);
            case 26:
                return KtorSupabaseHttpClient.b((HttpRequestBuilder) input);
            case 27:
                return KtorSupabaseHttpClient.d((ContentNegotiation.Config) input);
            case 28:
                KtStringSerialization handler = (KtStringSerialization) input;
                Defaults.Companion.getClass();
                handler.configure(1);
                return Unit2.INSTANCE;
            default:
                // Selector 10 has no case, so it ends up here along with every value outside 0 to
                // 28. This branch draws a rectangle inset by the stroke width on every side.
                DrawContext drawScope = (DrawContext) input;
                drawScope.reset();
                float stroke = drawScope.toPixels(1.5f);
                DrawHelper.Companion.getClass();
                long fillColor = DrawHelper.frameColor;
                // Offsets and sizes are two floats packed into a long: x in the high bits, y in the low bits
                long topLeft = (long) Float.floatToRawIntBits(stroke) << 32 | Float.floatToRawIntBits(stroke) & 0xffffffffL;
                DrawTarget target = drawScope.target;
                float width = Float.intBitsToFloat((int) (target.size() >> 32));
                float inset = 2.0f * stroke;
                // Subtracting twice the stroke from each dimension keeps the rectangle inside the
                // target: a 3 px stroke on a 100 by 50 target gives top-left (3, 3) and size 94 by
                // 44.
                float height = Float.intBitsToFloat((int) (target.size() & 0xffffffffL)) - inset;
                long rectSize = (long) Float.floatToRawIntBits(width - inset) << 32
                        | Float.floatToRawIntBits(height) & 0xffffffffL;
                DrawDefaults.Companion.getClass();
                DrawTarget.drawRectWithDefaults(drawScope, fillColor, topLeft, rectSize, null, 56);
                return Unit2.INSTANCE;
        }
    }
}
