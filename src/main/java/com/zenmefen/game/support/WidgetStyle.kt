package com.zenmefen.game.support

/** The style of a host scene widget. */
class WidgetStyle
