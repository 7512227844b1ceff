/*
 * Shows the signed-in user's matches as a paged list with pull-to-refresh and endless scrolling. A
 * refresh resets the page counter and requests page 1 with clearing on; scrolling to the end
 * requests the next page after 500 ms, but only while the last response code was 200. Each
 * response is merged into mList, which the adapter shares, and setAdapter then creates the adapter
 * once or notifies it of changes and closes the refresh indicator. Tapping an item opens
 * UserInfoAct for that entry, unless the entry's id matches the stored user id.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.MainActivity;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.base.BaseActivity;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.base.BaseApplication;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.db.PreferencesUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.RetrofitManager;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.SubscriberOnNextListener;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.api.UserApiService;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.subscriber.ProgressSubscriber;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.transformers.HttpResultFunc;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.transformers.TransformUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ada.MatchsListAda;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.MatchesEnt;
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

public class MatchsAct extends BaseActivity implements MatchsListAda.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swiperefreshlayout)
    VerticalSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_nullData)
    TextView tv_nullData;
    /**
     * The adapter is created on the first non-empty result and holds this same mList instance, so
     * changes to the list show after notifyDataSetChanged.
     */
    private MatchsListAda mAdapter;
    /**
     * The adapter shares this list, so it is cleared and refilled in place and never reassigned.
     */
    private List<MatchesEnt.DataDTO.ListDTO> mList = new ArrayList<>();
    /**
     * This is the last page number requested, and 0 means none yet. getPage pre-increments it, so
     * the first request after a refresh sends 1.
     */
    private int page = 0;
    /**
     * This is the last response code from the server. It starts at 200 so the first load-more is
     * allowed; any other stored code stops paging.
     */
    private int code = 200;

    @Override
    protected int initRootView() {
        return R.layout.activity_liked_sercet;
    }

    @Override
    public void onItemClick(View view, final int position) {
        // The preference is written before the other activities are finished, so it is already
        // stored when MainActivity is back in front.
        if (mList.get(position).getId() == PreferencesUtils.getUserId()) {
            PreferencesUtils.setOpenFrag(3);
            AppManager.finishOthersActivity(MainActivity.class);
        } else {
            //跳转到详情
            Bundle bundle = new Bundle();
            // The detail screen gets isCard false and the entry's uid as user_id.
            bundle.putBoolean("isCard", false);
            bundle.putInt("user_id", mList.get(position).getUid());
            AppManager.getInstance().jumpActivity(MatchsAct.this, UserInfoAct.class, bundle);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }

    @Override
    protected void initTitle() {
        tv_title.setText("Matches");
    }

    @Override
    protected void initViews() {
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#de5c8d"));
    }

    @Override
    protected void initData() {

        // The first load goes through onRefresh so that the page is reset and the list cleared,
        // the same as on a pull.
        onRefresh();
    }

    /**
     * With isClear true the results replace the list; with false they are appended. Clearing
     * happens only inside onNext, so old items stay visible until a response arrives, and a failed
     * refresh keeps them.
     */
    public void getContentsDatas(boolean isClear) {
        // Offline, nothing is sent and the list stays; the refresh indicator is closed.
        if (!SystemUtil.isNetworkConnect(this)) {
            closeRefresh(swipeRefreshLayout);
            return;
        }
        // Every value is sent as a RequestBody part with no media type. Pages are fixed at 20
        // items.
        Map<String, RequestBody> params = new HashMap<>();
        params.put("user_id", RequestBody.create(null, String.valueOf(PreferencesUtils.getUserId())));
        params.put("token", RequestBody.create(null, String.valueOf(PreferencesUtils.getToken())));
        params.put("limit", RequestBody.create(null, String.valueOf(20)));
        // Each call advances the page before the request is sent; a failed request steps it back.
        params.put("page", RequestBody.create(null, String.valueOf(getPage())));
        RetrofitManager.createService(UserApiService.class)
                .matches(params)
                .onErrorResumeNext(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<MatchesEnt>() {
                    @Override
                    public void onNext(MatchesEnt entity) {
                        // A refresh clears even when the status check below rejects the response,
                        // which leaves an empty list and the no-data text.
                        if (isClear) {
                            mList.clear();
                        }
                        // The code is stored before the status check, so a non-200 reply also
                        // stops later load-more requests.
                        code = entity.getCode();
                        // Items are added only when interfaceState accepts the code. setAdapter
                        // runs either way so that the empty state and the refresh indicator
                        // update.
                        if (BaseApplication.getInstance().interfaceState(MatchsAct.this, entity.getCode(), entity.getMsg())) {
                            mList.addAll(entity.getData().getList());
                        }
                        setAdapter();
                    }

                    // For example, if page 3 fails, page drops back to 2, and the next load-more
                    // sends 3 again.
                    @Override
                    public void onError(Throwable e) {
                        // the page was not loaded: ask for it again next time
                        page--;
                        closeRefresh(swipeRefreshLayout);
                        CustomToast.INSTANCE.showToast(MatchsAct.this, e.getMessage());
                    }
                }, this, "", true));
    }

    /**
     * An empty list hides the RecyclerView and shows the no-data text. Any exception is swallowed,
     * and closeRefresh runs at the end in every case.
     */
    public void setAdapter() {
        try {
            if (mList.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                tv_nullData.setVisibility(View.GONE);
                if (mAdapter == null) {//第一次加载
                    // The layout manager and adapter are set up only once; later calls just
                    // notify.
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
                    mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(mLayoutManager);
                    mAdapter = new MatchsListAda(this, mList);
                    mAdapter.setOnItemClickListener(this);
                    // When this is already on the main thread, runOnUiThread runs the block
                    // immediately.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            recyclerView.setAdapter(mAdapter);
                        }
                    });

                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                }
            } else {
                recyclerView.setVisibility(View.GONE);
                tv_nullData.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
        closeRefresh(swipeRefreshLayout);
    }

    @Override
    protected void initListener() {
        // Pull-to-refresh calls onRefresh on this activity.
        swipeRefreshLayout.setOnRefreshListener(this);
        //设置滑动监听
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {

                // Load state 1 is set before the code check, on every end-of-list event.
                mAdapter.setLoadState(1);
                if (code == 200) {
                    // After 500 ms on a Timer thread, the work moves to the main thread to request
                    // the next page with appending. State 2 is set right after the request starts,
                    // not when it completes.
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // 当用户滑动改变页码时时,需要刷新数据
                                    getContentsDatas(false);
                                    // 更新状态
                                    mAdapter.setLoadState(2);
                                }
                            });
                        }
                    }, 500L);

                } else {

                    // When the last code was not 200, no request is made and the state becomes 3.
                    mAdapter.setLoadState(3);
                }
            }
        });
    }

    //设置page
    protected int getPage() {
        // The counter is incremented before it is returned. After a refresh the calls return 1,
        // then 2, then 3.
        return ++page;
    }

    public void initializationPage() {
        page = 0;
    }

    @Override
    public void onRefresh() {
        // The counter is reset before the request so that the refresh sends page 1.
        initializationPage();
        getContentsDatas(true);
    }

    @OnClick({R.id.iv_back})
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {//返回按钮的点击事件
            onBackPressedAct(this);
        }
    }
}
