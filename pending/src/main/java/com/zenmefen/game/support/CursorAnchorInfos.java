/*
 * Fills a CursorAnchorInfo builder's editor bounds info, using one converted rectangle for both
 * the editor and handwriting bounds.
 */
package com.zenmefen.game.support;

import android.view.inputmethod.CursorAnchorInfo;

public abstract class CursorAnchorInfos {
    public static final CursorAnchorInfo.Builder withEditorBounds(CursorAnchorInfo.Builder builder, lk4 rect) {
        return builder.setEditorBoundsInfo(ApiOutlines.newEditorBoundsInfoBuilder().setEditorBounds(mk4.q(rect)).setHandwritingBounds(mk4.q(rect)).build());
    }
}
