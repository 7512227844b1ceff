/*
 * Shows a membership screen with three parts: a banner of four fixed feature cards, a two-column
 * grid of subscription prices loaded from the server, and two footer links that open a web page.
 * initData and pull-to-refresh both go through onRefresh, which sends an ad-list request and a
 * price request. A successful price response replaces mList and either builds or refreshes the
 * grid adapter. Tapping a price starts the billing client, queries subscription details for that
 * item's mark, and launches the purchase flow for the matching SKU. After the purchase is
 * acknowledged, the purchase fields are stored in preferences and the screen closes.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.banner.VIPBannerAdapter;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.base.BaseActivity;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.db.PreferencesUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog.DialogUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.google.BillingClientManager;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.RetrofitManager;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.SubscriberOnNextListener;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.api.UserApiService;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.subscriber.ProgressSubscriber;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.transformers.HttpResultFunc;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.transformers.TransformUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ada.VipPriceAda;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.ItemBean;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.PriceEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.VerifiEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.AppManager;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.CustomToast;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.StateBarTranslucentUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.SystemUtil;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.views.VerticalSwipeRefreshLayout;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.example.library.banner.BannerLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 会员
 */
public class VIPAct extends BaseActivity implements VipPriceAda.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    /**
     * Banner that shows the fixed feature cards from list, filled by setBannerData.
     */
    @BindView(R.id.recycler)
    BannerLayout recycler;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swiperefreshlayout)
    VerticalSwipeRefreshLayout swipeRefreshLayout;
    /**
     * tv_tetx1 and tv_tetx2 are the footer links handled in onClick.
     */
    @BindView(R.id.tv_tetx1)
    TextView tv_tetx1;
    @BindView(R.id.tv_tetx2)
    TextView tv_tetx2;

    /**
     * Stays null until the first non-empty price response. Later loads refill mList in place and
     * only notify, so mList must remain the same list object this adapter was built with.
     */
    private VipPriceAda mAdapter;
    /**
     * Feature cards for the banner; initViews rebuilds this list.
     */
    private List<ItemBean> list = new ArrayList<>();
    /**
     * Price rows from the server. Grid positions index this list, and onItemClick reads the tapped
     * row's mark from it.
     */
    private List<PriceEnt.DataDTO.ListDTO> mList = new ArrayList<>();

    @Override
    protected int initRootView() {
        StateBarTranslucentUtils.setAndroidNativeLightStatusBar(this, 2);
        return R.layout.activity_vipact;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initViews() {
        // Sets the color of the pull-to-refresh spinner.
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#de5c8d"));
        // Cleared first so that running initViews again does not duplicate the four cards.
        list.clear();
        list.add(new ItemBean(R.mipmap.swipe_globe_pic,"Swipe around the globe","Location roaming to anywhere"));
        list.add(new ItemBean(R.mipmap.see_who_likes_you_pic,"See who likes me","Find out who like you "));
        list.add(new ItemBean(R.mipmap.quick_chat_pic,"Quick chat","Match & chat with someone right now to \nreveal their profile"));
        list.add(new ItemBean(R.mipmap.unblock_pic,"Unblock all the limitation","Unblock everything and get more romantic"));
        setBannerData();
    }

    @Override
    protected void initData() {
        // The first load goes through the same path as pull-to-refresh.
        onRefresh();
    }

    //广告
    public void getAdList() {
        // When there is no network, no request is made.
        if (SystemUtil.isNetworkConnect(this)) {
            Map<String, RequestBody> map = new HashMap<>();
            // Both fields are sent as request-body parts with no media type. String.valueOf turns
            // a null token into the text "null" instead of throwing.
            map.put("token", RequestBody.create(null, String.valueOf(PreferencesUtils.getToken())));
            map.put("type", RequestBody.create(null, String.valueOf(1)));

            // HttpResultFunc handles the error path through onErrorResumeNext, defaultSchedulers
            // sets the threads, and bindToLifecycle ties the subscription to this activity's
            // lifecycle.
            RetrofitManager.createService(UserApiService.class).adList(map)
                    .onErrorResumeNext(new HttpResultFunc())
                    .compose(TransformUtils.defaultSchedulers())
                    .compose(bindToLifecycle())
                    .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<VerifiEnt>() {
                        @Override
                        public void onNext(VerifiEnt ent) {
                            ent.getCode();
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    }, this, "", true));
        }
    }

    //价格
    public void androidPrice() {
        if (SystemUtil.isNetworkConnect(this)) {
            Map<String, RequestBody> map = new HashMap<>();
            map.put("token", RequestBody.create(null, String.valueOf(PreferencesUtils.getToken())));
            map.put("type", RequestBody.create(null, String.valueOf(1)));

            RetrofitManager.createService(UserApiService.class).androidPrice(map)
                    .onErrorResumeNext(new HttpResultFunc())
                    .compose(TransformUtils.defaultSchedulers())
                    .compose(bindToLifecycle())
                    .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<PriceEnt>() {
                        @Override
                        public void onNext(PriceEnt ent) {
                            // Only code 200 replaces the prices. Any other code leaves the
                            // previous list and adapter as they were.
                            if (ent.getCode() == 200) {
                                mList.clear();
                                mList.addAll(ent.getData().getList());
                                setAdapter();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    }, this, "", true));
        }
    }

    /**
     * Builds the grid on the first non-empty load and only notifies on later ones. An empty mList
     * creates no adapter.
     */
    public void setAdapter(){

        try {
            if(mList.size() > 0){
                if(mAdapter==null){
                    // A span count of 2 puts two prices on each row. The variable is typed as
                    // LinearLayoutManager, which GridLayoutManager extends, so setOrientation
                    // comes from that parent API.
                    LinearLayoutManager mLinearLayoutManager = new GridLayoutManager(this,2);
                    mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(mLinearLayoutManager);
                    mAdapter = new VipPriceAda(VIPAct.this, mList);
                    mAdapter.setOnItemClickListener(VIPAct.this);
                    recyclerView.setAdapter(mAdapter);
                }else {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }catch (Exception e){

        }
        // Placed after the try so the refresh spinner is closed even when mList is empty or the
        // adapter setup throws.
        closeRefresh(swipeRefreshLayout);
    }

    /**
     * Creates a new banner adapter from list on each call. The item click handler does nothing.
     */
    public void setBannerData() {
        VIPBannerAdapter adapter = new VIPBannerAdapter(this, list);
        adapter.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        recycler.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        // Pull-to-refresh calls onRefresh, which reloads both the ads and the prices.
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Starts a purchase for the tapped price. position is final because the billing callbacks read
     * mList.get(position) later, after the client connects. Each tap calls
     * BillingClientManager.init again with a new callback.
     */
    @Override
    public void onItemClick(View view, final int position) {
        BillingClientManager.init(this, new BillingClientManager.OnPurchaseCallBack() {
            @Override
            public void responseCode(int responseCode) {
                // Maps billing response codes to toasts. ITEM_ALREADY_OWNED and unlisted codes
                // show nothing.
                switch (responseCode) {
                    case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                        CustomToast.INSTANCE.showToast(VIPAct.this, "Invalid parameter provided to the API");
                        break;

                    case BillingClient.BillingResponseCode.ERROR:
                        CustomToast.INSTANCE.showToast(VIPAct.this, "Payment failed");
                        break;

                    case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                        break;

                    case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                        CustomToast.INSTANCE.showToast(VIPAct.this, "Not available for purchase");
                        break;

                    case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                        CustomToast.INSTANCE.showToast(VIPAct.this, "Product does not exist");
                        break;

                    case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                        CustomToast.INSTANCE.showToast(VIPAct.this, "Service not connected");
                        break;

                    case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
                        CustomToast.INSTANCE.showToast(VIPAct.this, "Service connection timed out");
                        break;

                    case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                        CustomToast.INSTANCE.showToast(VIPAct.this, "Service is not available");
                        break;

                    case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                        CustomToast.INSTANCE.showToast(VIPAct.this, "Purchase not available");
                        break;

                    case BillingClient.BillingResponseCode.USER_CANCELED:
                        CustomToast.INSTANCE.showToast(VIPAct.this, "Cancel");
                        break;

                    case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                        CustomToast.INSTANCE.showToast(VIPAct.this, "Service connection timed out");
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void isServiceConnected(boolean isSuccess) {
                // On a failed connection the user sees a toast and nothing is queried.
                if (!isSuccess) {
                    CustomToast.INSTANCE.showToast(VIPAct.this, "Failed purchase");
                    return;
                }

                //查询商品详情
                BillingClientManager.querySkuDetailsAsync(BillingClient.SkuType.SUBS, new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult responseCode, List<SkuDetails> skuDetailsList) {
                        // The response is ignored unless it is OK and the list is not null.
                        if (responseCode.getResponseCode() == BillingClient.BillingResponseCode.OK &&
                                skuDetailsList != null) {
                            for (SkuDetails skuDetails : skuDetailsList) {
                                //获取商品mark来区分不同的商品，这里是谷歌平台商品id
                                String sku = skuDetails.getSku();
                                // Launches a flow for each returned SKU whose id equals the mark,
                                // so distinct ids start at most one flow.
                                if(mList.get(position).getMark().equals(sku)){
                                    //启动购买
                                    BillingClientManager.launchBillingFlow(skuDetails);
                                }
                            }
                        }
                    }
                }, mList.get(position).getMark());
            }

            @Override
            public void onUserCancel() {
                CustomToast.INSTANCE.showToast(VIPAct.this, "Payment cancelled");
            }

            @Override
            public void onPaySuccess(final List<Purchase> purchase) {

                // Only the first purchase in the list is acknowledged; an empty list does nothing.
                if (purchase.size() > 0) { //购买成功，在这里确认购买
                    BillingClientManager.acknowledgePurchase(purchase.get(0), new AcknowledgePurchaseResponseListener() {
                        @Override
                        public void onAcknowledgePurchaseResponse(BillingResult responseCode) {
                            if (responseCode.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                                if (purchase.size() > 0) { //处理购买成功逻辑

                                    // Marks the user as VIP and stores the first purchase's JSON,
                                    // signature, product id and order id under fixed preference
                                    // keys.
                                    PreferencesUtils.put(VIPAct.this, "is_vip", true);
                                    PreferencesUtils.put(VIPAct.this, "receipt", purchase.get(0).getOriginalJson());
                                    PreferencesUtils.put(VIPAct.this, "signature", purchase.get(0).getSignature());
                                    //产品id
                                    PreferencesUtils.put(VIPAct.this, "product_id", purchase.get(0).getSkus().get(0));
                                    //交易号
                                    PreferencesUtils.put(VIPAct.this, "transaction_id", purchase.get(0).getOrderId());
                                    // Stores type as 1, the same value the requests in this class
                                    // send as their type field.
                                    PreferencesUtils.put(VIPAct.this, "type", 1);

                                    // The score dialog appears only when
                                    // PreferencesUtils.isShowScoreDialog(true) returns true.
                                    if (PreferencesUtils.isShowScoreDialog(true)) {
                                        DialogUtils.getInstance().showScoreDialog(VIPAct.this);
                                    }

                                    // Closes this screen after a successful acknowledgement.
                                    BaseActivity.onBackPressedAct(VIPAct.this);
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public void onRefresh() {
        // Both requests run independently. Only the price response updates the grid and closes the
        // refresh spinner.
        getAdList();
        androidPrice();
    }

    @Override
    @OnClick({R.id.iv_back, R.id.tv_tetx1, R.id.tv_tetx2})
    public void onClick(View view) {
        // One bundle serves both link cases; the back case leaves it unused.
        Bundle bundle = new Bundle();

        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressedAct(this);
                break;
            case R.id.tv_tetx1:
                // WebViewActivity receives the page title and address under the keys "title" and
                // "url".
                bundle.putString("title", "Privacy policy");
                bundle.putString("url", "https://www.datingapp.example/privacy.html");
                AppManager.getInstance().jumpActivity(this, WebViewActivity.class, bundle);

                break;
            case R.id.tv_tetx2:
                bundle.putString("title", "Terms of users");
                bundle.putString("url", "https://www.datingapp.example/terms.html");
                AppManager.getInstance().jumpActivity(this, WebViewActivity.class, bundle);
                break;

        }
    }
}
