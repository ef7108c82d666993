/*
 * Contract for an item with a selected flag, plus show and hide hooks that do nothing by default.
 */
package com.zenmefen.game.support;

import androidx.lifecycle.Lifecycle;

public interface Selectable {
   default void onHide(Lifecycle lifecycle) {}

   default void onShow(Lifecycle lifecycle) {}

   boolean isSelected();

   void setSelected(boolean selected);
}
