// Another of the code's names for Arrangements (the real Compose arrangements); m is the row's start.
package com.zenmefen.game.support;

import androidx.compose.foundation.layout.Arrangement;

public final class u65 extends Arrangements {
    public static final Arrangement.Horizontal m = START;
}
