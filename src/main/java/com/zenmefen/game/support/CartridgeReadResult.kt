package com.zenmefen.game.support

import com.zenmefen.game.model.GhostFleet

/** What reading a shared cartridge image gave. */
sealed class CartridgeReadResult

/** The image held a fleet; [bytes] are the image file's raw bytes. */
class CartridgeLoaded(@JvmField val fleet: GhostFleet, @JvmField val bytes: ByteArray) : CartridgeReadResult()

/** The image was read but held no valid fleet. */
object CartridgeInvalid : CartridgeReadResult()

/** Nothing was picked, so there is nothing to report. */
object CartridgeIgnored : CartridgeReadResult()

/** Reading failed with [error]. */
class CartridgeFailed(@JvmField val error: Throwable) : CartridgeReadResult()
