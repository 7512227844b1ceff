/*
 * Wraps Google Play Billing in static state that is shared by every caller. init stores the
 * activity and the callback, ends any earlier client's connection, builds a new client and
 * connects, and the connection result reaches isServiceConnected. The query, launch and
 * acknowledge methods all use that stored client, so init must run first or they fail on a null
 * billingClient. Purchase results do not come back from launchBillingFlow itself; they arrive
 * later through the shared purchasesUpdatedListener, which sorts them into onPaySuccess,
 * onUserCancel or responseCode.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.google;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Google Play Billing: connect, query a product, launch the purchase and acknowledge it.
 * Results go to OnPurchaseCallBack; granting is left to the caller.
 */
public class BillingClientManager {
    private static BillingClient billingClient;
    private static Activity mActivity;
    private static OnPurchaseCallBack mCallBack;

    public interface OnPurchaseCallBack {
        void isServiceConnected(boolean isSuccess);

        void onPaySuccess(List<Purchase> purchase);

        void onUserCancel();

        void responseCode(int responseCode);
    }

    /**
     * One static listener is given to every client built by init. It reads mCallBack when it
     * fires, so the callback stored by the latest init gets the result.
     */
    private static final PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            if (mCallBack == null) {
                return;
            }
            int code = billingResult.getResponseCode();
            // An OK result with a null list fails this test and is reported through responseCode
            // with the OK code.
            if (code == BillingClient.BillingResponseCode.OK && purchases != null) {
                // pending purchases are not paid yet
                List<Purchase> paid = new ArrayList<>();
                for (Purchase purchase : purchases) {
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        paid.add(purchase);
                    }
                }
                // When every purchase is still pending, nothing is reported.
                if (paid.size() > 0) {
                    mCallBack.onPaySuccess(paid);
                }
            } else if (code == BillingClient.BillingResponseCode.USER_CANCELED) {
                mCallBack.onUserCancel();
            } else {
                mCallBack.responseCode(code);
            }
        }
    };

    public static void init(Activity activity, OnPurchaseCallBack callBack) {
        mActivity = activity;
        mCallBack = callBack;
        if (billingClient != null) {
            billingClient.endConnection();
        }
        // enablePendingPurchases lets pending purchases through, and they reach the listener with
        // the PENDING state, which is filtered out above.
        billingClient = BillingClient.newBuilder(activity).setListener(purchasesUpdatedListener).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (mCallBack != null) {
                    mCallBack.isServiceConnected(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                if (mCallBack != null) {
                    mCallBack.isServiceConnected(false);
                }
            }
        });
    }

    public static void querySkuDetailsAsync(String skuType, SkuDetailsResponseListener listener, String sku) {
        // Queries a single product ID of the given type; the details reach the caller's listener,
        // not mCallBack.
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(Collections.singletonList(sku)).setType(skuType).build();
        billingClient.querySkuDetailsAsync(params, listener);
    }

    public static void launchBillingFlow(SkuDetails skuDetails) {
        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
        // Uses the activity stored by init, so the flow opens over that activity.
        BillingResult result = billingClient.launchBillingFlow(mActivity, params);
        // Only a failure to open the purchase screen is reported here.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK && mCallBack != null) {
            mCallBack.responseCode(result.getResponseCode());
        }
    }

    public static void acknowledgePurchase(Purchase purchase, AcknowledgePurchaseResponseListener listener) {
        // The purchase is acknowledged by its token, and the result goes to the caller's listener.
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        billingClient.acknowledgePurchase(params, listener);
    }
}
