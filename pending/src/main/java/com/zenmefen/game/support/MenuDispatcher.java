/*
 * Routes a selected menu item through the registered entries in order and removes entries together
 * with their bindings. Removal unbinds the binding's token from its owner and then runs the change
 * callback.
 */
package com.zenmefen.game.support;

import android.view.MenuItem;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MenuDispatcher {

    public final CopyOnWriteArrayList<MenuEntry> itemListeners = new CopyOnWriteArrayList<MenuEntry>();
    public final HashMap<MenuEntry, ListenerBinding> bindings = new HashMap<MenuEntry, ListenerBinding>();
    public final Runnable changeListener;

    public MenuDispatcher(Runnable listener) {
        changeListener = listener;
    }

    public final boolean dispatchItemSelected(MenuItem item) {
        for (MenuEntry entry : itemListeners) {
            // The first handler returning true stops the loop; each entry is cast to
            // MenuItemListener, so any other entry type throws ClassCastException.
            if (((MenuItemListener) entry).handler.handle(item)) return true;
        }
        return false;
    }

    public final void removeListener(MenuEntry entry) {
        itemListeners.remove(entry);
        ListenerBinding binding = bindings.remove(entry);
        if (binding != null) {
            binding.owner.unbind(binding.token);
            binding.token = null;
        }
        // Runs even when the entry was not registered.
        changeListener.run();
    }
}
