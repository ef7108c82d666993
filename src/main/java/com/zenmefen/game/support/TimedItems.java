/*
 * Groups a mutable item list, created empty, with a start time that begins as null.
 */
package com.zenmefen.game.support;

import java.util.ArrayList;

public final class TimedItems {
    public final ArrayList items;
    public Long startTime;

    public TimedItems() {
        this.items = new ArrayList();
    }
}
