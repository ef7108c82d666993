package com.zenmefen.game.support;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

/**
 * The binary motion packet of the compact state stream, little-endian: the tick (int), the
 * seconds left (int) and the motion count (short), then per motion its handle (int), x, z, y and
 * yaw (floats), health (byte 0..255), flags (byte) and ground velocity vx, vz (floats).
 */
public final class MotionPacket {
    public static final int HEADER_BYTES = 10;
    public static final int MOTION_BYTES = 30;

    private MotionPacket() {
    }

    public static byte[] encodeMotions(List<Motion> motions, int tick, int remainingSec) {
        ByteBuffer buffer = ByteBuffer.allocate(HEADER_BYTES + MOTION_BYTES * motions.size()).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(tick);
        buffer.putInt(remainingSec);
        buffer.putShort((short) motions.size());
        for (Motion m : motions) {
            buffer.putInt(m.handle);
            buffer.putFloat((float) m.x);
            buffer.putFloat((float) m.z);
            buffer.putFloat((float) m.y);
            buffer.putFloat((float) m.yaw);
            buffer.put((byte) m.health);
            buffer.put((byte) m.flags);
            buffer.putFloat((float) m.vx);
            buffer.putFloat((float) m.vz);
        }
        return buffer.array();
    }
}
