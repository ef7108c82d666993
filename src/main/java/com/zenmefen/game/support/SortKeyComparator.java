package com.zenmefen.game.support;

import com.zenmefen.game.KineticDataEngine;

import java.util.Comparator;

/**
 * The list orders the screens sort by, chosen by kind: 9 the cartridge library (the newest saved
 * cartridge first), 10 a receipt's deployments (by spawn delay, ByteCodec), 11 the scoreboard's
 * unit categories (by name), 16 the premium docks (by id).
 */
public final class SortKeyComparator implements Comparator {
    public final int kind;

    public SortKeyComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (this.kind) {
            case 9:
                return Long.compare(((LibraryCartridge) b).file.lastModified(), ((LibraryCartridge) a).file.lastModified());
            case 10:
                return Integer.compare(ByteCodec.speedOf((KineticDataEngine.Drone) a), ByteCodec.speedOf((KineticDataEngine.Drone) b));
            case 16:
                return Integer.compare(((KineticDataEngine.ChargingDock) a).getId(), ((KineticDataEngine.ChargingDock) b).getId());
            default:
                return ((String) a).compareTo((String) b);
        }
    }
}
