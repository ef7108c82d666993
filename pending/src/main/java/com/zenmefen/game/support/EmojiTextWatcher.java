/*
 * Runs emoji processing on text typed into an EditText. Once EmojiProcessor is loaded,
 * onTextChanged processes just the changed range. While loading is pending, it registers one
 * DelegatingTextWatcherCompat to be called back after initialisation. refreshEmojis reprocesses a
 * whole field and puts the selection back.
 */
package com.zenmefen.game.support;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class EmojiTextWatcher implements TextWatcher {
    public final EditText editText;
    public DelegatingTextWatcherCompat emojiTextWatcher;
    public boolean enabled;

    public EmojiTextWatcher(EditText editText) {
        this.editText = editText;
        this.enabled = true;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        EditText editText2 = this.editText;
        // Skipped in layout editor preview, when disabled, when no processor is configured, when
        // the change removed more characters than it added (i2 > i3), or when the text is not
        // Spannable.
        if (!editText2.isInEditMode() && this.enabled && EmojiProcessor.isConfigured() && i2 <= i3 && charSequence instanceof Spannable) {
            int loadState = EmojiProcessor.getInstance().getLoadState();
            if (loadState == 0 || loadState == 3) {
                // not loaded yet: process the text once initialisation finishes
                EmojiProcessor emojiProcessor = EmojiProcessor.getInstance();
                // The callback is created once and reused, so repeated edits during loading
                // register the same object.
                if (this.emojiTextWatcher == null) {
                    this.emojiTextWatcher = new DelegatingTextWatcherCompat(editText2);
                }
                emojiProcessor.registerInitCallback(this.emojiTextWatcher);
            } else if (loadState == 1) {
                // Covers the change start i up to i + i3, the end of the inserted text: 3
                // characters inserted at 5 cover 5 to 8.
                EmojiProcessor.getInstance().process(i, i3 + i, 0, (Spannable) charSequence);
            }
        }
    }

    public static void refreshEmojis(EditText editText, int i) {
        if (i == 1 && editText != null && editText.isAttachedToWindow()) {
            Editable text = editText.getEditableText();
            int selectionStart = Selection.getSelectionStart(text);
            int selectionEnd = Selection.getSelectionEnd(text);
            EmojiProcessor.getInstance().process(0, text == null ? 0 : text.length(), 0, text);
            if (selectionStart >= 0 && selectionEnd >= 0) {
                Selection.setSelection(text, selectionStart, selectionEnd);
            } else if (selectionStart >= 0) {
                Selection.setSelection(text, selectionStart);
            } else if (selectionEnd >= 0) {
                Selection.setSelection(text, selectionEnd);
            }
        }
    }
}
