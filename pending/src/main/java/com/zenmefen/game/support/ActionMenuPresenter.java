/*
 * Decides which items of a MenuBuilder appear as buttons in an ActionMenuView and which go to an
 * overflow popup, then builds and syncs those views. initForMenu must run first: it stores the
 * menu and context, picks an item cap from the screen size and measures the overflow button to get
 * a width budget. updateMenuView spends that cap and width to set each item's action flag, and
 * updateChildren turns the flagged items into child views and adds or removes the overflow button.
 * showOverflowMenu, dismissPopups and onSubMenuSelected open and close popups anchored to those
 * views, sharing pendingOpenRunnable and the popup fields.
 */
package com.zenmefen.game.support;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionMenuView;

import com.zenmefen.game.R;

import java.util.ArrayList;

/**
 * Presenter that shows menu items as action buttons and keeps the rest in an overflow menu.
 */
public final class ActionMenuPresenter implements Marker6, PresenterCallback {
    /**
     * Application context used to inflate item views and to create the overflow button; the menu's
     * own context is kept separately in context.
     */
    public final Context appContext;
    public final LayoutInflater inflater;
    public final int menuLayoutRes;
    /**
     * Layout inflated for each item that has no action view of its own, or whose action view is
     * collapsible.
     */
    public final int menuItemLayoutRes;
    /**
     * Per group id, whether the group has at least one item currently shown as an action; cleared
     * and rebuilt on every updateMenuView pass.
     */
    public final SparseBooleanArray groupVisibility;
    public final TreeSpawnHandler viewDetachListener;
    /**
     * Cap on action slots, from 2 to 5, set in initForMenu from the screen size.
     */
    public int maxItems;
    /**
     * Width in pixels left for action items: half the display width, minus the measured overflow
     * button when overflow is reserved.
     */
    public int availableWidth;
    /**
     * When true, one slot and some width are kept for the overflow button, and updateChildren may
     * add that button.
     */
    public boolean reserveOverflow;
    /**
     * Once true, initForMenu leaves reserveOverflow as it is instead of forcing it on.
     */
    public boolean overflowReservedSet;
    public OverflowMenuButton overflowButton;
    public Drawable overflowIcon;
    /**
     * Marks overflowIcon as waiting; initForMenu sets it on the overflow button when it creates
     * the button, then clears both fields.
     */
    public boolean hasPendingOverflowIcon;
    /**
     * When true, any item with an expanded action view drops the action cap to zero in
     * updateMenuView.
     */
    public boolean reserveAll;
    public PopupCallback popupCallback;
    /**
     * Popup for a submenu opened from an action button; closeMenu dismisses it.
     */
    public ActionButtonSubmenu actionSubmenuPopup;
    /**
     * Overflow popup; isOverflowMenuShowing and dismissPopups read it.
     */
    public ActionButtonSubmenu overflowPopup;
    /**
     * Non-null while an overflow open is posted and not yet cancelled, which stops
     * showOverflowMenu from posting a second one.
     */
    public OpenMenuRunnable pendingOpenRunnable;
    public MenuPresenterCallback callback;
    public MenuViewHost menuView;
    public Context context;
    public MenuBuilder menu;
    /**
     * Half the display width in pixels, the starting point of the action width budget.
     */
    public int menuWidth;

    /**
     * Stores only the application context and fixed resources; nothing is measured until
     * initForMenu receives a menu.
     */
    public ActionMenuPresenter(Context appContext) {
        super();
        this.appContext = appContext;
        inflater = LayoutInflater.from(appContext);

        menuLayoutRes = R.layout.abc_action_menu_layout;
        menuItemLayoutRes = R.layout.abc_action_menu_item_layout;
        groupVisibility = new SparseBooleanArray();
        viewDetachListener = new TreeSpawnHandler(this);
    }


