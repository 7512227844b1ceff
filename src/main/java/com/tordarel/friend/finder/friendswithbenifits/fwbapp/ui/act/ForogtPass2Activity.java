/*
 * Second step of the password reset: it takes a typed code, checks it against the server in
 * contrastCode and, on code 200, opens ForogtPass3Activity with "type" set to 2 and the "userID"
 * handed over by ForogtPass1Activity. initTitle stores the incoming intent extras in bundle, and
 * contrastCode reads the user id from that field. Other response codes show the server's message
 * as a toast. With no network connection, nothing is sent. Views come from
 * ForogtPass2Activity_ViewBinding.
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

public class ForogtPass2Activity extends BaseActivity {

    /**
     * Extras of the launching intent, filled in initTitle and read in onNext; getInt on it returns
     * 0 when "userID" is absent.
     */
    Bundle bundle;
    @BindView(R.id.et_text)
    EditText et_text;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_btn1)
    TextView tv_btn1;

    @Override
    protected int initRootView() {
        return R.layout.activity_forogt_pass2;
    }

    @Override
    protected void initTitle() {
        // Holds the intent's extras, which carry the "userID" int put there by
        // ForogtPass1Activity.
        bundle = getIntent().getExtras();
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
     * @Description: 验证码
     */
    public void contrastCode() {
        // With no network the method returns without a request or a toast.
        if (SystemUtil.isNetworkConnect(this)) {
            Map<String, RequestBody> map = new HashMap<>();
            // The typed code is sent as a part named "code"; the user id is not part of this
            // request.
            map.put("code", RequestBody.create(null, String.valueOf(et_text.getText().toString())));
            // HttpResultFunc takes over on a failed stream, and bindToLifecycle ties the
            // subscription to this activity's lifecycle.
            RetrofitManager.createService(UserApiService.class).contrastCode(map).onErrorResumeNext(new HttpResultFunc())
                    .compose(TransformUtils.defaultSchedulers())
                    .compose(this.bindToLifecycle())
                    .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<BaseEnt>() {
                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(BaseEnt ent) {
                            if (ent.getCode() == 200) {
                                // This local Bundle hides the field of the same name, which is why
                                // the field is reached through ForogtPass2Activity.this.bundle.
                                Bundle bundle = new Bundle();
                                // The number 2 is passed on unchanged. With extras holding userID
                                // 57, the new Bundle holds type=2 and userID=57.
                                bundle.putInt("type", 2);
                                bundle.putInt("userID", ForogtPass2Activity.this.bundle.getInt("userID"));
                                AppManager.getInstance().jumpActivity(ForogtPass2Activity.this, ForogtPass3Activity.class, bundle);
                            } else {
                                // For any other code the server's message is shown and the user
                                // stays on this screen.
                                CustomToast.INSTANCE.showToast( ForogtPass2Activity.this, ent.getMsg());
                            }

                        }
                    }, ForogtPass2Activity.this, "", true));
        }
    }

    /**
     * Both ids match the listeners set by ForogtPass2Activity_ViewBinding, so every tap on them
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
                // When StringUtils.isNull flags the typed code, the toast is shown and
                // contrastCode is not called.
                if (StringUtils.isNull(et_text.getText().toString())) {
                    CustomToast.INSTANCE.showToast( this, "Wrong code");
                    return;
                }
                contrastCode();
                break;
        }
    }
}
