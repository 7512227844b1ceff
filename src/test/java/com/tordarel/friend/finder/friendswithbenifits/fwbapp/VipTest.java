/*
 * Robolectric tests of the VIP screen: it is opened from the profile tab, its plan rows are read,
 * and a plan is bought. BillingClient.Builder is shadowed by PlayBilling, and the Builder class is
 * listed as instrumented so that the shadow can apply to it. With paid false, the library's own
 * client is built and the purchase ends in a "Failed purchase" toast. With paid true, build()
 * hands back Paid, which calls back at once and pushes a fixed purchase to the listener that
 * PlayBilling captured from setListener. The static fields paid, acknowledged and listener are
 * shared by the app's billing code and the assertions, so each test sets paid before the app
 * starts.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.*;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ViewTarget;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.db.PreferencesUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.LikedSercetAct;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.StartAct;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.VIPAct;

import org.json.JSONException;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.Collections;
import java.util.Map;

/** J28: VIP plans, purchase (billing unavailable here; paid only by the test's Play fake), receipt sync, VIP gates. */
@Config(shadows = VipTest.PlayBilling.class, instrumentedPackages = "com.android.billingclient.api.BillingClient$Builder")
public class VipTest extends AppTest {
    /**
     * Glide keeps a static singleton, and ViewTarget keeps a static tag flag; both outlive a test
     * in the same JVM. Resetting them after each test lets the next test load images as a fresh
     * process would.
     */
    @After
    public void resetGlide() {
        Glide.tearDown();
        ReflectionHelpers.setStaticField(ViewTarget.class, "isTagUsedAtLeastOnce", false);
    }

