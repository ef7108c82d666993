/*
 * Announces the content description of one of two icon buttons through ViewHints.announce.
 * buttonIndex 0 picks the end icon button and any other index picks the password toggle button.
 * The button is read from buttonHolder on each call, not kept at construction, so a replaced
 * button is picked up.
 */
package com.zenmefen.game.support;

import com.google.android.material.internal.CheckableImageButton;

public final class ContentDescriptionUpdater implements Callback2 {
    public final int buttonIndex;
    public final TextFieldIcons buttonHolder;

    public ContentDescriptionUpdater(TextFieldIcons textFieldIcons, int i) {
        this.buttonIndex = i;
        this.buttonHolder = textFieldIcons;
    }

    @Override
    public final void updateContentDescription() {
        switch (this.buttonIndex) {
            case 0:
                CheckableImageButton endIconButton = this.buttonHolder.endIconButton;
                ViewHints.announce(endIconButton, endIconButton.getContentDescription());
                return;
            default:
                CheckableImageButton passwordToggleButton = this.buttonHolder.passwordToggleButton;
                ViewHints.announce(passwordToggleButton, passwordToggleButton.getContentDescription());
                return;
        }
    }
}
