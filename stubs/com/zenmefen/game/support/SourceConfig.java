// Stand-in: a source configuration; the code only hands it on (ValueSources.standard).
package com.zenmefen.game.support;

public final class SourceConfig {
}
