/*
 * Shows a paged feed of posts in a pull-to-refresh list and handles every action a reader can take
 * on a post. A refresh resets the page counter and calls getContentsDatas(true), which replaces
 * mList with page 1. Scrolling to the end calls getContentsDatas(false) after a short delay, which
 * appends the next page, but only while the last response code was 200. Like, delete and block
 * requests change mList in place on success and call notifyDataSetChanged on the adapter built by
 * setAdapter. Other item taps open other screens, passing ids in a Bundle. The comma-separated
 * filter sexStr goes with every page request and is rebuilt from the checkbox dialog behind iv_1.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.frag;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.base.BaseApplication;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.base.BaseFragment;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.db.PreferencesUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog.CheckBoxSelectDialog;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog.DialogUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.RetrofitManager;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.SubscriberOnNextListener;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.api.UserApiService;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.subscriber.ProgressSubscriber;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.transformers.HttpResultFunc;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.transformers.TransformUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.CircleDetailAct;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.CreateAShowcase;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.LikedSercetAct;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.NotificationAct;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.RepoetAct;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.UserInfoAct;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ada.F2CircleAda;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.BaseEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.ItemBean;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.NewListEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.listener.EndlessRecyclerOnScrollListener;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.AppManager;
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

public class Fragment2 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, F2CircleAda.OnItemClickListener {

    @BindView(R.id.iv_1)
    ImageView iv_1;
    @BindView(R.id.iv_2)
    ImageView iv_2;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swiperefreshlayout)
    VerticalSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.iv_addCircle)
    ImageView iv_addCircle;
    /**
     * Created lazily by setAdapter from mList and this fragment as click listener; later code
     * changes mList and then calls notifyDataSetChanged on it.
     */
    private F2CircleAda mAdapter;
    /**
     * Rows now on screen: cleared on refresh, appended on load-more, and edited in place by like,
     * delete, block and onResume.
     */
    private List<NewListEnt.DataDTOX.DataDTO> mList = new ArrayList<>();
    /**
     * Number of the last page requested; getPage pre-increments it, initializationPage resets it
     * to 0 and a failed fetch steps it back.
     */
    private int page = 0;
    /**
     * Result code of the latest page response; it starts at 200 so the first scroll to the end can
     * load more, and any other value turns load-more off until a later response brings 200 again.
     */
    private int code = 200;
    /**
     * Comma-separated selected filter ids sent as the "sex" part of each page request; read from
     * preferences when the fragment is constructed and replaced when the dialog is saved.
     */
    private String sexStr = PreferencesUtils.getLooklingfor();

    /**
     * Picks the bell icon from the stored unread count, so any count above 0 shows the marked
     * icon; called from initView and public so other code can update it.
     */
    public void setNoticeType() {
        if (PreferencesUtils.getUnreadCountNum() > 0) {
            iv_2.setImageResource(R.mipmap.notification_true);
        } else {
            iv_2.setImageResource(R.mipmap.notification_flase);
        }
    }

    //如果从发布调回去直接更新列表
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any screen returning 2100 reloads the list from page
        // 1, whatever request code started it.
        if (resultCode == 2100) {
            onRefresh();
        }
    }

    @Override
    protected int initRootView() {
        return R.layout.fragment_2;
    }

    @Override
    protected void initArguments(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#de5c8d"));
        // The icon is set from the stored count here, so it shows state at view creation until
        // setNoticeType is called again.
        setNoticeType();

        // Selection ids 1, 2 and 3 are the values joined into sexStr; the dialog save falls back
        // to "1,2,3" when nothing is ticked.
        sexItems.add(new ItemBean("Male", false, 1));
        sexItems.add(new ItemBean("Female", false, 2));
        sexItems.add(new ItemBean("Couple", false, 3));
    }

    @Override
    public void initData() {
        // The first load goes through onRefresh, so page is reset and the list is cleared just as
        // on a manual pull.
        onRefresh();
    }

    /**
     * 获取内容
     */
    public void getContentsDatas(boolean isClear) {
        // When offline, only the spinner is stopped; page was not incremented yet, so nothing
        // needs undoing.
        if (!SystemUtil.isNetworkConnect(getActivity())) {
            closeRefresh(swipeRefreshLayout);
            return;
        }
        Map<String, RequestBody> map = new HashMap<>();
        // Every field is sent as its own multipart part with a null media type, its value turned
        // to a string first.
        map.put("token", RequestBody.create(null, String.valueOf(PreferencesUtils.getToken())));
        map.put("user_id", RequestBody.create(null, String.valueOf(PreferencesUtils.getUserId())));
        // getPage increments before returning: after a refresh page is 0, so this sends 1, and
        // each following load-more sends 2, 3 and so on.
        map.put("page", RequestBody.create(null, String.valueOf(getPage())));
        // Ten posts are asked for per page.
        map.put("limit", RequestBody.create(null, String.valueOf(10)));
        map.put("sex", RequestBody.create(null, String.valueOf(sexStr)));
        // Errors are mapped by HttpResultFunc, threading is set by TransformUtils, and
        // bindToLifecycle ends the subscription with the fragment's lifecycle so callbacks stop
        // after it is torn down.
        RetrofitManager.createService(UserApiService.class).publicSecret(map)
                .onErrorResumeNext(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .compose(this.bindToLifecycle())
                .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<NewListEnt>() {
                    @Override
                    public void onNext(NewListEnt ent) {
                        // The code is stored before it is checked, so a rejected page also turns
                        // off further load-more.
                        code = ent.getCode();
                        // Clearing happens before the code check, so a refresh that the server
                        // rejects leaves the list empty.
                        if (isClear) {
                            mList.clear();
                        }
                        // Rows are appended only when interfaceState accepts the code; setAdapter
                        // runs either way so the spinner always stops.
                        if (BaseApplication.getInstance().interfaceState(getActivity(), ent.getCode(), ent.getMsg())) {
                            mList.addAll(ent.getData().getData());
                        }
                        setAdapter();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // the page was not loaded: ask for it again next time
                        page--;
                        // On failure the rows already shown stay as they are; the spinner stops
                        // and the error message is shown as a toast.
                        closeRefresh(swipeRefreshLayout);
                        CustomToast.INSTANCE.showToast(getActivity(), e.getMessage());
                    }
                }, getActivity(), "", true));
    }

    /**
     * Binds mList to the RecyclerView the first time there are rows, and afterwards only notifies;
     * it is called after every page response.
     */
    public void setAdapter() {
        try {
            // With an empty list no adapter is created, so mAdapter stays null until the first
            // non-empty page arrives. An existing adapter is notified of an emptied list too.
            if (mList.size() > 0 || mAdapter != null) {
                if (mAdapter == null) {
                    // The vertical layout manager is set once, together with the adapter, never on
                    // later calls.
                    LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                    manager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(manager);
                    mAdapter = new F2CircleAda(getActivity(), mList);
                    mAdapter.setOnItemClickListener(this);
                    // Setting the adapter and notifying are posted through runOnUiThread so that
                    // they run on the UI thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            recyclerView.setAdapter(mAdapter);
                        }
                    });
                } else {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        } catch (Exception e) {

        }
        // Runs on every path, including an empty list, so a pull never leaves the spinner turning.
        closeRefresh(swipeRefreshLayout);
    }

    @Override
    protected void initListener() {
        swipeRefreshLayout.setOnRefreshListener(this);
        // The load-more callback fires when the list is scrolled to its end.
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {

                // Load state 1 is set first; it then becomes 2 once the delayed fetch has been
                // started, or 3 when the last response code was not 200.
                mAdapter.setLoadState(1);
                if (code == 200) {
                    // The 500 ms delay runs on a Timer thread, so the fetch and the adapter change
                    // are posted back to the UI thread, unless the page has left its activity by then.
                    new Timer().schedule(new TimerTask() {
                        public void run() {
                            Activity activity = getActivity();
                            if (activity == null) {
                                return;
                            }
                            activity.runOnUiThread(new Runnable() {   // UI thread
                                @Override
                                public void run() {
                                    // false keeps the rows already shown and appends the next page
                                    // after them.
                                    getContentsDatas(false);
                                    mAdapter.setLoadState(2);//改回状态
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

    @Override
    protected void loadData() {

    }

    @Override
    public void onItemClick(View view, int position) {
        // One Bundle variable serves all cases; each case that opens a screen fills a new one.
        Bundle bundle = null;
        switch (view.getId()) {
            case R.id.ic_img:
                //点击用户头像
                if (mList.get(position).getUid() != PreferencesUtils.getUserId()) {
                    bundle = new Bundle();
                    bundle.putBoolean("isCard", false);
                    bundle.putInt("user_id", mList.get(position).getUid());
                    AppManager.getInstance().jumpActivity(getActivity(), UserInfoAct.class, bundle);
                } else {
                    AppManager.getInstance().getMainActivity().opeMainActivityFrag(3);
                }
                break;
            case R.id.tv_like:
                //点击喜欢
                like(position, mList.get(position).getId());
                break;
            case R.id.pile_layout:
                //点击查看谁喜欢了
                bundle = new Bundle();
                bundle.putInt("view_id", mList.get(position).getId());
                bundle.putString("title", "Liked Secret");
                bundle.putInt("type", 2);
                bundle.putInt("formType", 1);
                bundle.putBoolean("isGaussian", false);
                AppManager.getInstance().jumpActivity(getActivity(), LikedSercetAct.class, bundle);
                break;
            case R.id.tv_comment:
                //点击跳转评论
                bundle = new Bundle();
                // The comment tap and the body tap below open the same detail screen; only the
                // is_comment flag differs, true here and false there.
                bundle.putInt("secret_id", mList.get(position).getId());
                bundle.putBoolean("is_comment", true);
                AppManager.getInstance().jumpActivity(getActivity(), CircleDetailAct.class, bundle);
                break;
            case R.id.ll_subBtn:
                //点击跳转详情
                bundle = new Bundle();
                bundle.putInt("secret_id", mList.get(position).getId());
                bundle.putBoolean("is_comment", false);
                AppManager.getInstance().jumpActivity(getActivity(), CircleDetailAct.class, bundle);
                break;
            case R.id.tv_more:
                //点击跳转更多
                if (mList.get(position).getUid() == PreferencesUtils.getUserId()) {
                    DialogUtils.getInstance().showToastDialog(getActivity(), "Tips",
                            "Do you want to delete this secret?", "Cancel", "Delete", true,
                            new DialogUtils.DialogTwoBtnClickListener() {
                                @Override
                                public void OnLeftBtnClick(List<String> inputStr) {

                                }

                                @Override
                                public void OnRightBtnClick(List<String> inputStr) {
                                    // The position and id are read when Delete is tapped, so
                                    // delSecret removes the row at that position.
                                    delSecret(position, mList.get(position).getId());
                                }
                            });
                } else {
                    DialogUtils.getInstance().showSetUserToastDialog(getActivity(), "Block this people", "Report this content",
                            new DialogUtils.DialogThreeBtnClickListener() {
                                @Override
                                public void OnTopClick() {
                                    // The confirmation title includes the author's name;
                                    // confirming blocks by the author's uid, not by the post id.
                                    DialogUtils.getInstance().showToastDialog(getActivity(), "Block " + mList.get(position).getUsername() + "?",
                                            "After block, this member can't like you or send you a message.", "Cancel",
                                            "Block", true, new DialogUtils.DialogTwoBtnClickListener() {
                                                @Override
                                                public void OnLeftBtnClick(List<String> inputStr) {

                                                }

                                                @Override
                                                public void OnRightBtnClick(List<String> inputStr) {
                                                    //点击跳转block
                                                    createBlocked(mList.get(position).getUid());
                                                }
                                            });
                                }

                                @Override
                                public void OnCenterClick() {
                                    //点击跳转举报
                                    Bundle bundle = new Bundle();
                                    bundle.putString("username", mList.get(position).getUsername());
                                    bundle.putInt("userID", mList.get(position).getUid());
                                    bundle.putInt("dataID", mList.get(position).getId());
                                    bundle.putInt("type", 1);
                                    AppManager.getInstance().jumpActivity(getActivity(), RepoetAct.class, bundle);
                                }

                                @Override
                                public void OnBottomClick() {

                                }
                            });
                }
                break;
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    /**
     * 分页
     */
    protected int getPage() {
        // Pre-increment: the value returned is the page being requested now, and page keeps it for
        // the next call.
        return ++page;
    }

    public void initializationPage() {
        page = 0;
    }

    @Override
    public void onRefresh() {
        // The reset must come before the fetch so the request sends page 1, and true makes the
        // response replace rather than append.
        initializationPage();
        getContentsDatas(true);
    }


    /**
     * 点赞
     */
    public void like(int pos, int view_id) {
        // Offline taps are ignored without any message.
        if (!SystemUtil.isNetworkConnect(getActivity())) {
            return;
        }
        Map<String, RequestBody> map = new HashMap<>();
        map.put("token", RequestBody.create(null, String.valueOf(PreferencesUtils.getToken())));
        map.put("user_id", RequestBody.create(null, String.valueOf(PreferencesUtils.getUserId())));
        map.put("view_id", RequestBody.create(null, String.valueOf(view_id)));
        map.put("type", RequestBody.create(null, String.valueOf(2)));
        RetrofitManager.createService(UserApiService.class).like(map)
                .onErrorResumeNext(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .compose(this.bindToLifecycle())
                .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<BaseEnt>() {
                    @Override
                    public void onNext(BaseEnt ent) {
                        // On success the row is toggled locally instead of being fetched again.
                        if (BaseApplication.getInstance().interfaceState(getActivity(), ent.getCode(), ent.getMsg())) {
                            //红心  加减
                            if (mList.get(pos).getLike_status() == 1) {
                                mList.get(pos).setLike_status(0);
                                mList.get(pos).setLiked(mList.get(pos).getLiked() - 1);
                                if (mList.get(pos).getLikes().size() > 0) {
                                    // Only the first likes entry whose id is the current user is
                                    // removed; break stops the loop once the list has shifted.
                                    for (int j = 0; j < mList.get(pos).getLikes().size(); j++) {
                                        if (mList.get(pos).getLikes().get(j).getId() == PreferencesUtils.getUserId()) {
                                            mList.get(pos).getLikes().remove(j);
                                            break;
                                        }
                                    }
                                }
                            } else {
                                // The new like entry is built from the stored profile and inserted
                                // at index 0, so the user's avatar is shown first.
                                NewListEnt.DataDTOX.DataDTO.LikesDTO dto = new NewListEnt.DataDTOX.DataDTO.LikesDTO();
                                dto.setHead(PreferencesUtils.getHead());
                                dto.setId(PreferencesUtils.getUserId());
                                dto.setHead_status(1);
                                dto.setStatus(PreferencesUtils.getStatus());
                                mList.get(pos).getLikes().add(0, dto);
                                mList.get(pos).setLike_status(1);
                                mList.get(pos).setLiked(mList.get(pos).getLiked() + 1);
                            }
                            // Notifies the whole list, not just the changed row.
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }, getActivity(), "", true));
    }


    /**
     * 删除秘密
     */
    public void delSecret(int pos, int secret_id) {
        if (!SystemUtil.isNetworkConnect(getActivity())) {
            return;
        }
        Map<String, RequestBody> map = new HashMap<>();
        map.put("token", RequestBody.create(null, String.valueOf(PreferencesUtils.getToken())));
        map.put("user_id", RequestBody.create(null, String.valueOf(PreferencesUtils.getUserId())));
        map.put("secret_id", RequestBody.create(null, String.valueOf(secret_id)));
        RetrofitManager.createService(UserApiService.class).delSecret(map)
                .onErrorResumeNext(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .compose(this.bindToLifecycle())
                .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<BaseEnt>() {
                    @Override
                    public void onNext(BaseEnt ent) {
                        // The row is removed by the position captured at tap time, without
                        // checking that it still holds secret_id.
                        if (BaseApplication.getInstance().interfaceState(getActivity(), ent.getCode(), ent.getMsg())) {
                            //刷新删除
                            mList.remove(pos);
                            mAdapter.notifyDataSetChanged();

                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }, getActivity(), "", true));
    }

    /**
     * @param blocked_id 屏蔽用户
     */
    public void createBlocked(int blocked_id) {
        if (!SystemUtil.isNetworkConnect(getActivity())) {
            return;
        }
        Map<String, RequestBody> map = new HashMap<>();
        map.put("token", RequestBody.create(null, String.valueOf(PreferencesUtils.getToken())));
        map.put("user_id", RequestBody.create(null, String.valueOf(PreferencesUtils.getUserId())));
        map.put("blocked_id", RequestBody.create(null, String.valueOf(blocked_id)));
        RetrofitManager.createService(UserApiService.class).createBlocked(map)
                .onErrorResumeNext(new HttpResultFunc<>())
                .compose(TransformUtils.defaultSchedulers())
                .compose(this.bindToLifecycle())
                .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<BaseEnt>() {
                    @Override
                    public void onNext(BaseEnt ent) {
                        if (BaseApplication.getInstance().interfaceState(getActivity(), ent.getCode(), ent.getMsg())) {
                            //删除动态
                            for (int i = 0; i < mList.size(); i++) {
                                if (mList.get(i).getUid() == blocked_id) {
                                    mList.remove(i);
                                    i--;
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }, getActivity(), "", true));
    }

    @Override
    @OnClick({R.id.iv_1, R.id.iv_2, R.id.iv_addCircle})
    public void onClick(View view) {

        // All three header images share this handler; the bound view's id picks the action.
        switch (view.getId()) {
            case R.id.iv_2:
                AppManager.getInstance().jumpActivity(getActivity(), NotificationAct.class, null);
                break;
            case R.id.iv_1:

                DialogUtils.getInstance().showCheckBoxSelectDialog(getActivity(),
                        "Cancel",
                        "Save",
                        "Looking for\n(Multiple select)",
                        sexStr, sexItems, new CheckBoxSelectDialog.SelectDialogListener() {
                            @Override
                            public void onSavelClick(List<ItemBean> list) {
                                // Rebuilds the filter from the ticked ids. Example: Male and
                                // Couple ticked gives "1,3," and then "1,3" after the trailing
                                // comma is cut; nothing ticked gives "1,2,3". The list is then
                                // refreshed with the new filter.
                                sexStr = "";
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).isSlect()) {
                                        sexStr = sexStr + (list.get(i).getSelectID() + ",");
                                    }
                                }
                                if (sexStr.length() > 0) {
                                    sexStr = sexStr.substring(0, sexStr.length() - 1);
                                } else {
                                    sexStr = "1,2,3";
                                }
                                onRefresh();
                            }

                            @Override
                            public void onCancelClick(View view) {

                            }
                        });
                break;
            case R.id.iv_addCircle:
                Intent intent = new Intent();
                intent.setClass(getActivity(), CreateAShowcase.class);
                // Starts the post editor with request code 2000; onActivityResult only reloads
                // when the result code is 2100.
                startActivityForResult(intent, 2000);
                break;
        }
    }

    /**
     * Dialog options filled in initView and handed to the dialog together with sexStr.
     */
    private List<ItemBean> sexItems = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
        //处理用户返回拉黑
        if (PreferencesUtils.getRemove_User() > 0 && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getUid() == PreferencesUtils.getRemove_User()) {
                    mList.remove(i);
                    i--;
                }
            }
            mAdapter.notifyDataSetChanged();

            // Reset to 0 so the same removal is not repeated on the next resume.
            PreferencesUtils.setRemove_User(0);
        }
    }
}
