package com.zenmefen.game.support

/** The host scene's debug logging switch (off). */
object DebugFlags {
    @Volatile
    var enabled = false
}
