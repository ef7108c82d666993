// Stand-in for kotlinx.coroutines' Semaphore under the code's own name PermitPool: the real
// kotlinx.coroutines.sync.Semaphore.
package com.zenmefen.game.support

import kotlinx.coroutines.sync.Semaphore

typealias PermitPool = Semaphore

fun PermitPool(permits: Int): PermitPool = Semaphore(permits)