    @Test
    public void plansShownAndUnavailableBillingGrantsNothing() {
        // With paid false, build() returns the real library client, so no purchase can succeed.
        PlayBilling.paid = false;
        signInAs(backend.createUser("Vic", "secret1", null));
        VIPAct vip = openVip(startApp());
        // The row at index 1 is the three-month plan, the same plan the paid test buys as
        // fwb_vip_3_months.
        assertEquals("$ 59.99", ((TextView) plan(vip, 1).findViewById(R.id.tv_price)).getText().toString());
        assertEquals("3 Months", ((TextView) plan(vip, 1).findViewById(R.id.tv_type)).getText().toString());
        plan(vip, 0).performClick();
        waitFor("the billing answer", () -> "Failed purchase".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(PreferencesUtils.getIsVip());
        // An empty transaction_id means no receipt was stored for a later sync.
        assertEquals("", PreferencesUtils.get(vip, "transaction_id", ""));
        // A failed purchase must leave the VIP screen open; a successful one finishes it.
        assertFalse(vip.isFinishing());
    }

    @Test
    public void paidPurchaseIsAcknowledgedSentAndOpensVipGates() throws Exception {
        PlayBilling.paid = true;
        int uid = backend.createUser("Pam", "secret1", null);
        signInAs(uid);
        Robolectric.buildActivity(StartAct.class).setup();
        // The one-element array lets the lambda below hand the captured Intent out, because a
        // lambda cannot assign a local variable.
        Intent[] started = new Intent[1];
        waitFor("MainActivity", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // MainActivity is built from the Intent StartAct sent, so it sees the same extras the app
        // passed.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, started[0]).setup();
        VIPAct vip = openVip(main.get());
        // Main stays paused while the purchase runs on the VIP screen; the receipt sync is only
        // awaited after it resumes.
        main.pause();
        // Paid records the queried sku, and launchBillingFlow then delivers the purchase
        // GPA.1/tok-1/sig-1 synchronously through the captured listener.
        plan(vip, 1).performClick();
        waitFor("VIP to close", vip::isFinishing);
        assertEquals("tok-1", PlayBilling.acknowledged);
        assertTrue(PreferencesUtils.getIsVip());

        main.resume();
        // The stored transaction_id going back to empty is the sign that the pending receipt was
        // sent.
        waitFor("the receipt sync", () -> PreferencesUtils.get(vip, "transaction_id", "").isEmpty());
        // Each receipt field mirrors Paid's fixed purchase: orderId GPA.1 becomes transaction_id,
        // the queried sku becomes product_id, and sig-1 becomes signature.
        Map<String, Object> receipt = backend.receipts().get(0);
        assertEquals(String.valueOf(uid), receipt.get("user_id"));
        assertEquals("fwb_vip_3_months", receipt.get("product_id"));
        assertEquals("GPA.1", receipt.get("transaction_id"));
        assertEquals("sig-1", receipt.get("signature"));
        assertEquals(1, call(uid, "api/user/getUser", "uid", uid).getJSONObject("data").getJSONObject("user").getInt("is_vip"));
        assertTrue(PreferencesUtils.getIsVip());
        // With VIP granted, this profile button now opens LikedSercetAct.
        main.get().getProfilePage().getView().findViewById(R.id.ll_userBtn1).performClick();
        next(LikedSercetAct.class);
    }

    /**
     * Opens the profile tab, taps the VIP icon and returns the started VIPAct. It waits until the
     * adapter holds all 3 plans and at least 2 rows are laid out, because plan() reads rows 0 and
     * 1 as laid-out children.
     */
    private static VIPAct openVip(MainActivity main) {
        main.findViewById(R.id.tv_tab4).performClick();
        main.getProfilePage().getView().findViewById(R.id.iv_vip).performClick();
        VIPAct vip = next(VIPAct.class);
        RecyclerView plans = vip.findViewById(R.id.recyclerView);
        waitFor("the plans", () -> plans.getAdapter() != null && plans.getAdapter().getItemCount() == 3 && plans.getChildCount() > 1);
        return vip;
    }

    /**
     * getChildAt takes the index among laid-out children, not the adapter position; the two agree
     * here only while the list is scrolled to the top. ll_bg is the row view that takes the click.
     */
    private static View plan(VIPAct vip, int i) {
        return ((RecyclerView) vip.findViewById(R.id.recyclerView)).getChildAt(i).findViewById(R.id.ll_bg);
    }

    /** Test-only Play billing: while paid is set, the library's builder hands out a Play fake that sells the asked plan. */
    @Implements(BillingClient.Builder.class)
    public static class PlayBilling {
        /**
         * This flag is read when build() runs, so it must be set before the app creates its
         * client.
         */
        static boolean paid;
        /**
         * This holds the token that Paid last acknowledged; it is not reset between tests.
         */
        static String acknowledged;
        /**
         * This holds the listener from the most recent setListener on any Builder; Paid reports
         * purchases only through it.
         */
        static PurchasesUpdatedListener listener;
        @RealObject
        BillingClient.Builder real;

        /**
         * The listener is recorded first and then passed on to the real method, so the real
         * builder still gets it when paid is false.
         */
        @Implementation
        protected BillingClient.Builder setListener(PurchasesUpdatedListener l) {
            listener = l;
            return reflector(Real.class, real).setListener(l);
        }

        @Implementation
        protected BillingClient build() {
            // Paid ignores the builder's listener and context and reads the static listener
            // instead.
            return paid ? new Paid() : reflector(Real.class, real).build();
        }

        @ForType(BillingClient.Builder.class)
        interface Real {
            @Direct
            BillingClient.Builder setListener(PurchasesUpdatedListener l);

            @Direct
            BillingClient build();
        }
    }

    static BillingResult ok() {
        return BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
    }

    /**
     * Fake Play client for the paid case, answering on the caller's thread. It calls no callbacks
     * from endConnection, consumeAsync, launchPriceChangeConfirmationFlow,
     * queryPurchaseHistoryAsync or queryPurchasesAsync.
     */
    static class Paid extends BillingClient {
        /**
         * This is the first sku of the last query. launchBillingFlow ignores its params, so the
         * product bought is whatever was queried last: a query for fwb_vip_3_months yields a
         * purchase of fwb_vip_3_months.
         */
        String sku;

        @Override
        public void startConnection(BillingClientStateListener l) {
            // Setup reports OK at once, so the app can go on to query plans immediately.
            l.onBillingSetupFinished(ok());
        }

        @Override
        public void querySkuDetailsAsync(SkuDetailsParams p, SkuDetailsResponseListener l) {
            // Only the first sku asked for is answered, so each query yields one SkuDetails.
            sku = p.getSkusList().get(0);
            try {
                l.onSkuDetailsResponse(ok(), Collections.singletonList(new SkuDetails("{\"productId\":\"" + sku + "\",\"type\":\"" + p.getSkuType() + "\"}")));
            } catch (JSONException e) {
                // The JSON text is built here, so a JSONException is turned into an unchecked
                // error instead of being declared.
                throw new IllegalStateException(e);
            }
        }

        @Override
        public BillingResult launchBillingFlow(Activity a, BillingFlowParams p) {
            try {
                // The purchase JSON carries no acknowledged field, so the app itself must
                // acknowledge token tok-1.
                PlayBilling.listener.onPurchasesUpdated(ok(), Collections.singletonList(new Purchase(
                        "{\"orderId\":\"GPA.1\",\"productId\":\"" + sku + "\",\"purchaseState\":0,\"purchaseToken\":\"tok-1\"}", "sig-1")));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            // OK is returned only after the listener has already run, so the purchase is handled
            // before launchBillingFlow returns.
            return ok();
        }

        @Override
        public void acknowledgePurchase(AcknowledgePurchaseParams p, AcknowledgePurchaseResponseListener l) {
            // The token is saved for the test to assert, and the acknowledgement then succeeds at
            // once.
            PlayBilling.acknowledged = p.getPurchaseToken();
            l.onAcknowledgePurchaseResponse(ok());
        }

        // the rest does nothing here
        @Override public void endConnection() { }
        /**
         * Reporting the client as connected and ready lets app code that checks readiness go ahead
         * without a real connection.
         */
        @Override public int getConnectionState() { return ConnectionState.CONNECTED; }
        @Override public boolean isReady() { return true; }
        @Override public BillingResult isFeatureSupported(String f) { return ok(); }
        @Override public Purchase.PurchasesResult queryPurchases(String t) { return null; }
        @Override public void consumeAsync(ConsumeParams p, ConsumeResponseListener l) { }
        @Override public void launchPriceChangeConfirmationFlow(Activity a, PriceChangeFlowParams p, PriceChangeConfirmationListener l) { }
        @Override public void queryPurchaseHistoryAsync(String t, PurchaseHistoryResponseListener l) { }
        @Override public void queryPurchasesAsync(String t, PurchasesResponseListener l) { }
    }
}
