/*
 * Takes an e-mail address and starts a password reset. Tapping tv_btn1 checks the field with
 * StringUtils.isNull, then forgetPassword posts it when a network is connected. A response with
 * code 200 puts the user id from the response into a Bundle under "userID" and opens
 * ForogtPass2Activity with it; any other code shows the server's message as a toast. The three
 * view fields are filled by ForogtPass1Activity_ViewBinding, and initRootView supplies the layout.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.base.BaseActivity;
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

public class ForogtPass1Activity extends BaseActivity {
    @BindView(R.id.et_text)
    EditText et_text;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_btn1)
    TextView tv_btn1;

    @Override
    protected int initRootView() {
        return R.layout.activity_forogt_pass1;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {

    }

    /**
     * @Description: 重置密码
     */
    public void forgetPassword() {
        // With no network the method returns without sending anything and without a toast.
        if (SystemUtil.isNetworkConnect(this)) {
            Map<String, RequestBody> map = new HashMap<>();
            // The address is sent as a part named "email"; a null media type in RequestBody.create
            // means the part carries no Content-Type.
            map.put("email", RequestBody.create(null, String.valueOf(et_text.getText().toString())));
            // HttpResultFunc takes over when the request stream fails, and bindToLifecycle ties
            // the subscription to this activity's lifecycle.
            RetrofitManager.createService(UserApiService.class).forgetPassword(map).onErrorResumeNext(new HttpResultFunc())
                    .compose(TransformUtils.defaultSchedulers())
                    .compose(this.bindToLifecycle())
                    .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<BaseEnt>() {
                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(BaseEnt ent) {
                            // Only code 200 moves on; the int from ent.getData().getUser() becomes
                            // "userID", which ForogtPass2Activity reads back with getInt and
                            // passes on to ForogtPass3Activity.
                            if (ent.getCode() == 200) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("userID", ent.getData().getUser());
                                AppManager.getInstance().jumpActivity(ForogtPass1Activity.this, ForogtPass2Activity.class, bundle);
                            } else {
                                // For any other code the server's own message is shown and the
                                // screen stays open.
                                CustomToast.INSTANCE.showToast( ForogtPass1Activity.this, ent.getMsg());
                            }

                        }
                    }, ForogtPass1Activity.this, "", true));
        }
    }

    /**
     * Both ids here match the listeners installed by ForogtPass1Activity_ViewBinding, so each tap
     * reaches this method.
     */
    @OnClick({R.id.iv_back, R.id.tv_btn1})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressedAct(this);
                break;
            case R.id.tv_btn1:
                // When StringUtils.isNull flags the typed text, a toast is shown and the method
                // returns, so forgetPassword is not called for that tap.
                if (StringUtils.isNull(et_text.getText().toString())) {
                    CustomToast.INSTANCE.showToast( this, "E-mail format is incorrect");
                    return;
                }
                forgetPassword();
                break;
        }
    }
}
