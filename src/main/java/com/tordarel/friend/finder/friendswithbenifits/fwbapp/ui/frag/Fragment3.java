/*
 * Shows a horizontal strip of matches above a vertical chat list that rows can be swiped to
 * delete, with both lists fetched from the server. Pull-to-refresh, the first load and new-message
 * callbacks reset the page counter and reload. Scrolling to the end of the chat list asks for the
 * next page after a 500 ms delay. The two lists are handed to adapters that are built on the first
 * non-empty result and later refreshed in place, so the lists are always cleared and refilled,
 * never replaced. Each chat load also writes an unread flag to preferences, and onHiddenChanged
 * reads that flag to decide whether to show the score dialog.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.frag;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.base.BaseApplication;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.base.BaseFragment;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.db.PreferencesUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog.DialogUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.RetrofitManager;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.SubscriberOnNextListener;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.api.UserApiService;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.subscriber.ProgressSubscriber;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.transformers.HttpResultFunc;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.transformers.TransformUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.MatchsAct;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.NotificationAct;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.SendMessageAct;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.UserInfoAct;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ada.F3MessageAda;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ada.MatchAda;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.BaseEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.ChatListEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.ChatMessageInfo;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.MatchesEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.listener.EndlessRecyclerOnScrollListener;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.AppManager;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.SystemUtil;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.views.VerticalSwipeRefreshLayout;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.RequestBody;

/**
 * Acts as its own refresh, new-message and item-click listener, so the swipe layout,
 * BaseApplication and both adapters call straight back into this instance.
 */
public class Fragment3 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseApplication.OnNewMsgListener, F3MessageAda.OnItemClickListener, MatchAda.OnItemClickListener{


    @BindView(R.id.recyclerView1)
    RecyclerView recyclerView1;

    @BindView(R.id.recyclerView2)
    SwipeRecyclerView recyclerView2;

