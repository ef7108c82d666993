package com.zenmefen.game.support;

import android.content.Context;
import androidx.compose.runtime.MutableState;

/**
 * The forge unlock dialog's unlock button: the pack is bought through Play billing
 * (GatewayPurchase), and only the gateway grants it, once a purchase has gone through
 * (applyEntitlement). When the gateway reports the purchase, the screen's refresh key moves on so
 * the groups drop their locks, and the dialog closes.
 */
public final class PackUnlock implements ClickAction {
    public final Context context;
    public final String pack;
    public final MutableState refreshKey;
    public final MutableState pendingPack;
    public final int kind;

    public PackUnlock(Context context, String pack, MutableState refreshKey, MutableState pendingPack, int kind) {
        this.context = context;
        this.pack = pack;
        this.refreshKey = refreshKey;
        this.pendingPack = pendingPack;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        GatewayPurchase.start(context, (granted, message) -> {
            if (granted) {
                refreshKey.setValue(((Number) refreshKey.getValue()).intValue() + 1);
                pendingPack.setValue(null);
            }
            return kotlin.Unit.INSTANCE;
        });
        return Unit2.INSTANCE;
    }
}
