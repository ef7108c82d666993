package com.zenmefen.game.support;

/** Where a target was last seen, when (epoch ms) and by whom; stale marks are purged. */
public final class TargetMark {
    public final Vec3 pos;
    public final long timestamp;
    public final String spotter;

    public TargetMark(Vec3 pos, long timestamp, String spotter) {
        this.pos = pos;
        this.timestamp = timestamp;
        this.spotter = spotter;
    }
}
