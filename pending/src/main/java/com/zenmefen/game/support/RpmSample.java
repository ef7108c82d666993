/*
 * Holds one revolutions-per-minute reading and the Instant it was taken, as an immutable value
 * with field-by-field equality. The constructor stores both fields and then passes the reading to
 * ParcelWriter.checkValue and to ParcelWriter.checkAtMost with 10000.0 as the limit, so a reading
 * those checks reject never yields a usable object. Equals and hashCode both read the time and the
 * reading, which lets a sample serve as a map or set key.
 */
package com.zenmefen.game.support;

import java.time.Instant;

public final class RpmSample {
    public final Instant time;
    public final double revolutionsPerMinute;

    /**
     * The time argument is not checked here. A null time later makes equals and hashCode throw
     * NullPointerException when they call methods on it.
     */
    public RpmSample(double revolutionsPerMinute, Instant time) {
        this.time = time;
        this.revolutionsPerMinute = revolutionsPerMinute;
        ParcelWriter.checkValue("revolutionsPerMinute", revolutionsPerMinute);

        Double rpmAsDouble = Double.valueOf(revolutionsPerMinute);
        RpmBounds companion = CadenceRecord.Companion;
        ParcelWriter.checkAtMost(rpmAsDouble, 10000.0, "revolutionsPerMinute");
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof RpmSample) {
                RpmSample rpmSample = (RpmSample) o;
                Instant otherTime = rpmSample.time;
                Instant myTime = this.time;

                if (myTime.equals(otherTime)) {
                    double otherRpm = rpmSample.revolutionsPerMinute;
                    double myRpm = this.revolutionsPerMinute;
                    // The doubles are compared with Double.compare, so NaN equals NaN and 0.0
                    // differs from -0.0, in line with hashCode.
                    if (Double.compare(myRpm, otherRpm) == 0) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The time hash is multiplied by 31 and then the reading's hash is added. This keeps the
        // hash consistent with equals, which compares the same two fields.
        int result = time.hashCode();
        result *= 31;
        double rpm = revolutionsPerMinute;
        int rpmHash = Double.hashCode(rpm);
        result += rpmHash;
        return result;
    }

    @Override
    public final String toString() {
        String prefix = "Sample(time=";
        Instant timeVal = this.time;
        String middle = ", revolutionsPerMinute=";
        double rpmVal = this.revolutionsPerMinute;

        return prefix + timeVal + middle + rpmVal + ")";
    }
}
