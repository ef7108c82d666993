/*
 * Supplies defaults and lazily built objects through one zero-argument function whose result is
 * chosen by a kind code fixed at construction. Each invoke reruns the chosen branch, so branches
 * that call a constructor hand back a new object per call, while the constant branches give the
 * same boolean, null or Unit every time. The companion holds one preset for each kind from 0 to
 * 29, all with arity 0, exposed as JVM fields so they can be passed wherever a () -> Any? is
 * expected.
 */
package com.zenmefen.game.support

import kotlin.Unit

import com.github.kittinunf.fuel.android.util.AndroidEnvironment
import com.github.kittinunf.fuel.core.Environment

import java.io.ByteArrayInputStream
import java.net.URL
import java.util.concurrent.Executors

import javax.net.ssl.HttpsURLConnection

import kotlin.jvm.internal.Lambda

// One shared lambda class; each instance yields the value picked by kind.
class FallbackProvider(
    arity: Int,
    val kind: Int
) : Lambda<Any?>(arity), () -> Any? {
    /**
     * The result is typed Any?, so each caller must cast to what its kind yields; a kind with no
     * branch, such as 29, falls to the else string instead of failing.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> false
        1 -> null
        2 -> null
        // Kinds 3 to 6 pass a composition-local name to LocalErrors.notProvided and return what it
        // gives.
        3 -> LocalErrors.notProvided("LocalTextToolbar")
        4 -> LocalErrors.notProvided("LocalUriHandler")
        5 -> LocalErrors.notProvided("LocalViewConfiguration")
        6 -> LocalErrors.notProvided("LocalWindowInfo")
        7 -> PackedLong.Default
        // Kind 8 never yields a value: each invoke throws what ContentTooLongException.wrap builds
        // from the IllegalStateException and an HttpResult, so callers of this kind must be ready
        // to catch it.
        8 -> throw ContentTooLongException.wrap(
            IllegalStateException(
                "The input has already been written to an output stream and can not be consumed again."
            ),
            HttpResult(URL("http://."))
        )
        // An empty array makes a stream whose first read already reports end of input.
        9 -> ByteArrayInputStream(ByteArray(0))
        10 -> Unit
        11 -> Unit
        12 -> true
        13 -> Unit
        14 -> Unit
        15 -> true
        16 -> false
        17 -> DefaultConfig()
        18 -> {
            // Falls back to the plain environment when the Android one is unavailable
            val environment: Environment = try {
                AndroidEnvironment::class.java.newInstance() as Environment
            } catch (e: ClassNotFoundException) {
                DefaultEnvironment()
            }
            // Only the chosen environment's callbackExecutor is returned; the environment object
            // itself is not kept.
            environment.callbackExecutor
        }
        // Each invoke creates a separate cached pool, so the caller owns its threads.
        19 -> Executors.newCachedThreadPool(ExecutorThreads.factory)
        20 -> HttpsURLConnection.getDefaultHostnameVerifier()
        21 -> SharedDefaults.instance
        22 -> false
        23 -> true
        24 -> Tracker(3)
        // Kinds 25 to 27 differ in fields and separators: 25 appends year, '-', month, '-', day;
        // 26 appends year, month and day with nothing between; 27 appends hour, ':', minute and
        // then TimeParts' alternatives.
        25 -> DateCodec(
            FormatBuilders.build(
                CodecBuilder(VoicePool<Byte>(6)).apply {
                    appendYear()
                    StreamUtils.appendChar(this, '-')
                    appendMonth()
                    StreamUtils.appendChar(this, '-')
                    appendDay()
                }
            )
        )
        26 -> DateCodec(
            FormatBuilders.build(
                CodecBuilder(VoicePool<Byte>(6)).apply {
                    appendYear()
                    appendMonth()
                    appendDay()
                }
            )
        )
        27 -> TimeCodec(
            FormatBuilders.build(
                CodecBuilder2(VoicePool<Byte>(6)).apply {
                    appendHour()
                    StreamUtils.appendChar(this, ':')
                    appendMinute()
                    StreamUtils.appendAlternatives(this, arrayOf(TimeParts.alternative), TimeParts.primary)
                }
            )
        )
        28 -> SequenceIterator()
        else -> "There is more input to consume"
    }

    /**
     * Preset kinds follow the when branches in order, so several presets, such as the FALSE, TRUE
     * and UNIT groups, return equal values yet stay separate instances.
     */
    companion object {
        @JvmField
        val FALSE_CONSTANT = FallbackProvider(0, 0)

        @JvmField
        val NULL_CONSTANT_A = FallbackProvider(0, 1)

        @JvmField
        val NULL_CONSTANT_B = FallbackProvider(0, 2)

        @JvmField
        val LOCAL_TEXT_TOOLBAR = FallbackProvider(0, 3)

        @JvmField
        val LOCAL_URI_HANDLER = FallbackProvider(0, 4)

        @JvmField
        val LOCAL_VIEW_CONFIGURATION = FallbackProvider(0, 5)

        @JvmField
        val LOCAL_WINDOW_INFO = FallbackProvider(0, 6)

        @JvmField
        val TIMESTAMP_PROVIDER = FallbackProvider(0, 7)

        @JvmField
        val UNCONSUMABLE_STREAM_ERROR = FallbackProvider(0, 8)

        @JvmField
        val EMPTY_INPUT_STREAM = FallbackProvider(0, 9)

        @JvmField
        val UNIT_VALUE_A = FallbackProvider(0, 10)

        @JvmField
        val UNIT_VALUE_B = FallbackProvider(0, 11)

        @JvmField
        val TRUE_CONSTANT_A = FallbackProvider(0, 12)

        @JvmField
        val UNIT_VALUE_C = FallbackProvider(0, 13)

        @JvmField
        val UNIT_VALUE_D = FallbackProvider(0, 14)

        @JvmField
        val TRUE_CONSTANT_B = FallbackProvider(0, 15)

        @JvmField
        val FALSE_CONSTANT_B = FallbackProvider(0, 16)

        @JvmField
        val DEFAULT_CONFIG_PROVIDER = FallbackProvider(0, 17)

        @JvmField
        val ENVIRONMENT_PROVIDER = FallbackProvider(0, 18)

        @JvmField
        val CACHED_THREAD_POOL_PROVIDER = FallbackProvider(0, 19)

        @JvmField
        val DEFAULT_HOSTNAME_VERIFIER_PROVIDER = FallbackProvider(0, 20)

        @JvmField
        val EMPTY_SCHEDULER_PROVIDER = FallbackProvider(0, 21)

        @JvmField
        val FALSE_CONSTANT_C = FallbackProvider(0, 22)

        @JvmField
        val TRUE_CONSTANT_C = FallbackProvider(0, 23)

        @JvmField
        val TRACKER_PROVIDER = FallbackProvider(0, 24)

        @JvmField
        val DASH_SEPARATED_CODEC = FallbackProvider(0, 25)

        @JvmField
        val PLAIN_CODEC = FallbackProvider(0, 26)

        @JvmField
        val COLON_SEPARATED_CODEC = FallbackProvider(0, 27)

        @JvmField
        val ITERATOR_PROVIDER = FallbackProvider(0, 28)

        /**
         * Kind 29 has no branch, so this preset returns the else message.
         */
        @JvmField
        val DEFAULT_MESSAGE_PROVIDER = FallbackProvider(0, 29)
    }
}
