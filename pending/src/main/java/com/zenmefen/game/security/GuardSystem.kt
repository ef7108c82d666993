/*
 * Groups separate environment checks that report a debugger, an existing listed file path, or
 * marker text in a file; each probe runs inside runCatching, so a probe that throws counts as not
 * found.
 */
package com.zenmefen.game.security

import android.os.Debug
import com.zenmefen.game.support.CodeUtil
import com.zenmefen.game.support.readFileText
import java.io.File

object GuardSystem {

    /**
     * Reports true if a debugger is already connected or the process is waiting for one.
     */
    fun isDebuggerAttached(): Boolean = runCatching {
        Debug.isDebuggerConnected() || Debug.waitingForDebugger()
    }.getOrDefault(false)

    /**
     * Returns true at the first listed path that exists.
     */
    fun isDeviceRooted(): Boolean {
        val paths = arrayOf<String>()
        for (i in 0 until 5) {
            val path = paths[i]
            if (runCatching { File(path).exists() }.getOrDefault(false)) {
                return true
            }
        }
        return false
    }

    /**
     * Reads the decoded file only if it exists, then matches either decoded marker, ignoring case.
     */
    fun scanFridaArtifacts(): Boolean = runCatching {
        val f = File(CodeUtil.decode(byteArrayOf()))
        if (f.exists()) {
            val c = f.readFileText()
            val first = CodeUtil.decode(byteArrayOf())
            val second = CodeUtil.decode(byteArrayOf())
            c.contains(first, true) || c.contains(second, true)
        } else false
    }.getOrDefault(false)
}
