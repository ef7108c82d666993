/*
 * Wraps an editor's input connection so that delete requests from the input method go first to
 * TextHelper, working on the view's editable text. The wrapped connection gets a request only when
 * TextHelper does not handle it. Construction also lets EmojiSupport update the editor info when
 * it is configured.
 */
package com.zenmefen.game.support;

import android.text.Editable;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.TextView;

public final class EditorInputConnection extends InputConnectionWrapper {
	public final TextView textView;
	public final TextHelper helper;

	public EditorInputConnection(EditorInfo outAttrs, InputConnection target, TextView view) {
		super(target, false);
		TextHelper helper = new TextHelper(17);
		this.textView = view;
		this.helper = helper;
		if (EmojiSupport.isConfigured()) {
			EmojiSupport.get().updateEditorInfo(outAttrs);
		}

	}

	@Override
	public final boolean deleteSurroundingText(int beforeLength, int afterLength) {
        Editable editableText = textView.getEditableText();
		// A true result means TextHelper took the deletion, so the wrapped connection is skipped.
		// The false flag marks lengths counted in chars, while the code-point variant passes true.
		boolean result = TextHelper.handleDelete(this, editableText, beforeLength, afterLength, false);
		return result || super.deleteSurroundingText(beforeLength, afterLength);
	}

	@Override
	public final boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
		Editable editable = textView.getEditableText();
		boolean result = TextHelper.handleDelete(this, editable, beforeLength, afterLength, true);
		return result || super.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
	}
}
