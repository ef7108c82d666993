/*
 * Searches a view tree for the view whose unhandled-key listeners consume a key event. Only views
 * present as keys in viewListeners are searched, and a view missing from it cuts off its whole
 * subtree. Children are tried from last to first, depth first, and any hit below wins over the
 * view's own listeners. The deepest consuming view is returned, or null if none consumes.
 */
package com.zenmefen.game.support;

import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

import com.zenmefen.game.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public final class UnhandledKeyDispatcher {
    public static final ArrayList<WeakReference<View>> pendingViews = new ArrayList<>();
    public WeakReference<View> rootView;
    public SparseArray<WeakReference<View>> tagPendingReceivers;
    public WeakHashMap<View, Boolean> viewListeners;

    public final View findUnhandledKeyTarget(View root, KeyEvent keyEvent) {
        WeakHashMap<View, Boolean> weakHashMap = this.viewListeners;
        // Only the presence of the key counts; the stored Boolean is not read.
        if (weakHashMap != null && weakHashMap.containsKey(root)) {
            if (root instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) root;
                // Walks indices from childCount-1 down to 0; with three children it tries 2, then
                // 1, then 0 and stops after 0.
                int childCount = vg.getChildCount() - 1;
                if (childCount >= 0) {
                    while (true) {
                        View child = findUnhandledKeyTarget(vg.getChildAt(childCount), keyEvent);
                        if (child != null) {
                            return child;
                        }
                        if (childCount == 0) {
                            break;
                        }
                        childCount--;
                    }
                }
            }
            // Listeners are kept as a list under a view tag; a view with no tag has none and
            // yields null.
            ArrayList<ViewCompat.OnUnhandledKeyEventListenerCompat> receivers = (ArrayList) root.getTag(R.id.tag_unhandled_key_listeners);
            if (receivers != null) {
                // The listener added last is asked first; the first to consume the key makes this view the target.
                for (int i = receivers.size() - 1; i >= 0; i--) {
                    if (receivers.get(i).onUnhandledKeyEvent(root, keyEvent)) {
                        return root;
                    }
                }
            }
            return null;
        } else {
            return null;
        }
    }
}
