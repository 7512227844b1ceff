/*
 * Shows a paged list of user entries from one of three endpoints, chosen by the "formType" extra
 * (1 likeList, 2 viewList, 3 flirtsListata), with pull-to-refresh and load-more on scroll.
 * onRefresh resets the page and asks for a list that replaces the current items. The scroll
 * listener asks for the next page after a 500 ms delay, as long as the last reply code was 200.
 * Each reply records its code, appends items when BaseApplication.interfaceState accepts it, and
 * calls setAdapter. setAdapter creates the adapter once and afterwards only notifies it. Tapping
 * an item opens UserInfoAct for another user, or returns to MainActivity for the user's own entry.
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
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ada.LikedViewFlirtedAda;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.LikeViewFlirteEnt;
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

public class LikedSercetAct extends BaseActivity implements LikedViewFlirtedAda.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {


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
     * Intent extras supplying the title, "view_id", "type", "formType" and "isGaussian"; the
     * screen must be started with them.
     */
    Bundle bundle;
    private LikedViewFlirtedAda mAdapter;
    /**
     * The same list instance is handed to the adapter, so clear and addAll on it followed by a
     * notify are how the display updates.
     */
    private List<LikeViewFlirteEnt.DataDTO.ListDTO> mList = new ArrayList<>();
    /**
     * Last page number requested. getPage pre-increments it, so the first request after a reset
     * asks for page 1.
     */
    private int page = 0;
    /**
     * Code of the last reply. It starts at 200 so the first scroll may load more. After any
     * non-200 reply, load-more stops until a later reply brings 200 back.
     */
    private int code = 200;


    @Override
    protected int initRootView() {
        return R.layout.activity_liked_sercet;
    }

    @Override
    protected void initTitle() {
        bundle = getIntent().getExtras();
        // The title comes straight from the extras.
        tv_title.setText(bundle.getString("title"));
    }

    @Override
    protected void initData() {
        // The first load goes through the same path as a pull-to-refresh.
        onRefresh();
    }

    @Override
    protected void initViews() {
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#de5c8d"));
    }

    @Override
    protected void initListener() {
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // load states: 1 loading, 2 loading complete, 3 no more data
                mAdapter.setLoadState(1);
                // While the last reply was 200, the next page is requested after a 500 ms delay;
                // otherwise the adapter is put in the no-more-data state.
                if (code == 200) {
                    // A new Timer is created for each load-more. Its task runs off the UI thread,
                    // so the request is posted back with runOnUiThread.
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getContentsDatas(false);
                                    // The state is set to complete as soon as the request is
                                    // issued, not when its reply arrives.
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

    protected int getPage() {
        // For example, after initializationPage sets page to 0, a refresh requests 1 and the next
        // load-more requests 2.
        return ++page;
    }

    public void initializationPage() {
        page = 0;
    }


    @Override
    public void onRefresh() {
        initializationPage();
        // isClear is true, so the reply replaces the list instead of appending to it.
        getContentsDatas(true);
    }

    public void getContentsDatas(boolean isClear) {
        // Offline, nothing is requested and page is not advanced, because getPage is only called
        // inside this block.
        if (SystemUtil.isNetworkConnect(this)) {
            Map<String, RequestBody> map = new HashMap<>();
            map.put("user_id", RequestBody.create(null,
                    String.valueOf(PreferencesUtils.getUserId())));
            map.put("token", RequestBody.create(null,
                    String.valueOf(PreferencesUtils.getToken())));
            // Pages hold 20 entries.
            map.put("limit", RequestBody.create(null,
                    String.valueOf(20)));
            map.put("page", RequestBody.create(null,
                    String.valueOf(getPage())));
            map.put("view_id", RequestBody.create(null,
                    String.valueOf(bundle.getInt("view_id"))));
            map.put("type", RequestBody.create(null,
                    String.valueOf(bundle.getInt("type"))));
            // The formType extra picks the endpoint. Any other value sends no request, although
            // page was already advanced above.
            if (bundle.getInt("formType") == 1) {
                RetrofitManager.createService(UserApiService.class).likeList(map)
                        .onErrorResumeNext(new HttpResultFunc())
                        .compose(TransformUtils.defaultSchedulers())
                        .compose(bindToLifecycle())
                        .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<LikeViewFlirteEnt>() {
                            @Override
                            public void onNext(LikeViewFlirteEnt dto) {
                                // Clearing happens when the reply arrives, so the old items stay
                                // visible until then.
                                if (isClear) {
                                    mList.clear();
                                }
                                // The code is stored before the acceptance check, so a rejected
                                // reply still blocks further load-more.
                                code = dto.getCode();
                                if (BaseApplication.getInstance().interfaceState(LikedSercetAct.this, dto.getCode(),
                                        dto.getMsg())) {
                                    // Items are appended only when interfaceState returns true for
                                    // this code and message.
                                    mList.addAll(dto.getData().getList());
                                }
                                // setAdapter runs even when nothing was added, so the empty-data
                                // view and the refresh spinner are still updated.
                                setAdapter();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // the page was not loaded: ask for it again next time
                                page--;
                                // The spinner is closed here because setAdapter, which normally
                                // closes it, is not reached on error.
                                closeRefresh(swipeRefreshLayout);
                                CustomToast.INSTANCE.showToast(LikedSercetAct.this, e.getMessage());
                            }
                        }, this, "", true));

            } else if (bundle.getInt("formType") == 2) {
                RetrofitManager.createService(UserApiService.class).viewList(map)
                        .onErrorResumeNext(new HttpResultFunc())
                        .compose(TransformUtils.defaultSchedulers())
                        .compose(bindToLifecycle())
                        .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<LikeViewFlirteEnt>() {
                            @Override
                            public void onNext(LikeViewFlirteEnt dto) {
                                if (isClear) {
                                    mList.clear();
                                }
                                // Same reply handling as the likeList branch, for the view list.
                                code = dto.getCode();
                                if (BaseApplication.getInstance().interfaceState(LikedSercetAct.this, dto.getCode(),
                                        dto.getMsg())) {
                                    mList.addAll(dto.getData().getList());
                                }
                                setAdapter();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // the page was not loaded: ask for it again next time
                                page--;
                                // Same error handling as the likeList branch: the page goes back
                                // one and the spinner closes.
                                closeRefresh(swipeRefreshLayout);
                                CustomToast.INSTANCE.showToast(LikedSercetAct.this, e.getMessage());
                            }
                        }, this, "", true));

            } else if (bundle.getInt("formType") == 3) {
                RetrofitManager.createService(UserApiService.class).flirtsListata(map)
                        .onErrorResumeNext(new HttpResultFunc())
                        .compose(TransformUtils.defaultSchedulers())
                        .compose(bindToLifecycle())
                        .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<LikeViewFlirteEnt>() {
                            @Override
                            public void onNext(LikeViewFlirteEnt dto) {
                                if (isClear) {
                                    mList.clear();
                                }
                                // Same reply handling, for the flirts list.
                                code = dto.getCode();
                                if (BaseApplication.getInstance().interfaceState(LikedSercetAct.this, dto.getCode(),
                                        dto.getMsg())) {
                                    mList.addAll(dto.getData().getList());
                                }
                                setAdapter();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // the page was not loaded: ask for it again next time
                                page--;
                                // Same error handling for the flirts list.
                                closeRefresh(swipeRefreshLayout);
                                CustomToast.INSTANCE.showToast(LikedSercetAct.this, e.getMessage());
                            }
                        }, this, "", true));

            }
        }
    }

    /**
     * Shows the list when it has items, or the tv_nullData message when it is empty.
     */
    public void setAdapter() {
        try {
            if (mList.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                tv_nullData.setVisibility(View.GONE);
                // The adapter is built only once, with the shared mList and the "isGaussian"
                // extra; later calls only notify it.
                if (mAdapter == null) {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    mAdapter = new LikedViewFlirtedAda(this, mList
                            , bundle.getBoolean("isGaussian"));
                    mAdapter.setOnItemClickListener(this);
                    // runOnUiThread runs the block immediately when the caller is already on the
                    // UI thread, as it is on these reply paths.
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
        // Runs in both branches, and after a caught exception, so the refresh spinner always
        // stops.
        closeRefresh(swipeRefreshLayout);

    }

    @Override
    public void onItemClick(View view, int position) {
        // Compares the entry's id with the stored user id. For the user's own entry, it saves 3
        // with setOpenFrag and finishes every activity except MainActivity.
        if (mList.get(position).getId() == PreferencesUtils.getUserId()) {
            PreferencesUtils.setOpenFrag(3);
            AppManager.finishOthersActivity(MainActivity.class);
        } else {
            // This local bundle shadows the field and carries only the extras for UserInfoAct.
            Bundle bundle = new Bundle();
            bundle.putBoolean("isCard", false);
            bundle.putInt("user_id", mList.get(position).getId());
            AppManager.getInstance().jumpActivity(LikedSercetAct.this, UserInfoAct.class, bundle);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }


    @OnClick({R.id.iv_back})
    @Override
    public void onClick(View view) {
        // Only the back arrow is wired to this handler.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressedAct(this);
                break;

        }
    }
}
