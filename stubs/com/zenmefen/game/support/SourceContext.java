// Stand-in: the context an AdapterFactory gets; the code reads none of it.
package com.zenmefen.game.support;

public interface SourceContext {
}
