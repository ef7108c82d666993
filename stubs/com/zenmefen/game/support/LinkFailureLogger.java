// Stand-in for the Play services OnFailureListener of the Nearby link (not served): logs why
// advertising (kind 8) or discovery (kind 7) did not start.
package com.zenmefen.game.support;

import android.util.Log;

public final class LinkFailureLogger {
    private final int kind;

    public LinkFailureLogger(int kind) {
        this.kind = kind;
    }

    public void onFailure(Exception e) {
        Log.w("Nearby", (kind == 7 ? "Discovery" : "Advertising") + " failed: " + e.getMessage());
    }
}
