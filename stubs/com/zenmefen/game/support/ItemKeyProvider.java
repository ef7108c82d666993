// Compose's lazy list: the content-type lambda that the `items(List)` extension builds around its
// default `contentType = { null }`, under the code's own name ItemKeyProvider (one per call site,
// told by kind). Every item's content type is null, as in the library.
package com.zenmefen.game.support;

import java.util.List;

public final class ItemKeyProvider implements kotlin.jvm.functions.Function1<Object, Object> {
    public ItemKeyProvider(List items, int kind) {
    }

    @Override
    public Object invoke(Object index) {
        return null;
    }
}
