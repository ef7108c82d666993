package com.zenmefen.game.support;

import android.view.ContentInfo;
import android.view.View;

import androidx.core.view.ContentInfoCompat;

import java.util.Objects;

public abstract class ContentReceiveCompat {

    public static String[] getMimeTypes(View view) {
        // Returns null when the view has no MIME types configured.
        return view.getReceiveContentMimeTypes();
    }

    // Returns the part of the payload the view did not consume, or null when it took everything.
    public static ContentInfoCompat receiveContent(View target, ContentInfoCompat payload) {
        ContentInfo info = payload.toContentInfo();
        Objects.requireNonNull(info);
        ContentInfo remaining = target.performReceiveContent(info);
        if (remaining == null) {
            return null;
        } else if (remaining == info) {
            return payload;
        } else {
            return ContentInfoCompat.toContentInfoCompat(remaining);
        }
    }
}
