// Another name of ComposeHost: activity-compose's setContent.
package com.zenmefen.game.support;

import androidx.activity.ComponentActivity;
import kotlin.jvm.functions.Function2;

public final class ContentSetter {
    private ContentSetter() {
    }

    public static void setContent(ComponentActivity activity, Function2 content) {
        ComposeHost.setContent(activity, content);
    }
}
