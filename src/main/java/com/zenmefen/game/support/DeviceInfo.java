/*
 * Value holder for a device's type, manufacturer and model, with equality, hashing and text built
 * from all three fields, either of whose strings may be null.
 */
package com.zenmefen.game.support;

public final class DeviceInfo {
    public static final DeviceCompanion Companion = new DeviceCompanion();
    public final int type;
    public final String manufacturer;
    public final String model;

    public DeviceInfo(String manufacturer, int type, String model) {
        this.type = type;
        this.manufacturer = manufacturer;
        this.model = model;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact same class, so subclasses never compare equal. A null argument yields
        // false.
        if (!DeviceInfo.class.equals(obj != null ? obj.getClass() : null)) {
            return false;
        }
        obj.getClass();
        DeviceInfo deviceInfo = (DeviceInfo) obj;
        if (this.type != deviceInfo.type) {
            return false;
        }
        // Strings.areEqual is used for both text fields, which may be null.
        if (!Strings.areEqual(this.manufacturer, deviceInfo.manufacturer) || !Strings.areEqual(this.model, deviceInfo.model)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Uses the usual 31-multiplier combination with null strings hashing to 0. Type 1 with
        // both strings null gives (31 + 0) * 31 + 0 = 961.
        int i = this.type * 31;
        String str = this.manufacturer;
        int result = (i + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.model;
        return result + (str2 != null ? str2.hashCode() : 0);
    }

    public final String toString() {
        // The text starts "Device(type=" and lists manufacturer and model in turn, with the
        // closing parenthesis added by appendAndClose.
        StringBuilder sb = new StringBuilder("Device(type=");
        sb.append(this.type);
        sb.append(", manufacturer=");
        sb.append(this.manufacturer);
        sb.append(", model=");
        return StringBuilderAppender.appendAndClose(sb, this.model, ')');
    }
}
