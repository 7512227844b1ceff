/*
 * A sign-in screen that restores the saved login name and, when the remember_password preference
 * is true, the saved password, and keeps the checkbox in step with that preference. Clicks route
 * through one switch: back, open sign-up, toggle remember, forgot password, sign in and show or
 * hide the password. Sign in checks the field lengths, then getkeys asks UserApiService for keys.
 * On success it hands the name, the password, the returned keys and the time to goToLogin. The
 * remember_password preference is read in initViews and written by the checkbox click.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act;

import android.os.Handler;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.base.BaseActivity;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.db.PreferencesUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.RetrofitManager;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.SubscriberOnNextListener;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.api.UserApiService;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.subscriber.ProgressSubscriber;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.transformers.HttpResultFunc;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.transformers.TransformUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.BaseEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.AppManager;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.CustomToast;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.StringUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.SystemUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * @描述 登录
 */
public class SigninActivity extends BaseActivity {
    /**
     * These fields are filled by SigninActivity_ViewBinding. They are null before binding and
     * after unbind, so they may be used only between those points.
     */
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_signup)
    TextView tv_signup;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    @BindView(R.id.tv_btn)
    TextView tv_btn;
    @BindView(R.id.et_text1)
    EditText et_text1;
    @BindView(R.id.et_text2)
    EditText et_text2;
    @BindView(R.id.tv_Signbtn)
    TextView tv_Signbtn;
    @BindView(R.id.iv_look)
    ImageView iv_look;


    @Override
    protected int initRootView() {
        return R.layout.activity_signin;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initViews() {
        et_text1.setText(PreferencesUtils.getLogin_name());
        // The password is filled in only when the flag is true, and the flag defaults to false.
        // The checkbox then shows the same flag, so the field and the box agree on a fresh
        // install.
        if (PreferencesUtils.getBooleanValue(SigninActivity.this,"remember_password",false)){
            et_text2.setText(PreferencesUtils.getLogin_password());
        }
        checkBox.setChecked(PreferencesUtils.getBooleanValue(SigninActivity.this,"remember_password",false));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
    }

    /**
     * Each listed id is bound to this method by the binding class, and the switch handles every
     * one of them. Ids not listed never reach it.
     */
    @OnClick({R.id.iv_back, R.id.tv_signup, R.id.checkBox, R.id.tv_btn, R.id.tv_Signbtn, R.id.iv_look})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.checkBox:
                // A CheckBox toggles its state before its click listener runs, so isChecked
                // already holds the new value that gets saved.
                PreferencesUtils.put(this, "remember_password", checkBox.isChecked());
                break;
            case R.id.iv_back:
                BaseActivity.onBackPressedAct(this);
                break;
            case R.id.tv_signup:
                AppManager.getInstance().jumpActivity(this, SignUp1.class, null);
                // SignUp1 opens first and this screen finishes 300 ms later rather than at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppManager.getInstance();
                        AppManager.finishActivity(SigninActivity.this);
                    }
                }, 300);
                break;
            case R.id.tv_btn:
                AppManager.getInstance().jumpActivity(this, ForogtPass1Activity.class, null);

                break;
            case R.id.tv_Signbtn:
                // The lengths are checked in order, and only the first failure is shown. For
                // example, a name "abc" (3) is rejected at once, while "abcd" with a password
                // "abcde" (5) is rejected on the password. "abcd" with "abcdef" passes and calls
                // getkeys.
                if (et_text1.getText().length() < 4) {
                    CustomToast.INSTANCE.showToast(this, "The username length is at least 4");
                } else if (et_text2.getText().length() < 6) {
                    CustomToast.INSTANCE.showToast(this, "Password must be more than 6 characters");
                } else {
                    getkeys();
                }
                break;
            case R.id.iv_look:
                // Nothing changes when the password is empty. iv_look's selected state records
                // whether the text is shown: selected means plain text, unselected means masked.
                if (!StringUtils.isNull(et_text2.getText().toString())) {
                    if (iv_look.isSelected()) {
                        et_text2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        iv_look.setSelected(false);
                    } else {
                        et_text2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        iv_look.setSelected(true);
                    }
                    // After the transformation is swapped, the cursor is put back at the end of
                    // the text.
                    et_text2.setSelection(et_text2.getText().toString().length());
                }
                break;
        }
    }

    /**
     * 获取秘钥
     */
    public void getkeys() {
        // When there is no connection, the method returns with no request and no message here.
        if (!SystemUtil.isNetworkConnect(SigninActivity.this)) {
            return;
        }
        // Each value is sent as a request-body part with no media type.
        Map<String, RequestBody> map = new HashMap<>();
        // substring(0, 3) needs at least three characters in et_text2. When getkeys is reached
        // through the sign-in click, the length check has already ensured six.
        map.put("username", RequestBody.create(null, String.valueOf(et_text2.getText().toString().substring(0, 3))));
        // Errors are first turned into results by HttpResultFunc, then the scheduler transform is
        // applied. bindToLifecycle ties the subscription to this screen's lifecycle.
        RetrofitManager.createService(UserApiService.class).getkeys(map)
                .onErrorResumeNext(new HttpResultFunc())
                .compose(TransformUtils.defaultSchedulers())
                .compose(this.<BaseEnt>bindToLifecycle())
                .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<BaseEnt>() {
                    @Override
                    public void onNext(BaseEnt baseEnt) {
                        // The fields are read again when the response arrives, so the values sent
                        // to goToLogin are whatever the fields hold at that moment.
                        goToLogin(SigninActivity.this, et_text1.getText().toString(), et_text2.getText().toString(), baseEnt.getData().getKeys(), baseEnt.getData().getTime());
                    }

                    // Errors are not handled here beyond what ProgressSubscriber does itself.
                    @Override
                    public void onError(Throwable ex) {

                    }
                }, SigninActivity.this, "", true));
    }
}