    /**
     * Must run before updateMenuView: until then menu is null, so no items get flagged, and
     * maxItems and availableWidth stay zero.
     */
    @Override
    public final void initForMenu(Context context, MenuBuilder menu) {
        this.context = context;
        LayoutInflater.from(context);
        this.menu = menu;
        final Resources res = context.getResources();

        // reserveOverflow defaults to on unless a caller has already set it explicitly.
        if (!overflowReservedSet) {
            reserveOverflow = true;
        }

        int width = context.getResources().getDisplayMetrics().widthPixels;
        menuWidth = width / 2;

        // Number of action items allowed depends on the screen size
        final Configuration config = context.getResources().getConfiguration();
        final int screenWidthDp = config.screenWidthDp;
        final int screenHeightDp = config.screenHeightDp;
        final int smallestScreenWidthDp = config.smallestScreenWidthDp;
        // Example: a phone with screenWidthDp 411 and smallestScreenWidthDp 411 fails the first
        // two tests and passes the third, so maxItems is 3; any width above 600 dp gives 5.
        if (smallestScreenWidthDp > 600 || screenWidthDp > 600 ||
                (screenWidthDp > 960 && screenHeightDp > 720) ||
                (screenWidthDp > 720 && screenHeightDp > 960)) {
            maxItems = 5;
        } else if (screenWidthDp >= 500 ||
                (screenWidthDp > 640 && screenHeightDp > 480) ||
                (screenWidthDp > 480 && screenHeightDp > 640)) {
            maxItems = 4;
        } else if (screenWidthDp >= 360) {
            maxItems = 3;
        } else {
            maxItems = 2;
        }

        // Measure for initial configuration
        int itemWidth = menuWidth;
        // Example: a 1080 px wide display gives menuWidth 540; with a 144 px overflow button,
        // availableWidth becomes 396.
        if (reserveOverflow) {
            if (overflowButton == null) {
                overflowButton = new OverflowMenuButton(this, appContext);
                if (hasPendingOverflowIcon) {
                    overflowButton.setImageDrawable(overflowIcon);
                    overflowIcon = null;
                    hasPendingOverflowIcon = false;
                }
                // Measuring with an UNSPECIFIED spec gives the button's natural width, which is
                // the amount subtracted below.
                int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                overflowButton.measure(spec, spec);
            }
            itemWidth -= overflowButton.getMeasuredWidth();
        } else {
            // With the button dropped here, updateChildren creates a new one if overflow is turned
            // back on later.
            overflowButton = null;
        }
        availableWidth = itemWidth;

        final float density = res.getDisplayMetrics().density;
    }

    @Override
    public final void setCallback(MenuPresenterCallback callback) {
        throw new NullPointerException();
    }

