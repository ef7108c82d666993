/*
 * Serializable weather state: a numeric speed, with direction and humidity kept as strings.
 */
package com.zenmefen.game.server

import kotlinx.serialization.Serializable

@Serializable
data class WeatherSnapshot(
    val speed: Double,
    val direction: String,
    val humidity: String
)
