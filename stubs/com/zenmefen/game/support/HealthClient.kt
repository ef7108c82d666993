// The Health Connect client under the code's own name: hands on to the served
// androidx.health.connect.client.HealthConnectClient (sdkStatus -> getSdkStatus, create -> getOrCreate).
package com.zenmefen.game.support

import android.content.Context
import androidx.health.connect.client.HealthConnectClient

object HealthClient {
    @JvmStatic
    fun sdkStatus(context: Context, providerPackageName: String): Int =
        HealthConnectClient.getSdkStatus(context, providerPackageName)

    @JvmStatic
    fun create(context: Context): HealthConnectClient = HealthConnectClient.getOrCreate(context)
}
