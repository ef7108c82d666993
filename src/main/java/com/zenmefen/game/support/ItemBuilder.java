package com.zenmefen.game.support;

import android.net.Uri;
import android.os.Bundle;

/**
 * Collects the uri, extras and flags, then build() produces the ContentInfoCompat.
 */
public interface ItemBuilder {
   androidx.core.view.ContentInfoCompat build();

   void setUri(Uri uri);

   void setExtras(Bundle extras);

   void setFlags(int flags);
}
