// The app's name for a list of text lines built up and then read (Kotlin's list builder): a
// plain ArrayList of strings.
package com.zenmefen.game.support;

import java.util.ArrayList;
import java.util.Collection;

public class TextLineList extends ArrayList<String> {
    public TextLineList() {
    }

    public TextLineList(Collection<String> lines) {
        super(lines);
    }
}
