/*
 * Handles Play Billing purchase updates in one of two modes chosen at construction. Mode 0 looks
 * for a purchased item whose product list contains a token decoded from Base64. On the first match
 * it records an active subscription in shared preferences and flags the current session, if one is
 * initialized. Any other mode applies an entitlement through PlayBillingGateway for every product
 * of every purchased item.
 */
package com.zenmefen.game.support;

import android.content.Context;
import android.util.Base64;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.zenmefen.game.KineticDataEngine;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BillingPurchaseHandler {
    public final int mode;
    public final Context context;

    public BillingPurchaseHandler(Context context, int i) {
        this.mode = i;
        this.context = context;
    }

    public final void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        switch (this.mode) {
            case 0:
                billingResult.getClass();
                purchases.getClass();
                // Only an OK response (code 0) with at least one purchase is examined. Anything
                // else returns without changing anything.
                if (billingResult.getResponseCode() == 0 && !purchases.isEmpty()) {
                    Iterator it = purchases.iterator();
                    while (it.hasNext()) {
                        Purchase purchase = (Purchase) it.next();
                        List products = purchase.getProducts();
                        String expectedToken = "";
                        // Any decoding failure is swallowed and leaves the expected token empty.
                        try {
                            byte[] decoded = Base64.decode("", 0);
                            decoded.getClass();
                            Charset charset = TextCharsets.DEFAULT;
                            expectedToken = CodeUtil.trim(new String(decoded, charset)).toString();
                        } catch (Exception e) {
                        }
                        boolean containsToken = products.contains(expectedToken);
                        // Purchase state 1 is PURCHASED, so pending purchases do not unlock the
                        // subscription.
                        if (containsToken && purchase.getPurchaseState() == 1) {
                            // The preference is written before the session flag, so the
                            // subscription is stored even when no session exists yet. apply()
                            // writes it asynchronously.
                            this.context.getSharedPreferences("supabase_billing_prefs", 0).edit().putBoolean("active_subscription_3usd", true).apply();
                            KineticDataEngine engine = KineticDataEngine.INSTANCE;
                            if (engine.isSessionInitialized()) {
                                engine.getSession().setProSubActive(true);
                            }
                            // Processing stops at the first matching purchase.
                            return;
                        }
                    }
                }
                return;
            default:
                billingResult.getClass();
                purchases.getClass();
                // This mode does not require a non-empty list; an empty one simply does nothing.
                if (billingResult.getResponseCode() == 0) {
                    ArrayList filteredPurchases = new ArrayList();
                    Iterator it = purchases.iterator();
                    while (it.hasNext()) {
                        Object purchase = it.next();
                        // Pending and unspecified purchases are filtered out before any
                        // entitlement is applied.
                        if (((Purchase) purchase).getPurchaseState() == 1) {
                            filteredPurchases.add(purchase);
                        }
                    }
                    Iterator purchaseIterator = filteredPurchases.iterator();
                    while (purchaseIterator.hasNext()) {
                        Iterator productIterator = ((Purchase) purchaseIterator.next()).getProducts().iterator();
                        while (productIterator.hasNext()) {
                            String productId = (String) productIterator.next();
                            PlayBillingGateway gateway = PlayBillingGateway.INSTANCE;
                            productId.getClass();
                            // Each product id of a purchased item is applied on its own.
                            PlayBillingGateway.applyEntitlement(this.context, productId);
                        }
                    }
                }
                return;
        }
    }
}
