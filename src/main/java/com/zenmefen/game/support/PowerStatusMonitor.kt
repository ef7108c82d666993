/*
 * Feeds two status panels through Compose state: one loop reads the battery every two seconds, and
 * the other checks Health Connect once. The secondary constructor stores a kind and three state
 * holders. invoke then runs the matching suspend function as a coroutine on the caller's
 * continuation, so that constructor must run before invoke. The holders' value types are checked
 * only by the casts in invoke, so they must suit the chosen kind. Results leave only through
 * writes to the holders.
 */
package com.zenmefen.game.support

import android.content.Context
import android.os.BatteryManager
import androidx.compose.runtime.MutableState
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.permission.HealthPermission
import com.zenmefen.game.StatusActiveColor
import androidx.health.connect.client.records.StepsRecord as if5
import com.zenmefen.game.support.pi0
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class PowerStatusMonitor(
    private val context: Context
) : BinaryCallback {
    /**
     * Stays -1 unless the secondary constructor sets it, and any value other than 0 selects the
     * Health Connect check.
     */
    private var kind = -1
    private lateinit var first: MutableState<String>
    private lateinit var second: MutableState<*>
    private lateinit var third: MutableState<*>

    /**
     * The panels' effect form, built with the effect's continuation before the kind: kind 0 runs the
     * power polling loop (current, status, status colour), kind 1 the Health Connect check (status,
     * status colour, whether the permission button shows).
     */
    constructor(context: Context, first: MutableState<String>, second: MutableState<*>, third: MutableState<*>,
                continuation: Continuation<*>?, kind: Int) : this(context) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? =
        (suspend {
            if (kind == 0) {
                polling_loop(first, second as MutableState<String>, third as MutableState<pi0>)
            } else {
                check_health_connect(first, second as MutableState<pi0>, third as MutableState<Boolean>)
            }
        }).startCoroutineUninterceptedOrReturn(continuation as Continuation<kotlin.Unit>)

    suspend fun polling_loop(
        current_display: MutableState<String>,
        power_display: MutableState<String>,
        power_color: MutableState<pi0>
    ) {
        // Never exits normally and ends only when the coroutine is cancelled while suspended in
        // delay.
        while (true) {
            val bm = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
            val rawMicros = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW)
            // Current is reported in microamperes, shown in amperes
            // A device without the property returns the minimum integer, shown as 0.
            current_display.value = "%.2f A".format(if (rawMicros == Int.MIN_VALUE) 0.0 else Math.abs(rawMicros.toDouble()) / 1_000_000.0)
            
            // A null receiver returns the current sticky battery broadcast without subscribing,
            // and a null intent falls through to status -1, shown as internal power.
            val intent = context.registerReceiver(null, android.content.IntentFilter(android.content.Intent.ACTION_BATTERY_CHANGED))
            val status = intent?.getIntExtra(android.os.BatteryManager.EXTRA_STATUS, -1) ?: -1
            // FULL counts as charging, so a full battery still shows the charger text.
            val isChargingActual = status == android.os.BatteryManager.BATTERY_STATUS_CHARGING || status == android.os.BatteryManager.BATTERY_STATUS_FULL
            
            if (isChargingActual) {
                power_display.value = "CHARGER DETECTED // OPTIMAL FLOW"
                power_color.value = StatusActiveColor
            } else {
                power_display.value = "INTERNAL POWER // PASSIVE TRICKLE"
                power_color.value = pi0.i
            }
            
            delay(2000)
        }
    }

    suspend fun check_health_connect(
        link_display: MutableState<String>,
        link_color: MutableState<pi0>,
        permissions_missing: MutableState<Boolean>
    ) {
        try {
            val status = HealthConnectClient.getSdkStatus(context, "com.google.android.apps.healthdata")
            // Any status other than available, including one needing a provider update, shows the
            // fallback and hides the permission button.
            if (status != HealthConnectClient.SDK_AVAILABLE) {
                link_display.value = "HC UNAVAILABLE // FALLBACK ACTIVE"
                link_color.value = pi0.g
                permissions_missing.value = false
                return
            }

            val hcClient = HealthConnectClient.getOrCreate(context)
            val grantPermissions = hcClient.permissionController.getGrantedPermissions()
            // Only the read permission for step records decides the linked state, and other
            // granted permissions are ignored.
            val granted = grantPermissions.contains(HealthPermission.getReadPermission(if5::class))

            if (granted) {
                link_display.value = "LINKED // SMARTWATCH ACTIVE"
                link_color.value = StatusActiveColor
                permissions_missing.value = false
            } else {
                link_display.value = "PERMISSIONS MISSING"
                link_color.value = pi0.i
                permissions_missing.value = true
            }
        } catch (_: Throwable) {
            link_display.value = "LINK ERROR"
            link_color.value = pi0.g
        }
    }
}
