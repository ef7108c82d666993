// The black market's Play purchase of an offer (index 0 to 5): it goes through the billing gateway
// (GatewayPurchase, PlayBillingGateway); with no Play service here it answers unpaid and grants
// nothing.
package com.zenmefen.game.support;

import android.content.Context;

public final class PurchaseHandler implements BinaryFunction {
    public final Context context;

    public PurchaseHandler(Context context) {
        this.context = context;
    }

    @Override
    public Object invoke(Object offer, Object unused) {
        GatewayPurchase.start(context, (paid, message) -> kotlin.Unit.INSTANCE);
        return kotlin.Unit.INSTANCE;
    }
}
