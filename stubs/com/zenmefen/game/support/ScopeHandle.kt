// Stand-in for kotlinx.coroutines' CoroutineScope under the code's own name ScopeHandle: a real
// CoroutineScope over the given context (CoroutineScopes.newScope makes one).
package com.zenmefen.game.support

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

class ScopeHandle(override val coroutineContext: CoroutineContext) : CoroutineScope
