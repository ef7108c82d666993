package com.zenmefen.game.support

/** The host scene's weather and sway. */
class WeatherController
