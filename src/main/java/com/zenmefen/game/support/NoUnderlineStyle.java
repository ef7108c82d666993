/*
 * Character span whose draw hook leaves the TextPaint exactly as received.
 */
package com.zenmefen.game.support;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

public final class NoUnderlineStyle extends CharacterStyle {
    @Override
    public final void updateDrawState(TextPaint textPaint) {
    }
}
