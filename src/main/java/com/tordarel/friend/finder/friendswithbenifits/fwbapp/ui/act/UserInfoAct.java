/*
 * Shows one user's profile screen: header photo, counters and badges from a profile request, a
 * photo grid, and a paged list of that user's secret posts, with like, poke, chat, block and
 * report actions. The viewed user comes from the intent extras key "user_id", and comparing it
 * with the stored own id decides whether the action bar or the own-list shortcuts apply. A refresh
 * resets the page counter and fires the profile, photo and first secret-page requests side by
 * side, and each answer fills its own views. Scrolling to the bottom asks for the next secret
 * page, guarded by isLoadingMore and the last response code. Every request first checks the
 * network, and most answers apply their data only after BaseApplication.interfaceState accepts
 * their code and message.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.base.BaseActivity;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.base.BaseApplication;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.data.Hmac;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.db.PreferencesUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog.DialogUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.RetrofitManager;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.SubscriberOnNextListener;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.api.UserApiService;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.subscriber.ProgressSubscriber;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.transformers.HttpResultFunc;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.transformers.TransformUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ada.F2CircleAda;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.BaseEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.LoginEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.NewListEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.UserPhotoEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.pictureselection.GridViewAdapter;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.AppManager;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.CustomToast;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.DensityUtil;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.GlideRoundTransUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.MyFrameAnimation;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.StateBarTranslucentUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.StringUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.SystemUtil;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.views.CustomGridView;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.views.CustomScrollView;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.views.RoundImageView;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.views.VerticalSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.RequestBody;

/**
 * 用户界面
 */
public class UserInfoAct extends BaseActivity implements RadioGroup.OnCheckedChangeListener, SwipeRefreshLayout.OnRefreshListener, F2CircleAda.OnItemClickListener, CustomScrollView.ScrollViewListener{
    /**
     * Tab switch between the photo grid (rb_1) and the secret list (rb_2); onCheckedChanged shows
     * one and hides the other.
     */
    @BindView(R.id.rg_home)
    RadioGroup rgHome;
    @BindView(R.id.rb_1)
    RadioButton rb_1;
    @BindView(R.id.rb_2)
    RadioButton rb_2;

