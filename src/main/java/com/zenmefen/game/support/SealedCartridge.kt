/*
 * Pairs a file with a list of sealed id strings, compared by value.
 */
package com.zenmefen.game.support

import java.io.File

internal data class SealedCartridge(val file: File, val sealedIds: List<String>)
