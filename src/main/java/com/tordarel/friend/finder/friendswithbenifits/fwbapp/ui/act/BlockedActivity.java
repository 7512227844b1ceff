/*
 * Lists the current user's blocked accounts in a paged RecyclerView and lets the user unblock one.
 * Pull-to-refresh resets the page counter and reloads from page 1, while scrolling to the end
 * loads the next page after a short delay; both paths go through getContentsDatas, which appends
 * the results to mList. Unblocking asks for confirmation, sends delBlocked, and removes the row
 * only when the response passes interfaceState. setAdapter is the one place that switches between
 * the list and the empty-data text.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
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
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ada.BlockedAda;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.BaseEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.IndexBlockedEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.listener.EndlessRecyclerOnScrollListener;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.CustomToast;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.SystemUtil;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.views.VerticalSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.RequestBody;

public class BlockedActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BlockedAda.OnItemClickListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @Override
    protected int initRootView() {
        return R.layout.activity_blocked;
    }

    @Override
    protected void initTitle() {
        tv_title.setText("BlockList");
    }

    @Override
    protected void initViews() {
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#de5c8d"));
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swiperefreshlayout)
    VerticalSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_nullData)
    TextView tv_nullData;
    /**
     * Backing list for the adapter: cleared on refresh, appended with each page, and shrunk by
     * each accepted unblock.
     */
    private List<IndexBlockedEnt.DataDTO.ListDTO> mList = new ArrayList<>();
    private BlockedAda mAdapter;

    @Override
    protected void initData() {
        // The first load is handled as a refresh, so paging starts at page 1.
        onRefresh();
    }

    /**
     * isClear is true for refresh and false for load-more. The list is cleared only when the
     * response arrives, so the old rows stay visible while the request runs.
     */
    public void getContentsDatas(boolean isClear) {
        // Without a connection nothing is sent and getPage is not called, so the page counter
        // stays unchanged.
        if (SystemUtil.isNetworkConnect(this)) {
            Map<String, RequestBody> params = new HashMap<>();
            params.put("user_id", RequestBody.create(null, String.valueOf(PreferencesUtils.getUserId())));
            params.put("token", RequestBody.create(null, String.valueOf(PreferencesUtils.getToken())));
            params.put("limit", RequestBody.create(null, String.valueOf(20)));
            // getPage pre-increments. After onRefresh sets page to 0, this sends 1, and each later
            // load-more sends 2, 3 and so on, at 20 rows per page.
            params.put("page", RequestBody.create(null, String.valueOf(getPage())));
            // Errors are converted by HttpResultFunc before they reach the listener's onError.
            // Scheduling comes from TransformUtils, and the subscription is bound to the activity
            // lifecycle.
            RetrofitManager.createService(UserApiService.class).indexBlocked(params)
                    .onErrorResumeNext(new HttpResultFunc<>())
                    .compose(TransformUtils.defaultSchedulers())
                    .compose(bindToLifecycle())
                    .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<IndexBlockedEnt>() {
                        @Override
                        public void onNext(IndexBlockedEnt ent) {
                            if (isClear) {
                                mList.clear();
                            }
                            // The last response code gates further load-more requests in
                            // initListener, even when interfaceState rejects this response.
                            code = ent.getCode();
                            if (BaseApplication.getInstance().interfaceState(BlockedActivity.this, ent.getCode(), ent.getMsg())) {
                                // Rows are added only when interfaceState accepts the code and
                                // message. setAdapter still runs either way, so a rejected refresh
                                // leaves the list empty and shows the empty-data text.
                                mList.addAll(ent.getData().getList());
                            }
                            setAdapter();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // the page was not loaded: ask for it again next time
                            page--;
                            closeRefresh(swipeRefreshLayout);
                            CustomToast.INSTANCE.showToast(BlockedActivity.this, e.getMessage());
                        }
                    }, this, "", true));
        }
    }

    /**
     * Shows the list when mList has rows, and otherwise hides it and shows tv_nullData. The
     * refresh animation is closed after either branch.
     */
    public void setAdapter() {
        try {
            if (mList.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                tv_nullData.setVisibility(View.GONE);
                // The layout manager and adapter are created once, on the first non-empty result.
                // Later calls only notify the existing adapter, which was constructed with this
                // same mList instance.
                if (mAdapter == null) {
                    LinearLayoutManager manager = new LinearLayoutManager(this);
                    manager.setOrientation(RecyclerView.VERTICAL);
                    recyclerView.setLayoutManager(manager);
                    mAdapter = new BlockedAda(this, mList);
                    mAdapter.setOnItemClickListener(this);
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
                // An empty list never creates the adapter, so mAdapter stays null until some page
                // returns rows.
                recyclerView.setVisibility(View.GONE);
                tv_nullData.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
        closeRefresh(swipeRefreshLayout);
    }

    /**
     * Last page number requested. getPage advances it before each request, and a failed load steps
     * it back.
     */
    private int page = 0;
    /**
     * Starts at the value that permits loading more, so the first scroll to the end is allowed
     * before any response sets it.
     */
    private int code = 200;

    @Override
    protected void initListener() {
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Load state 1 is set before the check. The request path later sets 2, while any
                // other code sets 3.
                mAdapter.setLoadState(1);
                if (code == 200) {
                    // The Timer fires on its own thread after 500 ms, so the request and the
                    // adapter state change are posted back to the UI thread.
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getContentsDatas(false);
                                    mAdapter.setLoadState(2);
                                }
                            });
                        }
                    }, 500);
                } else {
                    mAdapter.setLoadState(3);
                }
            }
        });
    }

    /**
     * Pre-increment, so the returned value is the page about to be requested.
     */
    protected int getPage() {
        return ++page;
    }

    public void initializationPage() {
        page = 0;
    }

    /**
     * pos is the row the user confirmed. It is removed from mList only after the server accepts
     * the unblock; setAdapter then updates the view, or shows the empty text if that was the last
     * row.
     */
    public void delBlocked(int pos, int blocked_id) {
        if (SystemUtil.isNetworkConnect(this)) {
            Map<String, RequestBody> params = new HashMap<>();
            params.put("user_id", RequestBody.create(null, String.valueOf(PreferencesUtils.getUserId())));
            params.put("token", RequestBody.create(null, String.valueOf(PreferencesUtils.getToken())));
            params.put("blocked_id", RequestBody.create(null, String.valueOf(blocked_id)));
            RetrofitManager.createService(UserApiService.class).delBlocked(params)
                    .onErrorResumeNext(new HttpResultFunc<>())
                    .compose(TransformUtils.defaultSchedulers())
                    .compose(bindToLifecycle())
                    .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<BaseEnt>() {
                        @Override
                        public void onNext(BaseEnt ent) {
                            if (BaseApplication.getInstance().interfaceState(BlockedActivity.this, ent.getCode(), ent.getMsg())) {
                                mList.remove(pos);
                                setAdapter();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    }, this, "", true));
        }
    }

    @Override
    public void onRefresh() {
        // The counter is reset before the fetch so that getPage yields 1.
        initializationPage();
        getContentsDatas(true);
    }

    @Override
    public void onItemClick(View view, final int position) {
        // Only a tap on the row's ll_subBtn view opens the confirmation; other clicks are ignored.
        if (view.getId() == R.id.ll_subBtn) {
            DialogUtils
                    .getInstance()
                    .showToastDialog(this, "Tips", "Do you want to unblock " + mList.get(position).getUsername() + "?",
                            "Cancel", "Yes", true,
                            new DialogUtils.DialogTwoBtnClickListener() {
                                @Override
                                public void OnRightBtnClick(List<String> result) {
                                    // The position and the blocked user's id are read from mList
                                    // when Yes is pressed and passed to delBlocked.
                                    delBlocked(position, mList.get(position).getId());
                                }

                                @Override
                                public void OnLeftBtnClick(List<String> result) {

                                }
                            });
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @OnClick({R.id.iv_back})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            onBackPressedAct(this);

        }
    }
}
