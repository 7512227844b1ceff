/*
 * Hosts the four main pages in one container and keeps the tab row, pending page requests and
 * notice badges in step with them. Tab taps, onResume and foreground push notices all lead to
 * opeMainActivityFrag. It hides the visible page and shows or first adds the requested one, so
 * every page keeps its view and state while hidden. initViews must build the tab row before the
 * first switch, because each switch recolours the tabs. onResume also refreshes the unread notice
 * count, and picture-selector results reaching this activity are passed on to the profile page.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.base.BaseActivity;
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
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.SendMessageAct;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.VerificationAct;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.BaseEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.LoginEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.frag.Fragment1;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.frag.Fragment2;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.frag.Fragment3;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.frag.Fragment4;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.AppManager;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.SystemUtil;
import com.luck.picture.lib.config.PictureConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Main shell: tabs 0..3 (cards, posts, matches and chats, my profile), switched by show/hide.
 */
public class MainActivity extends BaseActivity {
    /**
     * Kept as its own typed field so showNotice, getProfilePage and onActivityResult reach the
     * profile page without casting; it is the same instance as pages[3].
     */
    private final Fragment4 profilePage = new Fragment4();
    /**
     * The array index is the tab index shared by onClick, onResume's open_frag value and
     * opeMainActivityFrag.
     */
    private final BaseFragment[] pages = {new Fragment1(), new Fragment2(), new Fragment3(), profilePage};
    private TextView[] tabs;
    /**
     * Index of the visible page. It is -1 until the first switch, so that switch has nothing to
     * hide.
     */
    private int current = -1;

    @Override
    protected int initRootView() {
        return R.layout.activity_main;
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initViews() {
        // The order matches pages, so tabs[i] is coloured for pages[i]. It is assigned before
        // opeMainActivityFrag(0), which loops over it.
        tabs = new TextView[]{findViewById(R.id.tv_tab1), findViewById(R.id.tv_tab2), findViewById(R.id.tv_tab3), findViewById(R.id.tv_tab4)};
        opeMainActivityFrag(0);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        // Push notices shown while the app is in the foreground arrive through the application's
        // notice listener and are handed to showNotice.
        BaseApplication.getInstance().setOnNoticeListener(new BaseApplication.OnNoticeListener() {
            @Override
            public void onNoticeTypeShow(int type, String title, String msg) {
                showNotice(type, title, msg);
            }
        });
    }

    /**
     * Push notices shown in the foreground: 9/10 photo removed, 12/13 verification removed, 14 a match, 15 a message.
     */
    private void showNotice(int type, String title, String msg) {
        // For type 14, msg must hold the matched user's id in decimal digits. For example, "42"
        // loads user 42, while any non-numeric text makes parseInt throw NumberFormatException.
        if (type == 14) {
            getMatchedUser(Integer.parseInt(msg));
        } else if (type == 15) {
            // The callback is empty, so OK only closes the dialog.
            DialogUtils.getInstance().showUserApprovedDialog(this, title, msg, "OK", false, () -> {
            });
        } else {
            // One listener serves both two-button dialogs. Only the right button acts, and it
            // checks type again because the photo and verification dialogs share this listener.
            DialogUtils.DialogTwoBtnClickListener listener = new DialogUtils.DialogTwoBtnClickListener() {
                @Override
                public void OnLeftBtnClick(List<String> date) {
                }

                @Override
                public void OnRightBtnClick(List<String> date) {
                    // Types 9 and 10 lead to the profile page and its gallery. Every other type
                    // reaching this branch (12, 13 or any unlisted value) opens VerificationAct.
                    if (type == 9 || type == 10) {
                        opeMainActivityFrag(3);
                        profilePage.openGallery();
                    } else {
                        AppManager.getInstance().jumpActivity(MainActivity.this, VerificationAct.class, null);
                    }
                }
            };
            // Types 9 and 10 get the photo dialog with an Upload button. Every other type here
            // gets the verification dialog with a Verify button.
            if (type == 9 || type == 10) {
                DialogUtils.getInstance().showRemoveHeadDialog(this, title, msg, "Cancel", "Upload", true, listener);
            } else {
                DialogUtils.getInstance().showRemoveVerifiDialog(this, title, msg, "Cancel", "Verify", true, listener);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // open_frag is set by screens that return here (3: my profile, 0: cards); -1 = nothing pending
        int frag = PreferencesUtils.getIntValue(this, "open_frag", -1);
        // Values outside 0..3 are ignored and left stored. A valid value is reset to -1 before the
        // switch, so the request is acted on only once.
        if (frag >= 0 && frag < pages.length) {
            PreferencesUtils.put(this, "open_frag", -1);
            opeMainActivityFrag(frag);
        }
        // Runs on every resume, so the badges are refreshed after returning from any screen.
        getUnreadCount();
    }

    @Override
    public void onClick(View view) {
        // Clicks from views not listed here fall through and change nothing.
        switch (view.getId()) {
            case R.id.tv_tab1:
                opeMainActivityFrag(0);
                break;
            case R.id.tv_tab2:
                opeMainActivityFrag(1);
                break;
            case R.id.tv_tab3:
                opeMainActivityFrag(2);
                break;
            case R.id.tv_tab4:
                opeMainActivityFrag(3);
                break;
        }
    }

    public void opeMainActivityFrag(int index) {
        // Re-selecting the visible tab returns at once, so the page is not shown again and the
        // feed-refresh check is skipped.
        if (index == current) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            // With current at -1 nothing is hidden. Otherwise only the previous page is hidden;
            // the other hidden pages stay as they are.
            ft.hide(pages[current]);
        }
        // A page is added to fl_main once, on its first visit, and later visits only show it. An
        // index outside 0..3 throws ArrayIndexOutOfBoundsException here.
        if (pages[index].isAdded()) {
            ft.show(pages[index]);
        } else {
            ft.add(R.id.fl_main, pages[index]);
        }
        // committed at once so a caller can use the page right after (getProfilePage().openGallery())
        ft.commitNowAllowingStateLoss();
        current = index;
        // set after sign-in, sign-up and a profile edit: the posts feed reloads when shown again
        if (index == 1 && PreferencesUtils.getOn_refresh_f2_data() && pages[1].isResumed()) {
            PreferencesUtils.setOn_refresh_f2_data(false);
            ((Fragment2) pages[1]).onRefresh();
        }
        // The chosen tab gets 0xFFFF4A6E and the other three get 0xFF999999. For example, index 2
        // colours only tabs[2] with the first value.
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(i == index ? 0xFFFF4A6E : 0xFF999999);
        }
    }

    public Fragment4 getProfilePage() {
        return profilePage;
    }

    /**
     * Loads the user just matched from the cards and shows the match dialog.
     */
    public void getMatchedUser(int userId) {
        // When offline, nothing is requested and no match dialog appears.
        if (SystemUtil.isNetworkConnect(this)) {
            Map<String, RequestBody> map = new HashMap<>();
            // Both values go as multipart fields with a null media type. The token is read from
            // preferences at the moment of the call.
            map.put("uid", RequestBody.create(null, String.valueOf(userId)));
            map.put("token", RequestBody.create(null, String.valueOf(PreferencesUtils.getToken())));
            // Network failures pass through HttpResultFunc, the default schedulers and
            // bindToLifecycle before reaching the subscriber below.
            RetrofitManager.createService(UserApiService.class).getUser(map)
                    .onErrorResumeNext(new HttpResultFunc<LoginEnt>())
                    .compose(TransformUtils.<LoginEnt>defaultSchedulers())
                    .compose(this.<LoginEnt>bindToLifecycle())
                    .subscribe(new ProgressSubscriber<LoginEnt>(new SubscriberOnNextListener<LoginEnt>() {
                        @Override
                        public void onNext(LoginEnt ent) {
                            // interfaceState judges the response from its code and msg. When it
                            // returns false, no dialog is shown.
                            if (BaseApplication.getInstance().interfaceState(MainActivity.this, ent.getCode(), ent.getMsg())) {
                                final LoginEnt.DataDTO.UserDTO user = ent.getData().getUser();
                                // The left button opens a chat with SendMessageAct. Its bundle
                                // carries the matched user's name, photo, sex, photo status, cloud
                                // id and user id. The right button only closes the dialog.
                                DialogUtils.getInstance().showMatchedDialog(MainActivity.this, user.getHead(), user.getHead_status(), user.getSex(), user.getUsername(), new DialogUtils.DialogTwoBtnClickListener() {
                                    @Override
                                    public void OnLeftBtnClick(List<String> returnKeyList) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("user_name", user.getUsername());
                                        bundle.putString("head", user.getHead());
                                        bundle.putInt("sex", user.getSex());
                                        bundle.putInt("head_status", user.getHead_status());
                                        bundle.putString("to_cloud_id", user.getCloud_id());
                                        bundle.putInt("to_user_id", user.getId());
                                        AppManager.getInstance().jumpActivity(MainActivity.this, SendMessageAct.class, bundle);
                                    }

                                    @Override
                                    public void OnRightBtnClick(List<String> returnKeyList) {
                                    }
                                });
                            }
                        }

                        // A failed request shows nothing.
                        @Override
                        public void onError(Throwable e) {
                        }
                    }, this, "", false));
        }
    }

