package com.zenmefen.game

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.zenmefen.game.cast.CastManager
import com.zenmefen.game.support.AnrWatchdog
import com.zenmefen.game.support.CrashHandler
import com.zenmefen.game.support.ForegroundTracker
import com.zenmefen.game.support.StartupTask
import com.zenmefen.game.StringUtil
import com.zenmefen.game.support.IntegrityProbes as Strings
import com.zenmefen.game.util.KineticGridEngine
import java.io.File
import java.security.MessageDigest
import java.util.Locale
import java.util.concurrent.atomic.AtomicLong
import kotlin.system.exitProcess

class SkirmishApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(ForegroundTracker())
        // ── Integrity guard (anti-tamper) ────────────────────────────────────
        // Skipped for debuggable builds.
        if ((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
            // Builds signed with test keys are treated as rooted.
            val buildTags = android.os.Build.TAGS
            // A match exits at once, and the file, package and directory probes below never run.
            if (buildTags != null && StringUtil.contains(buildTags, "test-keys", false)) {
                Log.e("IntegrityGuard", "TERMINATING: root environment detected.")
                exitProcess(0)
            } else {
                val suPaths = arrayOf(
                    "/sbin/su", "/system/bin/su", "/system/xbin/su",
                    "/data/local/xbin/su", "/data/local/bin/su",
                    "/system/sd/xbin/su", "/system/bin/failsafe/su",
                    "/data/local/su", "/su/bin/su",
                    "/system/app/Superuser.apk", "/system/xbin/busybox",
                    "/sbin/magisk", "/data/adb/magisk"
                )
                // Any failure of a check counts as "not found".
                fun safeExists(check: () -> Boolean): Boolean = try { check() } catch (_: Throwable) { false }
                // Because || short-circuits, the package and path probes run only while the
                // earlier probes found nothing.
                val rooted = suPaths.any { path -> safeExists { File(path).exists() } } ||
                    run {
                        val pm = packageManager
                        var found = false
                        for (pkg in Strings.suspiciousPackages) {
                            // getPackageInfo throws when the package is not installed, and
                            // safeExists turns that into false.
                            val exists = safeExists { pm.getPackageInfo(pkg, 0); true }
                            if (exists) { found = true; break }
                        }
                        found
                    } ||
                    run {
                        val luckyPaths = arrayOf(
                            "/data/data/com.chelpus.lackypatch",
                            "/sdcard/LuckyPatcher",
                            "/storage/emulated/0/LuckyPatcher",
                            "/data/app/com.chelpus.lackypatch-1"
                        )
                        luckyPaths.any { path -> safeExists { File(path).exists() } }
                    }
                if (rooted) {
                    Log.e("IntegrityGuard", "TERMINATING: root environment detected.")
                    exitProcess(0)
                } else {
                    // A writable system directory is treated as a rooted environment.
                    fun canWriteStored(dir: String): Boolean = try { File(dir).canWrite() } catch (_: Throwable) { false }
                    val writablePaths = arrayOf(
                        "/system", "/system/bin", "/system/sbin", "/system/xbin",
                        "/vendor/bin", "/sbin", "/etc"
                    )
                    // Reached only when no su path, listed package or listed path was found.
                    val fridaServer = writablePaths.any { dir -> canWriteStored(dir) }
                    if (fridaServer) {
                        Log.e("IntegrityGuard", "TERMINATING: root environment detected.")
                        exitProcess(0)
                    }
                }
            }
            // APK re-signing check; skipped while the expected hash is still the
            // placeholder or blank.
            val expectedCertSha256 = "48d10a1c21103de914c18935855d726541f6bf00027d8f41ee91b1775cd2ee1f"
                .lowercase(Locale.ROOT)
            // Runs only for non-debuggable builds that passed every root probe above.
            if (expectedCertSha256 != "replace_with_your_release_cert_sha256" &&
                expectedCertSha256.isNotBlank()
            ) {
                // Any failure while reading or hashing the signatures counts as a mismatch.
                fun isSignedCertValid(): Boolean {
                    return try {
                        val pm = packageManager
                        val pkg = packageName
                        val rawSignatures: List<ByteArray> =
                            if (android.os.Build.VERSION.SDK_INT >=
                                android.os.Build.VERSION_CODES.P
                            ) {
                                val signingInfo = pm.getPackageInfo(
                                    pkg, PackageManager.GET_SIGNING_CERTIFICATES
                                ).signingInfo ?: return false
                                // With a single signer, the whole rotation history is checked, so
                                // a certificate from earlier in that history also passes.
                                val signers = if (signingInfo.hasMultipleSigners())
                                    signingInfo.apkContentsSigners
                                else
                                    signingInfo.signingCertificateHistory
                                signers.map { it.toByteArray() }
                            } else {
                                @Suppress("DEPRECATION")
                                pm.getPackageInfo(
                                    pkg, PackageManager.GET_SIGNATURES
                                ).signatures?.map { it.toByteArray() } ?: emptyList()
                            }
                        val digest = MessageDigest.getInstance("SHA-256")
                        // Passes if any one certificate matches. An empty list yields false and
                        // ends the process.
                        rawSignatures.any { certBytes ->
                            digest.reset()
                            // "%02x" gives two lowercase hex digits per byte, for example 0x0A
                            // becomes "0a". This lines up with the lowercased expected value, so a
                            // case-sensitive compare is enough.
                            digest.digest(certBytes)
                                .joinToString("") { b -> "%02x".format(b) }
                                .equals(
                                    expectedCertSha256,
                                    ignoreCase = false
                                )
                        }
                    } catch (_: Throwable) {
                        false
                    }
                }
                if (!isSignedCertValid()) {
                    Log.e("IntegrityGuard", "TERMINATING: signing certificate mismatch (repackaged APK).")
                    exitProcess(0)
                }
            }
        }
        // ─────────────────────────────────────────────────────────────────────
        val prevHandler = Thread.getDefaultUncaughtExceptionHandler()
        // Installed only after the guard has let the process continue. The previous default
        // handler is handed to CrashHandler.
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler(this, prevHandler, 1))

        // ── ANR detection ─────────────────────────────────────────────────────
        // Watches the main thread from a background daemon thread.
        val mainHandler = Handler(Looper.getMainLooper())
        val mainThread = Looper.getMainLooper().thread
        // Both timestamps start at 0 and are AtomicLongs, so they can be read and written across
        // threads.
        val lastPost = AtomicLong(0L)
        val lastAck = AtomicLong(0L)
        val anrWatchdog = AnrWatchdog(lastPost, mainHandler, lastAck, mainThread, this)
        // The thread is a daemon, so the watchdog never keeps the process alive on its own.
        Thread(anrWatchdog, "SkirmishAnrWatchdog").apply {
            isDaemon = true
            start()
        }
        // ─────────────────────────────────────────────────────────────────────

        // Start the grid engine preload in the background once per process.
        try {
            if (KineticGridEngine.cached == null && !KineticGridEngine.preloading) {
                // The flag is set before the thread starts, so later checks see a preload already
                // under way.
                KineticGridEngine.preloading = true
                val appCtx = applicationContext
                Thread(StartupTask(appCtx, 2), "KineticGridPreload").apply { isDaemon = true }.start()
            }
        } catch (_: Throwable) { }

        // Initialize casting support; failures are ignored.
        try {
            // Runs last, and failures are swallowed so startup still completes.
            CastManager.init(this)
        } catch (_: Throwable) { }
    }

    companion object {
        const val NO_FLAGS = 0

        /** Process-wide flags read by AnrWatchdog. */
        @JvmField
        var flags: Int = 0
    }
}
