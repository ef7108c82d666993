/*
 * Moves a TextFieldDelegate's text watcher and focus binding from its current EditText to the one
 * a TextInputLayout now holds.
 */
package com.zenmefen.game.support;

import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

public final class EditTextAttacher {
    public final TextFieldDelegate delegate;

    public EditTextAttacher(TextFieldDelegate textFieldDelegate) {
        this.delegate = textFieldDelegate;
    }

    /**
     * Returns at once when the layout still holds the same EditText. The old field loses the
     * watcher, and its focus listener is cleared only when it is the current delegate's own, so a
     * listener set elsewhere stays. The new field gets the watcher unless it is null. The delegate
     * then attaches it and refreshes focus listeners.
     */
    public final void setEditText(TextInputLayout textInputLayout) {
        TextFieldDelegate textFieldDelegate = this.delegate;
        TextWatcherImpl textWatcherImpl = textFieldDelegate.textWatcher;
        if (textFieldDelegate.editText == textInputLayout.getEditText()) {
            return;
        }
        TextView textView = textFieldDelegate.editText;
        if (textView != null) {
            textView.removeTextChangedListener(textWatcherImpl);
            if (textFieldDelegate.editText.getOnFocusChangeListener() == textFieldDelegate.currentDelegate().getFocusListener()) {
                textFieldDelegate.editText.setOnFocusChangeListener(null);
            }
        }
        EditText editText = textInputLayout.getEditText();
        textFieldDelegate.editText = editText;
        if (editText != null) {
            editText.addTextChangedListener(textWatcherImpl);
        }
        textFieldDelegate.currentDelegate().attachEditText(textFieldDelegate.editText);
        textFieldDelegate.updateFocusListeners(textFieldDelegate.currentDelegate());
    }
}
