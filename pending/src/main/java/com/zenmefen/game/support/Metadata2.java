/*
 * Holds a record's metadata (id, data origin, last modified time, optional client id and version,
 * optional device and a recording method code) with value equality, hashing and a readable form.
 * Companion holds a MetadataFactory.
 */
package com.zenmefen.game.support;

import java.time.Instant;

public final class Metadata2 {
    public static final MetadataFactory Companion = new MetadataFactory();
    public final String clientRecordId;
    public final long clientRecordVersion;
    public final DataOrigin2 dataOrigin;
    public final DeviceInfo device;
    public final Instant lastModifiedTime;
    public final String recordId;
    public final int recordingMethod;

    /**
     * equals and hashCode call methods on recordId, dataOrigin and lastModifiedTime directly, so
     * those three must not be null. clientRecordId and device may be null.
     */
    public Metadata2(int recordingMethod, String recordId, DataOrigin2 dataOrigin, Instant lastModifiedTime, String clientRecordId, long clientRecordVersion, DeviceInfo device) {
        this.recordingMethod = recordingMethod;
        this.recordId = recordId;
        this.dataOrigin = dataOrigin;
        this.lastModifiedTime = lastModifiedTime;
        this.clientRecordId = clientRecordId;
        this.clientRecordVersion = clientRecordVersion;
        this.device = device;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof Metadata2) {
            Metadata2 other = (Metadata2) obj;
            String otherId = other.recordId;
            String ownId = this.recordId;
            // All seven fields take part in equality. The nullable clientRecordId and device go
            // through ObjectEquality.areEqual instead of equals.
            if (ownId.equals(otherId) && this.dataOrigin.equals(other.dataOrigin) && this.lastModifiedTime.equals(other.lastModifiedTime) && ObjectEquality.areEqual(this.clientRecordId, other.clientRecordId) && this.clientRecordVersion == other.clientRecordVersion && ObjectEquality.areEqual(this.device, other.device) && this.recordingMethod == other.recordingMethod) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash is folded in field order: the recordId hash times 31 is mixed with
        // dataOrigin.value and then with lastModifiedTime.
        int hash = Narratives.mixInstant(this.lastModifiedTime, HashCombiner.mix(this.recordId.hashCode() * 31, 31, this.dataOrigin.value), 31);
        String clientId = this.clientRecordId;
        // A null clientRecordId contributes 0 before the sum is multiplied by 31 and mixed with
        // the version.
        int withVersion = FormatUtils.mixLong((hash + (clientId != null ? clientId.hashCode() : 0)) * 31, 31, this.clientRecordVersion);
        DeviceInfo deviceInfo = this.device;
        // A null device likewise contributes 0. recordingMethod's hash is added last.
        return Integer.hashCode(this.recordingMethod) + ((withVersion + (deviceInfo != null ? deviceInfo.hashCode() : 0)) * 31);
    }

    @Override
    public final String toString() {
        return StringBuilderAppender.appendAndClose(new StringBuilder("Metadata(id='").append(this.recordId).append("', dataOrigin=").append(this.dataOrigin)
                .append(", lastModifiedTime=").append(this.lastModifiedTime).append(", clientRecordId=").append(this.clientRecordId)
                .append(", clientRecordVersion=").append(this.clientRecordVersion).append(", device=").append(this.device).append(", recordingMethod="),
                this.recordingMethod, ')');
    }
}
