/*
 * Settings screen with four notification switches mirrored from stored preferences, links to
 * blocked users, password change and two web pages, sign-out and account deletion. Tapping a
 * switch sends its new state through noticeStatus, and the state is saved locally only when the
 * server accepts it; a failed request flips the box back. Sign-out and a confirmed deletion both
 * close the server connection, clear stored data, open the login screen, finish this screen and
 * reset the main activity to fragment 0. Every request carries the stored token and user id as
 * multipart text parts and is tied to this activity's lifecycle.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.BaseEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.AppManager;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.AppUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.SystemUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class SettingAct extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView iv_back;


    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_loginoutBtn)
    TextView tv_loginoutBtn;

    @BindView(R.id.tv_del)
    TextView tv_del;


    @BindView(R.id.cb1)
    CheckBox cb1;

    @BindView(R.id.cb2)
    CheckBox cb2;


    @BindView(R.id.cb3)
    CheckBox cb3;


    @BindView(R.id.cb4)
    CheckBox cb4;


    @BindView(R.id.ll_btn1)
    LinearLayout ll_btn1;


    @BindView(R.id.ll_btn2)
    LinearLayout ll_btn2;


    @BindView(R.id.ll_btn3)
    LinearLayout ll_btn3;


    @BindView(R.id.ll_btn4)
    LinearLayout ll_btn4;

    @BindView(R.id.tv_version)
    TextView tv_version;


    @Override
    protected int initRootView() {
        return R.layout.activity_setting;
    }


    @Override
    protected void initTitle() {
        tv_title.setText("Settings");
    }

    @Override
    protected void initViews() {

        // A box is checked only when its stored value is exactly 1. A key that was never saved
        // reads as 0, so its box starts unchecked.
        cb1.setChecked(PreferencesUtils.getIntValue(this, "notice_status", 0) == 1 ? true : false);
        cb2.setChecked(PreferencesUtils.getIntValue(this, "system_notice_status", 0) == 1 ? true : false);
        cb3.setChecked(PreferencesUtils.getIntValue(this, "news_status", 0) == 1 ? true : false);
        cb4.setChecked(PreferencesUtils.getIntValue(this, "pin_code_status", 0) == 1 ? true : false);
    }

    @Override
    protected void initData() {
        tv_version.setText("Version:" + AppUtils.getVersionName(this));
    }

    @Override
    protected void initListener() {

    }


    /**
     * The check boxes are listed here too. By the time this method runs, a CheckBox has already
     * toggled, so cb1 to cb4 hold the state the user just chose.
     */
    @OnClick({R.id.iv_back, R.id.tv_loginoutBtn, R.id.tv_del, R.id.ll_btn1, R.id.ll_btn2, R.id.ll_btn3, R.id.ll_btn4, R.id.cb1, R.id.cb2, R.id.cb3, R.id.cb4})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressedAct(this);
                break;
            case R.id.ll_btn1:
                AppManager.getInstance().jumpActivity(this, BlockedActivity.class, null);
                break;
            case R.id.ll_btn2:
                AppManager.getInstance().jumpActivity(this, ChagePassword1.class, null);
                break;
            case R.id.ll_btn3:
                // WebViewActivity receives its page title and address through the title and url
                // keys.
                Bundle privacyBundle = new Bundle();
                privacyBundle.putString("title", "Privacy policy");
                privacyBundle.putString("url", "https://www.sample-host.example/privacy.html");
                AppManager.getInstance().jumpActivity(this, WebViewActivity.class, privacyBundle);
                break;
            case R.id.ll_btn4:
                Bundle termsBundle = new Bundle();
                termsBundle.putString("title", "Terms of users");
                termsBundle.putString("url", "https://www.sample-host.example/terms.html");
                AppManager.getInstance().jumpActivity(this, WebViewActivity.class, termsBundle);
                break;
            case R.id.tv_del:
                // In this dialog the left button leads to a second Cancel/Yes confirmation, and
                // only that dialog's Yes calls delUser. The right button does nothing.
                DialogUtils.getInstance().showDelUsersToastDialog(this, new DialogUtils.DialogTwoBtnClickListener() {

                    @Override
                    public void OnLeftBtnClick(List<String> inputText) {

                        DialogUtils.getInstance().showToastDialog(SettingAct.this, "Tips", "Confirm delete user", "Cancel", "Yes", true, new DialogUtils.DialogTwoBtnClickListener() {
                            @Override
                            public void OnLeftBtnClick(List<String> inputText) {
                            }

                            @Override
                            public void OnRightBtnClick(List<String> inputText) {
                                delUser();
                            }
                        });
                    }

                    @Override
                    public void OnRightBtnClick(List<String> inputText) {

                    }
                });

                break;

            case R.id.tv_loginoutBtn:

                // Sign-out makes no request. After Yes the steps run in this order, and the last
                // step needs getMainActivity to return a live main activity.
                DialogUtils.getInstance().showToastDialog(SettingAct.this, "Tips", "Sign out", "Cancel", "Yes", true, new DialogUtils.DialogTwoBtnClickListener() {
                    @Override
                    public void OnLeftBtnClick(List<String> inputText) {
                    }

                    @Override
                    public void OnRightBtnClick(List<String> inputText) {
                        BaseApplication.getInstance().closeConnect();
                        PreferencesUtils.clearInfo(SettingAct.this);
                        AppManager.getInstance().jumpActivity(SettingAct.this, LoginRegsingnActivity.class, null);
                        AppManager.getInstance().finishActivity(SettingAct.class);
                        AppManager.getInstance().getMainActivity().opeMainActivityFrag(0);
                    }
                });
                break;

            // Each box maps to a fixed type number from 1 to 4. noticeStatus sends that number and
            // also uses it to pick the preference key.
            case R.id.cb1:
                noticeStatus(cb1, 1);
                break;
            case R.id.cb2:
                noticeStatus(cb2, 2);
                break;
            case R.id.cb3:
                noticeStatus(cb3, 3);
                break;
            case R.id.cb4:
                noticeStatus(cb4, 4);
                break;
        }
    }


    public void delUser() {

        // Deletion happens only with a network connection; otherwise no request is made.
        if (SystemUtil.isNetworkConnect(this)) {

            Map<String, RequestBody> params = new HashMap<>();
            params.put("token", RequestBody.create(null, String.valueOf(PreferencesUtils.getToken())));
            params.put("user_id", RequestBody.create(null, String.valueOf(PreferencesUtils.getUserId())));
            RetrofitManager.createService(UserApiService.class).delUser(params)
                    .onErrorResumeNext(new HttpResultFunc()).compose(TransformUtils.defaultSchedulers()).
                    compose(this.bindToLifecycle())
                    .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<BaseEnt>() {
                        @Override
                        public void onNext(BaseEnt data) {
                            // Local cleanup follows only a reply that interfaceState accepts. Here
                            // the preference store is cleared with clear, whereas sign-out uses
                            // clearInfo.
                            if (BaseApplication.getInstance().interfaceState(SettingAct.this, data.getCode(), data.getMsg())) {
                                BaseApplication.getInstance().closeConnect();
                                PreferencesUtils.clear(SettingAct.this);
                                AppManager.getInstance().jumpActivity(SettingAct.this, LoginRegsingnActivity.class, null);
                                AppManager.getInstance().finishActivity(SettingAct.class);
                                AppManager.getInstance().getMainActivity().opeMainActivityFrag(0);



                            }

                        }

                        // If the request fails, the user stays signed in on this screen.
                        @Override
                        public void onError(Throwable e) {
                        }
                    }, this, "", true));
        }
    }

    /**
     * 提醒开关接口
     */
    public void noticeStatus(CheckBox cb, int type) {

        // status is the box's new state, 1 for checked and 0 otherwise. For example, ticking cb3
        // sends type 3 with status 1.
        if (SystemUtil.isNetworkConnect(this)) {

            Map<String, RequestBody> params = new HashMap<>();
            params.put("user_id", RequestBody.create(null, String.valueOf(PreferencesUtils.getUserId())));
            params.put("type", RequestBody.create(null, String.valueOf(type)));
            params.put("status", RequestBody.create(null, String.valueOf(cb.isChecked() ? 1 : 0)));
            params.put("token", RequestBody.create(null, String.valueOf(PreferencesUtils.getToken())));

            RetrofitManager.createService(UserApiService.class).noticeStatus(params)
                    .onErrorResumeNext(new HttpResultFunc()).compose(TransformUtils.defaultSchedulers()).
                    compose(this.bindToLifecycle())
                    .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<BaseEnt>() {
                        // cb and type are captured from the call, so each reply updates the box
                        // that sent it, even when several switches are tapped in turn.
                        @Override
                        public void onNext(BaseEnt data) {
                            // Only an accepted reply is saved, under the key initViews reads for
                            // the same box, so the box matches the stored value on the next visit.
                            if (BaseApplication.getInstance().interfaceState(SettingAct.this, data.getCode(), data.getMsg())) {

                                // Callers pass only 1 to 4; any other value would match no case
                                // and store nothing.
                                switch (type) {
                                    case 1:
                                        PreferencesUtils.put(SettingAct.this, "notice_status", cb.isChecked() ? 1 : 0);
                                        break;
                                    case 2:
                                        PreferencesUtils.put(SettingAct.this, "system_notice_status", cb.isChecked() ? 1 : 0);
                                        break;
                                    case 3:
                                        PreferencesUtils.put(SettingAct.this, "news_status", cb.isChecked() ? 1 : 0);
                                        break;
                                    case 4:
                                        PreferencesUtils.put(SettingAct.this, "pin_code_status", cb.isChecked() ? 1 : 0);
                                        break;
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // not saved: the box shows the stored state again
                            cb.setChecked(!cb.isChecked());
                        }
                    }, this, "", true));
        }
    }


}
