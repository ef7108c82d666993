/*
 * Fixed list of eight 24-bit color values, read by zero-based index.
 */
package com.zenmefen.game.server

val TEAM_COLORS: List<Int> = listOf(
  0x00EEFF, // 0
  0xFF3355, // 1
  0xEE22FF, // 2
  0xFFDD00, // 3
  0x44FF66, // 4
  0x4488FF, // 5
  0xFF8800, // 6
  0xFF44AA, // 7
)
