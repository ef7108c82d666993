package com.zenmefen.game.support

import kotlin.Unit

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

import com.zenmefen.game.KineticDataEngine
import com.zenmefen.game.MainActivity

/** MainActivity's forced deployment (was CoroutineTask2 kind 25): asks the local server to fabricate for the host. */
class ForceDeployTask(@JvmField val payload: Any?, bt: Continuation<*>?) : SuspendLambda(2, bt), BinaryFunction {
    @JvmField
    var label: Int = 0

    @JvmField
    var subject: Any? = null

    override fun create(subject: Any?, bt: Continuation<*>): Continuation<Unit> {
        return ForceDeployTask(payload, bt)
    }

    override fun invoke(value: Any?, subject: Any?): Any? {
        return (create(value, subject as Continuation<*>) as ForceDeployTask).invokeSuspend(Result.success<Any?>(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? = runForceDeploy(rawResult(result))

    private fun runForceDeploy(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val activity = payload as MainActivity
        val resumedAt = label
        val client: GameSocketClient
        lateinit var url: String
        when (resumedAt) {
            0, 1 -> {
                ResultChecks.throwOnFailure(result)
                if (resumedAt == 0) {
                    label = 1
                    // A first run waits 3 s before connecting; a resume at label 1 skips the wait.
                    if (Delays.delay(3000L, this) == suspended) {
                        return suspended
                    }
                }
                val sharedPreferences = activity.getSharedPreferences("skirmish_prefs", 0)
                // The port is chosen once, from 3000 to 6000, and cached so the default URL and
                // the fallback URL below name the same port.
                if (PortCache.port == null) {
                    PortCache.port = RandomPicks.pick(NumberRange(3000, 6000, 1))
                }
                val string = sharedPreferences.getString(
                    "server_url",
                    "ws://localhost:" + PortCache.port!! + "/game"
                )
                if (string == null) {
                    if (PortCache.port == null) {
                        PortCache.port = RandomPicks.pick(NumberRange(3000, 6000, 1))
                    }
                    url = "ws://localhost:" + PortCache.port!! + "/game"
                } else {
                    url = string
                }
                client = GameSocketClient()
            }

            // After a suspension only the client is restored from subject; url is never needed
            // again because connect has already run.
            2, 3, 4 -> client = subject as GameSocketClient
            else -> {
                CoroutineErrors.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        try {
            // Labels 0 and 1 both lead to the connect step; labels 2, 3 and 4 resume right after
            // connect, send and the closing delay respectively.
            var step = if (resumedAt <= 1) 1 else resumedAt
            var connected: Any? = result
            if (step > 1) {
                ResultChecks.throwOnFailure(result)
            }
            if (step == 1) {
                subject = client
                label = 2
                connected = suspend { client.connect(url) }.startCoroutineUninterceptedOrReturn(this)
                if (connected == suspended) {
                    return suspended
                }
                step = 2
            }
            if (step == 2) {
                // A refused connection ends the body without sending or closing.
                if (!(connected as Boolean)) return Unit
                val json = JsonCodec().toJson(
                    MapBuilders.mapOf(
                        EntryPair("type", "mass_fabricate"), EntryPair
                            ("player_id", "host")
                    )
                )
                subject = client
                label = 3
                if (suspend { client.send(json, SendMode.DEFAULT) }.startCoroutineUninterceptedOrReturn(this) == suspended) {
                    return suspended
                }
                step = 3
            }
            if (step == 3) {
                subject = client
                label = 4
                // The client is closed only after a further 500 ms wait following the send.
                if (Delays.delay(500L, this) == suspended) {
                    return suspended
                }
            }
            client.close()
            return Unit
        } catch (e: Exception) {
            Logs.report("FAILED TO TRIGGER FORCE DEPLOY: ", e.message, "MainActivity")
            client.close()
        }
        return Unit
    }
}

/** MainActivity's home refresh while resumed (was CoroutineTask2 kind 26): ticks the charging docks and refreshes the snapshot each second; its subject is the launching scope. */
class HomeRefreshTask(@JvmField val payload: Any?, bt: Continuation<*>?) : SuspendLambda(2, bt), BinaryFunction {
    @JvmField
    var label: Int = 0

    @JvmField
    var subject: Any? = null

    override fun create(subject: Any?, bt: Continuation<*>): Continuation<Unit> {
        return HomeRefreshTask(payload, bt).also { (it as HomeRefreshTask).subject = subject }
    }

    override fun invoke(value: Any?, subject: Any?): Any? {
        return (create(value, subject as Continuation<*>) as HomeRefreshTask).invokeSuspend(Result.success<Any?>(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? = runAutoRefresh(rawResult(result))

    private fun runAutoRefresh(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val activity = payload as MainActivity
        val scope = subject as CoroutineScope
        var afterSync = false
        when (label) {
            0, 2 -> ResultChecks.throwOnFailure(result)
            1 -> {
                // Resuming at label 1 means the sync just ran; the flag skips the readiness checks
                // and goes straight to the snapshot refresh, even when the sync failed.
                afterSync = true
                try {
                    ResultChecks.throwOnFailure(result)
                } catch (e: Throwable) {
                    // A failed sync still lets the snapshot refresh.
                }
            }

            else -> {
                CoroutineErrors.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        while (true) {
            if (!afterSync) {
                if (!Scopes.isActive(scope)) {
                    return Unit
                }
                // Until the state holder exists and the engine is ready, the loop only waits 1 s
                // and checks again, without syncing or refreshing.
                if (activity.kdeState == null || !KineticDataEngine.isReady) {
                    subject = scope
                    label = 2
                    if (Delays.delay(1000L, this) == suspended) {
                        return suspended
                    }
                    continue
                }
                // Leanback devices skip the sync and only refresh the snapshot every second.
                if (!activity.isLeanback) {
                    try {
                        val applicationContext = activity.applicationContext
                        subject = scope
                        label = 1
                        if (suspend { ChargingDockManager.tickChargingDocks(applicationContext) }.startCoroutineUninterceptedOrReturn(this) == suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        // A failed sync still lets the snapshot refresh.
                    }
                }
            }
            afterSync = false
            activity.kdeState.value = MainActivity.snapshotState()
            subject = scope
            label = 2
            if (Delays.delay(1000L, this) == suspended) {
                return suspended
            }
        }
    }
}
