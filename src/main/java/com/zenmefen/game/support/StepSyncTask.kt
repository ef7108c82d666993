package com.zenmefen.game.support

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.time.TimeRangeFilter
import com.zenmefen.game.RosterActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.concurrent.CancellationException

internal suspend fun StepCounter.syncSteps(isLoading: CoroutineScope) {
    while (isLoading.isActive) {
        try {
            // With no health client the whole loop ends, not just this pass.
            val c = healthClient ?: return
            val controller = c.permissionController
            if ("android.permission.health.READ_STEPS" !in controller.getGrantedPermissions()) {
                // Without step read permission, re-checks every minute instead of every 15
                // seconds.
                delay(60_000)
                continue
            }
            val now = Instant.now()
            // Instant truncates in UTC, so this reads from the start of the UTC day to now.
            val response = c.readRecords(
                ReadRecordsRequest(StepsRecord::class, TimeRangeFilter.between(now.truncatedTo(ChronoUnit.DAYS), now))
            )
            val total = response.records.sumOf { it.count }.toInt()
            val stored = prefs.getInt("health_connect_last_steps", 0)
            // A total below the stored one means a new day began, so it counts from zero.
            val lastChecked = if (total < stored) 0 else stored
            // Only growth since the stored total is recorded: stored 1200, read 1500 gives
            // recordSteps(300). An equal total, or 0, records and saves nothing.
            if (total > lastChecked) {
                withContext(Dispatchers.Main) { recordSteps(total - lastChecked) }
                prefs.edit().putInt("health_connect_last_steps", total).apply()
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so the loop stops with its scope; any other error is
            // retried after the usual delay.
            if (e is CancellationException) throw e
        }
        delay(15_000)
    }
}

/** The Health Connect step sync as a coroutine body: runs [syncSteps] in the launching scope. */
class StepSyncTask(private val tracker: StepCounter, completion: kotlin.coroutines.Continuation<*>?) :
    Function2<CoroutineScope, kotlin.coroutines.Continuation<kotlin.Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: kotlin.coroutines.Continuation<kotlin.Unit>): Any? {
        val body: suspend () -> kotlin.Unit = { tracker.syncSteps(scope) }
        return body.startCoroutineUninterceptedOrReturn(continuation)
    }
}
