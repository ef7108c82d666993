/*
 * Holds one cadence record: a time span with optional zone offsets at each end, a list of samples
 * and metadata, all in public final fields. The constructor stores every field and then rejects a
 * span whose start comes after its end. equals, hashCode and toString all cover the same six
 * fields in declaration order, so two records are equal only when every field matches.
 */
package com.zenmefen.game.support;

import java.time.Instant;
import java.time.ZoneOffset;
import java.util.List;

public final class CyclingPedalingCadenceRecord implements HealthRecord {
    public static final CadenceRecordCompanion Companion = new CadenceRecordCompanion();
    public final Instant startTime;
    public final ZoneOffset startZoneOffset;
    public final Instant endTime;
    public final ZoneOffset endZoneOffset;
    public final List samples;
    public final Metadata2 metadata;

    static {
        // Reading the static RecordRegistry.Companion field makes the JVM initialize
        // RecordRegistry whenever this class is initialized.
        RecordRegistry.Companion.getClass();
    }

    public CyclingPedalingCadenceRecord(Instant startTime, ZoneOffset startZoneOffset, Instant endTime, ZoneOffset endZoneOffset, List samples, Metadata2 metadata) {
        this.startTime = startTime;
        this.startZoneOffset = startZoneOffset;
        this.endTime = endTime;
        this.endZoneOffset = endZoneOffset;
        this.samples = samples;
        this.metadata = metadata;
        // Only a strictly later start is rejected, so a start and end of 10:00 and 10:00 are
        // accepted, while 10:00 and 09:59 are not.
        if (startTime.isAfter(endTime)) {
            XAeadDispatcher.throwIllegalArgument("startTime must not be after endTime.");
            throw null;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CyclingPedalingCadenceRecord)) {
            return false;
        }
        CyclingPedalingCadenceRecord other = (CyclingPedalingCadenceRecord) obj;
        // Zone offsets go through Strings.areEqual because either offset may be null. Times,
        // samples and metadata call equals directly, so those fields must be non-null.
        return this.startTime.equals(other.startTime) && Strings.areEqual(this.startZoneOffset, other.startZoneOffset) && this.endTime.equals(other.endTime) && Strings.areEqual(this.endZoneOffset, other.endZoneOffset) && this.samples.equals(other.samples) && this.metadata.equals(other.metadata);
    }

    @Override
    public final int hashCode() {
        // Builds a base-31 hash in field order. A null offset adds 0, which keeps records with
        // equal null offsets hashing alike.
        int hash = this.startTime.hashCode() * 31;
        ZoneOffset zoneOffset = this.startZoneOffset;
        int combined = Narratives.combineHash(this.endTime, (hash + (zoneOffset != null ? zoneOffset.hashCode() : 0)) * 31, 31);
        ZoneOffset zoneOffset2 = this.endZoneOffset;
        // The metadata hash is added last, after the samples list is folded in, with no final
        // multiply.
        return this.metadata.hashCode() + HashCombiner2.combineListHash(this.samples, (combined + (zoneOffset2 != null ? zoneOffset2.hashCode() : 0)) * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("CyclingPedalingCadenceRecord(startTime=");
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
        // Narratives.appendClosing appends the metadata and the closing parenthesis to finish the
        // string.
        return Narratives.appendClosing(sb, this.metadata, ')');
    }
}
