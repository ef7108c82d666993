/*
 * Receives the outcome of a typeface request and records it in a shared TextState before notifying
 * the listener, so the state ends up resolved on failure and on success.
 */
package com.zenmefen.game.support;

import android.graphics.Typeface;

// Helper class to handle font loading
public final class FontLoadCallback extends PortCache {
    public final TextState textState;
    public final AtomicUpdaterBase listener;

    public FontLoadCallback(TextState textState, AtomicUpdaterBase listener) {
        this.textState = textState;
        this.listener = listener;
    }

    @Override
    public void onTypefaceRequestFailed(int reason) {
        this.textState.resolved = true;
        this.listener.onFontFailed(reason);
    }

    @Override
    public void onTypefaceRetrieved(Typeface typeface) {
        TextState state = this.textState;
        // The retrieved face is re-created in the state's style, and that derived face, not the
        // raw one, is stored and reported.
        Typeface updated = Typeface.create(typeface, state.style);
        state.typeface = updated;
        state.resolved = true;
        listener.onFontLoaded(updated, false);
    }
}
