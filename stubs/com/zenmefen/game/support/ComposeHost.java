// The app's name for setting an activity's Compose content: hands on to activity-compose's
// setContent, which hosts the real Compose runtime in the activity's window.
package com.zenmefen.game.support;

import androidx.activity.ComponentActivity;
import androidx.activity.compose.ComponentActivityKt;
import kotlin.jvm.functions.Function2;

public final class ComposeHost {
    public static void attach(ComponentActivity activity, Function2 content) {
        ComponentActivityKt.setContent(activity, null, content);
    }

    public static void setContent(ComponentActivity activity, Function2 content) {
        attach(activity, content);
    }

    public static void showContent(ComponentActivity activity, Function2 content) {
        attach(activity, content);
    }
}
