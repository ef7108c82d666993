package com.zenmefen.game.support;

import android.net.Uri;

import com.zenmefen.game.client.MechaEditorActivity;

/**
 * Receives an optional picked image Uri for the mecha editor. A non-null Uri launches a
 * UriImportTask in the activity's scope, with mode 0 for kind 0 and mode 1 for any other kind. A
 * null Uri starts nothing.
 */
public final class ImagePickCallback implements ValueListener {
    public final int kind;
    public final MechaEditorActivity activity;

    public ImagePickCallback(MechaEditorActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onValue(Object arg) {
        int kind = this.kind;
        MechaEditorActivity activity = this.activity;
        Uri uri = (Uri) arg;
        switch (kind) {
            case 0:
                if (uri != null) {
                    CoroutineLauncher.launch(activity.scope, null, null, new UriImportTask(activity, uri, null, 0), 3);
                }
                else {
                    int i = MechaEditorActivity.ZERO;
                }
                break;
            default:
                if (uri != null) {
                    CoroutineLauncher.launch(activity.scope, null, null, new UriImportTask(activity, uri, null, 1), 3);
                }
                else {
                    int i = MechaEditorActivity.ZERO;
                }
                break;
        }
    }
}
