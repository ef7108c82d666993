package com.zenmefen.game.support;

import android.view.ContentInfo;
import android.view.View;

import com.zenmefen.game.support.cs0;
import com.zenmefen.game.support.lt4;

import java.util.Objects;

public abstract class ContentReceiveCompat {

    public static String[] getMimeTypes(View view) {
        // Returns null when the view has no MIME types configured.
        return view.getReceiveContentMimeTypes();
    }

    // Returns the part of the payload the view did not consume, or null when it took everything.
    public static cs0 receiveContent(View target, cs0 payload) {
        ContentInfo info = payload.a.o();
        Objects.requireNonNull(info);
        ContentInfo remaining = target.performReceiveContent(info);
        if (remaining == null) {
            return null;
        } else if (remaining == info) {
            return payload;
        } else {
            return new cs0(new lt4(remaining));
        }
    }
}