    /**
     * Sets the action-button flag of every visible item in two passes: the first counts items by
     * their showAsAction bits to size the slot budget, the second hands out slots in menu order
     * while charging each measured view against availableWidth. Views are created and measured
     * here but not attached; updateChildren attaches them.
     */
    @Override
    public final boolean updateMenuView() {
        final ArrayList<MenuItemImpl> menuItems;
        final int itemCount;
        if (menu != null) {
            menuItems = menu.getVisibleItems();
            itemCount = menuItems.size();
        } else {
            menuItems = null;
            itemCount = 0;
        }

        int maxActions = maxItems;
        int widthLimit = availableWidth;
        final int querySpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final ViewGroup parent = (ViewGroup) menuView;

        int requiredItems = 0;
        int requestedItems = 0;
        // Width of the first item given a slot; later items may overrun the width limit by less
        // than this amount.
        int firstActionWidth = 0;
        boolean hasOverflow = false;
        for (int i = 0; i < itemCount; i++) {
            final MenuItemImpl item = menuItems.get(i);
            if ((item.showAsAction & 2) == 2) {
                // Always shown as an action
                requiredItems++;
            } else if ((item.showAsAction & 1) == 1) {
                // Shown as an action if there is room
                requestedItems++;
            } else {
                // Never shown as an action, goes to the overflow menu
                hasOverflow = true;
            }

            if (reserveAll && item.actionViewExpanded) {
                maxActions = 0;
            }
        }

        // Example: maxItems 3, overflow reserved, one required and three requested items: 4
        // exceeds 3, so maxActions drops to 2, and after the required item is subtracted one slot
        // is left for requested items.
        if (reserveOverflow && (hasOverflow ||
                requiredItems + requestedItems > maxActions)) {
            // Reserve space for overflow if we'll need it
            maxActions--;
        }

        // Required items come out of the budget up front, so maxActions can go negative;
        // cellsRemaining > 0 then fails for every requested item.
        maxActions -= requiredItems;

        // Tracks which groups have items shown as actions
        final SparseBooleanArray groupVisibility = this.groupVisibility;
        groupVisibility.clear();

        int cellsRemaining = maxActions;

        for (int i = 0; i < itemCount; i++) {
            final MenuItemImpl item = menuItems.get(i);

            final boolean requiredItem = (item.showAsAction & 2) == 2;
            final int groupId = item.groupId;

            // Required items always get a slot and are charged against the width, even when that
            // pushes widthLimit below zero.
            if (requiredItem) {
                View v = getItemView(item, null, parent);
                v.measure(querySpec, querySpec);
                final int measuredWidth = v.getMeasuredWidth();
                widthLimit -= measuredWidth;
                if (firstActionWidth == 0) {
                    firstActionWidth = measuredWidth;
                }
                if (groupId != 0) {
                    groupVisibility.put(groupId, true);
                }
                item.setIsActionButton(true);
            } else if ((item.showAsAction & 1) == 1) {
                // Items in a group with other items that already have an action slot
                // can break the max actions rule, but not the width limit.
                final boolean inGroup = groupVisibility.get(groupId);
                // A group member already holding a slot lets this item past the slot cap, but
                // widthLimit must still be positive.
                boolean isAction = (cellsRemaining > 0 || inGroup) && widthLimit > 0;

                if (isAction) {
                    View v = getItemView(item, null, parent);
                    v.measure(querySpec, querySpec);
                    // Example: widthLimit 100 and a 150 px item leave -50; with firstActionWidth
                    // 120 the sum is 70, so the item is still an action, while any later item
                    // fails at once because widthLimit is no longer positive.
                    final int measuredWidth = v.getMeasuredWidth();
                    widthLimit -= measuredWidth;
                    if (firstActionWidth == 0) {
                        firstActionWidth = measuredWidth;
                    }

                    // Did this push the entire first item past the limit?
                    isAction = widthLimit + firstActionWidth > 0;
                }

                // Group id 0 is never recorded, so ungrouped items never share a slot through the
                // group rule.
                if (isAction && groupId != 0) {
                    groupVisibility.put(groupId, true);
                } else if (inGroup) {
                    // We broke the group due to width restrictions
                    // Kill whatever's already been added
                    groupVisibility.put(groupId, false);
                    // Each earlier member of this group is demoted and its slot returned, so the
                    // group does not stay half shown; later members then compete as ordinary
                    // requested items.
                    for (int j = 0; j < i; j++) {
                        MenuItemImpl areYouMyGroupie = menuItems.get(j);
                        if (areYouMyGroupie.groupId == groupId) {
                            // Give back the slot of an item that was an action button
                            if ((areYouMyGroupie.flags & 0x20) == 32) {
                                cellsRemaining++;
                            }
                            areYouMyGroupie.setIsActionButton(false);
                        }
                    }
                }
                // cellsRemaining can go below zero here when an item got its place through the
                // group rule alone.
                if (isAction) {
                    cellsRemaining--;
                }
                item.setIsActionButton(isAction);
            } else {
                // Never an action button
                item.setIsActionButton(false);
            }
        }
        return true;
    }

    /**
     * Posts the opening of the overflow menu if it has items.
     *
     * @return {@code true} if the opening was posted, {@code false} otherwise.
     */
    public final boolean showOverflowMenu() {
        // The open is posted to the menu view's message queue rather than run inline, so
        // dismissPopups can still cancel it while pendingOpenRunnable is set.
        if (reserveOverflow && !isOverflowMenuShowing() && menu != null && menuView != null &&
                pendingOpenRunnable == null) {
            // flagActionItems refreshes nonActionItems before the emptiness check.
            menu.flagActionItems();
            if (!menu.nonActionItems.isEmpty()) {
                final ActionButtonSubmenu popup = new ActionButtonSubmenu(this, context, menu, overflowButton);
                pendingOpenRunnable = new OpenMenuRunnable(1, this, popup, false);
                ((View) menuView).post(pendingOpenRunnable);
                return true;
            }
        }
        return false;
    }

    public final boolean isOverflowMenuShowing() {
        // False while no overflow popup has been created.
        return overflowPopup != null && overflowPopup.isShowing();
    }

