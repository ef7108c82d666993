// Stand-in for the black market's Play purchase of an offer (index 0 to 5): the billing gateway
// (PlayBillingGateway) waits in pending and no Play service is here, so the purchase answers
// unpaid and grants nothing.
package com.zenmefen.game.support;

import android.content.Context;

public final class PurchaseHandler implements BinaryFunction {
    public final Context context;

    public PurchaseHandler(Context context) {
        this.context = context;
    }

    @Override
    public Object invoke(Object offer, Object unused) {
        return kotlin.Unit.INSTANCE;
    }
}
