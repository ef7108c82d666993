/*
 * Click action with two kinds. Kind 0 starts a Google Play purchase. It first creates and connects
 * the shared BillingClient on PlayBillingGateway if none exists. It then looks up cached
 * ProductDetails and launches the billing flow. While the client is not ready or the details are
 * not cached, it reports through the callback and asks the user to retry. Any other kind sets the
 * loading flag and starts a CommanderActionCoroutine on the activity's lifecycle scope. Both kinds
 * feed the three MutableState values, which track loading, price text and status text.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.MutableState;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.activity.ComponentActivity;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;

import java.util.ArrayList;
import java.util.List;

public final class PurchaseFlowAction implements ClickAction {
    public final int kind;
    public final ComponentActivity activity;
    public final MutableState loadingFlag;
    public final MutableState priceLabel;
    public final MutableState statusLabel;

    public PurchaseFlowAction(ComponentActivity activity, MutableState loadingFlag, MutableState priceLabel, MutableState statusLabel, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.loadingFlag = loadingFlag;
        this.priceLabel = priceLabel;
        this.statusLabel = statusLabel;
    }

    @Override
    public final Object invoke() {
        int key = this.kind;
        kotlin.Unit unit2 = null;
        switch (key) {
            case 0: {
                ComponentActivity activity = this.activity;
                MutableState loading = this.loadingFlag;
                MutableState price = this.priceLabel;
                MutableState status = this.statusLabel;
                String offerToken = "";
                // Loading is switched on before any check, for every outcome that follows.
                loading.setValue(true);
                PlayBillingGateway billing = PlayBillingGateway.INSTANCE;
                byte[] raw;
                String productId = "";
                // The Base64 constant is decoded and trimmed to get the product id; if decoding
                // throws, the id stays empty.
                try { raw = Base64.decode("cHJvX3N1Yl9tb250aGx5", android.util.Base64.DEFAULT); productId = StringExtensions.trim(new String(raw, TextCharsets.DEFAULT)).toString(); } catch (Exception e) {}
                CommanderUpdate purchaseCallback = new CommanderUpdate(price, status, loading, 0);
                String referenceId = "";
                // The same literal is decoded again as a reference id, so when both decodes
                // succeed the ids are equal and isOfferProduct becomes true.
                try { raw = Base64.decode("cHJvX3N1Yl9tb250aGx5", android.util.Base64.DEFAULT); referenceId = StringExtensions.trim(new String(raw, TextCharsets.DEFAULT)).toString(); } catch (Exception e) {}
                boolean isOfferProduct;
                // When the ids differ, the product counts as an offer product only if it matches a
                // second decoded id.
                if (!productId.equals(referenceId)) {
                    String alternateId = "";
                    try { raw = Base64.decode("dGFjdGljYWxfcGFzcw==", android.util.Base64.DEFAULT); alternateId = StringExtensions.trim(new String(raw, TextCharsets.DEFAULT)).toString(); } catch (Exception e) {}
                    isOfferProduct = productId.equals(alternateId);
                } else {
                    isOfferProduct = true;
                }
                // The client is created once and kept in a static field. Later clicks reuse it and
                // skip this setup. The gateway singleton is the purchases listener, and pending
                // purchases are enabled for one-time products.
                if (PlayBillingGateway.billingClient == null) {
                    PlayBillingGateway.appContext = activity.getApplicationContext();
                    Context appCtx = activity.getApplicationContext();
                    BillingClient.Builder setup = BillingClient.newBuilder(appCtx);
                    setup.setListener(billing);
                    setup.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build());
                    // This null check comes after the builder has already been given the context.
                    if (appCtx == null) {
                        XAeadDispatcher.throwIllegalArgument("Please provide a valid Context.");
                        return null;
                    }
                    // The builder checks the listener and the pending-purchases option itself.
                    BillingClient created = setup.build();
                    PlayBillingGateway.billingClient = created;
                    Context connectContext = activity.getApplicationContext();
                    BillingClient connection = PlayBillingGateway.billingClient;
                    if (connection != null) {
                        // startConnection returns at once; the outcome reaches ConnectionCallback
                        // later, so the client is usually not ready yet on the first click.
                        connection.startConnection(new ConnectionCallback(connectContext));
                    }
                }
                // Each click replaces the shared callback, so results go to the states captured by
                // the latest click.
                PlayBillingGateway.purchaseCallback = purchaseCallback;
                BillingClient billingClient = PlayBillingGateway.billingClient;
                // When there is no client or it is not connected, a reconnect is started and the
                // user is told to retry instead of waiting.
                if (billingClient == null || !billingClient.isReady()) {
                    Context appContext = activity.getApplicationContext();
                    BillingClient retryClient = PlayBillingGateway.billingClient;
                    if (retryClient != null) {
                        retryClient.startConnection(new ConnectionCallback(appContext));
                    }
                    purchaseCallback.invoke(Boolean.FALSE, "\u23f3 CONNECTING TO GOOGLE PLAY \u2014 PLEASE RETRY");
                } else {
                    // Product details are read from the gateway's cache, keyed by product id. On a
                    // miss, a catalog query is started and this click reports a retry message.
                    ProductDetails details = (ProductDetails) (Object) PlayBillingGateway.pendingOrders.get(productId);
                    if (details == null) {
                        PlayBillingGateway.queryProductDetails();
                        purchaseCallback.invoke(Boolean.FALSE, "\u23f3 FETCHING CATALOG DETAILS FROM GOOGLE PLAY...");
                    } else {
                        BillingFlowParams.ProductDetailsParams.Builder builder = BillingFlowParams.ProductDetailsParams.newBuilder();
                        builder.setProductDetails(details);
                        // A one-time product's offer token is set by the library itself; offer
                        // products take the first listed offer's token.
                        String chosenToken = null;
                        // Offer products take the token of the first listed subscription offer. If
                        // there is no offer or the token is null, the token stays empty and the
                        // check below rejects it.
                        if (isOfferProduct) {
                            List offers = details.getSubscriptionOfferDetails();
                            if (offers != null) {
                                ProductDetails.SubscriptionOfferDetails firstOffer = (ProductDetails.SubscriptionOfferDetails) CollectionUtil.firstOrNull(offers);
                                if (firstOffer != null) {
                                    String offerToken2 = firstOffer.getOfferToken();
                                    if (offerToken2 != null) {
                                        offerToken = offerToken2;
                                    }
                                }
                            }
                            if (TextUtils.isEmpty(offerToken)) {
                                XAeadDispatcher.throwIllegalArgument("offerToken can not be empty");
                                return null;
                            }
                            builder.setOfferToken(offerToken);
                            chosenToken = offerToken;
                        }
                        // A product that has subscription offers but got no token, meaning it was
                        // not an offer product, is rejected because subscriptions need a token.
                        if ((details.getSubscriptionOfferDetails() != null && chosenToken == null)) {
                            XAeadDispatcher.throwIllegalArgument("offerToken is required for constructing ProductDetailsParams for subscriptions.");
                            return null;
                        }
                        List paramsList = ListFactory.listOf(builder.build());
                        ArrayList productDetailsParams = new ArrayList<>(paramsList);
                        boolean empty = productDetailsParams.isEmpty();
                        if (empty) {
                            XAeadDispatcher.throwIllegalArgument("Details of the products must be provided.");
                            return null;
                        }
                        // The flow's builder checks the product list and the update parameters itself.
                        BillingFlowParams intent = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParams).build();
                        BillingResult result = billingClient.launchBillingFlow(activity, intent);
                        result.getClass();
                        // Response code 0 is the billing library's OK. Any other code is reported
                        // with the library's debug message. A successful purchase arrives later
                        // through the listener set on the client, not here.
                        if (result.getResponseCode() != 0) {
                            purchaseCallback.invoke(Boolean.FALSE, "\u274c PURCHASE LAUNCH FAILED: " + result.getDebugMessage());
                        }
                    }
                }
                // Completed paths return the unit instance; paths that stop on a validation
                // message return null instead.
                unit2 = Unit2.INSTANCE;
                break;
            }
            // Every kind other than 0 lands here. The coroutine receives the activity and the
            // three states and is responsible for updating them.
            default: {
                ComponentActivity accountActivity = this.activity;
                MutableState loading = this.loadingFlag;
                MutableState price = this.priceLabel;
                MutableState status = this.statusLabel;
                loading.setValue(true);
                CoroutineLauncher.launch(LifecycleScopes.of(accountActivity), null, null, new CommanderActionCoroutine(accountActivity, price, status, loading, null, 4), 3);
                unit2 = Unit2.INSTANCE;
                break;
            }
        }
        return unit2;
    }
}
