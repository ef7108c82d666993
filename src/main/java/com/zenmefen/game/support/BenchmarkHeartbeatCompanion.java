package com.zenmefen.game.support;

import java.io.BufferedReader;
import java.io.FileReader;

/** The benchmark heartbeat's helpers: the process's resident memory for its log line. */
public final class BenchmarkHeartbeatCompanion {

    /** The resident set size in MiB from /proc/self/status (VmRSS), 0 when it can't be read. */
    public static long readRssMb() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/status"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("VmRSS:")) {
                    return Long.parseLong(line.replaceAll("[^0-9]", "")) / 1024L;
                }
            }
        } catch (Exception ignored) {
        }
        return 0L;
    }
}
