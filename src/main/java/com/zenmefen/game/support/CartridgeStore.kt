package com.zenmefen.game.support

import java.util.concurrent.ConcurrentHashMap

/** The cartridge images last written, by file name. */
object CartridgeStore {
    private val images = ConcurrentHashMap<String, ByteArray>()

    fun put(name: String, bytes: ByteArray) {
        images[name] = bytes
    }
}
