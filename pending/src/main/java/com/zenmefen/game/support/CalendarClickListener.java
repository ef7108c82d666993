/*
 * One click handler class with three behaviours chosen by variant. Variants 0 and 1 read a
 * position from a MonthCalendar's RecyclerView layout manager, move it by one and pass eVar.a of
 * the new position to showMonth. Variant 2 forwards a prebuilt ActionMenuItem to a
 * ToolbarWrapper's window callback. The MonthCalendar constructor takes the variant from its
 * caller; the ToolbarWrapper constructor fixes it at 2 and builds the item once.
 */
package com.zenmefen.game.support;

import android.content.Context;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class CalendarClickListener implements View.OnClickListener {
    /**
     * 0 means forward, 1 means back and any other value takes the toolbar path. The MonthCalendar
     * constructor must therefore be given 0 or 1, since any other value casts owner to
     * ToolbarWrapper.
     */
    public final int variant;
    public final Object owner;
    public final Object item;

    public CalendarClickListener(MonthCalendar monthCalendar, com.google.android.material.datepicker.e eVar, int i) {
        this.variant = i;
        this.owner = monthCalendar;
        this.item = eVar;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0: {
                // Moves one month forward
                MonthCalendar monthCalendar = (MonthCalendar) this.owner;
                LinearLayoutManager layoutManager = (LinearLayoutManager) monthCalendar.recyclerView.getLayoutManager();
                View firstVisible = layoutManager.P0(0, layoutManager.v(), false);
                // If no view comes back, the position is -1, so the forward step asks for position
                // 0.
                int position = firstVisible == null ? -1 : androidx.recyclerview.widget.e.G(firstVisible);
                com.google.android.material.datepicker.e eVar = (com.google.android.material.datepicker.e) this.item;
                eVar.f = 2;
                monthCalendar.showMonth(eVar.a(position + 1));
                return;
            }
            case 1: {
                // Moves one month back
                MonthCalendar monthCalendar2 = (MonthCalendar) this.owner;
                // The back step reads its position from N0 instead of the lookup used by the
                // forward step, then subtracts one; for example 5 becomes 4.
                int position2 = ((LinearLayoutManager) monthCalendar2.recyclerView.getLayoutManager()).N0();
                com.google.android.material.datepicker.e eVar2 = (com.google.android.material.datepicker.e) this.item;
                eVar2.f = 1;
                monthCalendar2.showMonth(eVar2.a(position2 - 1));
                return;
            }
            default: {
                ToolbarWrapper toolbarWrapper = (ToolbarWrapper) this.owner;
                Window.Callback callback = toolbarWrapper.windowCallback;
                // The selection is dropped when there is no window callback or menuPrepared is
                // false; otherwise it is sent with feature id 0.
                if (callback != null && toolbarWrapper.menuPrepared) {
                    callback.onMenuItemSelected(0, (ActionMenuItem) this.item);
                }
                return;
            }
        }
    }

    /**
     * The item is built here once, bound to the toolbar's Context and titled with the wrapper's
     * title, so every click hands the callback the same instance.
     */
    public CalendarClickListener(ToolbarWrapper toolbarWrapper) {
        this.variant = 2;
        this.owner = toolbarWrapper;
        Context context = toolbarWrapper.toolbar.getContext();
        CharSequence charSequence = toolbarWrapper.title;
        ActionMenuItem menuItem = new ActionMenuItem();
        menuItem.numericModifiers = 4096;
        menuItem.alphabeticModifiers = 4096;
        menuItem.tintList = null;
        menuItem.tintMode = null;
        menuItem.hasTintList = false;
        menuItem.hasTintMode = false;
        menuItem.flags = 16;
        menuItem.context = context;
        menuItem.title = charSequence;
        this.item = menuItem;
    }
}
