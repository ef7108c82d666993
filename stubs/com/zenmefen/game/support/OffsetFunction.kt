// The code's name for an offset function (a length in, an offset out): the real Function1.
package com.zenmefen.game.support

interface OffsetFunction : Function1<Int, Int>
