/*
 * Handles a chosen integer setting. It passes the value on to a callback, finds a display label
 * for it among (key, label) pairs, and shows a short toast. mode 0 formats a map size, and any
 * other mode formats a match duration. Both modes share the same lookup and differ only in the
 * fallback label and the message key.
 */
package com.zenmefen.game.support;

import android.content.Context;
import android.widget.Toast;

import java.util.List;

public final class SettingToastHandler implements UnaryFunction {
    public final int mode;
    public final UnaryFunction callback;
    public final List items;
    public final Context context;

    public SettingToastHandler(UnaryFunction callback, List items, Context context, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.items = items;
        this.context = context;
    }

    @Override
    public final Object invoke(Object arg) {
        int mode = this.mode;
        kotlin.Unit unit = Unit2.INSTANCE;
        Object found = null;
        Context context = this.context;
        Iterable items = this.items;
        UnaryFunction callback = this.callback;
        // arg must be an Integer. A null arg fails with NullPointerException when it is unboxed
        // below.
        Integer integer = (Integer) arg;
        switch (mode) {
            case 0:
                {
                    int intValue = integer;
                    // The callback runs before the lookup and the toast. It is therefore applied
                    // even if an item is not a Pair3 with a Number key and the loop throws
                    // ClassCastException.
                    callback.invoke(integer);
                    for (Object item : items) {
                        Object entry;
                        Object candidate = entry = item;
                        // The first pair whose key equals the value wins, and later duplicates are
                        // ignored.
                        if (((Number) ((Pair3) entry).key).intValue() == intValue) {
                            found = candidate;
                            break;
                        }
                    }
                    Pair3 pair = (Pair3) found;
                    String label;
                    if (pair == null || (label = (String) pair.value) == null) {
                        label = HashCombiner.prefixInt(intValue, "RADIUS ");
                    }
                    // A duration of 0 is Toast.LENGTH_SHORT. The label fills the g.map_size
                    // string.
                    Toast.makeText(context, Localizer.getString("g.map_size", label), 0).show();
                    return unit;
                }
            default:
                {
                    int intValue = integer;
                    callback.invoke(integer);
                    for (Object item : items) {
                        Object entry;
                        Object candidate = entry = item;
                        if (((Number) ((Pair3) entry).key).intValue() == intValue) {
                            found = candidate;
                            break;
                        }
                    }
                    Pair3 pair = (Pair3) found;
                    String label;
                    if (pair == null || (label = (String) pair.value) == null) {
                        // The fallback divides by 60, truncating, before " MIN" is joined on. So
                        // 300 gives 5 and 90 gives 1.
                        label = StringBuilderAppender.join(intValue / 60, " MIN");
                    }
                    Toast.makeText(context, Localizer.getString("g.match_duration_2", label), 0).show();
                    return unit;
                }
        }
    }
}
