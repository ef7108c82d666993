/*
 * Shared instance that sets a ViewStructure's class name from the view's accessibility class name,
 * converted to a String.
 */
package com.zenmefen.game.support;

import android.view.View;
import android.view.ViewStructure;

public final class ViewStructureHelper {
    public static final ViewStructureHelper INSTANCE = new ViewStructureHelper();

    public final void populateStructure(ViewStructure structure, View view) {
        structure.setClassName(view.getAccessibilityClassName().toString());
    }
}
