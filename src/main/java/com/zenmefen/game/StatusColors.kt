package com.zenmefen.game

import com.zenmefen.game.support.Color3
import com.zenmefen.game.support.pi0

/** The colour the status panels show for a healthy state (charging, linked): the panels' green. */
@JvmField
val StatusActiveColor = pi0(Color3.fromArgb(0xFF00FF88L))
