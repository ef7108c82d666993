/*
 * Index-based item source for lazy composition: item count, key and content type per index,
 * rendering, and lookup of an index by key.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.Composer;

public interface LazyItemProvider {
    Object getContentType(int index);

    int getItemCount();

    Object getKey(int index);

    void renderItem(int index, Object key, Composer composer, int changed);

    int indexOf(Object key);
}
