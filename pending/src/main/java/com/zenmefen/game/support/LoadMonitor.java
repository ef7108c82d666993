/*
 * Reads three load figures as percentages from 0 to 100: GPU load, this process's CPU share, and a
 * CPU figure based on core clock frequencies rather than busy time. Each returns null when nothing
 * usable can be read. All state sits in static fields shared between calls. The GPU and CPU probes
 * find their sources on first use and keep them, while the process probe keeps its previous sample
 * because a rate needs two calls. readLongFile reads the single-number sysfs files, and
 * devfreqLoadPercent is the GPU fallback whenever the fixed probes yield nothing.
 */
package com.zenmefen.game.support;

import android.os.SystemClock;

import com.zenmefen.game.support.jg1;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
* Best-effort CPU, process and GPU load probes read from /proc and /sys.
*
* GPU sources, tried in order:
*  - /sys/class/kgsl/kgsl-3d0/gpu_busy_percentage
*  - /sys/class/kgsl/kgsl-3d0/gpubusy
*  - /sys/devices/gpu.0/load
*  - /sys/class/misc/mali0/device/utilisation
*  - /sys/class/devfreq/<gpu>/{cur_freq,max_freq}   — fallback
*
* Each probe returns null when no source is readable.
* The first fixed GPU source that yields a value is cached for later calls.
*/
public abstract class LoadMonitor {
    /**
     * Order matters: gpuLoadPercent stops at the first entry whose reader returns a value, and
     * that entry's index is what gpuProbeIndex stores.
     */
    public static final List gpuProbes = ListFactory.listOf(new GpuProbe[]{new GpuProbe("/sys/class/kgsl/kgsl-3d0/gpu_busy_percentage", new FunctionDispatcher(6)), new GpuProbe("/sys/class/kgsl/kgsl-3d0/gpubusy", new FunctionDispatcher(7)), new GpuProbe("/sys/devices/gpu.0/load", new FunctionDispatcher(8)), new GpuProbe("/sys/class/misc/mali0/device/utilisation", new FunctionDispatcher(9))});
    // -2: not searched yet, -1: none of the fixed probes works, otherwise index into gpuProbes
    public static int gpuProbeIndex = -2;
    /**
     * Sum of user and system ticks from the previous processLoadPercent call; -1 means there is no
     * baseline yet, so the first call only records a sample.
     */
    public static long lastProcTicks = -1L;

    /**
     * Elapsed-realtime milliseconds of that previous sample, paired with lastProcTicks.
     */
    public static long lastProcElapsedMs = 0L;
    /**
     * Core directories found by the first cpuLoadPercent call and reused afterwards; null until
     * then.
     */
    public static List cpuCores = null;
    /**
     * devfreq directory chosen by devfreqLoadPercent, or null when its scan matched nothing.
     */
    public static File gpuDevice;
    /**
     * Set before the devfreq scan runs, so the directory list is read at most once, even when
     * nothing matches.
     */
    public static boolean gpuSearched;

    public static Integer gpuLoadPercent() {
        Integer v;
        try {
            int i2 = gpuProbeIndex;
            // First call: try each fixed probe in order and cache the first index that yields a
            // value; if none does, store -1 so later calls go straight to devfreq.
            if (i2 == -2) {
                List probes = gpuProbes;
                int size = probes.size();
                int i = 0;
                while (true) {
                    if (i >= size) {
                        gpuProbeIndex = -1;
                        v = devfreqLoadPercent();
                        break;
                    }
                    v = readGpuProbe(i);
                    if (v != null) {
                        gpuProbeIndex = i;
                        break;
                    }
                    i++;
                }
            } else if (i2 != -1) {
                // A cached probe that stops yielding falls back to devfreq for this call only; the
                // index is kept, so the probe is tried again next time.
                v = readGpuProbe(i2);
                if (v == null) {
                    v = devfreqLoadPercent();
                }
            } else {
                v = devfreqLoadPercent();
            }
            if (v == null) {
                return null;
            }
            // Reader values outside 0..100 are clamped, so 130 becomes 100.
            return MathUtils.clamp(v, 0, 100);
        } catch (Throwable th) {
            // Any exception, including one from a probe reader, yields null instead of
            // propagating.
            return null;
        }
    }

