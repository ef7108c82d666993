package com.zenmefen.game

import androidx.compose.runtime.MutableState

/** Appends a line to the fabricator's status text (`activity.statusLine += "\n> …"`). */
operator fun MutableState<String>.plusAssign(text: String) {
    value = value + text
}
