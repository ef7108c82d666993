package com.zenmefen.game.support

/** The values a DNA code carries: one 0..15 value for each hex digit, other characters skipped. */
fun parseDnaValues(dna: String): List<Int> = dna.mapNotNull { it.digitToIntOrNull(16) }