    /**
     * Brings the menu view's children in line with the flags: child position k holds the k-th
     * action item, reusing the view already there when getItemView accepts it, and every other
     * child except the overflow button is removed. It then points action providers back at this
     * presenter and shows or hides the overflow button.
     */
    @Override
    public final void updateChildren() {
        ViewGroup parent = (ViewGroup) menuView;
        if (parent != null) {
            int itemIndex;
            if (menu != null) {
                menu.flagActionItems();
                ArrayList<MenuItemImpl> visibleItems = menu.getVisibleItems();
                int itemCount = visibleItems.size();
                itemIndex = 0;

                for (int i = 0; i < itemCount; i++) {
                    MenuItemImpl item = visibleItems.get(i);
                    if ((item.flags & 0x20) == 32) {
                        // The view now at this position is offered for reuse; when it showed a
                        // different item, its pressed and drawable states are reset below.
                        View convertView = parent.getChildAt(itemIndex);
                        MenuItemImpl oldItem = null;
                        if (convertView instanceof MenuItemView) {
                            oldItem = ((MenuItemView) convertView).getItemData();
                        }

                        View itemView = getItemView(item, convertView, parent);
                        if (item != oldItem) {
                            // Don't let old states linger with new data.
                            itemView.setPressed(false);
                            itemView.jumpDrawablesToCurrentState();
                        }

                        // A new or different view is moved into this position, first detached from
                        // any earlier parent, since an Android view can have only one parent.
                        if (itemView != convertView) {
                            ViewGroup oldParent = (ViewGroup) itemView.getParent();
                            if (oldParent != null) {
                                oldParent.removeView(itemView);
                            }
                            ((ViewGroup) menuView).addView(itemView, itemIndex);
                        }

                        itemIndex++;
                    }
                }
            } else {
                itemIndex = 0;
            }

            // Remove leftover views, keeping the overflow button.
            while (itemIndex < parent.getChildCount()) {
                // itemIndex advances only past the overflow button; each removal shifts the next
                // child into the same index, so the loop ends once only kept views remain.
                if (parent.getChildAt(itemIndex) == overflowButton) {
                    itemIndex++;
                    continue;
                }
                parent.removeViewAt(itemIndex);
            }
        }

        ((View) menuView).requestLayout();

        if (menu != null) {
            menu.flagActionItems();
            final ArrayList<MenuItemImpl> actionItems = menu.actionItems;
            int count = actionItems.size();
            for (int i = 0; i < count; i++) {
                MenuItemImpl menuItem = actionItems.get(i);
                // Each action item's provider reports sub-UI visibility changes back to this
                // presenter.
                SubUiHost actionProvider = menuItem.actionProvider;
                if (actionProvider != null) {
                    actionProvider.setSubUiVisibilityListener(this);
                }
            }
        }

        ArrayList<MenuItemImpl> nOverflowItems;
        if (menu != null) {
            menu.flagActionItems();
            nOverflowItems = menu.nonActionItems;
        } else {
            nOverflowItems = null;
        }

        boolean showOverflowButton = false;
        if (reserveOverflow && nOverflowItems != null) {
            final int overflowItemCount = nOverflowItems.size();
            // Example: a single overflow item whose action view is expanded leaves nothing to
            // show, so the button stays hidden; two or more overflow items always show it.
            if (overflowItemCount == 1) {
                showOverflowButton = !nOverflowItems.get(0).actionViewExpanded;
            } else {
                showOverflowButton = overflowItemCount > 0;
            }
        }

        if (showOverflowButton) {
            if (overflowButton == null) {
                overflowButton = new OverflowMenuButton(this, appContext);
            }
            final ViewGroup oldParent = (ViewGroup) overflowButton.getParent();
            // Adding only when the parent differs keeps the button from being added to the menu
            // view twice.
            if (oldParent != menuView) {
                if (oldParent != null) {
                    oldParent.removeView(overflowButton);
                }
                ActionMenuView menuView = (ActionMenuView) this.menuView;
                OverflowMenuButton overflowButton = this.overflowButton;
                final ActionMenuLayoutParams layoutParams = ActionMenuView.j();
                layoutParams.isOverflowButton = true;
                menuView.addView(overflowButton, layoutParams);
            }
        } else if (overflowButton != null && overflowButton.getParent() == menuView) {
            ((ViewGroup) menuView).removeView(overflowButton);
        }

        ((ActionMenuView) menuView).setOverflowReserved(reserveOverflow);
    }

    @Override
    public final boolean shouldIncludeItem(MenuItemImpl item) {
        return false;
    }

    @Override
    public final void closeMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        // Closes the overflow popup or cancels its posted open, then the action submenu popup,
        // before telling the callback.
        dismissPopups();
        final MenuPopupHelper popup = actionSubmenuPopup;
        if (popup != null && popup.isShowing()) {
            popup.popup.dismiss();
        }
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    /**
     * A posted open is cancelled first and the method returns at once, leaving any existing
     * overflow popup alone; otherwise the result is true whenever an overflow popup exists, shown
     * or not.
     */
    public final boolean dismissPopups() {
        ActionButtonSubmenu popup;
        if (pendingOpenRunnable != null && menuView != null) {
            ((View) menuView).removeCallbacks(pendingOpenRunnable);
            pendingOpenRunnable = null;
            return true;
        }
        popup = overflowPopup;
        if (popup != null) {
            if (popup.isShowing()) {
                popup.popup.dismiss();
            }
            return true;
        }
        return false;
    }

