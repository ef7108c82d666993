/*
 * Builds a metadata Bundle, starting empty or as a copy of an existing MediaMetadataCompat's
 * bundle, and accepts string entries checked against the key-type table.
 */
package com.zenmefen.game.support;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;

public final class MediaMetadataBundle
{
    public final Bundle bundle;
    
    public MediaMetadataBundle() {
        this.bundle = new Bundle();
    }
    
    public MediaMetadataBundle(final MediaMetadataCompat mediaMetadataCompat) {
        this.bundle = new Bundle(mediaMetadataCompat.mBundle);
        BundleHelper.prepare(this.bundle);
    }
    
    public final void putString(final String s, final String s2) {
        final KeyTypeMap keyTypes = MediaMetadataCompat.METADATA_KEYS_TYPE;
        // Unlisted keys pass; a listed key whose type code is not 1 is reported through
        // throwIllegalArgument and nothing is stored.
        if (keyTypes.containsKey(s) && ((Integer) keyTypes.get(s)).intValue() != 1) {
            XAeadDispatcher.throwIllegalArgument(FormatUtils.concat("The ", s, " key cannot be used to put a String"));
            return;
        }
        this.bundle.putCharSequence(s, s2);
    }
}
