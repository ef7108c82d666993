package com.zenmefen.game.support;

import com.zenmefen.game.KineticDataEngine;

/**
 * A drone's deployment orders as its ledger keeps them (among the order tags SwitchFunction's kind
 * 6 picks out): the spawn delay in ticks, 20 to the second ("SPAWN_DELAY_n"), and the target
 * sector ("TARGET_SEC_n"). The first tag of a kind counts.
 */
public final class ByteCodec {
    private ByteCodec() {
    }

    /** The spawn delay in ticks; 0 without a readable tag, and never below 0. */
    public static int speedOf(KineticDataEngine.Drone drone) {
        Integer ticks = tag(drone, "SPAWN_DELAY_");
        return ticks == null ? 0 : Math.max(ticks, 0);
    }

    /** The target sector's index; -1 without a readable tag. */
    public static int sectorOf(KineticDataEngine.Drone drone) {
        Integer sector = tag(drone, "TARGET_SEC_");
        return sector == null ? -1 : sector;
    }

    private static Integer tag(KineticDataEngine.Drone drone, String prefix) {
        for (String entry : drone.getLedger()) {
            if (entry.startsWith(prefix)) {
                return StringUtils.toIntOrNull(10, entry.substring(prefix.length()));
            }
        }
        return null;
    }

    /** Puts [ticks], [sector], [mode] and, when not negative, [patrol] in the drone's ledger as its order tags, in place of the ones it had. */
    public static void applyOrders(KineticDataEngine.Drone drone, int ticks, int sector, String mode, int patrol) {
        drone.getLedger().removeIf(e -> e.startsWith("SPAWN_DELAY_") || e.startsWith("TARGET_SEC_") || e.startsWith("STANCE_") || e.startsWith("PATROL_SEC_"));
        drone.getLedger().add("SPAWN_DELAY_" + ticks);
        drone.getLedger().add("TARGET_SEC_" + sector);
        drone.getLedger().add("STANCE_" + mode);
        if (patrol >= 0) {
            drone.getLedger().add("PATROL_SEC_" + patrol);
        }
    }
}
