package com.zenmefen.game.support;

import android.content.Context;
import androidx.compose.runtime.MutableState;
import com.zenmefen.game.KineticDataEngine;

/**
 * The premium dock offer's unlock button (kind 2): the dock is bought through Play billing
 * (GatewayPurchase). Ownership stays what DockUnlocker reads from its prefs; when the gateway
 * reports a purchase, the screen reads it again, refreshes its docks and closes the offer.
 */
public final class DockOwnershipUpdate implements ClickAction {
    public final int dockIndex;
    public final int kind;
    public final Context context;
    public final MutableState ownsA;
    public final MutableState ownsB;
    public final MutableState docks;
    public final MutableState selectedOffer;

    public DockOwnershipUpdate(int dockIndex, int kind, Context context, MutableState ownsA, MutableState ownsB, MutableState docks, MutableState selectedOffer) {
        this.dockIndex = dockIndex;
        this.kind = kind;
        this.context = context;
        this.ownsA = ownsA;
        this.ownsB = ownsB;
        this.docks = docks;
        this.selectedOffer = selectedOffer;
    }

    @Override
    public final Object invoke() {
        GatewayPurchase.start(context, (granted, message) -> {
            if (granted) {
                DockUnlocker.initDocks(context);
                ownsA.setValue(DockUnlocker.ownsDockA(context));
                ownsB.setValue(DockUnlocker.ownsDockB(context));
                docks.setValue(CollectionUtils.h1(KineticDataEngine.INSTANCE.getSession().getDocksList()));
                selectedOffer.setValue(null);
            }
            return kotlin.Unit.INSTANCE;
        });
        return Unit2.INSTANCE;
    }
}
