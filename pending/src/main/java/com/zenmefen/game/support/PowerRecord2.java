/*
 * Holds one power measurement interval: start and end instants with optional zone offsets, a
 * samples list and metadata, with value equality over all six fields. The constructor stores the
 * arguments as given and rejects a start later than the end. MAX_POWER is built once in the static
 * initializer from 100000.0 through WeightedAmountFactory.
 */
package com.zenmefen.game.support;

import java.time.Instant;
import java.time.ZoneOffset;
import java.util.List;

public final class PowerRecord2 implements HealthRecord {
    public static final PowerRecordFactory Companion = new PowerRecordFactory();
    public static final WeightedAmount MAX_POWER;
    public final Instant startTime;
    public final ZoneOffset startZoneOffset;
    public final Instant endTime;
    public final ZoneOffset endZoneOffset;
    public final List samples;
    public final Metadata2 metadata;

    static {
        WeightedAmount.Companion.getClass();
        MAX_POWER = WeightedAmountFactory.of(100000.0);
        PowerMetrics.Companion.getClass();
    }

    public PowerRecord2(Instant startTime, ZoneOffset instantStartZoneOffset, Instant endTime, ZoneOffset instantEndZoneOffset, List samples, Metadata2 metadata) {
        this.startTime = startTime;
        this.startZoneOffset = instantStartZoneOffset;
        this.endTime = endTime;
        this.endZoneOffset = instantEndZoneOffset;
        this.samples = samples;
        this.metadata = metadata;
        // Equal start and end pass this check, so a zero-length interval is accepted; only a start
        // strictly after the end is rejected, and that happens after the fields have been
        // assigned.
        if (startTime.isAfter(endTime)) {
            Errors.illegalArgument("startTime must not be after endTime.");
            throw null;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The zone offsets go through ObjectEquality.areEqual because either may be null; the
        // other four fields are compared with equals directly.
        if ((other instanceof PowerRecord2) && this.startTime.equals(((PowerRecord2) other).startTime) && ObjectEquality.areEqual(this.startZoneOffset, ((PowerRecord2) other).startZoneOffset) && this.endTime.equals(((PowerRecord2) other).endTime) && ObjectEquality.areEqual(this.endZoneOffset, ((PowerRecord2) other).endZoneOffset) && this.samples.equals(((PowerRecord2) other).samples) && this.metadata.equals(((PowerRecord2) other).metadata)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash is a chain with multiplier 31 over start, start offset, end, end offset and
        // samples, and a null offset counts as 0; the hash of metadata is added last with no
        // further multiply.
        int iHashCode = this.startTime.hashCode() * 31;
        ZoneOffset zoneOffset = this.startZoneOffset;
        int withStartZone = (iHashCode + (zoneOffset != null ? zoneOffset.hashCode() : 0)) * 31;
        int withEndTime = Easing.hashStep(this.endTime, withStartZone, 31);
        ZoneOffset endZone = this.endZoneOffset;
        int withEndZone = (withEndTime + (endZone != null ? endZone.hashCode() : 0)) * 31;
        return this.metadata.hashCode() + HashCombiner2.combine(this.samples, withEndZone, 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("PowerRecord(startTime=");
        sb.append(this.startTime);
        sb.append(", startZoneOffset=");
        sb.append(this.startZoneOffset);
        sb.append(", endTime=");
        sb.append(this.endTime);
        sb.append(", endZoneOffset=");
        sb.append(this.endZoneOffset);
        sb.append(", samples=");
        sb.append(this.samples);
        sb.append(", metadata=");
        return Easing.appendClosing(sb, this.metadata, ')');
    }
}
