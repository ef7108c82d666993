/*
 * Adapts a menu's non-action items to a list view while leaving out the menu's expanded item.
 * hiddenIndex holds that item's position in the non-action list, or -1 when there is none. It is
 * recomputed on construction and on every notifyDataSetChanged, and both getCount and getItem read
 * it. Positions therefore match the menu only after that refresh. Each row reuses the recycled
 * view and binds the item at its position.
 */
package com.zenmefen.game.support;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenmefen.game.R;

import java.util.ArrayList;

public final class MenuItemAdapter extends BaseAdapter {
    public final MenuViewHost menuView;
    public int hiddenIndex = -1;

    public MenuItemAdapter(MenuViewHost menuViewHost) {
        this.menuView = menuViewHost;
        syncHiddenIndex();
    }

    /**
     * Searches the list by identity; when there is no expanded item, or it is absent from the
     * list, the index stays -1.
     */
    public final void syncHiddenIndex() {
        MenuItemImpl menuItemImpl = this.menuView.menu.expandedItem;
        if (menuItemImpl != null) {
            MenuBuilder menuBuilder = this.menuView.menu;
            menuBuilder.refreshItems();
            ArrayList arrayList = menuBuilder.nonActionItems;
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                if (((MenuItemImpl) arrayList.get(i)) == menuItemImpl) {
                    this.hiddenIndex = i;
                    return;
                }
            }
        }
        this.hiddenIndex = -1;
    }

    @Override
    public final MenuItemImpl getItem(int i) {
        MenuBuilder menuBuilder = this.menuView.menu;
        menuBuilder.refreshItems();
        ArrayList arrayList = menuBuilder.nonActionItems;
        int hidden = this.hiddenIndex;
        // skip the expanded item, which is not listed
        return (MenuItemImpl) arrayList.get(hidden >= 0 && i >= hidden ? i + 1 : i);
    }

    @Override
    public final int getCount() {
        MenuBuilder menuBuilder = this.menuView.menu;
        menuBuilder.refreshItems();
        int size = menuBuilder.nonActionItems.size();
        this.menuView.getClass();
        int i = this.hiddenIndex;
        // Reports one row fewer whenever an item is hidden.
        return i < 0 ? size : size - 1;
    }

    @Override
    public final long getItemId(int i) {
        // Ids are just positions, so an item's id changes when items shift.
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Inflates a row only when no recycled view is offered; the row is then cast to
            // MenuItemView for binding.
            view = this.menuView.inflater.inflate(R.layout.abc_list_menu_item_layout, viewGroup, false);
        }
        ((MenuItemView) view).bind(getItem(i));
        return view;
    }

    @Override
    public final void notifyDataSetChanged() {
        syncHiddenIndex();
        super.notifyDataSetChanged();
    }
}
