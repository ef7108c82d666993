// Stand-in for kotlinx.coroutines' flow collector (SafeCollector) as its copied context check
// reads it: the collector's context, looked up by key.
package com.zenmefen.game.support;

public abstract class ArrayMapHolder {
    public ContextMap collectContext;

    public interface ContextMap {
        ElementValue get(ElementKey key);
    }
}
