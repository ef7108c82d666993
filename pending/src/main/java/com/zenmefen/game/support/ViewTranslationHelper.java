/*
 * Singleton that attaches the shared ViewTranslationCallbackImpl to a view or clears the view's
 * translation callback. Attaching first calls Narratives.ensureInitialized. Both calls use View
 * translation methods that exist from API level 31.
 */
package com.zenmefen.game.support;

import android.view.View;

public final class ViewTranslationHelper {
    public static final ViewTranslationHelper instance = new ViewTranslationHelper();

    public final void clearTranslationCallback(View view) {
        view.clearViewTranslationCallback();
    }

    public final void setTranslationCallback(View view) {
        ViewTranslationCallbackImpl callbackImpl = ViewTranslationCallbackImpl.instance;
        Narratives.ensureInitialized();
        view.setViewTranslationCallback(callbackImpl);
    }
}
