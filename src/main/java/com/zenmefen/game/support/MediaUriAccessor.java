/*
 * Static helpers that read the media URI from a MediaDescription and set it on a
 * MediaDescription.Builder by calling the platform methods directly.
 */
package com.zenmefen.game.support;

import android.media.MediaDescription;
import android.net.Uri;

public abstract class MediaUriAccessor {

    public static Uri getUri(MediaDescription desc) {
        return desc.getMediaUri();
    }

    public static void setUri(MediaDescription.Builder builder, Uri uri) {
        builder.setMediaUri(uri);
    }
}
