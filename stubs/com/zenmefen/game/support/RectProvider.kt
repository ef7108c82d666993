// Stand-in for the Compose bounds provider under the code's own name RectProvider: the real
// function type that BringIntoViewParent.bringChildIntoView takes.
package com.zenmefen.game.support

typealias RectProvider = () -> androidx.compose.ui.geometry.Rect?
