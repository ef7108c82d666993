/*
 * A thin MediaControllerCompat subclass that passes the context and session token straight to the
 * superclass.
 */
package com.zenmefen.game.support;

import android.content.Context;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat$Token;

public final class SessionController extends MediaControllerCompat {
   public SessionController(Context context, MediaSessionCompat$Token sessionToken) {
      super(context, sessionToken);
   }
}
