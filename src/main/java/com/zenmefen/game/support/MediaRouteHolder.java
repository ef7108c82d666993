/*
 * Pairs an Android Context, fixed at construction, with a MediaRouter field that stays null until
 * something assigns it.
 */
package com.zenmefen.game.support;

import android.content.Context;

import androidx.mediarouter.media.MediaRouter;

public final class MediaRouteHolder {

    public MediaRouteHolder(final Context context) {
        this.context = context;
    }
    public final Context context;
    public MediaRouter router;
}
