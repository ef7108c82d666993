package com.zenmefen.game.support;

import androidx.compose.runtime.MutableState;

/**
 * The forge screen's pack actions on its pending-pack state: a group's BUY button names its pack
 * (kind 8 shape, 9 color, 5 bars, 6 numbers), which opens the unlock dialog for it; kind 7, the
 * dialog's cancel, clears it again.
 */
public final class PackStateAction implements ClickAction {
    public final MutableState pendingPack;
    public final int kind;

    public PackStateAction(MutableState pendingPack, int kind) {
        this.pendingPack = pendingPack;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 5:
                pendingPack.setValue("bars");
                break;
            case 6:
                pendingPack.setValue("numbers");
                break;
            case 8:
                pendingPack.setValue("shape");
                break;
            case 9:
                pendingPack.setValue("color");
                break;
            default:
                pendingPack.setValue(null);
                break;
        }
        return Unit2.INSTANCE;
    }
}
