/*
 * Lets the user edit their profile description. The current text arrives in the launching intent's
 * extras under "content". Tapping tv_btn with non-empty text sends it through updateDesc; on an
 * accepted response the transformed text is saved under "desc" in preferences, result code 4100 is
 * set and the screen is finished. The back arrow leaves without saving.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act;

import android.content.Intent;
import android.os.Bundle;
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

public class PersonalProfileAct extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_btn)
    TextView tv_btn;
    @BindView(R.id.et_txt)
    EditText et_txt;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Extras of the launching intent, read in initTitle.
     */
    Bundle bundle;

    @Override
    protected void initTitle() {
        // Expects extras holding a non-null "content" string, since contains() is called on it
        // directly.
        bundle = this.getIntent().getExtras();
        tv_title.setText("Personal profile");
        // When the stored text contains the placeholder sentence, the field is left empty and the
        // sentence is shown only as a hint, so saving without typing is refused by onClick.
        if (bundle.getString("content").contains("The guy is too lazy to write anything")) {
            et_txt.setHint("The guy is too lazy to write anything");
        } else {
            et_txt.setText(bundle.getString("content"));
        }

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    public void updateDesc() {
        if (SystemUtil.isNetworkConnect(this)) {
            try {
                Map<String, RequestBody> map = new HashMap<>();
                map.put("token", RequestBody.create(null, String.valueOf(PreferencesUtils.getToken())));
                map.put("user_id", RequestBody.create(null, String.valueOf(PreferencesUtils.getUserId())));
                // The description is passed through Hmac.enAndDeCode with flags true and false
                // before sending. Any exception while building the request is printed and the
                // request is skipped.
                map.put("desc", RequestBody.create(null, String.valueOf(Hmac.enAndDeCode(et_txt.getText().toString(), true, false))));
                RetrofitManager.createService(UserApiService.class).updateDesc(map)
                        .onErrorResumeNext(new HttpResultFunc<>())
                        .compose(TransformUtils.defaultSchedulers())//线程调度
                        .compose(bindToLifecycle())//生命周期管理
                        .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<BaseEnt>() {
                            @Override
                            public void onNext(BaseEnt ent) {
                                if (BaseApplication.getInstance().interfaceState(PersonalProfileAct.this, ent.getCode(), ent.getMsg())) {
                                    try {
                                        // The same transform is applied again to the field's
                                        // current text, and that string is what gets cached under
                                        // "desc". setResult(4100) is issued before the activity is
                                        // finished, so the caller receives that code.
                                        PreferencesUtils.put(PersonalProfileAct.this, "desc", String.valueOf(Hmac.enAndDeCode(et_txt.getText().toString(), true, false)));
                                        setResult(4100, new Intent());
                                        AppManager.getInstance().finishActivity();
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                            }
                        }, this, "", true));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    @OnClick({R.id.iv_back, R.id.tv_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressedAct(this);
                break;

            case R.id.tv_btn:
                // StringUtils.isNull decides emptiness; empty input gets a toast and no request.
                if (StringUtils.isNull(et_txt.getText().toString())) {
                    CustomToast.INSTANCE.showToast(this, "Please enter a profile");
                } else {
                    updateDesc();
                }
                break;
        }
    }

    @Override
    protected int initRootView() {
        // Layout for this screen; it must contain iv_back, tv_btn, et_txt and tv_title for the
        // bound fields.
        return R.layout.activity_personal_profile;
    }
}
