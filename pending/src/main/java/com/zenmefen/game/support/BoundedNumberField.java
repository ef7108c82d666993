/*
 * Holds an integer field limited to minValue..maxValue, takes its name from the source property
 * and works out how many digits maxValue needs. The last constructor argument is not stored: its
 * bits only choose whether the default is 0 or null and whether the suffix formatter is kept.
 */
package com.zenmefen.game.support;

public final class BoundedNumberField extends BaseNumberField {
    public final PropertyRef source;
    public final int minValue;

    public final int maxValue;
    public final String name;
    public final Integer defaultValue;
    public final ValueFormatter suffix;
    public final int digits;

    public BoundedNumberField(PropertyRef source, int minValue, int maxValue, ValueFormatter suffix, int defaultValue) {
        int resolvedDigits;
        this.source = source;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.name = source.property.getName();
        // Bit 16 clear gives a default of 0 and set gives null; e.g. 48 sets bits 16 and 32, so
        // both default and suffix become null.
        this.defaultValue = ((defaultValue & 16) == 0) ? 0 : null;
        this.suffix = ((defaultValue & 32) == 0) ? suffix : null;

        // Digit count follows the decimal width of maxValue: 9 gives 1, 250 gives 3, and negatives
        // also give 1; 1000 or more is rejected.
        if (maxValue < 10) {
            resolvedDigits = 1;
        } else if (maxValue < 100) {
            resolvedDigits = 2;
        } else if (maxValue < 1000) {
            resolvedDigits = 3;
        } else {
            XAeadDispatcher.throwIllegalArgument(FormatUtils.concat("Max value ", maxValue, " is too large"));
            throw null;
        }
        this.digits = resolvedDigits;
    }

    public PropertyRef getProperty() {
        return source;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }

    public String getName() {
        return name;
    }

    public ValueFormatter getSuffix() {
        return suffix;
    }
}