    /**
     * Opens a submenu as a popup anchored to the button of its top-level ancestor; returns false
     * when the submenu has no visible items or that ancestor has no child view on the bar.
     */
    @Override
    public final boolean onSubMenuSelected(SubMenuBuilder subMenu) {
        if (subMenu.hasVisibleItems()) {
            // Find the submenu attached directly to this menu.
            SubMenuBuilder rootMenu = subMenu;
            // Walks up parent links to the submenu whose parent is this menu; every parent on the
            // way is cast to SubMenuBuilder.
            while (rootMenu.parentMenu != this.menu) {
                rootMenu = (SubMenuBuilder) rootMenu.parentMenu;
            }

            MenuItemImpl menuItemImpl = rootMenu.item;

            View anchor = null;
            ViewGroup parent = (ViewGroup) menuView;
            if (parent != null) {
                final int count = parent.getChildCount();
                for (int i = 0; i < count; i++) {
                    final View child = parent.getChildAt(i);
                    if (child instanceof MenuItemView &&
                            ((MenuItemView) child).getItemData() == menuItemImpl) {
                        anchor = child;
                        break;
                    }
                }
            }

            // No matching child view: nothing is opened and false is returned.
            if (anchor == null) {
                return false;
            }

            subMenu.item.getClass();
            // Icons are forced on in the popup when any visible child item has one.
            boolean hasIcon = false;
            final int count = subMenu.items.size();
            for (int i = 0; i < count; i++) {
                final MenuItem childItem = subMenu.getItem(i);
                if (childItem.isVisible() && childItem.getIcon() != null) {
                    hasIcon = true;
                    break;
                }
            }

            actionSubmenuPopup = new ActionButtonSubmenu(this, context, subMenu, anchor);
            actionSubmenuPopup.forceShowIcon = hasIcon;
            if (actionSubmenuPopup.popup != null) {
                actionSubmenuPopup.popup.setForceShowIcon(hasIcon);
            }
            // showPopup gets zero offsets; a popup with no anchor view is reported and not opened.
            if (!actionSubmenuPopup.isShowing()) {
                if (actionSubmenuPopup.anchorView == null) {
                    Preconditions2.reportError("MenuPopupHelper cannot be used without an anchor");
                    return false;
                }
                actionSubmenuPopup.showPopup(0, 0, false, false);
            }
            if (callback != null) {
                callback.onOpenSubMenu(subMenu);
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean onItemSelected(MenuItemImpl item) {
        return false;
    }

    /**
     * Returns the item's own action view unless it has none or it is collapsible; then a
     * MenuItemView is reused from convertView or inflated without attaching, bound to the item,
     * and wired to the menu view and a shared PopupCallback. Either way the view is set GONE (8)
     * while the item's action view is expanded, else VISIBLE (0), and its layout params are
     * converted to ActionMenuLayoutParams when they are of another type.
     */
    public final View getItemView(MenuItemImpl itemData, View convertView, ViewGroup parent) {
        View actionView = itemData.getActionView();
        if (actionView == null || itemData.hasCollapsibleActionView()) {
            final MenuItemView itemView;
            if (convertView instanceof MenuItemView) {
                itemView = (MenuItemView) convertView;
            } else {
                itemView = (MenuItemView) inflater.inflate(menuItemLayoutRes, parent, false);
            }

            itemView.initialize(itemData);
            ActionMenuView menuView = (ActionMenuView) this.menuView;
            ActionMenuItemView actionItemView = (ActionMenuItemView) itemView;
            actionItemView.setItemInvoker(menuView);

            // One PopupCallback is created lazily and shared by every item view.
            if (popupCallback == null) {
                popupCallback = new PopupCallback(this);
            }
            actionItemView.setPopupCallback(popupCallback);

            actionView = (View) itemView;
        }
        actionView.setVisibility(itemData.actionViewExpanded ? 8 : 0);

        // Give the view layout params of the action menu if it has other ones
        ActionMenuView menuParent = (ActionMenuView) parent;
        final ViewGroup.LayoutParams lp = actionView.getLayoutParams();
        if (!(lp instanceof ActionMenuLayoutParams)) {
            actionView.setLayoutParams(ActionMenuView.k(lp));
        }
        return actionView;
    }
}