    public static Integer processLoadPercent() {
        // An unreadable stat file gives no sample at all, and the stored baseline is left as it
        // was.
        File file = new File("/proc/self/stat");
        if (!file.canRead()) {
            file = null;
        }
        if (file != null) {
            String raw = FileIo.readText(file);
            // The command name in field 2 is in parentheses and may contain spaces, so splitting
            // starts after the closing ") ". Field 3 (state) then sits at index 0, which makes
            // indexes 11 and 12 the utime and stime fields 14 and 15 of proc stat.
            String afterName = StringUtils2.substringAfter(raw, ") ", raw);
            int minProcessors = 1;
            List fields = StringUtils2.split(afterName, new char[]{' '});
            String userField = (String) CollectionUtils.getOrNull(11, fields);
            if (userField != null) {
                Long userTicks = StringUtils.toLongOrNull(userField);
                if (userTicks != null) {
                    long user = userTicks;
                    String systemField = (String) CollectionUtils.getOrNull(12, fields);
                    if (systemField != null) {
                        Long systemTicks = StringUtils.toLongOrNull(systemField);
                        if (systemTicks != null) {
                            long total = systemTicks + user;
                            long now = SystemClock.elapsedRealtime();
                            long prevTicks = lastProcTicks;
                            long prevElapsed = lastProcElapsedMs;
                            // The new sample is stored before the rate check, so even a call that
                            // returns null becomes the next baseline.
                            lastProcTicks = total;
                            lastProcElapsedMs = now;
                            // Needs a prior sample and strictly later time, which also keeps the
                            // divisor above zero.
                            if (prevTicks >= 0L && now > prevElapsed) {
                                int procCount = Runtime.getRuntime().availableProcessors();
                                // Each tick is counted as 10 ms and the share is spread over all
                                // processors: 50 ticks in 1000 ms on 4 processors gives 500 / 4000
                                // = 0.125, or 12 percent.
                                return MathUtils.clamp((int) ((total - prevTicks) * 10.0
                                        / ((now - prevElapsed) * (procCount >= 1 ? procCount : minProcessors))
                                        * 100.0), 0, 100);
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the trimmed file text parsed as a long, or null when the file is unreadable, the
     * text is not a number, or reading throws.
     */
    public static Long readLongFile(File file) {
        try {
            if (!file.canRead()) {
                file = null;
            }
            if (file != null) {
                String text = StringUtils2.trim(FileIo.readText(file)).toString();
                if (text != null) {
                    return StringUtils.toLongOrNull(text);
                }
            }
        } catch (Throwable th) {
        }
        return null;
    }

    /**
     * Hands the probe file's raw text to its reader; an unreadable file or a throwing reader gives
     * null, which gpuLoadPercent treats as a cue to try the next source.
     */
    public static Integer readGpuProbe(int i) {
        GpuProbe probe = (GpuProbe) gpuProbes.get(i);
        File file = new File(probe.path);
        if (file.canRead()) {
            try {
                return (Integer) probe.reader.invoke(FileIo.readText(file));
            } catch (Throwable th) {
                return null;
            }
        }
        return null;
    }

    /**
     * Estimates GPU load as current over maximum devfreq frequency, not as busy time.
     */
    public static Integer devfreqLoadPercent() {
        if (!gpuSearched) {
            gpuSearched = true;
            File[] dirs = new File("/sys/class/devfreq").listFiles();
            File found = null;
            if (dirs != null) {
                for (File dir : dirs) {
                    String name = dir.getName().toLowerCase(Locale.ROOT);
                    // Directory names are matched in lower case against four substrings; the first
                    // match in listFiles order that has a readable cur_freq wins.
                    if ((StringUtils2.contains(name, "gpu", false) || StringUtils2.contains(name, "kgsl", false)
                            || StringUtils2.contains(name, "mali", false) || StringUtils2.contains(name, "gr3d", false))
                            && new File(dir, "cur_freq").canRead()) {
                        found = dir;
                        break;
                    }
                }
            }
            LoadMonitor.gpuDevice = found;
        }
        File device = LoadMonitor.gpuDevice;
        if (device != null) {
            Long curF = readLongFile(new File(device, "cur_freq"));
            if (curF != null) {
                long cur = curF;
                Long maxF = readLongFile(new File(device, "max_freq"));
                if (maxF != null) {
                    long max = maxF;
                    // A max_freq of zero or less gives null instead of a division by zero.
                    // Example: cur 300000000 and max 600000000 give 30000000000 / 600000000 = 50.
                    if (max > 0L) {
                        return MathUtils.clamp((int) (cur * 100L / max), 0, 100);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Reports how far each core's current clock sits between its minimum and maximum, averaged
     * over the cores, as a percentage.
     */
    public static Integer cpuLoadPercent() {
        List cores = cpuCores;
        if (cores == null) {
            // The listing is filtered by CpuDirectoryFilter; when listFiles returns null, jg1.k is
            // used instead, and either result is kept for later calls.
            File[] arr = new File("/sys/devices/system/cpu").listFiles(new CpuDirectoryFilter());
            if (arr != null) {
                cores = ArrayUtils.toList(arr);
            } else {
                cores = null;
            }
            if (cores == null) {
                cores = jg1.k;
            }
            LoadMonitor.cpuCores = cores;
        }
        if (!cores.isEmpty()) {
            double sumRatio = 0.0;
            int count = 0;
            for (File core : (List<File>) cores) {
                // A core with no readable current or maximum frequency, or with a max of zero or
                // less, is skipped and left out of the average.
                Long curF = readLongFile(new File(core, "cpufreq/scaling_cur_freq"));
                if (curF != null) {
                    long cur = curF;
                    Long maxF = readLongFile(new File(core, "cpufreq/cpuinfo_max_freq"));
                    if (maxF != null) {
                        long max = maxF;
                        long above = 0L;
                        if (max > 0L) {
                            Long minF = readLongFile(new File(core, "cpufreq/cpuinfo_min_freq"));
                            long min;
                            // A missing min frequency counts as 0, so the ratio becomes cur / max.
                            if (minF != null) {
                                min = minF;
                            } else {
                                min = 0L;
                            }
                            long range = max - min;
                            // The range is at least 1, so a core whose min equals its max cannot
                            // divide by zero.
                            if (range < 1L) {
                                range = 1L;
                            }
                            long diff = cur - min;
                            // A current clock below min counts as 0 rather than as a negative
                            // ratio.
                            if (diff >= 0L) {
                                above = diff;
                            }
                            sumRatio += (double) above / range;
                            count++;
                        }
                    }
                }
            }
            if (count > 0) {
                // Example: min 300000, max 2000000 and cur 1150000 give 850000 / 1700000 = 0.5;
                // averaged with a second core at 0, the result is 25.
                return MathUtils.clamp((int) (sumRatio / count * 100.0), 0, 100);
            }
        }
        // Null when the core list is empty or no core gave a reading.
        return null;
    }
}
