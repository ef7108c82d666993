// Compose's lazy list: the key lambda that the `items(List, key)` extension builds,
// `{ index -> key(items[index]) }`, under the code's own name ResumeHandler (kind 12, the HUD's).
package com.zenmefen.game.support;

import java.util.List;

public final class ResumeHandler implements kotlin.jvm.functions.Function1<Object, Object> {
    public final kotlin.jvm.functions.Function1 key;
    public final List items;

    public ResumeHandler(int kind, kotlin.jvm.functions.Function1 key, List items) {
        this.key = key;
        this.items = items;
    }

    @Override
    public Object invoke(Object index) {
        return key.invoke(items.get(((Number) index).intValue()));
    }
}
