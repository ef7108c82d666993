// Stand-in: an adapter over a context with its configuration, as AdapterFactory.create makes it.
package com.zenmefen.game.support;

public final class SourceAdapter {
    public SourceAdapter(SourceContext context, SourceConfig config) {
    }
}
