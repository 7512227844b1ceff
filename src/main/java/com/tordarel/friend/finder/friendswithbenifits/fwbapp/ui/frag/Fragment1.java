/*
 * Shows a stack of user cards that is fetched a page at a time from the filter endpoint, and sends
 * a like, dislike, poke or message for the top card. getContentsDatas fills the single mList, and
 * CardAda, HomeFiletersAda and the swipe callback all read that same list. Each dislike, like or
 * swipe sends like() for index 0, drops one card and fetches the next page once ten or fewer cards
 * remain. Before acting, taps and swipes read a stored slide counter and may ask the user to sign
 * in or upload a photo. Paging state lives in page: initializationPage resets it to 0 and getPage
 * advances it before each request.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.frag;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.MainActivity;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.base.BaseApplication;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.base.BaseFragment;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.data.Hmac;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.db.PreferencesUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog.DialogUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog.location.GPSLocation;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.RetrofitManager;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.SubscriberOnNextListener;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.api.UserApiService;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.subscriber.ProgressSubscriber;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.transformers.HttpResultFunc;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.transformers.TransformUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.NotificationAct;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.PokeAct;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.SendMessageAct;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.UserInfoAct;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ada.HomeFiletersAda;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.cardswipelayout.CardItemTouchHelperCallback;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.cardswipelayout.CardLayoutManager;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.cardswipelayout.OnSwipeListener;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.BaseEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.FiletersEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.AppManager;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.CustomToast;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.DensityUtil;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.GlideRoundTransUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.MyFrameAnimation;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.StateBarTranslucentUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.StringUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.SystemUtil;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.views.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class Fragment1 extends BaseFragment {


    /**
     * Target of the poke frame animation built in setAnimationDrawable, which fades it in when the
     * frames start and out when they end.
     */
    @BindView(R.id.flirt_img_user)
    ImageView flirt_img_user;

    /**
     * Stays null until the first load that leaves mList non-empty, because setHomeFiletersAda
     * creates it only then; after that it is refreshed, not rebuilt.
     */
    private HomeFiletersAda mHomeFiletersAda;
    @BindView(R.id.iv_1)
    ImageView iv_1;
    @BindView(R.id.iv_2)
    ImageView iv_2;

    @BindView(R.id.iv_c_1)
    ImageView iv_c_1;
    @BindView(R.id.iv_c_2)
    ImageView iv_c_2;
    @BindView(R.id.iv_c_3)
    ImageView iv_c_3;
    @BindView(R.id.iv_c_4)
    ImageView iv_c_4;


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recyclerViewFileters)
    RecyclerView recyclerViewFileters;

    @BindView(R.id.searchHeadImg)
    RoundImageView searchHeadImg;

    @BindView(R.id.ll_SearchData)
    FrameLayout ll_SearchData;

    @BindView(R.id.ll_NullData)
    LinearLayout ll_NullData;
    @BindView(R.id.tv_nullBtn1)
    TextView tv_nullBtn1;
    @BindView(R.id.tv_nullBtn2)
    TextView tv_nullBtn2;

    /**
     * Wraps the same mList instance as the fragment, so removals made here become visible once
     * notifyDataSetChanged is called.
     */
    private CardAda mAdapter;
    /**
     * Index 0 is always the card on top of the stack. CardAda, HomeFiletersAda and the swipe
     * callback keep this reference, so the list must be changed in place (clear, addAll, remove)
     * and never reassigned.
     */
    private List<FiletersEnt.DataDTOX.DataDTO> mList = new ArrayList<>();

    /**
     * Number of the last page requested; 0 means none yet. After initializationPage, the first
     * getPage returns 1, the next returns 2.
     */
    private int page = 0;


    /**
     * Holds the status code of the latest feed reply, starting at 200 before any reply arrives.
     */
    private int code = 200;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 1100 restarts paging and replaces the whole stack with page 1.
        if (resultCode == 1100) {
            initializationPage();
            getContentsDatas(true);
        }
    }

    public void setNoticeType() {
        // Picks the bell icon from the stored unread count: any count above zero shows the
        // notification_true image.
        if (PreferencesUtils.getUnreadCountNum() > 0) {
            iv_2.setImageResource(R.mipmap.notification_true);
        } else {
            iv_2.setImageResource(R.mipmap.notification_flase);
        }
    }


    @Override
    protected void initView() {
        setNoticeType();
//        加载我的头像
        try {
            // Any exception while loading the own head image is printed and swallowed, so the card
            // container below is still set up.
            GlideRoundTransUtils.loadHeadImg(getActivity(), PreferencesUtils.getSex(), searchHeadImg, Hmac.enAndDeCode(PreferencesUtils.getHead(), false, true));
        } catch (Exception e) {
            e.printStackTrace();
        }
//        初始化卡片容器
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is set here and read back through recyclerView.getAdapter() in initListener,
        // so initView has to run before initListener.
        mAdapter = new CardAda(getActivity(), mList);
        recyclerView.setAdapter(mAdapter);
    }


    @Override
    protected void initArguments(Bundle arguments) {

    }

    @Override
    protected int initRootView() {
        return R.layout.fragment_1;
    }

    @Override
    public void initData() {
        // Resets paging before loading with isClear true, so the reply replaces the cards instead
        // of being appended.
        initializationPage();
        getContentsDatas(true);
    }


    /**
     * With isClear true the reply replaces mList; with false it is appended behind the remaining
     * cards. Without a network connection nothing is sent and page does not advance.
     */
    public void getContentsDatas(boolean isClear) {
        if (SystemUtil.isNetworkConnect(getActivity())) {
            Map<String, RequestBody> map = new HashMap<>();
            map.put("user_id", RequestBody.create(null, String.valueOf(PreferencesUtils.getUserId())));
            map.put("token", RequestBody.create(null, String.valueOf(PreferencesUtils.getToken())));
            map.put("limit", RequestBody.create(null, String.valueOf(20)));
            // getPage increments page before the request goes out, which is why onError below
            // steps it back.
            map.put("page", RequestBody.create(null, String.valueOf(getPage())));
            map.put("country", RequestBody.create(null, String.valueOf(PreferencesUtils.getSearch_country())));
            map.put("state", RequestBody.create(null, String.valueOf(PreferencesUtils.getSearch_state())));
            map.put("city", RequestBody.create(null, String.valueOf(PreferencesUtils.getSearch_city())));
            map.put("age_group", RequestBody.create(null, String.valueOf(PreferencesUtils.getAge_group())));
            map.put("looklingfor", RequestBody.create(null, String.valueOf(PreferencesUtils.getLooklingfor())));
            // When there is no location fix, fixed fallback values are sent for log and lat
            // instead.
            if (GPSLocation.getGPSLocation(getActivity()) != null) {
                map.put("log", RequestBody.create(null, String.valueOf(GPSLocation.getGPSLocation(getActivity()).getLog())));
                map.put("lat", RequestBody.create(null, String.valueOf(GPSLocation.getGPSLocation(getActivity()).getLat())));
            } else {
//            没有定位 传默认值
                map.put("log", RequestBody.create(null, String.valueOf(0)));
                map.put("lat", RequestBody.create(null, String.valueOf(20)));
            }
            RetrofitManager.createService(UserApiService.class).fileters(map).
                    onErrorResumeNext(new HttpResultFunc<>())
                    .compose(TransformUtils.defaultSchedulers())
                    .compose(bindToLifecycle())
                    .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<FiletersEnt>() {
                        @Override
                        public void onNext(FiletersEnt ent) {
                            code = ent.getCode();
                            // The list is cleared before the status check, so a rejected
                            // first-page reply empties the stack and initAdapter then shows
                            // ll_NullData.
                            if (isClear) {
                                mList.clear();
                            }
                            if (BaseApplication.getInstance().interfaceState(getActivity(), ent.getCode(), ent.getMsg())) {
                                // New cards go behind the ones still shown, so the current top
                                // card stays at index 0.
                                mList.addAll(ent.getData().getData());
                            }
                            // Toggles the empty view and redraws the stack first, then creates or
                            // refreshes the horizontal strip over the same list.
                            initAdapter();
                            setHomeFiletersAda();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // the page was not loaded: ask for it again next time
                            page--;
                            CustomToast.INSTANCE.showToast(getActivity(), e.getMessage());
                        }
                    }, getActivity(), "", false));
        }
    }


    /**
     * Builds the strip adapter on the first non-empty list and only notifies it afterwards. On an
     * empty list, or if anything throws, it does nothing.
     */
    public void setHomeFiletersAda() {
        try {
            if (mList.size() > 0) {
                if (mHomeFiletersAda == null) {
                    //设置是否禁止滑动
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false) {
                        @Override
                        public boolean canScrollHorizontally() {
                            return false;//是否需要水平滚动
                        }
                    };
                    recyclerViewFileters.setLayoutManager(mLayoutManager);
                    //        初始化筛选列表适配器
                    mHomeFiletersAda = new HomeFiletersAda(getActivity(), mList);
                    recyclerViewFileters.setAdapter(mHomeFiletersAda);
                } else {
                    mHomeFiletersAda.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void loadData() {
    }

    @Override
    @OnClick({R.id.iv_1, R.id.iv_2, R.id.searchHeadImg, R.id.tv_nullBtn2, R.id.tv_nullBtn1,
            R.id.iv_c_1, R.id.iv_c_2, R.id.iv_c_3, R.id.iv_c_4})
    public void onClick(View view) {
        // Each card action works on mList.get(0), the top card, and is guarded by a size check so
        // an empty stack does nothing.
        switch (view.getId()) {
            case R.id.iv_1:
            case R.id.tv_nullBtn1:
                // PokeAct is opened with request code 1000 only when isSignIn returns true.
                if (BaseApplication.isSignIn(getActivity())) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), PokeAct.class);
                    startActivityForResult(intent, 1000);
                }
                break;
            case R.id.iv_2:
                AppManager.getInstance().
                        jumpActivity(getActivity(), NotificationAct.class, null);
                break;
            case R.id.iv_c_1://取消
                StateBarTranslucentUtils.animatorSetsuofang(iv_c_1);
                // Gate for dislike: no token with a count of 4 or more asks the user to sign in. A
                // count of 8 or more, no head and head status 0 asks for a photo. Otherwise the
                // top card is dropped after 100 ms.
                if (PreferencesUtils.getSlide_crad_num() >= 4 && StringUtils.isNull(PreferencesUtils.getToken())) {
                    BaseApplication.isSignIn(getActivity());
                } else if (PreferencesUtils.getSlide_crad_num() >= 8 && StringUtils.isTxtNull(PreferencesUtils.getHead())
                        && PreferencesUtils.getHead_Status() == 0) {
                    DialogUtils.getInstance().showIsCardDialog(getActivity(), "Tips", "To continue, please upload a photo with your face shown clearly.", "Upload", "No, thanks", true, new DialogUtils.DialogTwoBtnClickListener() {
                        @Override
                        public void OnLeftBtnClick(List<String> lists) {
                            // Switches the main activity to tab 3 and then opens the gallery on
                            // its profile page, so the picked photo lands on the profile.
                            AppManager.getInstance().getMainActivity().opeMainActivityFrag(3);
                            AppManager.getInstance().getMainActivity().getProfilePage().openGallery();
                        }

                        @Override
                        public void OnRightBtnClick(List<String> lists) {

                        }
                    });
                } else {
                    // The size is checked at tap time, and again when the runnable runs 100 ms
                    // later, as an earlier tap's runnable may have taken the last card by then.
                    if (mList.size() > 0) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mList.isEmpty()) {
                                    return;
                                }
                                like(false, mList.get(0).getId());
                                mList.remove(0);
                                mAdapter.notifyDataSetChanged();
                                mHomeFiletersAda.notifyDataSetChanged();
                                // Refetches once ten or fewer cards remain. For example, a first
                                // page of 20 cards triggers page 2 on the tenth removal, which
                                // leaves 10.
                                if (mList.size() <= 10) {//不超过10条 请求数据
                                    getContentsDatas(false);
                                }
                            }
                        }, 100);
                    }
                }
                // Runs after every tap, whichever branch ran, so the gates above always read the
                // count from before this tap.
                PreferencesUtils.setSlide_crad_num();
                break;
            case R.id.iv_c_2://Poke
                if (mList.size() > 0) {
                    // A flirts_status of 0 means not poked yet: the animation plays and the poke
                    // is sent. Any other value only shows a dialog.
                    if (mList.get(0).getFlirts_status() == 0) {
                        setAnimationDrawable();
                        flirts();
                    } else {
                        DialogUtils.getInstance().showTipsToastDialog(getActivity(), "Tips", "Already poked " + mList.get(0).getUsername(),
                                "OK", true, new DialogUtils.DialogOneBtnClickListener() {
                                    @Override
                                    public void OnOneClick() {
                                    }
                                });
                    }
                }
                StateBarTranslucentUtils.animatorSetsuofang(iv_c_2);
                break;
            case R.id.iv_c_3://私信
                if (mList.size() > 0) {
                    // Passes the top card's name, head, sex, head status, cloud id and user id to
                    // SendMessageAct, which opens the chat with that user.
                    Bundle bundle = new Bundle();
                    bundle.putString("user_name", mList.get(0).getUsername());
                    bundle.putString("head", mList.get(0).getHead());
                    bundle.putInt("sex", mList.get(0).getSex());
                    bundle.putInt("head_status", mList.get(0).getHead_status());
                    bundle.putString("to_cloud_id", mList.get(0).getCloud_id());
                    bundle.putInt("to_user_id", mList.get(0).getId());
                    AppManager.getInstance().
                            jumpActivity(getActivity(), SendMessageAct.class, bundle);
                }
                StateBarTranslucentUtils.animatorSetsuofang(iv_c_3);
                break;
            case R.id.iv_c_4://喜欢
                StateBarTranslucentUtils.animatorSetsuofang(iv_c_4);
                // Gate for like: no token with a count of 3 or more asks the user to sign in.
                // Since && binds tighter than ||, the photo dialog shows when the count is 6 or
                // more and there is no head, or whenever head status is 2.
                if (PreferencesUtils.getSlide_crad_num() >= 3 && StringUtils.isNull(PreferencesUtils.getToken())) {
                    BaseApplication.isSignIn(getActivity());
                } else if (PreferencesUtils.getSlide_crad_num() >= 6 && StringUtils.isTxtNull(PreferencesUtils.getHead())
                        || PreferencesUtils.getHead_Status() == 2) {
                    DialogUtils.getInstance().showIsCardDialog(getActivity(), "Tips", "To continue, please upload a photo with your face shown clearly.", "Upload", "No, thanks", true, new DialogUtils.DialogTwoBtnClickListener() {
                        @Override
                        public void OnLeftBtnClick(List<String> lists) {
                            AppManager.getInstance().getMainActivity().opeMainActivityFrag(3);
                            AppManager.getInstance().getMainActivity().getProfilePage().openGallery();
                        }

                        @Override
                        public void OnRightBtnClick(List<String> lists) {

                        }
                    });
                } else {
                    if (mList.size() > 0) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mList.isEmpty()) {
                                    return;
                                }
                                // The id is read from index 0 before remove(0), so the like goes
                                // to the card being dropped.
                                like(true, mList.get(0).getId());
                                mList.remove(0);
                                mAdapter.notifyDataSetChanged();
                                mHomeFiletersAda.notifyDataSetChanged();
                                if (mList.size() <= 10) {//不超过10条 请求数据
                                    getContentsDatas(false);
                                }
                            }
                        }, 100);
                    }
                }
                PreferencesUtils.setSlide_crad_num();
                break;
            case R.id.searchHeadImg://我的头像
                StateBarTranslucentUtils.animatorSetsuofang(searchHeadImg);
                break;
            case R.id.tv_nullBtn2:

                // Switches the main activity to tab 1.
                AppManager.getInstance().getMainActivity().opeMainActivityFrag(1);
                break;
        }
    }

    /**
     * Binds one user per card from the shared list. Each bind also sets the card height from the
     * window width.
     */
    private class CardAda extends RecyclerView.Adapter {
        private Context mContext;
        private List<FiletersEnt.DataDTOX.DataDTO> mList;

        public CardAda(Context context, List<FiletersEnt.DataDTOX.DataDTO> mList) {
            mContext = context;
            this.mList = mList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.f1_items_user_card,
                    parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            RoundImageView ic_img = ((MyViewHolder) holder).ic_img;
            TextView tv_name = ((MyViewHolder) holder).tv_name;
            TextView tv_content = ((MyViewHolder) holder).tv_content;
            ImageView iv_rz = ((MyViewHolder) holder).iv_rz;
            ImageView iv_vip = ((MyViewHolder) holder).iv_vip;

            RoundImageView iv_photos = ((MyViewHolder) holder).iv_photos;
            TextView tv_desc = ((MyViewHolder) holder).tv_desc;
            FrameLayout fl_subView = ((MyViewHolder) holder).fl_subView;
            ImageView disslike = ((MyViewHolder) holder).disslike;
            ImageView home_like = ((MyViewHolder) holder).home_like;

            ViewGroup.LayoutParams layoutParams = fl_subView.getLayoutParams();
            // On the single model named in the check the card is square; on any other model it is
            // width plus a sixth. For example, a width of 1080 gives 1080 + 180 = 1260.
            if (SystemUtil.getPhoneModel().equals("Pixel 2")) {//调整卡片高度
                layoutParams.height = DensityUtil.getWindowWidth(getActivity());
            } else {
                layoutParams.height = DensityUtil.getWindowWidth(getActivity()) + DensityUtil.getWindowWidth(getActivity()) / 6;
            }
            fl_subView.setLayoutParams(layoutParams);

            // Only a head status of 1 loads the user's own head image; any other status shows the
            // default head for the user's sex.
            if (mList.get(position).getHead_status() == 1) {
                try {
                    GlideRoundTransUtils.loadHeadImg(mContext, mList.get(position).getSex(), ic_img, Hmac.enAndDeCode(mList.get(position).getHead(), false, true));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ic_img.setImageResource(GlideRoundTransUtils.defaultHead(mList.get(position).getSex()));
            }

            tv_name.setText(mList.get(position).getUsername());
            // Reads as "sex, age, location", with the location string built by PreferencesUtils
            // from city, state and country.
            tv_content.setText(PreferencesUtils.getSexStr(mList.get(position).getSex()) + ", " + mList.get(position).getAge() + ", " +
                    PreferencesUtils.getLocationStr(mList.get(position).getCity(), mList.get(position).getState(),
                            mList.get(position).getCountry()));

            if (mList.get(position).getVerify() == 1) {
                iv_rz.setVisibility(View.VISIBLE);
            } else {
                iv_rz.setVisibility(View.GONE);
            }

            if (mList.get(position).getIs_vip() == 1) {
                iv_vip.setVisibility(View.VISIBLE);
            } else {
                iv_vip.setVisibility(View.GONE);
            }


            try {
                // Shows the first photo if the user has any, otherwise the head image. An
                // exception from either load is printed and the bind continues.
                if (mList.get(position).getPhotos().size() > 0) {
                    GlideRoundTransUtils.loadHeadImg(mContext, mList.get(position).getSex(), iv_photos, Hmac.enAndDeCode(mList.get(position).getPhotos().get(0), false, true));
                } else {
                    GlideRoundTransUtils.loadHeadImg(mContext, mList.get(position).getSex(), iv_photos, Hmac.enAndDeCode(mList.get(position).getHead(), false, true));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Opens UserInfoAct for the card at index 0, with isCard true, whichever holder was
            // tapped.
            ic_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("TAG", "fl_subView---点击了");
                    if (mList.size() > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isCard", true);
                        bundle.putInt("user_id", mList.get(0).getId());
                        AppManager.getInstance().
                                jumpActivity(getActivity(), UserInfoAct.class, bundle);
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // A null list counts as zero cards.
            return mList != null ? mList.size() : 0;
        }


        /**
         * Looks up every card view once per holder. disslike and home_like are the overlays whose
         * alpha the swipe callback sets.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            FrameLayout fl_subView;

            RoundImageView ic_img;
            RoundImageView iv_photos;
            ImageView disslike;
            ImageView home_like;

            TextView tv_name, tv_content;
            ImageView iv_rz, iv_vip;
            TextView tv_desc;

            public MyViewHolder(View view) {
                super(view);
                fl_subView = view.findViewById(R.id.fl_subView);
                ic_img = view.findViewById(R.id.ic_img);
                iv_photos = view.findViewById(R.id.iv_photos);
                disslike = view.findViewById(R.id.disslike);
                home_like = view.findViewById(R.id.home_like);
                tv_name = view.findViewById(R.id.tv_name);
                tv_content = view.findViewById(R.id.tv_content);
                iv_rz = view.findViewById(R.id.iv_rz);
                iv_vip = view.findViewById(R.id.iv_vip);
                tv_desc = view.findViewById(R.id.tv_desc);
            }
        }
    }

    /**
     * With cards, both the search and empty views are hidden and the stack is redrawn. With none,
     * only ll_NullData shows. Exceptions are swallowed.
     */
    private void initAdapter() {//主页卡片容器
        try {
            if (mList.size() > 0) {
                ll_SearchData.setVisibility(View.GONE);
                ll_NullData.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
            } else {
                ll_SearchData.setVisibility(View.GONE);
                ll_NullData.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void initListener() {
//        卡片滑动监听
        final CardItemTouchHelperCallback cardCallback = new CardItemTouchHelperCallback<>(recyclerView.getAdapter(), mList);
        cardCallback.setOnSwipedListener(new OnSwipeListener() {
            @Override
            public void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction) {
                CardAda.MyViewHolder vh = (CardAda.MyViewHolder) viewHolder;
                // The overlay for the drag direction fades in as |ratio| grows, so a half drag
                // shows it at about 0.5 alpha.
                if (direction == ItemTouchHelper.LEFT) {//不喜欢
                    vh.disslike.setAlpha(Math.abs(ratio));
                } else if (direction == ItemTouchHelper.RIGHT) {//喜欢
                    vh.home_like.setAlpha(Math.abs(ratio));
                } else {
                    vh.disslike.setAlpha(0.0f);
                    vh.home_like.setAlpha(0.0f);
                }

            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                mHomeFiletersAda.notifyDataSetChanged();
                CardAda.MyViewHolder vh = (CardAda.MyViewHolder) viewHolder;
                // Holders are reused, so the card and both overlays are reset to their resting
                // alpha before anything else happens.
                vh.itemView.setAlpha(1f);
                vh.home_like.setAlpha(0.0f);
                vh.disslike.setAlpha(0.0f);

//未登录 提示注册登录
                if (PreferencesUtils.getSlide_crad_num() >= 3 && StringUtils.isNull(PreferencesUtils.getToken())) {
                    BaseApplication.isSignIn(getActivity());
                    mAdapter.notifyDataSetChanged();
                } else if (PreferencesUtils.getSlide_crad_num() >= 6 && StringUtils.isTxtNull(PreferencesUtils.getHead())
                        || PreferencesUtils.getHead_Status() == 2) {

                    DialogUtils.getInstance().showIsCardDialog(getActivity(), "Tips", "To continue, please upload a photo with your face shown clearly.", "Upload", "No, thanks", true, new DialogUtils.DialogTwoBtnClickListener() {
                        @Override
                        public void OnLeftBtnClick(List<String> lists) {
                            AppManager.getInstance().getMainActivity().opeMainActivityFrag(3);
                            AppManager.getInstance().getMainActivity().getProfilePage().openGallery();
                        }

                        @Override
                        public void OnRightBtnClick(List<String> lists) {

                        }
                    });

                    mAdapter.notifyDataSetChanged();
                } else {
                    if (mList.size() > 0) {
                        // A direction of 1 sends a dislike; any other direction sends a like.
                        if (direction == 1) {
                            //不喜欢
                            like(false, mList.get(0).getId());
                        } else {
                            //喜欢
                            like(true, mList.get(0).getId());
                        }
                        // Removes the row at the swiped holder's layout position, then redraws the
                        // stack.
                        mList.remove(viewHolder.getLayoutPosition());
                        mAdapter.notifyDataSetChanged();
                    }
                }

                PreferencesUtils.setSlide_crad_num();

                // Checked after every swipe, including gated ones where no card was removed.
                if (mList.size() <= 10) {//不超过10条 请求数据
                    getContentsDatas(false);
                }
            }

            @Override
            public void onSwipedClear() {
            }
        });
        final ItemTouchHelper touchHelper = new ItemTouchHelper(cardCallback);
        final CardLayoutManager cardLayoutManager = new CardLayoutManager(recyclerView, touchHelper);
        recyclerView.setLayoutManager(cardLayoutManager);
        touchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * Pre-increments, so each call both advances page and returns the new value.
     */
    protected int getPage() {
        ++page;
        return page;
    }

    /**
     * 初始化分页
     */
    public void initializationPage() {
        // The next getPage call then returns 1.
        page = 0;

    }


    @Override
    public void onResume() {
        super.onResume();

        // A non-empty removef1Card value sends a dislike for the top card and drops it. The flag
        // is then cleared so it acts only once.
        if (!StringUtils.isNull(PreferencesUtils.getRemovef1Card())) {
            if (mList.size() > 0) {
                like(false, mList.get(0).getId());
                mList.remove(0);
                mAdapter.notifyDataSetChanged();
                mHomeFiletersAda.notifyDataSetChanged();
                if (mList.size() <= 10) {//不超过10条 请求数据
                    getContentsDatas(false);
                }
            }
            PreferencesUtils.setRemovef1Card("");
        }

        // The is_refresh_card flag reloads page 1 in place of the current stack, and is reset to
        // false so later resumes do not reload.
        if (PreferencesUtils.getBooleanValue(getActivity(), "is_refresh_card", false)) {

            initData();
            PreferencesUtils.put(getActivity(), "is_refresh_card", false);
        }

    }


    /**
     * Plays the poke animation on flirt_img_user. The listener fades the view in over 200 ms when
     * the frames start and out over 200 ms when they end.
     */
    public void setAnimationDrawable() {//动画播放

        final MyFrameAnimation myFrameAnimation = new MyFrameAnimation();

        myFrameAnimation.setOnFrameAnimationListener(new MyFrameAnimation.OnFrameAnimationListener() {
            @Override
            public void onStart() {

                flirt_img_user.setVisibility(View.VISIBLE);

                AnimatorSet animatorSet = new AnimatorSet();
                ObjectAnimator alpha = ObjectAnimator.ofFloat(flirt_img_user, "alpha", 0f, 1f);
                animatorSet.setDuration(200);
                animatorSet.setInterpolator(new DecelerateInterpolator());
                animatorSet.play(alpha);
                animatorSet.start();
            }

            @Override
            public void onEnd() {
                AnimatorSet animatorSet = new AnimatorSet();
                ObjectAnimator alpha = ObjectAnimator.ofFloat(flirt_img_user, "alpha", 1f, 0f);
                animatorSet.setDuration(200);
                animatorSet.setInterpolator(new DecelerateInterpolator());
                animatorSet.play(alpha);
                animatorSet.start();
            }
        });


        // Adds 16 frames, like0 through like15 looked up by name, at 100 ms each, so one run lasts
        // 1.6 s.
        for (int i = 0; i <= 15; i++) {
            int id = getResources().getIdentifier("like" + i, "drawable", getActivity().getPackageName());//得到drawable里面的资源ID
            myFrameAnimation.addFrame(getResources().getDrawable(id), 100);//每帧之间间隔100ms
        }

        // One-shot, so the animation stops after the last frame and onEnd can fade the view out.
        myFrameAnimation.setOneShot(true);
        flirt_img_user.setBackgroundDrawable(myFrameAnimation);
        myFrameAnimation.start();
    }


    /**
     * Without a network connection nothing is sent. When liking, the like endpoint is called
     * first; the recommend endpoint is then called in both cases with the same map.
     */
    public void like(boolean isLike, int view_id) {
        if (SystemUtil.isNetworkConnect(getActivity())) {
            Map<String, RequestBody> map = new HashMap<>();
            map.put("token", RequestBody.create(null, String.valueOf(PreferencesUtils.getToken())));
            map.put("user_id", RequestBody.create(null, String.valueOf(PreferencesUtils.getUserId())));
            map.put("view_id", RequestBody.create(null, String.valueOf(view_id)));
            if (isLike) {
                // The type field is added only for a like, so the recommend request carries it
                // only then.
                map.put("type", RequestBody.create(null, String.valueOf(1)));
                RetrofitManager.createService(UserApiService.class).like(map).
                        onErrorResumeNext(new HttpResultFunc<>())
                        .compose(TransformUtils.defaultSchedulers())
                        .compose(bindToLifecycle())
                        .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<BaseEnt>() {
                            @Override
                            public void onNext(BaseEnt ent) {
                                if (BaseApplication.getInstance().interfaceState(getActivity(), ent.getCode(), ent.getMsg())) {
                                    // A matches value of 1 passes the user id to the host, which
                                    // must be a MainActivity or the cast throws, and bumps the
                                    // stored match count.
                                    if (ent.getData().getMatches() == 1) {
                                        ((MainActivity) getActivity()).getMatchedUser(view_id);
//                                        匹配成功
                                        PreferencesUtils.put(BaseApplication.getInstance(), "is_match_user_num",
                                                PreferencesUtils.getIntValue(BaseApplication.getInstance(), "is_match_user_num", 0) + 1);
                                    }
                                    // Every accepted like increments is_like_user_num by one,
                                    // starting from 0 when the key is absent.
                                    PreferencesUtils.put(BaseApplication.getInstance(), "is_like_user_num",
                                            PreferencesUtils.getIntValue(BaseApplication.getInstance(), "is_like_user_num", 0) + 1);
                                    if (PreferencesUtils.isShowScoreDialog(false)) {
                                        DialogUtils.getInstance().showScoreDialog(getActivity());
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                            }
                        }, getActivity(), "", false));
            }
            // Runs for dislikes as well as likes, and its reply is read but not acted on.
            RetrofitManager.createService(UserApiService.class).recommend(map).
                    onErrorResumeNext(new HttpResultFunc<>())
                    .compose(TransformUtils.defaultSchedulers())
                    .compose(bindToLifecycle())
                    .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<BaseEnt>() {
                        @Override
                        public void onNext(BaseEnt ent) {
                            ent.getCode();
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    }, getActivity(), "", false));
        }
    }


    /**
     * Pokes the top card (index 0). The caller checks mList is non-empty before calling. The answer
     * marks that card, even if it has been swiped away by then.
     */
    public void flirts() {//搭讪
        if (SystemUtil.isNetworkConnect(getActivity())) {
            // Captured before the request so the reply marks this object, not whatever card is on
            // top when the reply arrives.
            final FiletersEnt.DataDTOX.DataDTO card = mList.get(0);
            Map<String, RequestBody> map = new HashMap<>();
            map.put("token", RequestBody.create(null, String.valueOf(PreferencesUtils.getToken())));
            map.put("user_id", RequestBody.create(null, String.valueOf(PreferencesUtils.getUserId())));
            map.put("view_id", RequestBody.create(null, String.valueOf(card.getId())));
            map.put("type", RequestBody.create(null, String.valueOf(1)));
            RetrofitManager.createService(UserApiService.class).flirts(map)
                    .onErrorResumeNext(new HttpResultFunc<>())
                    .compose(TransformUtils.defaultSchedulers())
                    .compose(bindToLifecycle())
                    .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<BaseEnt>() {
                        @Override
                        public void onNext(BaseEnt ent) {
                            if (BaseApplication.getInstance().interfaceState(getActivity(), ent.getCode(), ent.getMsg())) {
                                // Marks the poked card, so the next tap on iv_c_2 shows the
                                // "Already poked" dialog instead of sending again.
                                card.setFlirts_status(1);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    }, getActivity(), "", false));
        }
    }


}
