package com.zenmefen.game.support;

import android.content.Context;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import kotlin.jvm.functions.Function2;

/**
 * A purchase started from an unlock button: it goes through Play billing (PlayBillingGateway),
 * and only a purchase the gateway reports as gone through counts (onResult with true). Like the
 * account screen's purchase, a click while the client is not connected starts the connection and
 * asks for a retry, and a connected client first fetches the catalog.
 */
public final class GatewayPurchase {
    private GatewayPurchase() {
    }

    public static void start(Context context, Function2<? super Boolean, ? super String, kotlin.Unit> onResult) {
        PlayBillingGateway gateway = PlayBillingGateway.INSTANCE;
        Context appContext = context.getApplicationContext();
        PlayBillingGateway.appContext = appContext;
        PlayBillingGateway.purchaseCallback = onResult;
        BillingClient client = PlayBillingGateway.billingClient;
        if (client == null) {
            client = BillingClient.newBuilder(appContext).setListener(gateway)
                    .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build();
            PlayBillingGateway.billingClient = client;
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
            onResult.invoke(false, "\u23f3 CONNECTING TO GOOGLE PLAY \u2014 PLEASE RETRY");
        } else {
            gateway.queryProductDetails();
            onResult.invoke(false, "\u23f3 FETCHING CATALOG DETAILS FROM GOOGLE PLAY...");
        }
    }
}
