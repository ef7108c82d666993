package com.zenmefen.game.support;

import java.util.ArrayList;

/** A list of values in a command message (unit ids …). */
public final class MessageArray extends ArrayList<Object> {
}
