/*
 * Wraps a RequestBuilder, forwarding its members unchanged except for the forced form content
 * type, and runs the request through the pipeline options. executeWithRetry transforms the
 * request, sends it through the client, transforms and validates the response, and folds the
 * result into a SuccessOutcome or FailureOutcome. await then unwraps that outcome with get(). An
 * interrupted UnknownFailure also triggers the pipeline's interrupt callback.
 */
package com.zenmefen.game.support

import kotlin.Unit

import java.net.URL
import java.nio.charset.Charset

class ResilientHttpCall(
    private val delegate: RequestBuilder,
) : RequestBuilder by delegate {
    private val retryHandler = CallbackBinder { pipeline().interruptCallback }
    private val clientPipeline = CallbackBinder { options() }
    private val serializer = CallbackBinder { pipeline().client }

    override fun withHandler(block: Function2<*, *, *>): RequestBuilder {
        return delegate.withHandler(block)
    }

    override fun updateUrl(url: URL): kotlin.Unit {
        delegate.updateUrl(url)
    }

    override fun withBody(s: String, charset: Charset): RequestBuilder {
        return delegate.withBody(s, charset)
    }

    // Always passes the form content type on, whatever value is given.
    override fun withContentType(s: String): RequestBuilder {
        return delegate.withContentType("application/x-www-form-urlencoded")
    }

    fun pipeline(): RequestOptions {
        return clientPipeline.value
    }

    @Throws(UnknownFailure::class)
    suspend fun await(): Any? {
        return executeWithRetry().get()
    }

    suspend fun executeWithRetry(): Outcome {
        return runCatching { pipeline().requestTransformer.invoke(delegate.request) }
            .mapCatching { executeRequest(it) }
            .mapCatching { pair ->
                runCatching { validateResponse(pair) }
                    .recover { throw UnknownFailure.wrap(it, pair.second) }
                    .getOrThrow()
            }
            .onFailure {
                // The interrupt callback runs only for interrupted UnknownFailures; the failure
                // still becomes a FailureOutcome below.
                if (it is UnknownFailure && it.wasInterrupted()) {
                    retryHandler.value.invoke(delegate.request)
                }
            }
            .map { SuccessOutcome(it) }
            .recover { FailureOutcome(it as UnknownFailure) }
            .getOrThrow()
    }

    @Throws(UnknownFailure::class)
    suspend fun executeRequest(request: RequestBuilder): Pair<RequestBuilder, ResultBox> {
        return runCatching { Pair(request, serializer.value.send(request)) }
            .recover { throw UnknownFailure.wrap(it, ResultBox(delegate.url)) }
            .getOrThrow()
    }

    @Throws(UnknownFailure::class)
    fun validateResponse(r: Pair<RequestBuilder, ResultBox>): ResultBox {
        val request = r.first
        val response = r.second
        return runCatching { pipeline().responseTransformer.invoke(request, response) }
            .mapCatching {
                // A false validator result becomes an HttpStatusFailure carrying the transformed
                // response's status code and message.
                if (!pipeline().responseValidator.invoke(it)) {
                    throw UnknownFailure.wrap(HttpStatusFailure(it.statusCode, it.responseMessage), it)
                }
                it
            }
            .recover { throw UnknownFailure.wrap(it, response) }
            .getOrThrow()
    }

    override fun toString(): String {
        return delegate.toString()
    }

    companion object
}
