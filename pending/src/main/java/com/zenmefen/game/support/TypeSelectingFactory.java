/*
 * Factory that returns its one adapter only when the requested raw type matches and returns null
 * for anything else. A kind of 0 matches Number exactly; any other kind matches Calendar or
 * GregorianCalendar. Only kind 1 has a custom description.
 */
package com.zenmefen.game.support;

import java.util.Calendar;
import java.util.GregorianCalendar;

public final class TypeSelectingFactory implements AdapterFactory {
    public final int kind;
    public final ValueAdapter adapter;

    public TypeSelectingFactory(ValueAdapter valueAdapter, int i) {
        this.kind = i;
        this.adapter = valueAdapter;
    }

    @Override
    public final ValueAdapter create(JsonCodec jsonCodec, TypeKey typeKey) {
        ValueAdapter result = null;
        switch (this.kind) {
            case 0:
                // Matching uses reference equality on the class, so a request for Integer.class
                // with kind 0 returns null even though Integer extends Number.
                if (typeKey.rawType == Number.class) {
                    // With kind 0 the adapter must be a NumberAdapter, and with any other kind a
                    // CalendarAdapter, or the cast throws ClassCastException once a type matches.
                    result = (NumberAdapter) this.adapter;
                }
                break;
            default:
                Class cls = typeKey.rawType;
                if (cls == Calendar.class || cls == GregorianCalendar.class) {
                    result = (CalendarAdapter) this.adapter;
                }
                break;
        }
        return result;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 1:
                return "Factory[type="
                        + Calendar.class.getName()
                        + "+"
                        + GregorianCalendar.class.getName()
                        + ",adapter="
                        + ((CalendarAdapter) this.adapter)
                        + "]";
            // Kind 0, and any kind other than 1, uses Object's default string form.
            default:
                return super.toString();
        }
    }
}
