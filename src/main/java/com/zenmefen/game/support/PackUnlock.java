package com.zenmefen.game.support;

import android.content.Context;
import androidx.compose.runtime.MutableState;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;

/**
 * The forge unlock dialog's unlock button: the pack is bought through Play billing
 * (PlayBillingGateway), and only the gateway grants it, once a purchase has gone through
 * (applyEntitlement). When the gateway reports the purchase, the screen's refresh key moves on so
 * the groups drop their locks, and the dialog closes. Like the account screen's purchase, a click
 * while the client is not connected starts the connection and asks for a retry, and a connected
 * client first fetches the catalog.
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
        PlayBillingGateway gateway = PlayBillingGateway.INSTANCE;
        Context appContext = context.getApplicationContext();
        gateway.setAppContext(appContext);
        gateway.setPurchaseCallback((granted, message) -> {
            if (granted) {
                refreshKey.setValue(((Number) refreshKey.getValue()).intValue() + 1);
                pendingPack.setValue(null);
            }
            return kotlin.Unit.INSTANCE;
        });
        BillingClient client = gateway.getBillingClient();
        if (client == null) {
            client = BillingClient.newBuilder(appContext).setListener(gateway)
                    .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build();
            gateway.setBillingClient(client);
            client.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult result) {
                    if (result.getResponseCode() == 0) {
                        gateway.queryProductDetails();
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                }
            });
        }
        if (!client.isReady()) {
            gateway.getPurchaseCallback().invoke(false, "\u23f3 CONNECTING TO GOOGLE PLAY \u2014 PLEASE RETRY");
        } else {
            gateway.queryProductDetails();
            gateway.getPurchaseCallback().invoke(false, "\u23f3 FETCHING CATALOG DETAILS FROM GOOGLE PLAY...");
        }
        return Unit2.INSTANCE;
    }
}
