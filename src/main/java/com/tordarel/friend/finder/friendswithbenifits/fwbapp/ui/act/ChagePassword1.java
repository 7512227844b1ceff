/*
 * Screen where the user types their current password before changing it, with the server checking
 * it in two chained requests. A tap on the submit button runs the local checks in onClick. getkeys
 * then asks the server for a key and a time value, and only on a 200 reply calls authPsd, which
 * sends a hashed form of the password with the stored user id and token. A reply that
 * interfaceState accepts opens ForogtPass3Activity with a type of 1. Both requests read et_text
 * when they run, so authPsd hashes whatever the field holds once the first reply arrives.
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
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.base.BaseApplication;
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

/**
 * 功能:修改密码输入旧密码
 */
public class ChagePassword1 extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.et_text)
    EditText et_text;
    @BindView(R.id.tv_btn1)
    TextView tv_btn1;
    @BindView(R.id.iv_look)
    ImageView iv_look;

    /**
     * Asks the server for the key and time that authPsd needs. With no network it returns without
     * any message, and an error or a reply code other than 200 ends the flow silently.
     */
    public void getkeys(){
        if (!SystemUtil.isNetworkConnect(this)){
            return;
        }
        Map<String, RequestBody> map = new HashMap<>();
        // onClick lets this run only when the text has at least six characters, so substring(0,3)
        // cannot go out of range; it sends the first three characters under the username key.
        map.put("username", RequestBody.create(null,  String.valueOf(et_text.getText().toString().substring(0,3))));
        RetrofitManager.createService( UserApiService.class).getkeys(map)
                .onErrorResumeNext(new HttpResultFunc())
                .compose(TransformUtils.defaultSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<BaseEnt>() {
                    @Override
                    public void onNext(BaseEnt ent) {
                        // Only code 200 moves on, and other codes never reach interfaceState the
                        // way authPsd replies do.
                        if (ent.getCode() == 200) {
                            authPsd(ent.getData().getKeys(),ent.getData().getTime());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {

                    }
                }, this, "", true));
    }

    /**
     * Builds the password proof in three steps. It takes the string from Hmac.getHmacMd5Str on the
     * entered text and keys, appends time as decimal text, and then MD5-hexes the result. For
     * example, a time of 1700 puts "1700" after the HMAC string before the outer MD5.
     */
    public void authPsd(String keys,int time) {
        if (!SystemUtil.isNetworkConnect(this)){
            return;
        }
        Map<String, RequestBody> map = new HashMap<>();
        map.put("password",RequestBody.create(null, String.valueOf(Hmac.md5HexOrNull(Hmac.getHmacMd5Str(et_text.getText().toString(), keys) + time))));
        map.put("user_id", RequestBody.create(null, String.valueOf(PreferencesUtils.getUserId())));
        map.put("token", RequestBody.create(null, String.valueOf(PreferencesUtils.getToken())));
        RetrofitManager.createService( UserApiService.class).authPsd(map)
                .onErrorResumeNext(new HttpResultFunc())
                .compose(TransformUtils.defaultSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<BaseEnt>() {
                    @Override
                    public void onNext(BaseEnt ent) {
                        // interfaceState judges the code and msg and decides whether this counts
                        // as success; navigation happens only when it returns true.
                        if (BaseApplication.getInstance().interfaceState(ChagePassword1.this,ent.getCode(), ent.getMsg())) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("type",1);
                            AppManager.getInstance().jumpActivity(ChagePassword1.this, ForogtPass3Activity.class,bundle);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {

                    }
                }, this, "", true));
    }

    @Override
    protected int initRootView() {
        return R.layout.activity_chage_password1;
    }
    @Override
    protected void initTitle() {

    }
    /**
     * Nothing to set up here, because the views are bound by annotation and all work starts from
     * onClick.
     */
    @Override
    protected void initViews() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }


    /**
     * One handler for the three annotated views; the generated binding forwards each of their
     * clicks here, and the view id chooses the branch.
     */
    @OnClick({R.id.iv_back,R.id.tv_btn1,R.id.iv_look})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressedAct(this);
                break;
            case R.id.tv_btn1:
                if (StringUtils.isNull(et_text.getText().toString())) {
                    CustomToast.INSTANCE.showToast(this, "Please input your old password");
                    return;
                }
                // Only lengths under six are refused, so exactly six characters passes this check.
                if(et_text.getText().toString().length()<6){
                    CustomToast.INSTANCE.showToast(this, "Password must be more than 6 characters.");
                    return;
                }
                // the server checks the old password (getkeys, then authPsd)
                getkeys();
                break;
            case R.id.iv_look:
                // The toggle is ignored on an empty field. When iv_look is selected, the field
                // shows plain text.
                if (!StringUtils.isNull(et_text.getText().toString())) {
                    if (iv_look.isSelected()) {
                        et_text.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        iv_look.setSelected(false);
                    } else {
                        et_text.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        iv_look.setSelected(true);
                    }
                    // Puts the cursor back after the last character once the transformation has
                    // changed.
                    et_text.setSelection(et_text.getText().toString().length());
                }
                break;
        }
    }
}
