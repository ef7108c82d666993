// The code's own name for the Android Context that a screen's actions read from the composition
// (Compose's LocalContext, CompositionLocals.LOCAL_ACTION_CONTEXT).
package com.zenmefen.game.support

typealias ActionContext = android.content.Context
