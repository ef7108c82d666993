/*
 * Passes space names, a custom set and an index list unchanged to EntryBase.
 */
package com.zenmefen.game.support;

import java.util.ArrayList;
import java.util.Set;

public final class OptionEntries extends EntryBase {
    public OptionEntries(String[] spaces, Set customs, ArrayList indices) {
        super(spaces, customs, indices);
    }
}
