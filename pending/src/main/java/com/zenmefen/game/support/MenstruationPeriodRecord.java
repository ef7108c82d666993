/*
 * Immutable health record for one period interval, holding start and end instants, optional zone
 * offsets and metadata. The constructor rejects intervals that are empty, reversed or longer than
 * MAX_PERIOD. equals, hashCode and toString cover all five fields.
 */
package com.zenmefen.game.support;

import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;

public final class MenstruationPeriodRecord implements HealthRecord {
    private static final RecordCompanion Companion = new RecordCompanion();
    /**
     * Inclusive upper bound: a span of exactly 31 days passes, while 31 days plus one second
     * fails.
     */
    public static final Duration MAX_PERIOD = Duration.ofDays(31L);
    public final RecordMetadata metadata;
    public final Instant endTime;
    public final ZoneOffset endZoneOffset;
    public final Instant startTime;
    public final ZoneOffset startZoneOffset;

    public MenstruationPeriodRecord(Instant instant, ZoneOffset zoneOffset, Instant instant2, ZoneOffset zoneOffset2, RecordMetadata metadata) {
        this.startTime = instant;
        this.startZoneOffset = zoneOffset;
        this.endTime = instant2;
        this.endZoneOffset = zoneOffset2;
        this.metadata = metadata;
        // isBefore is strict, so an equal start and end are rejected too. Fields are already
        // assigned when a check fails, but the constructor exits by exception.
        if (!instant.isBefore(instant2)) {
            XAeadDispatcher.throwIllegalArgument("startTime must be before endTime.");
            throw null;
        }
        // Example: start at t and end at t plus 31 days gives compareTo 0, so the record is built.
        if (Duration.between(instant, instant2).compareTo(MAX_PERIOD) > 0) {
            XAeadDispatcher.throwIllegalArgument("Period must not exceed 31 days");
            throw null;
        }
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof MenstruationPeriodRecord) {
            MenstruationPeriodRecord other = (MenstruationPeriodRecord)object;
            // Offsets may be null and go through ObjectEquality.equal. Instants and metadata use
            // their own equals.
            if (this.startTime.equals(other.startTime) && ObjectEquality.equal(this.startZoneOffset, other.startZoneOffset) && this.endTime.equals(other.endTime) && ObjectEquality.equal(this.endZoneOffset, other.endZoneOffset) && this.metadata.equals(other.metadata)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int n = this.startTime.hashCode() * 31;
        ZoneOffset startZoneOffset = this.startZoneOffset;
        // Uses a 31-multiplier chain in which a null offset contributes 0.
        int n2 = (n + (startZoneOffset != null ? startZoneOffset.hashCode() : 0)) * 31;
        int n3 = Easing.mixHash(this.endTime, n2, 31);
        ZoneOffset endZoneOffset = this.endZoneOffset;
        int n4 = (n3 + (endZoneOffset != null ? endZoneOffset.hashCode() : 0)) * 31;
        return this.metadata.hashCode() + n4;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("MenstruationPeriodRecord(startTime=");
        stringBuilder = stringBuilder.append(this.startTime).append(", startZoneOffset=").append(this.startZoneOffset).append(", endTime=").append(this.endTime);
        StringBuilder stringBuilder2 = stringBuilder.append(", endZoneOffset=").append(this.endZoneOffset).append(", metadata=");
        return Easing.appendClosing(stringBuilder2, this.metadata, ')');
    }
}
