/*
 * Second sign-up step: it collects the user's sex, who they are looking for, an age range and a
 * relationship status, then registers the account with two network calls. Selections come from
 * radio buttons and from dialogs shown by DialogUtils, which write both a field and a label.
 * Clicking next checks that every label is filled, then calls getkeys. When getkeys gets code 200
 * it passes the returned keys to reg. reg combines those keys, this screen's choices and the
 * extras from the previous screen into a multipart request. If the server accepts it, reg stores
 * the session in PreferencesUtils and closes the sign-up activities.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.base.BaseActivity;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.base.BaseApplication;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.data.Hmac;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.db.PreferencesUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog.CheckBoxSelectDialog;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog.DialogUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog.RadioButtonSelectDialog;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.RetrofitManager;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.SubscriberOnNextListener;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.api.UserApiService;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.subscriber.ProgressSubscriber;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.transformers.HttpResultFunc;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.transformers.TransformUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.BaseEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.ItemBean;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.LoginEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.AppManager;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.AppUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.CustomToast;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.DateUtilsl;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.StringUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.SystemUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class SignUp2 extends BaseActivity implements
        RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.rg_home)
    RadioGroup rgHome;
    @BindView(R.id.rb_1)
    RadioButton rb_1;
    @BindView(R.id.rb_2)
    RadioButton rb_2;
    @BindView(R.id.rb_3)
    RadioButton rb_3;
    @BindView(R.id.tv_text1)
    TextView tv_text1;
    @BindView(R.id.tv_text2)
    TextView tv_text2;
    @BindView(R.id.tv_text3)
    TextView tv_text3;
    @BindView(R.id.tv_text4)
    TextView tv_text4;

    @BindView(R.id.tv_nextBtn)
    TextView tv_nextBtn;
    /**
     * Extras from the previous screen; getkeys and reg read username, password, email, city,
     * state, country, brithday, log and lat from it.
     */
    Bundle bundle;

    /**
     * Defaults to 1, which matches rb_1, the button initListener checks.
     */
    private int sex = 1;
    /**
     * Comma-separated selectIDs, for example "1,3". It stays empty until the looking-for dialog is
     * saved.
     */
    private String lookingFor = "";
    /**
     * ageStart and ageEnd hold item titles, which are decimal age strings; both are sent together
     * as age_group.
     */
    private String ageStart = "";
    private String ageEnd = "";
    /**
     * Holds the selectID of the chosen status as a string, not its title.
     */
    private String emotion = "";
    private List<ItemBean> lookingForList = new ArrayList<>();
    private List<ItemBean> ageStartList = new ArrayList<>();
    private List<ItemBean> ageEndList = new ArrayList<>();
    private List<ItemBean> emotionList = new ArrayList<>();

    @Override
    protected void initData() {

    }

    @Override
    protected int initRootView() {
        return R.layout.activity_sign_up2;
    }


    @Override
    protected void initTitle() {
        // Read once here, and used later by both network calls.
        bundle = getIntent().getExtras();
    }

    @Override
    protected void initViews() {
        // The ids 1 to 3 are what ends up in the looklingfor field.
        lookingForList.add(new ItemBean("Male",false,1));
        lookingForList.add(new ItemBean("Female",false,2));
        lookingForList.add(new ItemBean("Couple",false,3));
        // Ages 18 to 99 inclusive, 82 items, each with a selectID equal to the age.
        for (int i = 18; i < 100; i++) {
            ageStartList.add(new ItemBean(String.valueOf(i),false,i));
        }
        // Status ids 1 to 6 are sent as emotion.
        emotionList.add(new ItemBean("Married",false,1));
        emotionList.add(new ItemBean("Never Married",false,2));
        emotionList.add(new ItemBean("Divorced",false,3));
        emotionList.add(new ItemBean("Separated",false,4));
        emotionList.add(new ItemBean("Widowed",false,5));
        emotionList.add(new ItemBean("Engaged",false,6));
    }

    @Override
    protected void initListener() {
        rgHome.setOnCheckedChangeListener(this);
        // The listener is set before check, so checking rb_1 goes through onCheckedChanged and
        // sets sex to 1.
        rgHome.check(R.id.rb_1);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A checked id other than these three leaves sex unchanged.
        switch (checkedId) {
            case R.id.rb_1:
                sex = 1;
                break;
            case R.id.rb_2:
                sex = 2;
                break;
            case R.id.rb_3:
                sex = 3;
                break;
        }
    }

    @Override
    @OnClick({R.id.iv_back,
            R.id.tv_text1, R.id.tv_text2, R.id.tv_text3, R.id.tv_text4, R.id.tv_nextBtn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_text1:
                DialogUtils.getInstance().showCheckBoxSelectDialog(this, "Cancel",
                        "Save", "Looking for\n(Multiple select)", lookingFor, lookingForList, new CheckBoxSelectDialog.SelectDialogListener() {
                            @Override
                            public void onCancelClick(View v) {

                            }

                            @Override
                            public void onSavelClick(List<ItemBean> list) {
                                // Rebuilt from scratch on every save. If Male and Couple are
                                // ticked, it becomes "1,3," and the trailing comma is then
                                // removed.
                                lookingFor = "";
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).isSlect()){
                                        lookingFor = lookingFor + list.get(i).getSelectID() + ",";
                                    }
                                }
                                if(lookingFor.length() > 0){
                                    lookingFor = lookingFor.substring(0, lookingFor.length() - 1);
                                }else{
                                    // If nothing is ticked, all three ids are used, so the label
                                    // is never left empty after a save.
                                    lookingFor = "1,2,3";
                                }


                                tv_text1.setText(PreferencesUtils.getLookingSexStr(
                                        lookingFor));
                            }
                        });
                break;
            case R.id.tv_text2:
                // The age choice takes effect on item click; Save and Cancel do nothing.
                DialogUtils.getInstance().showRadioButtonSelectDialog(this, "Cancel",
                        "Save", "Age range", ageStart, ageStartList, new RadioButtonSelectDialog.SelectDialogListener() {
                            @Override
                            public void onCancelClick(View v) {

                            }

                            @Override
                            public void onSavelClick(List<ItemBean> list) {

                            }

                            @Override
                            public void onItemClick(View v, int position, List<ItemBean> list) {
                                ageStart = list.get(position).getTitle();
                                tv_text2.setText(list.get(position).getTitle());
                                // A new start age larger than the chosen end clears the end age.
                                // For example, end 30 and new start 35 leave the "to" label empty.
                                if (!StringUtils.isNull(tv_text3.getText().toString())) {
                                    if (Integer.parseInt(tv_text2.getText().toString())>Integer.parseInt(tv_text3.getText().toString())) {
                                        ageEnd = "";
                                        tv_text3.setText(ageEnd);
                                    }
                                }
                            }
                        });
                break;
            case R.id.tv_text3:
                // The end-age list is built from the start age, so a start age must be chosen
                // first.
                if (StringUtils.isNull(tv_text2.getText().toString())) {
                    CustomToast.INSTANCE.showToast(SignUp2.this,"Please select start age");
                    return;
                }
                // Cleared so that repeated opens do not append to the list. With a start of 25,
                // the list runs from 25 to 99, which is 75 items.
                ageEndList.clear();
                for (int i = Integer.parseInt(tv_text2.getText().toString()); i < 100; i++) {
                    ageEndList.add(new ItemBean(String.valueOf(i),false,i));
                }
                DialogUtils.getInstance().showRadioButtonSelectDialog(this, "Cancel",
                        "Save", "to", ageEnd, ageEndList, new RadioButtonSelectDialog.SelectDialogListener() {
                            @Override
                            public void onCancelClick(View v) {

                            }

                            @Override
                            public void onSavelClick(List<ItemBean> list) {

                            }

                            @Override
                            public void onItemClick(View v, int position, List<ItemBean> list) {
                                ageEnd = list.get(position).getTitle();
                                tv_text3.setText(list.get(position).getTitle());
                            }
                        });
                break;
            case R.id.tv_text4:
                DialogUtils.getInstance().showRadioButtonSelectDialog(this, "Cancel",
                        "Save", "Relationship status", emotion, emotionList, new RadioButtonSelectDialog.SelectDialogListener() {
                            @Override
                            public void onCancelClick(View v) {

                            }

                            @Override
                            public void onSavelClick(List<ItemBean> list) {

                            }

                            @Override
                            public void onItemClick(View v, int position, List<ItemBean> list) {
                                // Stores the selectID while the label shows the title, for example
                                // id "3" and the label "Divorced".
                                emotion = String.valueOf(list.get(position).getSelectID());
                                tv_text4.setText(list.get(position).getTitle());
                            }
                        });
                break;
            case R.id.tv_nextBtn:
                // Validation checks the labels in order and shows a toast only for the first empty
                // one; both age labels share the same message.
                if (StringUtils.isNull(tv_text1.getText().toString())) {
                    CustomToast.INSTANCE.showToast(SignUp2.this,"Choose looking for");
                } else if (StringUtils.isNull(tv_text2.getText().toString())) {
                    CustomToast.INSTANCE.showToast(SignUp2.this,"Choose age");
                } else if (StringUtils.isNull(tv_text3.getText().toString())) {
                    CustomToast.INSTANCE.showToast(SignUp2.this,"Choose age");
                } else if (StringUtils.isNull(tv_text4.getText().toString())) {
                    CustomToast.INSTANCE.showToast(SignUp2.this,"Choose relationship status");
                } else {
                    // getkeys must run first, because reg needs the keys that getkeys returns.
                    getkeys();
                }
                break;
            case R.id.iv_back:
                onBackPressedAct(this);
                break;
        }
    }

    /**
     * 获取keys
     */
    public void getkeys() {
        // When there is no network, nothing is sent and no message is shown.
        if (SystemUtil.isNetworkConnect(this)) {
            Map<String, RequestBody> map = new HashMap<>();
            // The username part is the first three characters of the password extra.
            map.put("username", RequestBody.create(null, String.valueOf(bundle.getString("password").substring(0,3))));
            // HttpResultFunc maps errors via onErrorResumeNext, defaultSchedulers sets the
            // threads, and bindToLifecycle ends the subscription with the activity.
            RetrofitManager.createService(UserApiService.class)
                    .getkeys(map)
                    .onErrorResumeNext(new HttpResultFunc<>())
                    .compose(TransformUtils.<BaseEnt>defaultSchedulers())
                    .compose(bindToLifecycle())
                    .subscribe(new ProgressSubscriber<>(
                            new SubscriberOnNextListener<BaseEnt>() {
                                @Override
                                public void onNext(BaseEnt entity) {
                                    // Only code 200 moves on to reg; any other code, or an error,
                                    // ends the flow silently.
                                    if (entity.getCode()==200){
                                        reg(entity.getData().getKeys(),entity.getData().getTime());
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                            }, this, "", true));
        }


    }
    /**
     * 注册
     */
    public void reg(String keys,int time) {
        if (SystemUtil.isNetworkConnect(this)) {
            Map<String, RequestBody> map = new HashMap<>();
            map.put("username", RequestBody.create(null, String.valueOf(bundle.getString("username"))));
            // The raw password is not sent; Hmac.getHmacMd5Str turns it into a value using the
            // keys from getkeys.
            map.put("password", RequestBody.create(null, String.valueOf(Hmac.getHmacMd5Str(bundle.getString("password"),keys))));
            map.put("email", RequestBody.create(null, String.valueOf(bundle.getString("email"))));
            map.put("city", RequestBody.create(null, String.valueOf(bundle.getString("city"))));
            map.put("state", RequestBody.create(null, String.valueOf(bundle.getString("state"))));
            map.put("country", RequestBody.create(null, String.valueOf(bundle.getString("country"))));
            map.put("brithday", RequestBody.create(null, String.valueOf(bundle.getString("brithday"))));
            // Age is only the current year minus the birth year, so the month and day are ignored.
            // A birth year 20 years back gives 20.
            int age = Integer.parseInt(DateUtilsl.getYearTime()) - DateUtilsl.getDateYMDTime("yyyy", bundle.getString("brithday"));
            // Any computed age below 18 is sent as 18 instead.
            if ( age>= 18) {
                map.put("age", RequestBody.create(null, String.valueOf(Integer.parseInt(DateUtilsl.getYearTime()) - DateUtilsl.getDateYMDTime("yyyy", bundle.getString("brithday")))));
            } else {
                map.put("age", RequestBody.create(null, String.valueOf(18)));
            }
            map.put("emotion", RequestBody.create(null, String.valueOf(emotion)));
            map.put("sex", RequestBody.create(null, String.valueOf(sex)));
            map.put("looklingfor", RequestBody.create(null, String.valueOf(lookingFor)));
            // Sent as "start,end", for example "25,40".
            map.put("age_group", RequestBody.create(null, ageStart + "," + ageEnd));


            // Bundle.getDouble returns 0.0 for a missing key, so coordinates are sent only when at
            // least one is non-zero, and then both are sent.
            if(bundle.getDouble("log")!=0||bundle.getDouble("lat")!=0) {
                map.put("log", RequestBody.create(null, String.valueOf(bundle.getDouble("log"))));
                map.put("lat", RequestBody.create(null, String.valueOf(bundle.getDouble("lat"))));
            }
            // is_vpn is 1 or 0, device is always 1, and mark comes from SystemUtil.getIMEI.
            map.put("is_vpn", RequestBody.create(null, String.valueOf(AppUtils.isDeviceInVPN()?1:0)));
            map.put("device", RequestBody.create(null, String.valueOf(1)));
            map.put("mark", RequestBody.create(null, SystemUtil.getIMEI(this)));
            map.put("device_info", RequestBody.create(null, SystemUtil.device_info(this)));
            RetrofitManager.createService(UserApiService.class)
                    .reg(map)
                    .onErrorResumeNext(new HttpResultFunc<>())
                    .compose(TransformUtils.<LoginEnt>defaultSchedulers())
                    .compose(bindToLifecycle())
                    .subscribe(new ProgressSubscriber<>(
                            new SubscriberOnNextListener<LoginEnt>() {
                                @Override
                                public void onNext(LoginEnt entity) {

                                    // interfaceState decides from the code and message whether the
                                    // call succeeded; the session is stored only when it returns
                                    // true.
                                    if (BaseApplication.getInstance().
                                            interfaceState(SignUp2.this, entity.getCode(), entity.getMsg())) {
                                        // Clearing has to come first so that earlier account data
                                        // is removed before the new token, ids and search location
                                        // are written.
                                        PreferencesUtils.clear(SignUp2.this);
                                        PreferencesUtils.setOpenFrag(0);
                                        PreferencesUtils.setOn_refresh_f2_data(true);
                                        PreferencesUtils.put(SignUp2.this, "token", entity.getData().getToken());
                                        PreferencesUtils.put(SignUp2.this, "user_id", entity.getData().getUser().getId());
                                        PreferencesUtils.put(SignUp2.this, "cloud_id", entity.getData().getUser().getCloud_id());
                                        PreferencesUtils.put(SignUp2.this, "login_name", bundle.getString("username"));
                                        // Only the raw password from the bundle is stored locally,
                                        // through putLogin_password.
                                        PreferencesUtils.putLogin_password(bundle.getString("password"));
                                        PreferencesUtils.put(SignUp2.this, "search_country",bundle.getString("country"));
                                        PreferencesUtils.put(SignUp2.this, "search_state",bundle.getString("state"));
                                        PreferencesUtils.put(SignUp2.this, "search_city",bundle.getString("city"));
                                        PreferencesUtils.put(SignUp2.this, "is_refresh_card", true);
                                        PreferencesUtils.savaInfo(SignUp2.this, entity);

                                        // Finishes the login/register screen, SignUp1 and this
                                        // activity, using AppManager.
                                        AppManager.getInstance().finishActivity(LoginRegsingnActivity.class);
                                        AppManager.getInstance().finishActivity(SignUp1.class);
                                        AppManager.getInstance().finishActivity(SignUp2.class);

                                        // Runs after the token and ids have been stored in
                                        // preferences.
                                        BaseApplication.getInstance().intiJWebSClientService();

                                    }

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                            }, this, "", true));
        }
    }
}