    @BindView(R.id.swiperefreshlayout)
    VerticalSwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.ll_moreBtn)
    LinearLayout ll_moreBtn;

    @BindView(R.id.ll_view)
    LinearLayout ll_view;

    @BindView(R.id.tv_num)
    TextView tv_num;

    @BindView(R.id.tv_nullData)
    TextView tv_nullData;

    @BindView(R.id.iv_2)
    ImageView iv_2;

    private MatchAda mMatchAda;
    /**
     * The same list instance is given to MatchAda, so it is only cleared and refilled here.
     */
    private List<MatchesEnt.DataDTO.ListDTO> mMatchList = new ArrayList<>();

    private F3MessageAda mAdapter;
    /**
     * The same list instance is given to F3MessageAda and is read by position in the click and
     * swipe-menu handlers.
     */
    private List<ChatListEnt.DataDTO.ListDTO> mList = new ArrayList<>();

    /**
     * Last chat page number handed out; 0 means none yet, so the first getPage call yields 1.
     */
    private int page = 0;
    /**
     * onLoadMore fetches another page only while this equals 200.
     */
    private int code = 200;
    /**
     * Makes the unread-triggered onHiddenChanged(false) call in getContentsDatas happen at most
     * once per fragment instance.
     */
    private boolean isFirstIn = true;


    /**
     * Picks the bell icon from the stored unread count: any positive count shows the "true" image,
     * zero or less the other one.
     */
    public void setNoticeType(){
        if (PreferencesUtils.getUnreadCountNum() > 0){
            iv_2.setImageResource(R.mipmap.notification_true);
        }else {
            iv_2.setImageResource(R.mipmap.notification_flase);
        }
    }

    @Override
    protected void initArguments(Bundle bundle) {

    }

    @Override
    protected int initRootView() {
        return R.layout.fragment_3;
    }

    @Override
    @OnClick({R.id.iv_2,R.id.ll_moreBtn,R.id.tv_nullData})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_moreBtn:
                AppManager.getInstance().jumpActivity(getActivity(), MatchsAct.class,null);
                break;
            case R.id.iv_2:
                AppManager.getInstance().jumpActivity(getActivity(), NotificationAct.class,null);
                break;
            case R.id.tv_nullData:
                AppManager.getInstance().getMainActivity().opeMainActivityFrag(0);
                break;
        }
    }

    @Override
    protected void initView() {
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#de5c8d"));
        // Runs here because iv_2 must already be bound.
        setNoticeType();
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void initData() {
        // The first load goes through the same path as pull-to-refresh, so both start from page 1
        // with a cleared list.
        onRefresh();
    }

    @Override
    protected void initListener() {
        swipeRefreshLayout.setOnRefreshListener(this);

        // Shows the footer in load state 1. It then fetches and appends the next page with state
        // 2, or hides the footer with state 3 when the code gate is closed.
        recyclerView2.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                //底部部正在加载
                mAdapter.setLoadState(1);
                if (code == 200) {//当返回码是200时才执行更新
                    // TimerTask runs on a background thread, so the request and adapter update are
                    // posted back to the UI thread.
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // the page may have left its activity by then
                            Activity activity = getActivity();
                            if (activity == null) {
                                return;
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // false keeps the rows already loaded and appends the new page
                                    // after them.
                                    getContentsDatas(false);
                                    // State 2 is set as soon as the request starts, not when its
                                    // result arrives.
                                    mAdapter.setLoadState(2);
                                }
                            });
                        }
                    }, 500);
                } else {
                    //底部不显示
                    mAdapter.setLoadState(3);
                }
            }
        });
    }

    /**
     * Pre-increments, so each call uses up one page number: after a reset it returns 1, then 2,
     * and so on. Call it exactly once per request.
     */
    protected int getPage() {
        return ++page;
    }

    public void initializationPage() {
        page = 0;
    }

    @Override
    public void onRefresh() {
        // Resetting first makes the following chat request ask for page 1 and replace the list.
        initializationPage();
        // 获取匹配列表
        getMatchList();
        getContentsDatas(true);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-registers on every resume so that incoming messages reach onNewMsg.
        BaseApplication.getInstance().setOnNewMsgListener(this);
    }

    /**
     * 获取匹配列表
     */
    public void getMatchList(){
        // When offline, no request is made.
        if (SystemUtil.isNetworkConnect(getActivity())){
            // Each field is sent as a RequestBody with a null media type.
            Map<String, RequestBody> map = new HashMap<>();
            map.put("user_id", RequestBody.create(null, String.valueOf(PreferencesUtils.getUserId())));
            map.put("token", RequestBody.create(null, String.valueOf(PreferencesUtils.getToken())));
            // Always asks for the first 20 matches, independent of the chat page counter; the full
            // list is reached through ll_moreBtn.
            map.put("limit", RequestBody.create(null, String.valueOf(20)));
            map.put("page", RequestBody.create(null, String.valueOf(1)));
            RetrofitManager.createService(UserApiService.class).matches(map)
                    .onErrorResumeNext(new HttpResultFunc())
                    .compose(TransformUtils.defaultSchedulers())
                    .compose(bindToLifecycle())
                    .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<MatchesEnt>() {
                        @Override
                        public void onNext(MatchesEnt matchesEnt) {
                            // The list is cleared before the status check, so a rejected response
                            // empties the strip and hides it.
                            mMatchList.clear();
                            // Matches are added only when interfaceState accepts the returned code
                            // and message.
                            if (BaseApplication.getInstance().interfaceState(getActivity(), matchesEnt.getCode(), matchesEnt.getMsg())) {
                                mMatchList.addAll(matchesEnt.getData().getList());
                            }
                            setMatchAdapter();
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    }, getActivity(), "", true));
        }
    }


    /**
     * Shows the match count in tv_num, for example "20" for a full first page. The horizontal
     * adapter is created on the first non-empty result and merely notified after that. An empty
     * list hides ll_view.
     */
    public void setMatchAdapter() {
        try {
            tv_num.setText(mMatchList.size() + "");
            if (mMatchList.size()>0){
                ll_view.setVisibility(View.VISIBLE);
                if (mMatchAda == null) {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recyclerView1.setLayoutManager(linearLayoutManager);
                    mMatchAda = new MatchAda(getContext(), mMatchList);
                    mMatchAda.setOnItemClickListener(this);
                    recyclerView1.setAdapter(mMatchAda);
                } else {
                    mMatchAda.notifyDataSetChanged();
                }
            }else {
                ll_view.setVisibility(View.GONE);
            }
        }catch (Exception e){ }
        // Outside the try, so the refresh spinner stops even if updating the views threw.
        closeRefresh(swipeRefreshLayout);
    }



    /**
     * 获取聊天列表
     */
    public void getContentsDatas(boolean isClear) {

        // Requests up to 200 chats per page, using the next page number from getPage.
        if (SystemUtil.isNetworkConnect(getActivity())) {
            Map<String, RequestBody> map = new HashMap<>();
            // getPage advances page here, before the result is known; onError rolls it back.
            // Example: after a refresh page is 1, and a load-more makes it 2.
            map.put("page", RequestBody.create(null, String.valueOf(getPage())));
            map.put("limit", RequestBody.create(null, String.valueOf(200)));
            map.put("user_id", RequestBody.create(null, String.valueOf(PreferencesUtils.getUserId())));
            map.put("token", RequestBody.create(null, String.valueOf(PreferencesUtils.getToken())));
            RetrofitManager.createPushService(UserApiService.class).chatList(map)
                    .onErrorResumeNext(new HttpResultFunc())
                    .compose(TransformUtils.defaultSchedulers())
                    .compose(bindToLifecycle())
                    .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<ChatListEnt>() {
                        @Override
                        public void onNext(ChatListEnt chatListEnt) {
                            // The clear happens only once the response arrives, so the old rows
                            // stay visible while the request runs.
                            if (isClear) {
                                mList.clear();
                            }
                            if (BaseApplication.getInstance().interfaceState(getActivity(), chatListEnt.getCode(), chatListEnt.getMsg())) {
                                mList.addAll(chatListEnt.getData().getList());
                            }
                            setAdapter();
                            // Writes 0, then writes 1 at the first row with unread messages and
                            // stops. For example, counts [0,3,0] leave the flag at 1 after the
                            // second row. An empty list writes nothing, so the previous flag is
                            // kept.
                            for (int i = 0; i < mList.size(); i++) {
                                PreferencesUtils.put(BaseApplication.getInstance(),"unread_chat_num",0);
                                if (mList.get(i).getRead_count() > 0){
                                    PreferencesUtils.put(BaseApplication.getInstance(),"unread_chat_num",1);
                                    if (isFirstIn){
                                        // Runs the score-dialog check as if the fragment had just
                                        // become visible, now that the flag is 1.
                                        onHiddenChanged(false);
                                        isFirstIn = false;
                                    }
                                    break;
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // the page was not loaded: ask for it again next time
                            page--;
                            closeRefresh(swipeRefreshLayout);
                        }
                    }, getActivity(), "", false));
        }

    }


    /**
     * 显示聊天列表
     */
    public void setAdapter() {
        try {
            if (mList.size()>0){
                tv_nullData.setVisibility(View.GONE);
                recyclerView2.setVisibility(View.VISIBLE);
                if (mAdapter == null) {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView2.setLayoutManager(linearLayoutManager);
                    mAdapter = new F3MessageAda(getActivity(), mList);
                    mAdapter.setOnItemClickListener(this);
                    // 创建菜单：
                    SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
                        @Override
                        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                            SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                                    .setBackgroundColor(Color.parseColor("#ee8657"))
                                    .setText("Delete")
                                    .setTextColor(Color.WHITE) // 文字颜色。
                                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                                    .setWidth(250);
                            rightMenu.addMenuItem(deleteItem);// 在Item右侧添加一个菜单。
                        }
                    };
                    recyclerView2.setSwipeMenuCreator(mSwipeMenuCreator);
                    OnItemMenuClickListener mItemMenuClickListener = new OnItemMenuClickListener() {
                        @Override
                        public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                            // The menu is closed first, so the row slides back whether or not it
                            // gets deleted.
                            menuBridge.closeMenu();
                            // 删除聊天
                            if (mList.get(adapterPosition).getTo_user_id() != 1){
                                delChat(adapterPosition);
                            }
                        }
                    };
                    // 菜单点击监听。
                    recyclerView2.setOnItemMenuClickListener(mItemMenuClickListener);
                    recyclerView2.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }else {
                tv_nullData.setVisibility(View.VISIBLE);
                recyclerView2.setVisibility(View.GONE);
            }
        }catch (Exception e){ }
        closeRefresh(swipeRefreshLayout);
    }


    /**
     * 删除聊天
     */
    public void delChat(int position){
        if (SystemUtil.isNetworkConnect(getActivity())) {
            Map<String, RequestBody> map = new HashMap<>();
            map.put("user_id", RequestBody.create(null, String.valueOf(PreferencesUtils.getUserId())));
            map.put("token", RequestBody.create(null, String.valueOf(PreferencesUtils.getToken())));
            // position is the index at swipe time. The row is removed from mList only after the
            // server accepts the delete, by itself, as the list may have been reloaded meanwhile.
            final ChatListEnt.DataDTO.ListDTO row = mList.get(position);
            map.put("list_id", RequestBody.create(null, String.valueOf(row.getId())));
            RetrofitManager.createPushService(UserApiService.class).delChat(map)
                    .onErrorResumeNext(new HttpResultFunc())
                    .compose(TransformUtils.defaultSchedulers())
                    .compose(bindToLifecycle())
                    .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<BaseEnt>() {
                        @Override
                        public void onNext(BaseEnt ent) {
                            if (BaseApplication.getInstance().interfaceState(getActivity(), ent.getCode(), ent.getMsg())) {
                                // Removes by object rather than by index. If a reload has replaced
                                // the row objects in the meantime, nothing is removed.
                                mList.remove(row);
                                // A full refresh is used because the removed row's index is not
                                // tracked.
                                mAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    }, getActivity(), "", false));
        }
    }


    /**
     * Both adapters report clicks here, and the view id tells which one. ll_subBtn and ic_img come
     * from chat rows, so position indexes mList. ic_img_ic_img comes from the match strip, so
     * position indexes mMatchList.
     */
    @Override
    public void onItemClick(View view, int position) {
        Bundle bundle = new Bundle();
        switch (view.getId()){
            case R.id.ll_subBtn:
                // Clears the row's unread count locally before opening the chat, so its badge
                // disappears without a reload.
                mList.get(position).setRead_count(0);
                mAdapter.notifyDataSetChanged();

                // Gives SendMessageAct the partner's name, avatar, sex, avatar status and both
                // ids.
                bundle.putString("user_name",mList.get(position).getNickname());
                bundle.putString("head",mList.get(position).getHead());
                bundle.putInt("sex",mList.get(position).getSex());
                bundle.putInt("head_status",mList.get(position).getHead_status());
                bundle.putString("to_cloud_id",mList.get(position).getTo_cloud_id());
                bundle.putInt("to_user_id",mList.get(position).getTo_user_id());
                AppManager.getInstance().jumpActivity(getActivity(), SendMessageAct.class,bundle);
                break;
            case R.id.ic_img:// 查看个人主页

                // Rows with to_user_id 1 open no profile.
                if (mList.get(position).getTo_user_id() != 1){
                    // Shows the profile with isCard false for both chat rows and matches.
                    bundle.putBoolean("isCard",false);
                    bundle.putInt("user_id",mList.get(position).getTo_user_id());
                    AppManager.getInstance().jumpActivity(getActivity(), UserInfoAct.class,bundle);
                }
                break;
            case R.id.ic_img_ic_img:// 查看个人主页
                bundle.putBoolean("isCard",false);
                bundle.putInt("user_id",mMatchList.get(position).getUid());
                AppManager.getInstance().jumpActivity(getActivity(), UserInfoAct.class,bundle);
                break;
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }




    /**
     * 刷新消息
     */
    @Override
    public void onNewMsg(ChatMessageInfo chatMessageInfo) {
        // A new message triggers a full reload of the chat list from page 1; the match strip is
        // not reloaded.
        initializationPage();
        getContentsDatas(true);
    }


    /**
     * When the fragment becomes visible and the stored unread flag is at least 1, the score dialog
     * is shown, provided PreferencesUtils.isShowScoreDialog(true) allows it. getContentsDatas also
     * calls this directly.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            if (PreferencesUtils.getIntValue(BaseApplication.getInstance(),"unread_chat_num",0) >= 1){
                if (PreferencesUtils.isShowScoreDialog(true)){
                    DialogUtils.getInstance().showScoreDialog(getActivity());}
            }
        }
    }
}
