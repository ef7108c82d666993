package com.zenmefen.game.support

import kotlin.Unit

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.ContentObserver
import android.net.Uri
import android.os.BatteryManager
import android.provider.Settings
import androidx.collection.MutableScatterSet
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.StateObject
import com.zenmefen.game.BootScreens
import com.zenmefen.game.client.ControllerActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.cos
import kotlin.math.sin
import kotlin.random.Random

internal suspend fun ControllerActivity.connectToServer(
    scope: CoroutineScope,
    serverAddr: String, name: String, wsUrl: String,
) {
    val isConnected = connectedState

    // A "host:port" value splits at the first colon, so "game:9000" gives host "game" and UDP port
    // 9001; without a colon the WebSocket port defaults to 8080.
    val host = if(wsUrl.contains(":")) {
        wsUrl.substringBefore(":")
    } else wsUrl
    val wsPort = if(wsUrl.contains(":")) wsUrl.substringAfter(":") else "8080"
    // A non-numeric port falls back to 8080, making the UDP port 8081.
    val udpPort = (wsPort.toIntOrNull() ?: 8080) + 1

    try {
        val ok = httpClient.checkReachable(serverAddr)
        if(!ok) return

        isConnected.value = true
        ControllerActivity.sessionStarted = true
        playerName = name
        getSharedPreferences("skirmish_prefs", Context.MODE_PRIVATE)
            .edit().putString("player_name", name).apply()

        val handle = ControllerJob(host, udpPort, playerId)
        connectionHandle = handle
        val socketJob = scope.launch(block = CoroutineTask2(handle, this@connectToServer, null, 12) as suspend CoroutineScope.() -> Unit)
        try {
            httpClient.events.collect { routeMessage(it) }
        } finally {
            // This runs whether event collection ends, throws or is cancelled, so the socket
            // listener never outlives the event stream.
            socketJob.cancel()
            handle.stop()
            // Only clear the shared reference if it still points at this handle, so a newer
            // connection's handle is not discarded.
            if(connectionHandle == handle) connectionHandle = null
        }
    } catch(e: CancellationException) {
        throw e
    } catch(_: Exception) { }
}

internal suspend fun deviceStatusLoop(
    context: Context,
    deviceInfoState: MutableStateFlow<String>,
    batteryState: MutableStateFlow<Int>,
    memoryState: MutableStateFlow<Float>,
    temperatureState: MutableStateFlow<Int>,
    cpuLoadState: MutableStateFlow<Int>,
    gpuLoadState: MutableStateFlow<Int>,
) {
    withContext(Dispatchers.IO) { deviceInfoState.value = BootScreens.readDeviceInfo() }
    while(true) {
        batteryState.value = BootScreens.getBatteryPercent(context)
        memoryState.value = BootScreens.readMemoryGb(context)
        // A null receiver registers nothing and just returns the last sticky battery intent, or
        // null.
        val battery = context.registerReceiver(
            null,
            IntentFilter(Intent.ACTION_BATTERY_CHANGED),
        )
        // The extra is in tenths of a degree Celsius, so 312 becomes 31; no intent gives 0.
        temperatureState.value =
            battery?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)?.div(10) ?: 0
        val (cpuLoad, gpuLoad) = withContext(Dispatchers.IO) { BootScreens.readCpuGpuLoad() }
        // Without a real reading, show a simulated load that drifts over time
        cpuLoadState.value = cpuLoad
            ?: (sin(System.currentTimeMillis() / 2000.0) * 12.0 + 25.0 + Random.nextInt(-4, 5))
                .toInt().coerceIn(5, 95)
        // Simulated GPU load swings about 30 by ±15 with ±5 noise, roughly 10 to 50, clamped to
        // 5..95.
        gpuLoadState.value = gpuLoad
            ?: (cos(System.currentTimeMillis() / 2500.0) * 15.0 + 30.0 + Random.nextInt(-5, 6))
                .toInt().coerceIn(5, 95)
        delay(1500)
    }
}

// Emits the block's result, then re-evaluates it whenever a snapshot state it read
// has changed, emitting only values that differ from the last one.
internal fun <T> collectUntilChanged(
    block: () -> T,
): Flow<T> = flow {
    val readSet = MutableScatterSet<Any>()
    val readObserver: (Any) -> Unit = { if(it is StateObject) readSet.add(it) }
    // The apply observer is registered before the first read so changes applied right after that
    // read are still queued.
    val appliedChanges = Channel<Set<Any>>(Channel.UNLIMITED)
    val unregisterApplyObserver = Snapshot.registerApplyObserver { changed, _ ->
        appliedChanges.trySend(changed)
    }
    try {
        var lastValue = Snapshot.takeSnapshot(readObserver).run {
            try {
                enter(block)
            } finally {
                dispose()
            }
        }
        emit(lastValue)
        while(true) {
            var found = false
            var changedObjects = appliedChanges.receive()
            // Drain all queued change batches so a burst of applies triggers one re-evaluation.
            while(true) {
                found = found || readSet.any { it in changedObjects }
                changedObjects = appliedChanges.tryReceive().getOrNull() ?: break
            }
            if(found) {
                // Only states read by the latest run should trigger the next one.
                readSet.clear()
                val newValue = Snapshot.takeSnapshot(readObserver).run {
                    try {
                        enter(block)
                    } finally {
                        dispose()
                    }
                }
                if(newValue != lastValue) {
                    lastValue = newValue
                    emit(newValue)
                }
            }
        }
    } finally {
        unregisterApplyObserver.dispose()
    }
}

internal fun observeAnimatorScale(
    resolver: ContentResolver,
    uri: Uri,
    observer: ContentObserver,
    changes: ReceiveChannel<Unit>,
    context: Context,
): Flow<Float> = flow {
    resolver.registerContentObserver(uri, false, observer)
    try {
        // Each signal re-reads the scale, defaulting to 1 when unset; nothing is emitted before
        // the first signal.
        for(change in changes) {
            val scale: Float = Settings.Global.getFloat(
                context.contentResolver,
                Settings.Global.ANIMATOR_DURATION_SCALE, 1f,
            )
            emit(scale)
        }
    } finally {
        resolver.unregisterContentObserver(observer)
    }
}
