// Stand-in: holder of the standard SourceConfig that XAeadDispatcher hands to each SourceAdapter.
package com.zenmefen.game.support;

public final class ValueSources {
    public static final SourceConfig standard = new SourceConfig();

    private ValueSources() {
    }
}
