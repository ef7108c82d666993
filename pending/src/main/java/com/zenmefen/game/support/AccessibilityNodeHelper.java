/*
 * Static pass-throughs that forward each call to the given AccessibilityNodeInfo or
 * Notification.Builder and return the framework's answer unchanged; nothing is cached or held
 * between calls.
 */
package com.zenmefen.game.support;

import android.app.Notification;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Static wrappers for {@link android.view.accessibility.AccessibilityNodeInfo}
 * and {@link android.app.Notification.Builder}.
 */
public abstract class AccessibilityNodeHelper {

    /**
     * Takes no text from the caller, so the builder is always handed null.
     */
    public static void setShortCriticalText(Notification.Builder builder) {
        builder.setShortCriticalText(null);
    }

    public static boolean isFieldRequired(AccessibilityNodeInfo node) {
        return node.isFieldRequired();
    }

    public static int getExpandedState(AccessibilityNodeInfo node) {
        return node.getExpandedState();
    }

    public static CharSequence getSupplementalDescription(AccessibilityNodeInfo node) {
        return node.getSupplementalDescription();
    }

    public static int getCheckedState(AccessibilityNodeInfo node) {
        return node.getChecked();
    }
}
