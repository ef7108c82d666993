/*
 * Contract for content carrying clip data, flags and a source, convertible to the platform
 * ContentInfo.
 */
package com.zenmefen.game.support;

import android.content.ClipData;
import android.view.ContentInfo;

public interface ClipPayload {
    ClipData getClip();

    int getFlags();

    int getSource();

    ContentInfo toContentInfo();
}
