/*
 * Compose State whose value can also be replaced through setValue.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.State;

public interface MutableCell extends State {
    void setValue(Object obj);
}
