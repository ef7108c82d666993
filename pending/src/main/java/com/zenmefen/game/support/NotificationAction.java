/*
 * Builds a notification action from an icon, title, intent, extras and remote inputs. When the
 * icon is a resource icon, the constructor also caches its resource id. For icons of type -1 it
 * first resolves the type from the wrapped object, by a direct call on API 28+ and by reflection
 * below that.
 */
package com.zenmefen.game.support;

import android.app.PendingIntent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.graphics.drawable.IconCompat;

import java.lang.reflect.InvocationTargetException;

public final class NotificationAction {
    public final boolean allowGeneratedReplies;
    public IconCompat icon;
    public boolean isContextual;
    public int iconResourceId;
    public final Bundle extras;
    public final PendingIntent pendingIntent;
    public final EmptyMarker14[] remoteInputs;
    public final CharSequence title;

    public NotificationAction(IconCompat icon, CharSequence charSequence, PendingIntent pendingIntent, Bundle bundle, EmptyMarker14[] remoteInputs, boolean allowGeneratedReplies, boolean isContextual) {
        this.isContextual = true;
        this.icon = icon;
        if (icon != null) {
            int i = icon.mType;
            // A type of -1 means IconCompat does not hold the type itself, so it is read from the
            // object in mObj1.
            if (i == -1) {
                Object obj = icon.mObj1;
                if (Build.VERSION.SDK_INT >= 28) {
                    i = CompatApi.getIconType(obj);
                } else {
                    try {
                        // Reflection calls getType on older platforms, which lack the API 28 path.
                        i = ((Integer) obj.getClass().getMethod("getType", null).invoke(obj, null)).intValue();
                    } catch (IllegalAccessException e) {
                        Log.e("IconCompat", "Unable to get icon type " + obj, e);
                        // On any reflection failure the type stays -1, so iconResourceId is left
                        // at 0.
                        i = -1;
                    } catch (InvocationTargetException e2) {
                        Log.e("IconCompat", "Unable to get icon type " + obj, e2);
                        i = -1;
                    } catch (NoSuchMethodException e3) {
                        Log.e("IconCompat", "Unable to get icon type " + obj, e3);
                        i = -1;
                    }
                }
            }
            // Type 2 is IconCompat's resource type; only then is a resource id available.
            if (i == 2) {
                this.iconResourceId = icon.getResId();
            }
        }
        this.title = NotificationBuilder.limitCharSequenceLength(charSequence);
        this.pendingIntent = pendingIntent;
        // A null bundle is replaced with an empty one, so extras is never null.
        this.extras = bundle == null ? new Bundle() : bundle;
        this.remoteInputs = remoteInputs;
        this.allowGeneratedReplies = allowGeneratedReplies;
        this.isContextual = isContextual;
    }
}
