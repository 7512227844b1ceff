/*
 * Shows a notification screen made of two lists: a horizontal strip of flirts (recyclerView1
 * inside ll_flietedView) and a paged vertical list of notices (recyclerView2). onRefresh runs
 * first from initData and again on each swipe; it resets the page counter, reloads the whole
 * flirts strip and requests the first notice page with clearing. Scrolling to the end of
 * recyclerView2 appends further pages through getContentsDatas(false). Responses land in
 * mFlirtsList and mList, and setFlirtsAdapter and setAdapter then show, hide or refresh the
 * matching views and stop the refresh spinner. Taps from both adapters arrive at onItemClick, and
 * unread notices go through read() before gotoFrom opens the target screen.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.base.BaseActivity;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.base.BaseApplication;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.db.PreferencesUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog.DialogUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.RetrofitManager;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.SubscriberOnNextListener;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.api.UserApiService;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.subscriber.ProgressSubscriber;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.transformers.HttpResultFunc;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.transformers.TransformUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ada.FlirtsAda;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ada.NotificationAda;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.BaseEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.FlirtsListEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.NoticeNoticeEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.listener.EndlessRecyclerOnScrollListener;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.CustomToast;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.AppManager;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.SystemUtil;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.views.VerticalSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.RequestBody;

/**
 * Serves as the click listener for both adapters, so onItemClick must tell from the clicked view
 * id which list a position refers to.
 */
