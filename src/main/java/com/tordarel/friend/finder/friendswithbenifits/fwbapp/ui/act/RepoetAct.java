/*
 * Lets the user report another user or item. Five reason check boxes and a free-text field are
 * checked when the submit button is pressed, confirmed in a two-button dialog, and then sent by
 * report() as a multipart form. The intent extras read in initTitle supply the reported name, the
 * type and data id sent to the server, the user id to store as removed, and whether a card flag is
 * reset. On an accepted reply the screen closes itself together with the circle detail and user
 * info screens.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.CustomToast;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.StringUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.SystemUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class RepoetAct extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_btn)
    TextView tv_btn;

    @BindView(R.id.rb_1)
    CheckBox rb_1;

    @BindView(R.id.rb_2)
    CheckBox rb_2;

    @BindView(R.id.rb_3)
    CheckBox rb_3;


    @BindView(R.id.rb_4)
    CheckBox rb_4;


    @BindView(R.id.rb_5)
    CheckBox rb_5;


    @BindView(R.id.et_txt)
    EditText et_txt;


    @Override
    protected int initRootView() {
        return R.layout.activity_repoet;
    }


    /**
     * Intent extras, read once in initTitle. onClick and report read the keys username, type,
     * dataID, isCard and userID from it, and Bundle.getInt yields 0 for a key that is absent.
     */
    Bundle bundle;

    @Override
    protected void initTitle() {
        bundle = getIntent().getExtras();
        tv_title.setText("Report");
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


    @OnClick({R.id.iv_back, R.id.tv_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressedAct(this);
                break;
            case R.id.tv_btn:
                // Submit needs at least one ticked reason; otherwise a toast is shown and nothing
                // is sent.
                if (!rb_1.isChecked() && !rb_2.isChecked() && !rb_3.isChecked() && !rb_4.isChecked() && !rb_5.isChecked()) {
                    CustomToast.INSTANCE.showToast(this, "Have to least one reason");
                    return;
                }

                // The fifth box requires the text field to be filled in. Text typed while only
                // other boxes are ticked is still appended by report().
                if (rb_5.isChecked() && StringUtils.isNull(et_txt.getText().toString())) {
                    CustomToast.INSTANCE.showToast(this, "Please enter some details");
                    return;
                }


                // Only the right-hand Report button starts the request; the left Cancel button has
                // an empty handler.
                DialogUtils.getInstance().showToastDialog(this, "", "Report " + bundle.getString("username") + "?", "Cancel", "Report", true, new DialogUtils.DialogTwoBtnClickListener() {
                    @Override
                    public void OnLeftBtnClick(List<String> inputText) {

                    }

                    @Override
                    public void OnRightBtnClick(List<String> inputText) {
                        report();
                    }
                });

                break;
        }
    }


    public void report() {
        // With no network connection the content is not built and no request is made.
        if (SystemUtil.isNetworkConnect(this)) {
            // Each ticked box adds its label and a comma, in box order, then any non-empty typed
            // text. For example, boxes 1 and 3 labelled A and C with the text x give A,C,x, before
            // trimming.
            String content = "";
            if (rb_1.isChecked())
                content = content + rb_1.getText().toString() + ",";

            if (rb_2.isChecked())
                content = content + rb_2.getText().toString() + ",";

            if (rb_3.isChecked())
                content = content + rb_3.getText().toString() + ",";

            if (rb_4.isChecked())
                content = content + rb_4.getText().toString() + ",";

            if (rb_5.isChecked())
                content = content + rb_5.getText().toString() + ",";


            if (!StringUtils.isNull(et_txt.getText().toString()))
                content = content + et_txt.getText().toString() + ",";


            // Drops the final comma, so the example becomes A,C,x. The length check keeps
            // substring from running on an empty string.
            if (content.length()  > 0)
                content = content.substring(0, content.length() - 1);

            // Every field is sent as a text part with no media type. The ids from the extras
            // become their decimal text, with 0 for a missing key.
            Map<String, RequestBody> params = new HashMap<>();
            params.put("token", RequestBody.create(null, String.valueOf(PreferencesUtils.getToken())));
            params.put("user_id", RequestBody.create(null, String.valueOf(PreferencesUtils.getUserId())));
            params.put("content", RequestBody.create(null, String.valueOf(content)));
            params.put("type", RequestBody.create(null, String.valueOf(bundle.getInt("type"))));
            params.put("mark", RequestBody.create(null, String.valueOf(bundle.getInt("dataID"))));

            // HttpResultFunc takes over stream errors, defaultSchedulers sets the threads, and
            // bindToLifecycle ties the request to this activity's lifecycle.
            RetrofitManager.createService(UserApiService.class).report(params)
                    .onErrorResumeNext(new HttpResultFunc()).compose(TransformUtils.defaultSchedulers()).compose(this.bindToLifecycle())
                    .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<BaseEnt>() {
                        @Override
                        public void onNext(BaseEnt data) {
                            // Acts only when interfaceState accepts the reply code and message.
                            // The isCard reset, the removed-user record and the closing of screens
                            // all depend on this check.
                            if (BaseApplication.getInstance().interfaceState(RepoetAct.this, data.getCode(), data.getMsg())) {
                                if (bundle.getBoolean("isCard")) {
                                    PreferencesUtils.setRemovef1Card("0");
                                }
                                PreferencesUtils.setRemove_User(bundle.getInt("userID"));

                                // Closes the circle detail and user info screens, then makes the
                                // no-argument finishActivity call.
                                AppManager.getInstance().finishActivity(CircleDetailAct.class);
                                AppManager.getInstance().finishActivity(UserInfoAct.class);
                                AppManager.getInstance().finishActivity();
                            }


                        }

                        // No extra handling on failure, so the form stays open with its ticks and
                        // text for another try.
                        @Override
                        public void onError(Throwable e) {
                        }
                    }, this, "", true));
        }
    }


}