    /**
     * Scroll container whose top and bottom events arrive in onScrolledToTop and
     * onScrolledToBottom; initViews also hands it to the refresh layout as its scroll-up child.
     */
    @BindView(R.id.customScrollView)
    CustomScrollView customScrollView;
    @BindView(R.id.swiperefreshlayout)
    VerticalSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.gridView)
    CustomGridView gridView;
    /**
     * Rebuilt in setPhotos on every accepted photo answer.
     */
    private GridViewAdapter mGridViewAddImgAdapter;
    /**
     * Secret list; its layout manager and adapter are set up once, in setAdapter.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.title_more)
    ImageView title_more;
    /**
     * Like, poke and chat bar, made visible in initViews only when the viewed user is not the
     * signed-in user.
     */
    @BindView(R.id.ll_btnView)
    LinearLayout ll_btnView;

    @BindView(R.id.imgHead2)
    RoundImageView imgHead2;
    @BindView(R.id.iv_vip)
    ImageView iv_vip;
    @BindView(R.id.iv_rz)
    ImageView iv_rz;
    /**
     * Label over the header photo that shows the review state taken from head_status.
     */
    @BindView(R.id.iv_imgType)
    TextView iv_imgType;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_viewed)
    TextView tv_viewed;
    @BindView(R.id.tv_liked)
    TextView tv_liked;
    @BindView(R.id.tv_flirted)
    TextView tv_flirted;
    @BindView(R.id.ll_userBtn1)
    LinearLayout ll_userBtn1;
    @BindView(R.id.ll_userBtn2)
    LinearLayout ll_userBtn2;
    @BindView(R.id.ll_userBtn3)
    LinearLayout ll_userBtn3;
    @BindView(R.id.ib_btn1)
    ImageView ib_btn1;
    @BindView(R.id.ib_btn2)
    ImageView ib_btn2;
    @BindView(R.id.ib_btn3)
    ImageView ib_btn3;
    /**
     * Target of the scale animation that plays when the like button is tapped.
     */
    @BindView(R.id.like_img_user)
    ImageView like_img_user;
    @BindView(R.id.flirt_img_user)
    ImageView flirt_img_user;
    /**
     * Hosts the poke frame animation built in setAnimationDrawable.
     */
    @BindView(R.id.flirt_img_user2)
    ImageView flirt_img_user2;
    /**
     * Profile of the viewed user, null until the first accepted profile answer; the avatar, like,
     * poke and chat taps do nothing while it is null, and like() and flirts() set its status flags
     * so a second tap shows a toast instead of sending another request.
     */
    private LoginEnt.DataDTO.UserDTO userInfo = null;
    /**
     * Buffer handed to the image viewer; it is cleared and refilled on each tap, so it holds
     * either the photo list or just the avatar.
     */
    private ArrayList<String> images = new ArrayList<>();
    /**
     * Photo URLs after Hmac.enAndDeCode, replaced as a whole on each accepted photo answer and
     * read by the grid adapter and its click handler.
     */
    private ArrayList<String> mList = new ArrayList<>();
    /**
     * Intent extras, read in initTitle; they must be set before initViews and initData, since both
     * read "user_id". The keys used here are "user_id" and "isCard".
     */
    Bundle bundle;
    @Override
    protected int initRootView() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initTitle() {
        bundle = getIntent().getExtras();
    }

    @Override
    protected void initViews() {
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#de5c8d"));
        swipeRefreshLayout.setScrollUpChild(customScrollView);
        // Viewing someone else shows the action bar and the more menu; on one's own profile they
        // keep the visibility the layout gives them.
        if (bundle.getInt("user_id") != PreferencesUtils.getUserId()) {
            ll_btnView.setVisibility(View.VISIBLE);
            title_more.setVisibility(View.VISIBLE);
        }

        ViewGroup.LayoutParams linearParams = imgHead2.getLayoutParams();
        // Header height is the window width divided by 1.3 and truncated to an int; for example, a
        // width of 1080 gives 830.
        linearParams.height = (int) (DensityUtil.getWindowWidth(this) / 1.3);
        imgHead2.setLayoutParams(linearParams);
    }

    @Override
    protected void initData() {
        // Loads the profile, photos and first secret page, then records the visit; view() is not
        // part of onRefresh, so a pull-to-refresh never logs another visit.
        onRefresh();
        view();
    }

    /**
     * Secret entries from every page loaded since the last refresh; like() edits the entries in
     * place by index.
     */
    private List<NewListEnt.DataDTOX.DataDTO> mSecretList = new ArrayList<>();
    /**
     * Number of the last secret page requested; 0 means none yet, because getPage pre-increments.
     */
    private int page = 0;

    protected int getPage() {
        // Pre-increment: after a reset the first call returns 1, the next returns 2. Only
        // userSecret calls it, and only when online, so an offline attempt does not skip a page.
        return ++page;
    }

    public void initializationPage() {
        // Called by onRefresh so that the next getPage returns 1.
        page = 0;
    }

    @Override
    public void onRefresh() {
        // The reset must come before userSecret(true) so that the refresh asks for page 1; for
        // example, after pages 1 to 3 were loaded, page drops to 0 and getPage yields 1. The photo
        // and secret answers close the spinner.
        initializationPage();
        getUserProfile();
        getUserPhotos();
        userSecret(true);
    }

    @Override
    protected void initListener() {
        swipeRefreshLayout.setOnRefreshListener(this);
        customScrollView.setScanScrollChangedListener(this);
        // The listener is set before check(rb_1), so that call runs onCheckedChanged and the
        // screen starts on the photo grid with the secret list hidden.
        rgHome.setOnCheckedChangeListener(this);
        rgHome.check(R.id.rb_1);
    }



    /**
     * 获取用户信息
     */
    public void getUserProfile() {
        try {
            if (SystemUtil.isNetworkConnect(this)) {
                Map<String, RequestBody> map = new HashMap<>();
                // The viewed user's id and the session token are sent as text request bodies with
                // no media type.
                map.put("uid", RequestBody.create(null, String.valueOf(bundle.getInt("user_id"))));
                map.put("token", RequestBody.create(null, String.valueOf(PreferencesUtils.getToken())));

                // onErrorResumeNext routes failures through HttpResultFunc before the subscriber
                // sees them, and bindToLifecycle ties the subscription to this activity's
                // lifecycle.
                RetrofitManager.createService(UserApiService.class).getUser(map)
                        .onErrorResumeNext(new HttpResultFunc())
                        .compose(TransformUtils.defaultSchedulers())
                        .compose(this.bindToLifecycle())
                        .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<LoginEnt>() {
                            @Override
                            public void onNext(LoginEnt ent) {
                                // Profile fields are applied only when interfaceState returns true
                                // for the answer's code and message.
                                if (BaseApplication.getInstance().interfaceState(UserInfoAct.this, ent.getCode(), ent.getMsg())) {
                                    userInfo = null;
                                    userInfo = new LoginEnt.DataDTO.UserDTO();
                                    userInfo = ent.getData().getUser();
                                    tv_name.setText(ent.getData().getUser().getUsername());
                                    // verify equal to 1 shows the badge; any other value hides it.
                                    // The VIP badge below follows the same rule with is_vip.
                                    if (ent.getData().getUser().getVerify() == 1) {
                                        iv_rz.setImageResource(R.mipmap.yanzhengma_flase);
                                        iv_rz.setVisibility(View.VISIBLE);
                                        iv_rz.setClickable(false);
                                    } else {
                                        iv_rz.setImageResource(R.mipmap.yanzhengma);
                                        iv_rz.setVisibility(View.GONE);
                                        iv_rz.setClickable(true);
                                    }
                                    if (ent.getData().getUser().getIs_vip() == 1) {
                                        iv_vip.setImageResource(R.mipmap.myvip_true);
                                        iv_vip.setVisibility(View.VISIBLE);
                                        iv_vip.setClickable(false);
                                    } else {
                                        iv_vip.setImageResource(R.mipmap.myvip);
                                        iv_vip.setVisibility(View.GONE);
                                        iv_vip.setClickable(true);
                                    }
                                    try {
                                        // The avatar URL is passed through Hmac.enAndDeCode(head,
                                        // false, true) and loaded together with the user's sex; if
                                        // this throws, the error is logged and the rest of the
                                        // profile still fills in.
                                        GlideRoundTransUtils.loadHeadImg(UserInfoAct.this, ent.getData().getUser().getSex(), imgHead2, Hmac.enAndDeCode(ent.getData().getUser().getHead(), false, true));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // A status of 1 dims the like button to 0.7 alpha; the ib_btn1
                                    // click handler reads the same flag from userInfo to refuse a
                                    // repeat like.
                                    if (ent.getData().getUser().getLike_status() == 1) {
                                        ib_btn1.setAlpha(0.7f);
                                    } else {
                                        ib_btn1.setAlpha(1f);
                                    }
                                    // Same dimming for the poke button, driven by flirts_status,
                                    // which the ib_btn2 handler also checks.
                                    if (ent.getData().getUser().getFlirts_status() == 1) {
                                        ib_btn2.setAlpha(0.7f);
                                    } else {
                                        ib_btn2.setAlpha(1f);
                                    }

                                    // head_status 0 and 2 show a label and 1 hides it; any other
                                    // value leaves the label as it was.
                                    switch (ent.getData().getUser().getHead_status()) {
                                        case 0:
                                            iv_imgType.setText("Under review");
                                            iv_imgType.setVisibility(View.VISIBLE);
                                            break;
                                        case 1:
                                            iv_imgType.setVisibility(View.GONE);
                                            break;
                                        case 2:
                                            iv_imgType.setText("Photo has been removed");
                                            iv_imgType.setVisibility(View.VISIBLE);
                                            break;
                                    }
                                    // Sex text, age and location text joined by ", "; for example,
                                    // age 25 yields "<sex>, 25, <location>".
                                    tv_content.setText(PreferencesUtils.getSexStr(ent.getData().getUser().getSex()) + ", " + ent.getData().getUser().getAge() + ", " + PreferencesUtils.getLocationStr(ent.getData().getUser().getCity(), ent.getData().getUser().getState(), ent.getData().getUser().getCountry()));
                                    // The three counters are shown as plain numbers through string
                                    // concatenation.
                                    tv_viewed.setText(ent.getData().getUser().getViews() + "");
                                    tv_liked.setText(ent.getData().getUser().getLike_count() + "");
                                    tv_flirted.setText(ent.getData().getUser().getFlirts() + "");
                                    // A description that StringUtils.isNull does not flag is
                                    // passed through Hmac.enAndDeCode(desc, false, false), and if
                                    // that throws, tv_desc keeps its previous text; otherwise the
                                    // placeholder is shown.
                                    if (!StringUtils.isNull(ent.getData().getUser().getDesc())) {
                                        try {
                                            tv_desc.setText(Hmac.enAndDeCode(ent.getData().getUser().getDesc(), false, false));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        tv_desc.setText("The guy is too lazy to write anything  ");
                                    }
                                }
                            }
                            @Override
                            public void onError(Throwable e) {
                            }
                        }, this, "", true));
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Code of the latest secret-page answer; it starts at 200 so the first bottom scroll may page.
     * Any other code makes onScrolledToBottom mark the list as ended instead of loading, until a
     * later answer (such as a refresh) sets it back to 200.
     */
    private int code = 200;
    /**
     * True from a bottom scroll's page request until its answer, so further bottom scrolls wait for it.
     */
    private boolean isLoadingMore;
    /**
     * 获取用户秘密
     */
    public void userSecret(boolean isClear) {
        // Fetches one page of 20 secrets for the viewed user (is_me 0) and adds it to mSecretList.
        // With isClear true, used by refresh, the list is emptied only when the answer arrives, so
        // the old entries stay visible in the meantime.
        try {
            if (SystemUtil.isNetworkConnect(this)) {
                Map<String, RequestBody> map = new HashMap<>();
                map.put("is_me", RequestBody.create(null, String.valueOf(0)));
                map.put("user_id", RequestBody.create(null, String.valueOf(bundle.getInt("user_id"))));
                map.put("token", RequestBody.create(null, String.valueOf(PreferencesUtils.getToken())));
                map.put("limit", RequestBody.create(null, String.valueOf(20)));
                // getPage runs here, inside the online branch, so the counter advances only when a
                // request is actually sent.
                map.put("page", RequestBody.create(null, String.valueOf(getPage())));

                RetrofitManager.createService(UserApiService.class).userSecret(map)
                        .onErrorResumeNext(new HttpResultFunc())
                        .compose(TransformUtils.defaultSchedulers())
                        .compose(this.bindToLifecycle())
                        .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<NewListEnt>() {
                            @Override
                            public void onNext(NewListEnt ent) {
                                // Any answer, accepted or not, releases the loading guard and
                                // records its code for the next bottom scroll.
                                isLoadingMore = false;
                                code = ent.getCode();
                                // Clearing happens even when interfaceState rejects the answer, in
                                // which case nothing is added back.
                                if (isClear)
                                    mSecretList.clear();
                                if (BaseApplication.getInstance().interfaceState(UserInfoAct.this, ent.getCode(), ent.getMsg())) {
                                    mSecretList.addAll(ent.getData().getData());
                                }
                                // setAdapter also stops the refresh spinner.
                                setAdapter();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // the page was not loaded: ask for it again next time
                                isLoadingMore = false;
                                // Undoes getPage's increment; for example, a failed request for
                                // page 3 leaves page at 2, so the next bottom scroll asks for 3
                                // again.
                                page--;
                                closeRefresh(swipeRefreshLayout);
                            }
                        }, this, "", true));
            } else {
                // Offline: no request is sent, so the guard is cleared here; otherwise bottom
                // scrolls would stay blocked.
                isLoadingMore = false;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取相片列表
     */
    public void getUserPhotos(){
        // Fetches only the first 20 photos (page 1, is_me 1); the grid has no paging.
        try {
            if (SystemUtil.isNetworkConnect(this)) {
                Map<String, RequestBody> map = new HashMap<>();
                map.put("is_me", RequestBody.create(null, String.valueOf(1)));
                map.put("uid", RequestBody.create(null, String.valueOf(bundle.getInt("user_id"))));
                map.put("token", RequestBody.create(null, String.valueOf(PreferencesUtils.getToken())));
                map.put("limit", RequestBody.create(null, String.valueOf(20)));
                map.put("page", RequestBody.create(null, String.valueOf(1)));
                RetrofitManager.createService(UserApiService.class).getUserPhotos(map)
                        .onErrorResumeNext(new HttpResultFunc())
                        .compose(TransformUtils.defaultSchedulers())
                        .compose(this.bindToLifecycle())
                        .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<UserPhotoEnt>() {
                            @Override
                            public void onNext(UserPhotoEnt ent) {
                                if (BaseApplication.getInstance().interfaceState(UserInfoAct.this, ent.getCode(), ent.getMsg())) {
                                    // The list is replaced rather than appended to, so a refresh
                                    // does not duplicate photos.
                                    mList.clear();
                                    for (int i = 0; i < ent.getData().getPhotos().size(); i++) {
                                        // Each URL goes through Hmac.enAndDeCode(img, false,
                                        // true); one that throws is skipped, so the grid can hold
                                        // fewer items than the answer.
                                        try {
                                            mList.add(Hmac.enAndDeCode(ent.getData().getPhotos().get(i).getImg(), false, true));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    setPhotos();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The error path stops the spinner here, because setPhotos, which
                                // normally does so, is not reached.
                                closeRefresh(swipeRefreshLayout);
                            }
                        }, this, "", true));
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 设置相片列表数据
     */
    public void setPhotos(){
        // A new adapter is built on every call, sized to mList at that moment.
        mGridViewAddImgAdapter = new GridViewAdapter(UserInfoAct.this, mList, mList.size(), false);
        gridView.setAdapter(mGridViewAddImgAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // images is refilled from mList at tap time, so the viewer gets the current photo
                // list with the tapped position as its start.
                images.clear();
                images.addAll(mList);
                BaseActivity.lookPullImg(view, images, position);
            }
        });
        closeRefresh(swipeRefreshLayout);
    }

    /**
     * Null until the first non-empty secret page; onScrolledToBottom ignores bottom events while
     * it is null.
     */
    private F2CircleAda mAdapter;
    /**
     * 设置秘密动态列表数据
     */
    public void setAdapter() {
        try {
            // An empty list creates or refreshes nothing, but the spinner below still closes.
            if (mSecretList.size() > 0) {
                // The first non-empty answer sets up the layout manager and adapter once; later
                // answers only notify it. Nested scrolling is turned off, leaving scrolling to the
                // enclosing customScrollView, whose bottom event drives paging.
                if (mAdapter == null) {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(UserInfoAct.this);
                    linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setNestedScrollingEnabled(false);

                    //创建并设置Adapter
                    mAdapter = new F2CircleAda(UserInfoAct.this, mSecretList);
                    mAdapter.setOnItemClickListener(this);
                    // The adapter starts in the ended state; onScrolledToBottom switches it to
                    // loading when a bottom scroll arrives.
                    mAdapter.setLoadState(mAdapter.LOADING_END);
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
            }
        } catch (Exception e) {

        }
        // Runs on every path, including an empty list and a swallowed exception.
        closeRefresh(swipeRefreshLayout);
    }

    /**
     * type 2 toggles the like on the secret at index pos, with viewId being that secret's id; any
     * other type (1, from ib_btn1) likes the viewed user, with viewId being that user's id and pos
     * unused. The sender is always the stored own user id.
     */
    public void like(int type,int pos,int viewId) {
        if (SystemUtil.isNetworkConnect(this)) {
            Map<String, RequestBody> map = new HashMap<>();
            map.put("token", RequestBody.create(null, String.valueOf(PreferencesUtils.getToken())));
            map.put("user_id", RequestBody.create(null, String.valueOf(PreferencesUtils.getUserId())));
            map.put("view_id", RequestBody.create(null, String.valueOf(viewId)));
            map.put("type", RequestBody.create(null, String.valueOf(type)));
            RetrofitManager.createService(UserApiService.class).like(map)
                    .onErrorResumeNext(new HttpResultFunc())
                    .compose(TransformUtils.defaultSchedulers())
                    .compose(this.bindToLifecycle())
                    .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<BaseEnt>() {
                        @Override
                        public void onNext(BaseEnt ent) {
                            if (BaseApplication.getInstance().interfaceState(UserInfoAct.this, ent.getCode(), ent.getMsg())) {
                                // Secret likes are flipped locally once the server accepts them,
                                // instead of reloading the page.
                                if (type == 2) {
                                    if (bundle.getBoolean("isCard")) {
                                        PreferencesUtils.setRemovef1Card("0");
                                    }
                                    // Unlike: for example, like_status 1 with liked 5 becomes 0
                                    // with 4, and the first entry in likes whose id equals the own
                                    // user id is removed.
                                    if (mSecretList.get(pos).getLike_status() == 1) {
                                        mSecretList.get(pos).setLike_status(0);
                                        mSecretList.get(pos).setLiked(mSecretList.get(pos).getLiked() - 1);
                                        if (mSecretList.get(pos).getLikes().size()>0) {
                                            for (int i = 0; i < mSecretList.get(pos).getLikes().size(); i++) {
                                                if (mSecretList.get(pos).getLikes().get(i).getId() == PreferencesUtils.getUserId()) {
                                                    mSecretList.get(pos).getLikes().remove(i);
                                                    break;
                                                }
                                            }
                                        }
                                    } else {
                                        // Like: an entry built from the stored own head, id and
                                        // status, with head_status fixed at 1, goes to the front
                                        // of likes, and liked rises by one, for example from 4 to
                                        // 5.
                                        NewListEnt.DataDTOX.DataDTO.LikesDTO likesDTO = new NewListEnt.DataDTOX.DataDTO.LikesDTO();
                                        likesDTO.setHead(PreferencesUtils.getHead());
                                        likesDTO.setId(PreferencesUtils.getUserId());
                                        likesDTO.setHead_status(1);
                                        likesDTO.setStatus(PreferencesUtils.getStatus());
                                        mSecretList.get(pos).getLikes().add(0, likesDTO);
                                        mSecretList.get(pos).setLike_status(1);
                                        mSecretList.get(pos).setLiked(mSecretList.get(pos).getLiked() + 1);
                                    }
                                    mAdapter.notifyDataSetChanged();
                                }else{
                                    // Profile like: the flag and the dimmed button make later taps
                                    // on ib_btn1 show a toast instead of sending again.
                                    userInfo.setLike_status(1);
                                    ib_btn1.setAlpha(0.7f);
                                    // matches equal to 1 opens the match dialog, whose left button
                                    // opens the chat with the same extras ib_btn3 sends; the
                                    // stored match counter rises by one.
                                    if (ent.getData().getMatches() == 1 && userInfo != null) {//是否匹配
                                        DialogUtils.getInstance().showMatchedDialog(UserInfoAct.this, userInfo.getHead(), userInfo.getHead_status(), userInfo.getSex(), userInfo.getUsername(), new DialogUtils.DialogTwoBtnClickListener() {
                                            @Override
                                            public void OnLeftBtnClick(List<String> returnKeyList) {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("user_name", userInfo.getUsername());
                                                bundle.putString("head", userInfo.getHead());
                                                bundle.putInt("sex", userInfo.getSex());
                                                bundle.putInt("head_status", userInfo.getHead_status());
                                                bundle.putString("to_cloud_id", userInfo.getCloud_id());
                                                bundle.putInt("to_user_id", userInfo.getId());
                                                AppManager.getInstance().jumpActivity(UserInfoAct.this, SendMessageAct.class, bundle);
                                            }

                                            @Override
                                            public void OnRightBtnClick(List<String> returnKeyList) {

                                            }
                                        });

                                        PreferencesUtils.put(BaseApplication.getInstance(), "is_match_user_num", PreferencesUtils.getIntValue(BaseApplication.getInstance(), "is_match_user_num", 0) + 1);
                                    }
                                    // The stored like counter rises on every accepted profile
                                    // like, match or not; isShowScoreDialog(false) then decides
                                    // whether the rating dialog opens.
                                    PreferencesUtils.put(BaseApplication.getInstance(), "is_like_user_num", PreferencesUtils.getIntValue(BaseApplication.getInstance(), "is_like_user_num", 0) + 1);
                                    if (PreferencesUtils.isShowScoreDialog(false)) {//是否显示点赞提示框
                                        DialogUtils.getInstance().showScoreDialog(UserInfoAct.this);//好评弹窗
                                    }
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
     * 访问记录
     */
    public void view () {
        // Records that the signed-in user (user_id) viewed this profile (view_id) with type 1; the
        // answer is read but changes nothing on screen.
        if (SystemUtil.isNetworkConnect(this)) {
            Map<String, RequestBody> map = new HashMap<>();
            map.put("token", RequestBody.create(null, String.valueOf(PreferencesUtils.getToken())));
            map.put("user_id", RequestBody.create(null, String.valueOf(PreferencesUtils.getUserId())));
            map.put("view_id", RequestBody.create(null, String.valueOf(bundle.getInt("user_id"))));
            map.put("type", RequestBody.create(null, String.valueOf(1)));
            RetrofitManager.createService(UserApiService.class).view(map)
                    .onErrorResumeNext(new HttpResultFunc())
                    .compose(TransformUtils.defaultSchedulers())
                    .compose(this.bindToLifecycle())
                    .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<BaseEnt>() {
                        @Override
                        public void onNext(BaseEnt ent) {
                            ent.getCode();
                        }
                        @Override
                        public void onError(Throwable e) {
                        }
                    }, this,"",false));
        }
    }

    /**
     * 戳一戳
     */
    public void flirts () {
        // Pokes the viewed user with the same fields as view(); an accepted answer sets the flirt
        // flag and dims ib_btn2, so a second tap only shows a toast.
        if (SystemUtil.isNetworkConnect(this)) {
            Map<String, RequestBody> map = new HashMap<>();
            map.put("token", RequestBody.create(null, String.valueOf(PreferencesUtils.getToken())));
            map.put("user_id", RequestBody.create(null, String.valueOf(PreferencesUtils.getUserId())));
            map.put("view_id", RequestBody.create(null, String.valueOf(bundle.getInt("user_id"))));
            map.put("type", RequestBody.create(null, String.valueOf(1)));
            RetrofitManager.createService(UserApiService.class).flirts(map)
                    .onErrorResumeNext(new HttpResultFunc())
                    .compose(TransformUtils.defaultSchedulers())
                    .compose(this.bindToLifecycle())
                    .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<BaseEnt>() {
                        @Override
                        public void onNext(BaseEnt ent) {
                            if (BaseApplication.getInstance().interfaceState(UserInfoAct.this, ent.getCode(), ent.getMsg())) {
                                userInfo.setFlirts_status(1);
                                ib_btn2.setAlpha(0.7f);
                            }
                        }
                        @Override
                        public void onError(Throwable e) {
                        }
                    }, this,"",false));
        }
    }

    /**
     * 拉黑
     */
    public void createBlocked (int form,int blockedId) {
        // form 1 blocks the viewed user from the title menu, and form 2 blocks a secret's author
        // from the list. Only form 1 acts on success: it resets the card flag when isCard is set,
        // stores the blocked id with setRemove_User, and calls AppManager.finishActivity().
        if (SystemUtil.isNetworkConnect(this)) {
            Map<String, RequestBody> map = new HashMap<>();
            map.put("token", RequestBody.create(null, String.valueOf(PreferencesUtils.getToken())));
            map.put("user_id", RequestBody.create(null, String.valueOf(PreferencesUtils.getUserId())));
            map.put("blocked_id", RequestBody.create(null, String.valueOf(blockedId)));
            RetrofitManager.createService(UserApiService.class).createBlocked(map)
                    .onErrorResumeNext(new HttpResultFunc())
                    .compose(TransformUtils.defaultSchedulers())
                    .compose(this.bindToLifecycle())
                    .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<BaseEnt>() {
                        @Override
                        public void onNext(BaseEnt ent) {
                            if (BaseApplication.getInstance().interfaceState(UserInfoAct.this, ent.getCode(), ent.getMsg())) {
                                if (form == 1) {
                                    if (bundle.getBoolean("isCard")) {
                                        PreferencesUtils.setRemovef1Card("0");
                                    }
                                    PreferencesUtils.setRemove_User(bundle.getInt("user_id"));
                                    AppManager.getInstance().finishActivity();
                                }

                            }
                        }
                        @Override
                        public void onError(Throwable e) {
                        }
                    }, this,"",true));
        }
    }

    @Override
    public void onScrolledToTop() {

    }

    @Override
    public void onScrolledToBottom() {
        // Paging starts only once the secret adapter exists. A bottom event schedules a delayed
        // load unless one is still waiting for its page.
        if (mAdapter != null && !isLoadingMore) {
            // LOADING is shown on every bottom event that passes the guard, even when the code
            // check below then switches it to LOADING_END.
            mAdapter.setLoadState(mAdapter.LOADING);
            if (code == 200) {
                isLoadingMore = true;
                // The Timer fires on its own background thread after 500 ms, so the request and
                // the adapter update are posted back with runOnUiThread.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                userSecret(false);
                                // Set right after the request is sent, not when its page arrives.
                                mAdapter.setLoadState(mAdapter.LOADING_COMPLETE);
                            }
                        });
                    }
                }, 500);
            } else {
                mAdapter.setLoadState(mAdapter.LOADING_END);
            }
        }
    }

    /**
     * 秘密动态列表点击事件
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(View view, int position) {
        // Every branch reads mSecretList at the clicked position: the like list, the detail page
        // without or with the comment box, a like toggle, or the block and report menu.
        switch (view.getId()) {
            case R.id.pile_layout:
                Bundle bundle = new Bundle();
                // Like list for this secret: view_id is the secret id, with type 2 and formType 1.
                bundle.putInt("view_id", mSecretList.get(position).getId());
                bundle.putString("title", "Liked Sercet");
                bundle.putInt("type", 2);
                bundle.putInt("formType", 1);
                bundle.putBoolean("isGaussian", false);
                AppManager.getInstance().jumpActivity(UserInfoAct.this, LikedSercetAct.class, bundle);
                break;
            case R.id.ll_subBtn:
                Bundle bund = new Bundle();
                bund.putInt("secret_id", mSecretList.get(position).getId());
                bund.putBoolean("is_comment", false);
                AppManager.getInstance().jumpActivity(UserInfoAct.this, CircleDetailAct.class, bund);
                break;
            case R.id.tv_comment:
                Bundle commentBundle = new Bundle();
                commentBundle.putInt("secret_id", mSecretList.get(position).getId());
                commentBundle.putBoolean("is_comment", true);
                AppManager.getInstance().jumpActivity(UserInfoAct.this, CircleDetailAct.class, commentBundle);
                break;
            case R.id.tv_like:
                // Type 2 toggles the like in place and notifies the adapter.
                like(2, position, mSecretList.get(position).getId());
                break;
            case R.id.tv_more:
                DialogUtils.getInstance().showSetUserToastDialog(UserInfoAct.this, "Block", "Report", new DialogUtils.DialogThreeBtnClickListener() {
                    @Override
                    public void OnTopClick() {
                        DialogUtils.getInstance().showToastDialog(UserInfoAct.this, "Block " + mSecretList.get(position).getUsername() + "?", "After block, this menber cat't like you or send you a message.", "Cancel", "Block", true, new DialogUtils.DialogTwoBtnClickListener() {
                            @Override
                            public void OnRightBtnClick(List<String> returnKeyList) {
                                // Blocks the post's author (uid) with form 2, which keeps this
                                // screen open.
                                createBlocked(2, mSecretList.get(position).getUid());
                            }

                            @Override
                            public void OnLeftBtnClick(List<String> returnKeyList) {

                            }
                        });
                    }

                    @Override
                    public void OnCenterClick() {
                        Bundle bundle = new Bundle();
                        bundle.putString("username", mSecretList.get(position).getUsername());
                        // Report for a post: type 1, with userID set to the author and dataID to
                        // the post id.
                        bundle.putInt("userID", mSecretList.get(position).getUid());
                        bundle.putInt("dataID", mSecretList.get(position).getId());
                        bundle.putInt("type", 1);
                        AppManager.getInstance().jumpActivity(UserInfoAct.this, RepoetAct.class, bundle);
                    }

                    @Override
                    public void OnBottomClick() {

                    }
                });
                break;
        }
    }

    /**
     * 长按事件
     * @param view
     * @param position
     */
    @Override
    public void onItemLongClick(View view, int position) {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only one of the grid and the list is visible at a time.
        switch (checkedId) {
            case R.id.rb_1:
                //照片
                gridView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                break;
            case R.id.rb_2:
                //秘密动态
                gridView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 戳一戳动画
     */
    public void setAnimationDrawable(){
        // Builds a one-shot frame animation on flirt_img_user2 and fades that view in when the
        // animation starts and out when it ends.
        final MyFrameAnimation frameAnimation = new MyFrameAnimation();
        frameAnimation.setOnFrameAnimationListener(new MyFrameAnimation.OnFrameAnimationListener() {

            @Override public void onStart() {
                flirt_img_user2.setVisibility(View.VISIBLE);
                AnimatorSet animatorSet = new AnimatorSet();
                // Fade-in over 200 ms with deceleration as the frames begin.
                ObjectAnimator alpha = ObjectAnimator.ofFloat(flirt_img_user2, "alpha", 0f, 1f);
                animatorSet.setDuration(200);
                animatorSet.setInterpolator(new DecelerateInterpolator());
                animatorSet.play(alpha);
                animatorSet.start();
            }

            @Override public void onEnd() {
                AnimatorSet animatorSet = new AnimatorSet();
                ObjectAnimator alpha = ObjectAnimator.ofFloat(flirt_img_user2, "alpha", 1f, 0f);
                animatorSet.setDuration(200);
                animatorSet.setInterpolator(new DecelerateInterpolator());
                animatorSet.play(alpha);
                animatorSet.start();
            }

        });
        // Sixteen frames, drawables like0 to like15 looked up by name at 100 ms each, so one run
        // lasts 1.6 s.
        for (int i = 0; i <= 15; i++) {
            int resId = getResources().getIdentifier("like" + i, "drawable", getPackageName());
            Drawable drawable = getResources().getDrawable(resId);
            frameAnimation.addFrame(drawable, 100);// 添加动画帧，设置每一帧的时长为100毫秒
        }
        frameAnimation.setOneShot(true);
        flirt_img_user2.setBackgroundDrawable(frameAnimation);// 设置容器的背景为该帧动画
        frameAnimation.start();// 启动帧动画
    }

    @OnClick({R.id.iv_back, R.id.title_more, R.id.imgHead2, R.id.ib_btn1, R.id.ib_btn2, R.id.ib_btn3, R.id.ll_userBtn1, R.id.ll_userBtn2, R.id.ll_userBtn3})
    public void onClick(View view) {
        // The title menu and the three action buttons act on the viewed user; the three counter
        // areas open the signed-in user's own lists and respond only on one's own profile.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressedAct(UserInfoAct.this);
                break;
            case R.id.title_more:
                DialogUtils.getInstance().showSetUserToastDialog(UserInfoAct.this, "Block", "Report", new DialogUtils.DialogThreeBtnClickListener() {
                    @Override
                    public void OnTopClick() {
                        // Confirming Block calls createBlocked with form 1, which closes this
                        // screen on success.
                        DialogUtils.getInstance().showToastDialog(UserInfoAct.this, "Block " + tv_name.getText().toString() + "?", "After block, this member can't like you or send you a message.", "Cancel", "Block", true, new DialogUtils.DialogTwoBtnClickListener() {
                            @Override
                            public void OnRightBtnClick(List<String> returnKeyList) {
                                createBlocked(1,bundle.getInt("user_id"));
                            }

                            @Override
                            public void OnLeftBtnClick(List<String> returnKeyList) {

                            }
                        });
                    }

                    @Override
                    public void OnCenterClick() {
                        // This local bundle shadows the field, so the field is reached as
                        // UserInfoAct.this.bundle. Report for a user: type 2, with userID and
                        // dataID both set to the viewed user's id.
                        Bundle bundle = new Bundle();
                        bundle.putString("username", tv_name.getText().toString());
                        bundle.putBoolean("isCard", UserInfoAct.this.bundle.getBoolean("isCard"));
                        bundle.putInt("userID",  UserInfoAct.this.bundle.getInt("user_id"));
                        bundle.putInt("dataID",  UserInfoAct.this.bundle.getInt("user_id"));
                        bundle.putInt("type", 2);
                        AppManager.getInstance().jumpActivity(UserInfoAct.this, RepoetAct.class, bundle);
                    }

                    @Override
                    public void OnBottomClick() {

                    }
                });

                break;
            case R.id.imgHead2:
                if (userInfo == null)return;
                //查看头像
                if(userInfo.getHead_status() == 1) {
                    images.clear();
                    // Same Hmac.enAndDeCode(head, false, true) call used when loading the header
                    // image.
                    images.add(Hmac.enAndDeCode(userInfo.getHead(), false, true));
                    lookPullImg(view, images, 0);
                }
                break;
            case R.id.ib_btn1:
                if (userInfo != null) {
                    // Already liked: toast only. Otherwise the scale animation plays at once,
                    // before the server answers, and like type 1 sends the viewed user's id.
                    if (userInfo.getLike_status() == 1) {
                        CustomToast.INSTANCE.showToast(this, "Already like this user.");
                    }else {
                        StateBarTranslucentUtils.animatorflirtSetsuofang(like_img_user);
                        like(1, 0, bundle.getInt("user_id"));
                    }
                }
                break;
            case R.id.ib_btn2:
                if (userInfo != null) {
                    //戳一戳
                    if (userInfo.getFlirts_status() == 1) {
                        CustomToast.INSTANCE.showToast(this, "Already poked.");
                    }else {
                        setAnimationDrawable();
                        flirts();
                    }
                }
                break;
            case R.id.ib_btn3:
                if (userInfo != null) {
                    StateBarTranslucentUtils.animatorSetsuofang(ib_btn3);
                    //聊天
                    Bundle bundle = new Bundle();
                    bundle.putString("user_name", userInfo.getUsername());
                    bundle.putString("head", userInfo.getHead());
                    bundle.putInt("sex", userInfo.getSex());
                    bundle.putInt("head_status", userInfo.getHead_status());
                    bundle.putString("to_cloud_id", userInfo.getCloud_id());
                    bundle.putInt("to_user_id",userInfo.getId());
                    AppManager.getInstance().jumpActivity(UserInfoAct.this, SendMessageAct.class, bundle);
                }
                break;
            case R.id.ll_userBtn1:
                // Counter taps open a list only on one's own profile: Viewed uses formType 2,
                // Liked 1 and I Poked 3, all with type 1 and view_id set to the own id. The
                // condition reads the field; inside the block the local bundle shadows it, hence
                // this.bundle.
                if(bundle.getInt("user_id") == PreferencesUtils.getUserId()){
                    Bundle bundle = new Bundle();
                    bundle.putInt("view_id", this.bundle.getInt("user_id"));
                    bundle.putString("title", "Viewed");
                    bundle.putInt("type", 1);
                    bundle.putInt("formType", 2);
                    bundle.putBoolean("isGaussian", false);
                    AppManager.getInstance().jumpActivity(UserInfoAct.this, LikedSercetAct.class, bundle);
                }
                break;
            case R.id.ll_userBtn2:
                if(bundle.getInt("user_id") == PreferencesUtils.getUserId()){
                    Bundle bundle = new Bundle();
                    bundle.putInt("view_id", this.bundle.getInt("user_id"));
                    bundle.putString("title", "Liked");
                    bundle.putInt("type", 1);
                    bundle.putInt("formType", 1);
                    bundle.putBoolean("isGaussian", false);
                    AppManager.getInstance().jumpActivity(UserInfoAct.this, LikedSercetAct.class, bundle);
                }
                break;
            case R.id.ll_userBtn3:
                if(bundle.getInt("user_id") == PreferencesUtils.getUserId()){
                    Bundle bundle = new Bundle();
                    bundle.putInt("view_id", this.bundle.getInt("user_id"));
                    bundle.putString("title", "I Poked");
                    bundle.putInt("type", 1);
                    bundle.putInt("formType", 3);
                    bundle.putBoolean("isGaussian", false);
                    AppManager.getInstance().jumpActivity(UserInfoAct.this, LikedSercetAct.class, bundle);
                }
                break;
        }
    }
}
