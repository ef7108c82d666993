/*
 * Value holder for a path request: a body id and type, start and end hexes as longs, and optional
 * team and squad ids. Equality, hashing and the text form are all built from these six fields.
 * bodyId and bodyType are required, and team and squadId may be null.
 */
package com.zenmefen.game.support;

import kotlin.jvm.internal.Intrinsics;

/**
 * Parameters of a path request for a body between two hexes.
 */
public final class PathRequest {
    public final String bodyId;
    public final long startHex;
    public final long endHex;
    public final String bodyType;
    public final String team;
    public final String squadId;

    public PathRequest(String bodyId, long startHex, long endHex, String bodyType, String team, String squadId) {
        // A null bodyId or bodyType throws here, and hashCode depends on bodyId being non-null.
        bodyId.getClass();
        bodyType.getClass();
        this.bodyId = bodyId;
        this.startHex = startHex;
        this.endHex = endHex;
        this.bodyType = bodyType;
        this.team = team;
        this.squadId = squadId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PathRequest)) {
            return false;
        }
        PathRequest pathRequest = (PathRequest) obj;
        // All six fields must match, and areEqual treats two null teams or squad ids as equal.
        return Intrinsics.areEqual(this.bodyId, pathRequest.bodyId) && this.startHex == pathRequest.startHex && this.endHex == pathRequest.endHex && Intrinsics.areEqual(this.bodyType, pathRequest.bodyType) && Intrinsics.areEqual(this.team, pathRequest.team) && Intrinsics.areEqual(this.squadId, pathRequest.squadId);
    }

    @Override
    public final int hashCode() {
        // Folds bodyId, startHex, endHex and bodyType in that order with multiplier 31. Team and
        // squadId are added below, and each adds 0 when null.
        int f = HashCombiner.combineString(FormatUtils.combineLong(FormatUtils.combineLong(this.bodyId.hashCode() * 31, 31, this.startHex), 31, this.endHex), 31, this.bodyType);
        String str = this.team;
        int i = 0;
        int hashCode = (f + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.squadId;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("PathRequest(bodyId=");
        sb.append(this.bodyId);
        sb.append(", startHex=");
        sb.append(this.startHex);
        HashCombiner.appendLongField(sb, ", endHex=", this.endHex, ", bodyType=");
        StringBuilderAppender.appendStringFields(sb, this.bodyType, ", team=", this.team, ", squadId=");
        // Appends squadId and the closing parenthesis after the other five fields.
        return Easing.finishWith(sb, this.squadId, ")");
    }
}