    /**
     * Stores the unread notice count and sets the bell icon of each page built so far.
     */
    public void getUnreadCount() {
        // Only a signed-in user (id above 0) with a network connection is queried. Otherwise the
        // stored count and the badges stay unchanged.
        if (PreferencesUtils.getUserId() > 0 && SystemUtil.isNetworkConnect(this)) {
            Map<String, RequestBody> map = new HashMap<>();
            map.put("user_id", RequestBody.create(null, String.valueOf(PreferencesUtils.getUserId())));
            map.put("token", RequestBody.create(null, String.valueOf(PreferencesUtils.getToken())));
            RetrofitManager.createService(UserApiService.class).unreadCount(map)
                    .onErrorResumeNext(new HttpResultFunc<BaseEnt>())
                    .compose(TransformUtils.<BaseEnt>defaultSchedulers())
                    .compose(this.<BaseEnt>bindToLifecycle())
                    .subscribe(new ProgressSubscriber<BaseEnt>(new SubscriberOnNextListener<BaseEnt>() {
                        @Override
                        public void onNext(BaseEnt ent) {
                            if (BaseApplication.getInstance().interfaceState(MainActivity.this, ent.getCode(), ent.getMsg())) {
                                PreferencesUtils.put(MainActivity.this, "unread_count_num", ent.getData().getCount());
                                // Pages with no view yet (never shown) are skipped. Each cast
                                // relies on the fixed class order of pages.
                                if (pages[0].getView() != null) ((Fragment1) pages[0]).setNoticeType();
                                if (pages[1].getView() != null) ((Fragment2) pages[1]).setNoticeType();
                                if (pages[2].getView() != null) ((Fragment3) pages[2]).setNoticeType();
                                if (profilePage.getView() != null) profilePage.setNoticeType();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    }, this, "", false));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Fragment4 starts the picture selector with this activity, so its results land here
        if (requestCode == PictureConfig.CHOOSE_REQUEST || requestCode == 1880) {
            // The result is forwarded by hand because it was delivered to the activity. Any other
            // request code is not passed on.
            profilePage.onActivityResult(requestCode, resultCode, data);
        }
    }
}
