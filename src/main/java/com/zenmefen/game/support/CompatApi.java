/*
 * Static one-line wrappers, each calling a single Android framework method on its argument and
 * returning the result as it comes. No wrapper checks its argument for null or catches exceptions,
 * so framework failures pass straight to the caller.
 */
package com.zenmefen.game.support;

import android.app.Notification;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Icon;
import android.icu.text.DecimalFormatSymbols;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.PrecomputedText;
import android.view.DisplayCutout;
import android.view.ViewConfiguration;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.Executor;

public abstract class CompatApi {
    public static String[] getDigitStrings(DecimalFormatSymbols symbols) {
        // Returns the digit strings for zero through nine as DecimalFormatSymbols gives them.
        return symbols.getDigitStrings();
    }

    public static long getLongVersionCode(PackageInfo info) {
        // Gives the full version code as a long, unlike the int versionCode field.
        return info.getLongVersionCode();
    }

    public static Executor getMainExecutor(Context context) {
        return context.getMainExecutor();
    }

    public static Handler createHandlerAsync(Looper looper) {
        // createHandlerAsync and createHandlerAsyncCompat make the same call; messages posted to
        // the handler are asynchronous and are not held back by sync barriers.
        return Handler.createAsync(looper);
    }

    public static int getSafeInsetTop(DisplayCutout cutout) {
        // Cutout insets are in pixels.
        return cutout.getSafeInsetTop();
    }

    /**
     * Icon parameters are typed Object and cast to android.graphics.drawable.Icon, so passing
     * anything else throws ClassCastException.
     */
    public static int getIconType(Object icon) {
        return ((Icon)icon).getType();
    }

    public static Uri getIconUri(Object icon) {
        return ((Icon)icon).getUri();
    }

    public static boolean isLocationEnabled(LocationManager manager) {
        return manager.isLocationEnabled();
    }

    public static PrecomputedText.Params getTextMetricsParams(android.widget.TextView view) {
        return view.getTextMetricsParams();
    }

    public static void setFirstBaselineToTop(TextView view, int height) {
        view.setFirstBaselineToTopHeight(height);
    }

    public static boolean shouldShowMenuShortcuts(ViewConfiguration configuration) {
        return configuration.shouldShowMenuShortcutsWhenKeyboardPresent();
    }

    public static Handler createHandlerAsyncCompat(Looper looper) {
        return Handler.createAsync(looper);
    }

    public static int getSafeInsetLeft(DisplayCutout cutout) {
        return cutout.getSafeInsetLeft();
    }

    public static int getSafeInsetRight(DisplayCutout cutout) {
        return cutout.getSafeInsetRight();
    }

    public static List getCutoutBoundingRects(DisplayCutout cutout) {
        return cutout.getBoundingRects();
    }

    public static int getSafeInsetBottom(DisplayCutout cutout) {
        return cutout.getSafeInsetBottom();
    }

    public static void setSemanticActionUnspecified(Notification.Action.Builder builder) {
        // Passes 0, which is Notification.Action.SEMANTIC_ACTION_NONE.
        builder.setSemanticAction(0);
    }

    public static int getIconResId(Object icon) {
        // getResId and getResPackage apply only to resource-type icons; Icon throws
        // IllegalStateException for other types.
        return ((Icon)icon).getResId();
    }

    public static String getIconResPackage(Object icon) {
        return ((Icon)icon).getResPackage();
    }
}
