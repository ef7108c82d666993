/*
 * Scans /proc/self/status for the VmRSS line and returns its kB figure divided by 1024; an
 * unreadable file, a missing line or an unparsable number all give 0.
 */
package com.zenmefen.game.support;

import java.io.BufferedReader;
import java.io.FileReader;

/** The resident memory of this process in MB, read from /proc/self/status (0 where unavailable). */
public final class MemoryProbe {
    private MemoryProbe() {
    }

    public static long rssMb() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/status"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("VmRSS:")) {
                    String kb = line.substring(6).trim().split("\\s+")[0];
                    // For example, "VmRSS:   123456 kB" yields "123456", which integer division
                    // turns into 120 MB.
                    return Long.parseLong(kb) / 1024L;
                }
            }
        } catch (Exception ignored) {
        }
        return 0L;
    }
}
