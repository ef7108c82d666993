/*
 * Holds the state for building an alert-style dialog inside a window: texts, icons, click messages
 * and views for up to three buttons, plus a title, message, list and custom view. The constructor
 * reads layout resource ids, a pixel dimension and a show-title flag from the alert dialog style.
 * It keeps only a weak reference to the dialog host, and that reference is used to build click
 * messages. setButton stores the text, icon and click message for one button slot, and setIcon
 * updates the icon view at once if it already exists. Two static helpers search a view tree for a
 * text editor and choose which panel view to use.
 */
package com.zenmefen.game.support;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;
import androidx.core.widget.NestedScrollView;

import java.lang.ref.WeakReference;

public final class DialogHelper {
    public ListAdapter adapter;
    /**
     * Starts at -1, which is below any valid list index.
     */
    public int checkedItem = -1;
    public final Context context;
    public View customView;
    public CharSequence message;
    public TextView messageView;
    public Button negativeButton;
    public Message negativeMessage;
    public CharSequence negativeText;
    public Button neutralButton;
    public Message neutralMessage;
    public CharSequence neutralText;
    public Button positiveButton;
    public Message positiveMessage;
    public CharSequence positiveText;
    public final Window window;
    public CharSequence title;
    public TextView titleView;
    public final boolean showTitle;
    public final DialogHost dialog;
    public final WeakDialogRef dialogRef;
    public View contentView;
    public int viewSpacingLeft;
    public int viewSpacingTop;
    public int viewSpacingRight;
    public int viewSpacingBottom;
    public final int layout;
    public boolean handled = false;
    public Drawable iconDrawable;
    public int iconResource = 0;
    public ImageView iconView;
    public final int listLayout;
    public final int multiChoiceLayout;
    public final int singleChoiceLayout;
    public final int listItemLayout;
    public final ButtonClickHandler buttonHandler = new ButtonClickHandler(this, 1);
    public final int itemLayout;
    public final int dimension;
    public NestedScrollView scrollView;
    public Drawable positiveIcon;
    public Drawable negativeIcon;
    public Drawable neutralIcon;
    public AlertController$RecycleListView listView;
    public int scrollPosition = 0;

    public DialogHelper(Context context, DialogHost dialogHost, Window window) {
        this.context = context;
        this.dialog = dialogHost;
        this.window = window;
        WeakDialogRef weakDialogRef = new WeakDialogRef();
        // The host is held weakly, so click messages built through dialogRef do not by themselves
        // keep the dialog reachable.
        weakDialogRef.target = new WeakReference<>(dialogHost);
        this.dialogRef = weakDialogRef;
        // Each getResourceId call below reads one index of the ALERT_DIALOG attribute array,
        // resolved through the theme's alertDialogStyle, and falls back to 0 when that attribute
        // is not set.
        TypedArray typedArray = context.obtainStyledAttributes(null, StyleableAttrs.ALERT_DIALOG, com.zenmefen.game.R.attr.alertDialogStyle, 0);
        this.layout = typedArray.getResourceId(0, 0);
        this.listLayout = typedArray.getResourceId(2, 0);
        this.multiChoiceLayout = typedArray.getResourceId(4, 0);
        this.singleChoiceLayout = typedArray.getResourceId(5, 0);
        this.listItemLayout = typedArray.getResourceId(7, 0);
        this.itemLayout = typedArray.getResourceId(3, 0);
        this.showTitle = typedArray.getBoolean(6, true);
        this.dimension = typedArray.getDimensionPixelSize(1, 0);
        // Recycle only after every read, because a recycled TypedArray must not be read again.
        typedArray.recycle();
        dialogHost.supportRequestWindowFeature(1);
    }

    /**
     * Depth-first search that returns true if this view or any descendant reports that it is a
     * text editor; for a ViewGroup the children are checked from the last index down to 0 and the
     * search stops at the first match.
     */
    public static boolean hasTextEditor(View view) {
        if (view.onCheckIsTextEditor()) {
            return true;
        }
        if (!(view instanceof ViewGroup)) {
            return false;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        int childCount = viewGroup.getChildCount();
        while (true) {
            // i is computed before the bound check, so with three children the loop checks indexes
            // 2, 1 and 0, and then returns false when childCount reaches 0; an empty ViewGroup
            // returns false at once.
            int i = childCount - 1;
            if (childCount <= 0) {
                return false;
            }
            if (hasTextEditor(viewGroup.getChildAt(i))) {
                return true;
            }
            childCount = i;
        }
    }

    /**
     * When view is null, view2 is used; otherwise view2 is detached from its ViewGroup parent, if
     * it has one, and view is used. A chosen ViewStub is inflated and the inflated view is
     * returned in its place, and if both arguments are null the result is null.
     */
    public static ViewGroup resolvePanel(View view, View view2) {
        if (view == null) {
            return (ViewGroup) (view2 instanceof ViewStub ? ((ViewStub) view2).inflate() : view2);
        }
        if (view2 != null) {
            ViewParent parent = view2.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view2);
            }
        }
        return (ViewGroup) (view instanceof ViewStub ? ((ViewStub) view).inflate() : view);
    }

    public final void setButton(int i, CharSequence charSequence, DialogInterface.OnClickListener onClickListener, Message message, Drawable drawable) {
        // A caller-supplied message is used as is. A message is built from the dialog reference,
        // using the button id and listener, only when no message is given and a listener is
        // present; if both are null, the stored message stays null.
        Message messageObtainMessage = (message != null || onClickListener == null) ? message : this.dialogRef.obtainMessage(i, onClickListener);
        // Button ids map as -3 to neutral, -2 to negative and -1 to positive; any other id goes to
        // throwIllegalArgument.
        if (i == -3) {
            this.neutralText = charSequence;
            this.neutralMessage = messageObtainMessage;
            this.neutralIcon = drawable;
        } else if (i == -2) {
            this.negativeText = charSequence;
            this.negativeMessage = messageObtainMessage;
            this.negativeIcon = drawable;
        } else {
            if (i != -1) {
                XAeadDispatcher.throwIllegalArgument("Button does not exist");
                // For an unknown id none of the button fields is changed.
                return;
            }
            this.positiveText = charSequence;
            this.positiveMessage = messageObtainMessage;
            this.positiveIcon = drawable;
        }
    }

    /**
     * Setting a resource id clears any icon drawable. If the icon view already exists, id 0 hides
     * it with GONE, and any other id makes it VISIBLE and loads that resource. Before the view
     * exists, only the fields change.
     */
    public final void setIcon(int i) {
        this.iconDrawable = null;
        this.iconResource = i;
        ImageView imageView = this.iconView;
        if (imageView != null) {
            if (i != 0) {
                imageView.setVisibility(0);
                this.iconView.setImageResource(this.iconResource);
            } else {
                imageView.setVisibility(8);
            }
        }
    }
}
