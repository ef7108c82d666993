// Stand-in: a factory making a SourceAdapter for a context; the code shows only this member (XAeadDispatcher implements it).
package com.zenmefen.game.support;

public interface AdapterFactory {
    SourceAdapter create(SourceContext context);
}
