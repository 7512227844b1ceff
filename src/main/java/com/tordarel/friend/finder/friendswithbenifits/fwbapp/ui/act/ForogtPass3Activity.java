/*
 * The last step of a password reset. It checks that the two typed passwords match and have at
 * least six characters, then makes two requests in a chain. A tap on tv_btn1 validates the input
 * and calls getkeys. When getkeys gets a 200 reply, it passes the returned keys and time to
 * resetPassword. resetPassword sends the value Hmac.getHmacMd5Str derives from the new password
 * and those keys, identified either by the stored user id and token or by an id from the intent
 * extras. On success it saves the password locally and closes this screen and the earlier reset
 * screens through AppManager.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.base.BaseActivity;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.data.Hmac;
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

public class ForogtPass3Activity extends BaseActivity {

    /**
     * Intent extras captured in initTitle. resetPassword reads "type" and "userID" from here, so
     * the screen must be started with extras, or those reads throw a NullPointerException.
     */
    Bundle bundle;

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_look1)
    ImageView iv_look1;
    @BindView(R.id.iv_look2)
    ImageView iv_look2;
    @BindView(R.id.tv_btn1)
    TextView tv_btn1;
    @BindView(R.id.et_text1)
    EditText et_text1;
    @BindView(R.id.et_text2)
    EditText et_text2;

    @Override
    protected int initRootView() {
        return R.layout.activity_forogt_pass3;
    }

    @Override
    protected void initTitle() {
        // initTitle is used only to capture the extras; no title text is set on this screen.
        bundle = getIntent().getExtras();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * First request of the chain. It only fires when a network is connected; offline, the tap does
     * nothing and shows no message.
     */
    public void getkeys() {
        if (SystemUtil.isNetworkConnect(this)) {
            Map<String, RequestBody> map = new HashMap<>();
            // The username field is the first three characters of et_text2. onClick has already
            // required six or more characters, so substring(0,3) cannot go out of range. For
            // example, "secret1" sends "sec".
            map.put("username", RequestBody.create(null,
                    String.valueOf(et_text2.getText().toString().substring(0,3))));

            // The error path goes through HttpResultFunc, and the subscription is tied to the
            // activity lifecycle with bindToLifecycle. ProgressSubscriber is given an empty
            // message.
            RetrofitManager.createService(UserApiService.class).getkeys(map)
                    .onErrorResumeNext(new HttpResultFunc())
                    .compose(TransformUtils.defaultSchedulers())
                    .compose(bindToLifecycle())
                    .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<BaseEnt>() {
                        @Override
                        public void onNext(BaseEnt dto) {
                            // Only code 200 continues to the reset. Any other code, and onError
                            // below, end the flow without telling the user.
                            if (dto.getCode() == 200) {
                                // The time value is passed on, but resetPassword does not use it.
                                resetPassword(dto.getData().getKeys(),dto.getData().getTime());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    }, this, "", true));
        }
    }

    /**
     * Second request, called only from getkeys' success path with the keys it returned. The plain
     * password never goes into the request map, only its derived value.
     */
    public void resetPassword(String keys,int time) {
        if (SystemUtil.isNetworkConnect(this)) {
            Map<String, RequestBody> map = new HashMap<>();
            // When "type" is 1, the request uses the stored user id and token. Any other value,
            // including a missing key (Bundle.getInt returns 0), uses the "userID" extra and sends
            // no token.
            if(bundle.getInt("type")==1){
                map.put("password", RequestBody.create(null,
                        String.valueOf(Hmac.getHmacMd5Str(et_text2.getText().toString(),keys))));
                map.put("user_id", RequestBody.create(null,
                        String.valueOf(PreferencesUtils.getUserId())));
                map.put("token", RequestBody.create(null,
                        String.valueOf(PreferencesUtils.getToken())));
            }else{
                map.put("password", RequestBody.create(null,
                        String.valueOf(Hmac.getHmacMd5Str(et_text2.getText().toString(),keys))));
                map.put("user_id", RequestBody.create(null,
                        String.valueOf(bundle.getInt("userID"))));
            }
            RetrofitManager.createService(UserApiService.class).resetPassword(map)
                    .onErrorResumeNext(new HttpResultFunc())
                    .compose(TransformUtils.defaultSchedulers())
                    .compose(bindToLifecycle())
                    .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<BaseEnt>() {
                        @Override
                        public void onNext(BaseEnt dto) {
                            if (dto.getCode() == 200) {
                                // The plain new password is stored in preferences only after the
                                // server accepts the change.
                                PreferencesUtils.putLogin_password(et_text2.getText().toString());
                                // Finishes the earlier reset screens and ChagePassword1, then this
                                // activity, so the whole flow closes at once.
                                AppManager.getInstance().finishActivity(ForogtPass1Activity.class);
                                AppManager.getInstance().finishActivity(ForogtPass2Activity.class);
                                AppManager.getInstance().finishActivity(ChagePassword1.class);
                                AppManager.getInstance().finishActivity(ForogtPass3Activity.class);

                            } else {
                                // A non-200 reply shows the server's message. Transport errors
                                // reach the empty onError and show nothing.
                                CustomToast.INSTANCE.showToast(ForogtPass3Activity.this,dto.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    }, this, "", true));
        }
    }


    /**
     * Handles clicks for the back arrow, the submit button and the two show/hide icons.
     */
    @OnClick({R.id.iv_back, R.id.tv_btn1, R.id.iv_look1, R.id.iv_look2})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressedAct(this);
                break;
            case R.id.iv_look1:
                // Visibility only toggles when the field has text. The icon's selected state
                // records the mode: selected means the text is shown in plain form.
                if (!StringUtils.isNull(et_text1.getText().toString())) {
                    if (iv_look1.isSelected()) {
                        et_text1.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        iv_look1.setSelected(false);
                    } else {
                        et_text1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        iv_look1.setSelected(true);
                    }
                    // Puts the cursor back at the end of the text after the transformation is
                    // switched.
                    et_text1.setSelection(et_text1.getText().toString().length());
                }
                break;
            case R.id.iv_look2:
                // Same toggle as above, for the confirmation field and its own icon.
                if (!StringUtils.isNull(et_text2.getText().toString())) {
                    if (iv_look2.isSelected()) {
                        et_text2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        iv_look2.setSelected(false);
                    } else {
                        et_text2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        iv_look2.setSelected(true);
                    }
                    et_text2.setSelection(et_text2.getText().toString().length());
                }
                break;
            case R.id.tv_btn1:
                // Accepts six or more characters. For example, "abc12" (five characters) shows
                // this toast, while "abc123" passes.
                if (StringUtils.isNull(et_text1.getText().toString())
                        || et_text1.getText().toString().length() < 6) {
                    CustomToast.INSTANCE.showToast(this, "Password must be more than 6 characters.");
                    return;
                }
                // The comparison is exact and case-sensitive. Because only et_text1's length was
                // checked, equality is what guarantees et_text2 also has at least six characters,
                // which getkeys relies on.
                if (!et_text1.getText().toString().equals(et_text2.getText().toString())) {
                    CustomToast.INSTANCE.showToast(this, "The two passwords are inconsistent");
                    return;
                }
                // Network work starts only after both checks pass.
                getkeys();
                break;
        }
    }

}
