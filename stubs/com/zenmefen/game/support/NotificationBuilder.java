// Stand-in for androidx.core's NotificationCompat.Builder under the code's own name: the code sets
// its fields directly (contentTitle, contentText, priority, groupKey, notification.icon), and
// build() hands them on to the real NotificationCompat.Builder.
package com.zenmefen.game.support;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;
import java.util.List;

public class NotificationBuilder {
    private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    public final Context context;
    public final String channelId;
    public final Notification notification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public int priority;
    public String groupKey;
    private int flags;
    private final List<Object[]> actions = new ArrayList<>();

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    public static CharSequence limitCharSequenceLength(CharSequence text) {
        if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
            return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return text;
    }

    public static CharSequence limitLength(CharSequence text) {
        return limitCharSequenceLength(text);
    }

    public NotificationBuilder addAction(int icon, PendingIntent intent, CharSequence title) {
        actions.add(new Object[] {icon, intent, title});
        return this;
    }

    public void addFlag(int flag) {
        flags |= flag;
    }

    public Notification build() {
        // Of the notification field, only icon is read. Anything else set on that Notification
        // does not reach the result.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(notification.icon)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setPriority(priority)
                .setGroup(groupKey)
                .setAutoCancel((flags & Notification.FLAG_AUTO_CANCEL) != 0);
        for (Object[] action : actions) {
            builder.addAction((Integer) action[0], (CharSequence) action[2], (PendingIntent) action[1]);
        }
        Notification built = builder.build();
        // Flags from addFlag are ORed onto the built notification after the real builder has
        // finished. Only FLAG_AUTO_CANCEL is also given to setAutoCancel.
        built.flags |= flags;
        return built;
    }
}
