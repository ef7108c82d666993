/*
 * A static state machine advanced by onFrame measures performance. After a warm-up wait it samples
 * fixed-length windows, first with all subsystems on, then with each one switched off in turn, and
 * returns to the all-on baseline after the last. Counters build up per window, are logged as one
 * line, and reset. Clearing probeEnabled turns every subsystem back on and returns the machine to
 * the not-started state on the next call.
 */
package com.zenmefen.game.support;

import android.util.Log;

import java.util.List;

/**
 * Once enabled, waits for a warm-up period, then switches the subsystems off one at a time
 * and logs the tick rate and per-body cost measured for each state.
 */
public abstract class SubsystemProbe {

    /**
     * Both are compared with differences of the frame argument and divided by 1000 for seconds, so
     * frame is used as a millisecond timestamp.
     */
    private static final long BASELINE_MS = 22_000L;
    private static final long SWEEP_MS    = 11_000L;

    public static volatile boolean probeEnabled   = false;

    public static volatile boolean airTetherEnabled = true;
    public static volatile boolean collisionEnabled  = true;
    public static volatile boolean oobEnabled        = true;
    public static volatile boolean aiEnabled         = true;
    public static volatile boolean ecoEnabled        = true;
    public static volatile boolean broadcastEnabled  = true;
    // The benchmark's debug logging: verbose per-system lines, and traces of every step.
    public static volatile boolean verboseLogging = false;
    public static volatile boolean traceLogging = false;

    public static long baselineStartTime;
    public static long sweepStartTime;
    public static int  sampleCount;
    public static long tickTimeSum;
    public static long totalLiveCellsSum;
    // -2: not started, -1: baseline with everything on, >= 0: index of the subsystem switched off
    public static int  currentSubsystemIndex = -2;
    public static volatile boolean sweepActive;

    public static final List<Pair3> subsystems = ListFactory.of(
        new Pair3("airTether", new SubsystemToggle(13)),
        new Pair3("collision",  new SubsystemToggle(14)),
        new Pair3("oob",        new SubsystemToggle(15)),
        new Pair3("ai",         new SubsystemToggle(16)),
        new Pair3("eco",        new SubsystemToggle(17)),
        new Pair3("broadcast",  new SubsystemToggle(18))
    );

    public static boolean isAiEnabled()        { return aiEnabled;        }
    public static boolean isCollisionEnabled()  { return collisionEnabled;  }
    public static boolean isOobEnabled()        { return oobEnabled;        }

    /**
     * Called once per tick with a timestamp, the live body count and that tick's duration; a
     * report is written only when the current window reaches SWEEP_MS.
     */
    public static void onFrame(long frame, int liveCells, long tickTimeMs) {
        if (!probeEnabled) {
            // Resets only if a sweep had started, so further disabled calls do nothing.
            if (currentSubsystemIndex != -2 || sweepActive) {
                enableAllSubsystems();
                sweepActive = false;
                currentSubsystemIndex = -2;
            }
            return;
        }

        if (currentSubsystemIndex == -2) {
            // Zero means unset, so the first enabled call starts the warm-up clock.
            if (baselineStartTime == 0L) baselineStartTime = frame;
            // For example, a first frame of 1000 keeps returning here until frame 23000.
            if (frame - baselineStartTime < BASELINE_MS) return;

            sweepActive = true;
            enableAllSubsystems();
            currentSubsystemIndex = -1;
            sweepStartTime = frame;
            sampleCount = 0;
            tickTimeSum = 0;
            totalLiveCellsSum = 0;

            Log.e("IsoProbe", FormatUtils.format(liveCells, subsystems.size(),
                    "▶ sweep start — frozen at ~", " bodies, ", " subsystems × 11s"));
        }

        // The frame that ends the warm-up is counted as the first baseline sample.
        sampleCount++;
        tickTimeSum += tickTimeMs;
        totalLiveCellsSum += liveCells;

        long elapsed = frame - sweepStartTime;
        if (elapsed >= SWEEP_MS) {
            double elapsedSec = elapsed / 1000.0;
            // For example, 220 samples over 11000 ms give 20.0 TPS, and a 30 ms average tick over
            // 600 average bodies gives 1000 × 30 / 600 = 50 µs/body.
            double tps = elapsedSec > 0 ? sampleCount / elapsedSec : 0;
            double avgTickMs = sampleCount > 0 ? (tickTimeSum / (double) sampleCount) : 0;
            double avgCells = sampleCount > 0 ? (totalLiveCellsSum / (double) sampleCount) : 0;
            double usPerBody = avgCells > 0 ? 1000.0 * avgTickMs / avgCells : 0;

            String label;
            if (currentSubsystemIndex < 0) {
                label = "BASELINE (all ON)";
            } else {
                label = StringBuilderAppender.prefixed((String) subsystems.get(currentSubsystemIndex).first, "OFF: ");
            }

            StringBuilder builder = new StringBuilder();
            builder.append(label);
            builder.append(" → ");
            builder.append(String.format("%.1f", tps));
            builder.append(" TPS  avgTick ");
            builder.append(String.format("%.0f", avgTickMs));
            StringBuilderAppender.appendAll(builder, "ms  bodies ", String.format("%.0f", avgCells), "  ",
                    String.format("%.0f", usPerBody));
            Log.e("IsoProbe", builder.append("\u00b5s/body").toString());

            // Everything is switched back on before the next subsystem is switched off, so at most
            // one is off at a time.
            enableAllSubsystems();
            currentSubsystemIndex++;
            // With six subsystems, index 6 wraps to -1, so after the last subsystem the all-on
            // baseline is measured again and the cycle repeats.
            if (currentSubsystemIndex >= subsystems.size()) currentSubsystemIndex = -1;
            if (currentSubsystemIndex >= 0) {
                ((UnaryFunction) subsystems.get(currentSubsystemIndex).second).invoke(false);
            }

            sweepStartTime = frame;
            sampleCount = 0;
            tickTimeSum = 0;
            totalLiveCellsSum = 0;
        }
    }

    /**
     * Switches every subsystem on by calling its toggle with true.
     */
    public static void enableAllSubsystems() {
        for (Pair3 entry : subsystems) {
            ((UnaryFunction) entry.second).invoke(true);
        }
    }
}
