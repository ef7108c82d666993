/*
 * Reads Health Connect records of one requested type within a time range as a suspending call,
 * turning the platform's callback-based readRecords into a cancellable coroutine. It picks the
 * record class from type maps allowed by the device's API level and builds a request with a time
 * filter and one data origin per listed package. It then passes the request, the client's executor
 * and a ReadCallback holding the continuation to the manager.
 */
package com.zenmefen.game.support

import android.health.connect.HealthConnectManager
import android.health.connect.ReadRecordsRequest
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.Executor

internal class HealthRecordReader(
    private val client: CacheStore,
    private val requestSpec: RecordRequest
) : suspend () -> Any? {

    override suspend fun invoke(): Any? = suspendCancellableCoroutine<Any?> { cont ->
        val manager = client.manager as HealthConnectManager

        PlatformRequests.prepare()
        val recordType = requestSpec.recordType
        // Newer platform record classes take precedence over older ones.
        val recordClass = (
            if (ApiLevels.isAtLeastLatest()) RecordTypeMaps.latestTypes[recordType] else null
            ) ?: (
            if (ApiLevels.isAtLeastRecent()) RecordTypeMaps.recentTypes[recordType] else null
            ) ?: RecordTypeMaps.baseTypes[recordType]

        // A null class means none of the maps allowed on this API level holds the type. For
        // example, below the recent level only baseTypes is checked. The throw fails the suspended
        // call before any read is issued.
        if (recordClass == null) {
            throw IllegalArgumentException("Unsupported record type $recordType")
        }

        val requestBuilder = PlatformRequests.newRequestBuilder(recordClass).setTimeRangeFilter(
            PlatformRequests.newTimeFilterBuilder()
                .setStartTime(requestSpec.timeRange.start)
                .setEndTime(requestSpec.timeRange.end)
                .build(),
        )

        val requestBuilderWithUids = PlatformRequests.toRequestBuilder(requestBuilder)

        // With an empty dataOrigins list, no origin is added to the request.
        requestSpec.dataOrigins.forEach { uid ->
            val originBuilder = DataOriginBuilders.newBuilder()
            DataOriginBuilders.setPackageName(originBuilder, uid.packageName)
            PlatformRequests.addDataOrigin(requestBuilderWithUids, originBuilder.build())
        }

        PlatformRequests.applyOptions(requestBuilderWithUids)

        manager.readRecords(
            requestBuilderWithUids.build() as ReadRecordsRequest,
            client.executor as Executor,
            ReadCallback(cont)
        )
    }
}
