package com.zenmefen.game.support;
import androidx.compose.runtime.MutableState;

import com.zenmefen.game.client.CommanderAccountActivity;

/**
 * The account screen's text fields' setters (was StateSetterFunction's modes 5 and 6): mode 5
 * writes the email field's text, mode 6 the password's, each into its own state.
 */
public final class AccountFieldSetter implements CommandSender {
    public final int mode;
    public final MutableState state;

    public AccountFieldSetter(MutableState settableValue, int i) {
        this.mode = i;
        this.state = settableValue;
    }

    @Override // com.zenmefen.game.support.CommandSender
    public final Object invoke(Object obj) {
        kotlin.Unit unit2 = Unit2.INSTANCE;
        switch (this.mode) {
            case 5:
                String text3 = (String) obj;
                int accountFlags = CommanderAccountActivity.noFlags;
                text3.getClass();
                this.state.setValue(text3);
                return unit2;
            case 6:
            default:
                String str = (String) obj;
                int accountFlags2 = CommanderAccountActivity.noFlags;
                str.getClass();
                this.state.setValue(str);
                return unit2;
        }
    }
}