public class NotificationAct extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, NotificationAda.OnItemClickListener, FlirtsAda.OnItemClickListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_nullData)
    TextView tv_nullData;

    @BindView(R.id.recyclerView1)
    RecyclerView recyclerView1;
    @BindView(R.id.recyclerView2)
    RecyclerView recyclerView2;

    @BindView(R.id.swiperefreshlayout)
    VerticalSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_flietedView)
    LinearLayout ll_flietedView;

    private NotificationAda mNotifAdapter;
    /**
     * Backing list of notices for NotificationAda; positions passed to onItemClick and read()
     * index into it.
     */
    private List<NoticeNoticeEnt.DataDTO.ListDTO> mList = new ArrayList<>();
    /**
     * Number of the last notice page requested; 0 means none yet, because getPage() increments
     * before returning.
     */
    private int page = 0;
    /**
     * Code of the most recent notice response; it starts at 200 so the first scroll to the end may
     * load more, and any other value makes onLoadMore show state 3 instead of requesting.
     */
    private int code = 200;


    private FlirtsAda mFlirtsAdapter;
    private List<FlirtsListEnt.DataDTO.ListDTO> mFlirtsList = new ArrayList<>();

    @Override
    protected void initTitle() {
        tv_title.setText("Notification");
    }

    @Override
    protected void initViews() {
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#de5c8d"));

    }

    @Override
    protected void initData() {
        // Reuses the refresh path, so the first load and a swipe refresh issue the same requests.
        onRefresh();
    }

    public void getFlirtsList() {
        // Without a network connection nothing is requested and the strip keeps whatever it
        // showed.
        if (SystemUtil.isNetworkConnect(this)) {
            Map<String, RequestBody> map = new HashMap<>();
            // view_id and user_id both carry the signed-in user's id; a single page of up to 200
            // entries is asked for, so the strip is never paged.
            map.put("view_id", RequestBody.create(null, String.valueOf(PreferencesUtils.getUserId())));
            map.put("user_id", RequestBody.create(null, String.valueOf(PreferencesUtils.getUserId())));
            map.put("token", RequestBody.create(null, String.valueOf(PreferencesUtils.getToken())));
            map.put("limit", RequestBody.create(null, String.valueOf(200)));
            map.put("page", RequestBody.create(null, String.valueOf(1)));
            map.put("type", RequestBody.create(null, String.valueOf(1)));
            RetrofitManager.createService(UserApiService.class).flirtsList(map)
                    .onErrorResumeNext(new HttpResultFunc<>())
                    .compose(TransformUtils.defaultSchedulers())//线程调度
                    .compose(bindToLifecycle())//生命周期管理
                    .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<FlirtsListEnt>() {
                        @Override
                        public void onNext(FlirtsListEnt ent) {
                            // The list is cleared before the status check, so a rejected response
                            // leaves it empty and setFlirtsAdapter hides the strip.
                            mFlirtsList.clear();
                            if (BaseApplication.getInstance().interfaceState(NotificationAct.this, ent.getCode(), ent.getMsg())) {
                                mFlirtsList.addAll(ent.getData().getList());
                            }
                            setFlirtsAdapter();
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    }, this, "", true));
        }
    }

    /**
     * Creates the horizontal adapter on the first non-empty result and afterwards only notifies
     * it; an empty list hides ll_flietedView. Exceptions from the view work are swallowed, and the
     * spinner is stopped after the try in every case.
     */
    public void setFlirtsAdapter() {
        try {
            if (mFlirtsList.size() > 0) {
                ll_flietedView.setVisibility(View.VISIBLE);
                if (mFlirtsAdapter == null) {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recyclerView1.setLayoutManager(linearLayoutManager);
                    mFlirtsAdapter = new FlirtsAda(this, mFlirtsList);
                    mFlirtsAdapter.setOnItemClickListener(this);
                    recyclerView1.setAdapter(mFlirtsAdapter);
                } else {
                    mFlirtsAdapter.notifyDataSetChanged();
                }
            } else {
                ll_flietedView.setVisibility(View.GONE);
            }
        } catch (Exception ex) {

        }
        closeRefresh(swipeRefreshLayout);
    }

    /**
     * With isClear true the response replaces the list; with false it is appended as the next
     * page. getPage() advances the counter once the request is built; a failed request steps it
     * back.
     */
    public void getContentsDatas(boolean isClear) {
        if (SystemUtil.isNetworkConnect(this)) {
            Map<String, RequestBody> map = new HashMap<>();
            map.put("user_id", RequestBody.create(null, String.valueOf(PreferencesUtils.getUserId())));
            map.put("token", RequestBody.create(null, String.valueOf(PreferencesUtils.getToken())));
            map.put("limit", RequestBody.create(null, String.valueOf(20)));
            // getPage() runs here, while the map is built, so the counter has already moved on
            // before any response returns; right after onRefresh this sends page 1.
            map.put("page", RequestBody.create(null, String.valueOf(getPage())));
            RetrofitManager.createService(UserApiService.class).notice(map)
                    .onErrorResumeNext(new HttpResultFunc<>())
                    .compose(TransformUtils.defaultSchedulers())//线程调度
                    .compose(bindToLifecycle())//生命周期管理
                    .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<NoticeNoticeEnt>() {
                        @Override
                        public void onNext(NoticeNoticeEnt ent) {
                            // Clearing happens in onNext rather than when the request starts, so
                            // the old notices stay on screen until the first page arrives.
                            if (isClear) {
                                mList.clear();
                            }
                            // Stored before the status check, so onLoadMore sees the latest code
                            // even when interfaceState rejects the response.
                            code = ent.getCode();
                            if (BaseApplication.getInstance().interfaceState(NotificationAct.this, ent.getCode(), ent.getMsg())) {
                                mList.addAll(ent.getData().getList());
                            }
                            setAdapter();
                        }

                        // Worked case: with pages 1 and 2 loaded, a failed request for page 3
                        // brings page back to 2, so the next load-more asks for page 3 again. The
                        // spinner is also stopped and the error message shown as a toast.
                        @Override
                        public void onError(Throwable e) {
                            // the page was not loaded: ask for it again next time
                            page--;
                            closeRefresh(swipeRefreshLayout);
                            CustomToast.INSTANCE.showToast(NotificationAct.this, e.getMessage());
                        }
                    }, this, "", true));
        }
    }

    /**
     * Mirrors setFlirtsAdapter for the notice list: an empty mList shows tv_nullData and hides
     * recyclerView2, otherwise the vertical adapter is created once and later only notified.
     * Setting and notifying the adapter are posted with runOnUiThread, so they run on the main
     * thread.
     */
    public void setAdapter() {
        try {
            if (mList.size() > 0) {
                tv_nullData.setVisibility(View.GONE);
                recyclerView2.setVisibility(View.VISIBLE);
                if (mNotifAdapter == null) {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView2.setLayoutManager(linearLayoutManager);
                    mNotifAdapter = new NotificationAda(this, mList);
                    mNotifAdapter.setOnItemClickListener(this);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            recyclerView2.setAdapter(mNotifAdapter);
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mNotifAdapter.notifyDataSetChanged();
                        }
                    });
                }
            } else {
                tv_nullData.setVisibility(View.VISIBLE);
                recyclerView2.setVisibility(View.GONE);
            }
        } catch (Exception ex) {

        }
        closeRefresh(swipeRefreshLayout);
    }

    @Override
    protected void initListener() {
        //刷新事件监听
        swipeRefreshLayout.setOnRefreshListener(this);
        // Endless scrolling on the notice list: each time the end is reached, onLoadMore either
        // schedules the next page or marks the list as exhausted.
        recyclerView2.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // load states: 1 loading, 2 loading complete, 3 no more data
                mNotifAdapter.setLoadState(1);
                // Another page is asked for only while the last notice response reported 200; any
                // other code switches the footer to state 3.
                if (code == 200) {
                    (new Timer()).schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // The Timer fires on a background thread after 500 ms, so the request
                            // and the footer change are posted back to the main thread; state 2 is
                            // set as soon as the request is issued, before its response arrives.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getContentsDatas(false);
                                    mNotifAdapter.setLoadState(2);
                                }
                            });
                        }
                    }, 500);
                } else {
                    mNotifAdapter.setLoadState(3);
                }
            }
        });
    }

    /**
     * Pre-increments and returns the counter, so after initializationPage the first call yields 1,
     * the next 2, and so on; each notice request consumes one value.
     */
    protected int getPage() {
        page = page + 1;
        return page;
    }

    public void initializationPage() {
        page = 0;
    }

    @Override
    public void onRefresh() {
        // Order matters: the counter is reset before getContentsDatas(true) calls getPage(), so a
        // refresh always fetches page 1.
        initializationPage();
        getFlirtsList();
        getContentsDatas(true);
    }

    @Override
    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressedAct(this);
                break;

        }
    }

    @Override
    protected int initRootView() {
        // Layout inflated for this screen; it must contain every id bound to the fields above.
        return R.layout.notification_layout;
    }


    /**
     * Dispatches by clicked view id: ic_img and ll_subBtn come from notice rows and index mList,
     * while ic_img_ic_img comes from the flirts strip and indexes mFlirtsList; any other id is
     * ignored.
     */
    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()) {
            case R.id.ic_img:
                // Notices whose uid is 1 open no profile.
                if (mList.get(position).getUid() != 1) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isCard", false);
                    bundle.putInt("user_id", mList.get(position).getUid());
                    AppManager.getInstance().jumpActivity(this, UserInfoAct.class, bundle);
                }
                break;
            case R.id.ll_subBtn:
                // Status 0 marks a notice not yet read (read() sets it to 1 on success): it is
                // first reported to the server, and navigation follows only if that succeeds.
                // Already read notices navigate directly.
                if (mList.get(position).getStatus() == 0) {
                    read(mList.get(position).getType(), mList.get(position).getId(),
                            mList.get(position).getUid(), mList.get(position).getSecret_id(), mList.get(position).getUser_status(), position);
                } else {
                    if (mList.get(position).getUid() != 1) {
                        gotoFrom(mList.get(position).getType(), mList.get(position).getUid(), mList.get(position).getSecret_id(), mList.get(position).getUser_status());
                    }
                }
                break;
            case R.id.ic_img_ic_img:
                Bundle bundle = new Bundle();
                bundle.putBoolean("isCard", false);
                // Flirts entries carry the user in getId(), not getUid().
                bundle.putInt("user_id", mFlirtsList.get(position).getId());
                AppManager.getInstance().jumpActivity(this, UserInfoAct.class, bundle);
                break;
        }
    }

    /**
     * Long presses are accepted but do nothing.
     */
    @Override
    public void onItemLongClick(View view, int position) {

    }

    /**
     * Reports one notice as read by its msg_id. On a 200 response the row's status is set to 1
     * locally and the list is refreshed, then the user is sent on with the type, ids and status
     * passed in; other codes change nothing. position must still index the same notice in mList
     * when the response comes back.
     */
    public void read(int type, int msgId, int user_id, int secret_id, int user_status, int position) {
        if (SystemUtil.isNetworkConnect(this)) {
            Map<String, RequestBody> map = new HashMap<>();
            map.put("user_id", RequestBody.create(null, String.valueOf(PreferencesUtils.getUserId())));
            map.put("token", RequestBody.create(null, String.valueOf(PreferencesUtils.getToken())));
            map.put("msg_id", RequestBody.create(null, String.valueOf(msgId)));
            RetrofitManager.createService(UserApiService.class).read(map)
                    .onErrorResumeNext(new HttpResultFunc<>())
                    .compose(TransformUtils.defaultSchedulers())//线程调度
                    .compose(bindToLifecycle())//生命周期管理
                    .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<BaseEnt>() {
                        @Override
                        public void onNext(BaseEnt ent) {
                            if (ent.getCode() == 200) {
                                mList.get(position).setStatus(1);
                                mNotifAdapter.notifyDataSetChanged();
                                if (user_id != 1) {
                                    gotoFrom(type, user_id, secret_id, user_status);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    }, this, "", false));
        }
    }

    /**
     * Chooses the screen for a notice. A user_status other than 0 or 1 only shows the
     * removed-account dialog. Otherwise types 1, 2, 3 and 7 open UserInfoAct for user_id, types 4
     * and 8 open CircleDetailAct for secret_id, and any other type does nothing. For example, type
     * 8 with secret_id 42 and user_status 0 opens CircleDetailAct with secret_id 42 and is_comment
     * false.
     */
    public void gotoFrom(int type, int user_id, int secret_id, int user_status) {
        if (user_status != 0 && user_status != 1) {
            DialogUtils.getInstance().showTipsToastDialog(this, "", "This account has been removed", "OK", true, new DialogUtils.DialogOneBtnClickListener() {
                @Override
                public void OnOneClick() {

                }
            });
        } else {
            switch (type) {
                case 1:
                case 2:
                case 3:
                case 7:
                    Bundle profileBundle = new Bundle();
                    profileBundle.putBoolean("isCard", false);
                    profileBundle.putInt("user_id", user_id);
                    AppManager.getInstance().jumpActivity(this, UserInfoAct.class, profileBundle);
                    break;
                case 4:
                case 8:
                    Bundle circleBundle = new Bundle();
                    circleBundle.putInt("secret_id", secret_id);
                    circleBundle.putBoolean("is_comment", false);
                    AppManager.getInstance().jumpActivity(this, CircleDetailAct.class, circleBundle);
                    break;

            }
        }
    }

}
