// The type under which the code holds Color3's companion (the app's colours by name); other parts
// add the static colour members they call on it.
package com.zenmefen.game.support

open class ColorPalette
