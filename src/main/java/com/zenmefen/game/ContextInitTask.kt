/*
 * Refreshes the database manager's subscription using the given app context.
 */
package com.zenmefen.game

import android.content.Context
import com.zenmefen.game.support.DatabaseManager

suspend fun contextInitTask(appContext: Context) {
    DatabaseManager.refreshSubscription(appContext)
}
