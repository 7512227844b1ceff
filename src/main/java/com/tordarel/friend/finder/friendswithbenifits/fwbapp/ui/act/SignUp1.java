/*
 * Runs the first sign-up step: it collects a username, email, password, birth date and location,
 * checks the text fields as they lose focus, and hands the values to SignUp2 in a Bundle. When the
 * username field (4 or more characters) or the email field loses focus, a server request runs, and
 * its reply code shows or hides the matching error label. Location comes from a GPS lookup,
 * started in initData when coarse location permission is already granted, or from cascading
 * country, state and city pickers. Both paths write cityStr, stateStr and countryStr, which the
 * Next button copies into the Bundle after repeating the field checks in order.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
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
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.base.BaseApplication;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.db.PreferencesUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog.DialogUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog.StatisticsTimeChoiceDialog;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog.location.CitySelectDialog;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog.location.CountrySelectDialog;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog.location.GPSLocation;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog.location.LocationEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog.location.StateSelectDialog;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.RetrofitManager;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.SubscriberOnNextListener;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.api.UserApiService;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.subscriber.ProgressSubscriber;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.transformers.HttpResultFunc;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.transformers.TransformUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.BaseEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.AppManager;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.AppUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.AsyncTaskExecutor;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.CustomToast;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.PermissionPageUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.StringUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.SystemUtil;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;
import rx.Observer;

/**
 * BaseActivity subclass; ButterKnife binds the annotated fields to views by id and routes clicks
 * on the ids listed on onClick to that method.
 */
public class SignUp1 extends BaseActivity {

    /**
     * Terms agreement box; it is read only by the Next button, as the last gate before leaving the
     * screen.
     */
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    /**
     * Username input; the focus listener checks it and sends it to asynchUser, and Next puts it
     * under "username".
     */
    @BindView(R.id.et_text1)
    EditText et_text1;
    /**
     * Email input; it is checked only for emptiness on this screen and sent to asynchEmail for the
     * server check.
     */
    @BindView(R.id.et_text2)
    EditText et_text2;
    /**
     * Password input; iv_look switches its masking, and Next enforces the minimum length.
     */
    @BindView(R.id.et_text3)
    EditText et_text3;
    /**
     * Declared as a TextView and filled only from the birth date dialog; its text is passed on
     * unchanged under "brithday".
     */
    @BindView(R.id.et_text4)
    TextView et_text4;
    /**
     * Shows the formatted location; tapping it opens the pickers or the permission flow, and Next
     * only checks that it is not empty.
     */
    @BindView(R.id.et_text5)
    TextView et_text5;
    /**
     * Back arrow handled in onClick.
     */
    @BindView(R.id.iv_back)
    ImageView iv_back;
    /**
     * Its selected state doubles as the password-visible flag, so selected means plain text is
     * showing.
     */
    @BindView(R.id.iv_look)
    ImageView iv_look;
    /**
     * Error label under the email field, shown by the focus check or by a non-200 reply from
     * asynchEmail.
     */
    @BindView(R.id.tv_emailType)
    TextView tv_emailType;
    /**
     * Error label under the username field, shown for an empty or short name or a non-200 reply
     * from asynchUser.
     */
    @BindView(R.id.tv_nameType)
    TextView tv_nameType;
    @BindView(R.id.tv_nextBtn)
    TextView tv_nextBtn;
    /**
     * Password error label; its text is set on focus loss and cleared again on focus gain.
     */
    @BindView(R.id.tv_passwordType)
    TextView tv_passwordType;
    /**
     * Link text that opens the privacy policy page in WebViewActivity.
     */
    @BindView(R.id.tv_tetx1)
    TextView tv_tetx1;
    /**
     * Link text that opens the terms page in WebViewActivity.
     */
    @BindView(R.id.tv_tetx2)
    TextView tv_tetx2;
    /**
     * Location parts passed to SignUp2; GPS, picker clicks, picker saves and picker cancel all
     * write them, so they can change before et_text5 does.
     */
    private String    cityStr    = "";
    private String    stateStr   = "";
    private String    countryStr = "";

    @Override
    protected int initRootView() {
        // Layout that holds every view bound above.
        return R.layout.activity_sign_up1;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initViews() {
        // Focus gain hides the username error; focus loss picks one of three outcomes. Empty text
        // shows the error, a name of 4 or more characters is checked with the server, and a
        // shorter name shows the error and wipes the field.
        et_text1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tv_nameType.setVisibility(View.GONE);
                } else {
                    if (StringUtils.isNull(et_text1.getText().toString())) {
                        tv_nameType.setVisibility(View.VISIBLE);
                        CustomToast.INSTANCE.showToast(SignUp1.this, "Please enter user name");
                        // Wiping the field after an error means a later Next tap stops at the
                        // "Please enter user name" check.
                        et_text1.setText("");
                    } else {
                        // Worked example: "abc" has length 3 and is rejected and cleared, while
                        // "abcd" has length 4 and goes to asynchUser.
                        if (et_text1.getText().toString().length() >= 4) {
                            asynchUser();
                        } else {
                            tv_nameType.setVisibility(View.VISIBLE);
                            CustomToast.INSTANCE.showToast(SignUp1.this, "The username length is at least 4");
                            et_text1.setText("");
                        }
                    }
                }
            }
        });
        // Only emptiness is checked on this device; any non-empty text, whatever its form, is sent
        // to asynchEmail.
        et_text2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tv_emailType.setVisibility(View.GONE);
                } else {
                    if (StringUtils.isNull(et_text2.getText().toString())) {
                        tv_emailType.setVisibility(View.VISIBLE);
                        CustomToast.INSTANCE.showToast(SignUp1.this, "E-mail format is incorrect");
                        et_text2.setText("");
                    } else {
                        asynchEmail();
                    }
                }
            }
        });
        // Focus gain hides and empties the password label; focus loss sets the message only when
        // the field is empty, so the 6-character limit is applied only by the Next button.
        et_text3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tv_passwordType.setVisibility(View.GONE);
                    // Emptying the text as well as hiding the label leaves no old message behind
                    // for the next time it is shown.
                    tv_passwordType.setText("");

                } else {
                    if (StringUtils.isNull(et_text3.getText().toString())) {
                        tv_passwordType.setText("Password must be more than 6 characters.");
                        tv_passwordType.setVisibility(View.VISIBLE);
                        CustomToast.INSTANCE.showToast(SignUp1.this, "Password must be more than 6 characters.");
                        et_text3.setText("");
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {

        // Permission is read with PackageManager for this app's package name; without the grant
        // nothing runs here and location waits for a tap on et_text5.
        int permissionCheck = this.getPackageManager().checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION,
                AppUtils.getPackageName(this));
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            // Fills the location silently at start-up, so a user who already granted access can
            // skip the pickers.
            setLocationInfo();
        }
    }

    /**
     * 设置城市定位
     *
     * */
    public void setLocationInfo() {
        // Calls getGPSLocation once on the executor's thread, then posts to the UI thread, where
        // it calls it again and writes the result; the views may only be changed on the UI thread.
        AsyncTaskExecutor.getInstance().executeNow(new Runnable() {

            @Override
            public void run() {
                GPSLocation.getGPSLocation(SignUp1.this);

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // A null location leaves the three strings and et_text5 as they were, so
                        // the user must choose through the pickers.
                        if (GPSLocation.getGPSLocation(SignUp1.this) != null) {
                            cityStr = GPSLocation.getGPSLocation(SignUp1.this).getCity();
                            stateStr = GPSLocation.getGPSLocation(SignUp1.this).getState();
                            countryStr = GPSLocation.getGPSLocation(SignUp1.this).getCountry();
                            // The display text is built from the three parts just read, so
                            // et_text5 and the fields match.
                            et_text5.setText(PreferencesUtils.getLocationStr(cityStr, stateStr, countryStr));
                        }
                    }
                });
            }
        });
    }

    /**
     * 用户名是否存在
     * */
    public void asynchUser() {
        // Without a network connection no request is made and the username label keeps its current
        // state.
        if (SystemUtil.isNetworkConnect(this)) {
            Map<String, RequestBody> map = new HashMap<>();
            // Sends the name as a form part under "username", with no media type given.
            map.put("username", RequestBody.create(null, et_text1.getText().toString() + ""));

            Observable<BaseEnt> observableInfo = RetrofitManager.createService(UserApiService.class).asynchUser(map);
            // HttpResultFunc handles upstream errors, defaultSchedulers sets the threads, and
            // bindToLifecycle ties the subscription to this activity's lifecycle before
            // ProgressSubscriber delivers the result.
            observableInfo.onErrorResumeNext(new HttpResultFunc<BaseEnt>()).compose(TransformUtils.<BaseEnt>defaultSchedulers())
                    .compose(this.<BaseEnt>bindToLifecycle())
                    .subscribe(new ProgressSubscriber<BaseEnt>(new SubscriberOnNextListener<BaseEnt>() {
                        @Override
                        public void onNext(BaseEnt ent) {

                            // Any code other than 200 counts as a taken name; for example, 200
                            // hides the label and any other code shows "User already exists".
                            if (ent.getCode() != 200) {
                                tv_nameType.setText("User already exists");
                                tv_nameType.setVisibility(View.VISIBLE);
                                CustomToast.INSTANCE.showToast(SignUp1.this, "User already exists");
                            } else {
                                tv_nameType.setVisibility(View.GONE);
                            }
                        }

                        // A failed request leaves the username label as it was.
                        @Override
                        public void onError(Throwable e) {

                        }
                    }, this, "", false));
        }
    }

    /**
     * 邮箱是否存在
     *
     * */
    public void asynchEmail() {
        // Works the same way as asynchUser, but for the email field, its label and the "email"
        // form part.
        if (SystemUtil.isNetworkConnect(this)) {
            Map<String, RequestBody> map = new HashMap<>();
            map.put("email", RequestBody.create(null, et_text2.getText().toString() + ""));

            Observable<BaseEnt> observableInfo = RetrofitManager.createService(UserApiService.class).asynchEmail(map);
            observableInfo.onErrorResumeNext(new HttpResultFunc<BaseEnt>()).compose(TransformUtils.<BaseEnt>defaultSchedulers())
                    .compose(this.<BaseEnt>bindToLifecycle())
                    .subscribe(new ProgressSubscriber<BaseEnt>(new SubscriberOnNextListener<BaseEnt>() {
                        @Override
                        public void onNext(BaseEnt ent) {

                            // Any code other than 200 shows "Email address already exists"; 200
                            // hides the email label.
                            if (ent.getCode() != 200) {
                                tv_emailType.setText("Email address already exists");
                                tv_emailType.setVisibility(View.VISIBLE);
                                CustomToast.INSTANCE.showToast(SignUp1.this, "Email address already exists");
                            } else {
                                tv_emailType.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    }, this, "", false));
        }
    }

    /**
     * 选择地区
     *
     * */
    public void showLocation() {
        // Cascading pickers run country, then state if the country has states, then city if the
        // state has cities. Each level's Save writes et_text5 and clears every deeper level, so a
        // stale city never stays with a new state or country. Cancel puts back the location that
        // et_text5 shows.
        final String savedCountry = countryStr, savedState = stateStr, savedCity = cityStr;
        // The country picker opens with the current countryStr preselected and the app-wide
        // location list as its items.
        DialogUtils.getInstance()
                .showCountrySelectDialog(SignUp1.this, "Cancel", "Save", "Please choose country", countryStr,
                        BaseApplication.getInstance().getmLocationList(), new CountrySelectDialog.SelectDialogListener() {
                            @Override
                            public void onItemClick(View view, int countryPosition, List<LocationEnt> mCountryList, String countryName) {

                                // Picking an item already updates countryStr; Cancel restores it.
                                countryStr = countryName;
                                // countryPosition indexes both mCountryList and the app-wide list
                                // used for the state items, so the two must be the same list in
                                // the same order. A country with no states opens nothing more, and
                                // the user saves on the country picker.
                                if (mCountryList.get(countryPosition).getState() != null && mCountryList.get(countryPosition).getState().size() > 0) {
                                    // The state picker opens over the country picker, with "Back"
                                    // as its left button and the current stateStr preselected.
                                    DialogUtils.getInstance().showStateSelectDialog(SignUp1.this, "Back", "Save",
                                            "Please choose state", stateStr, BaseApplication.getInstance().getmLocationList().get(countryPosition).getState(),
                                            new StateSelectDialog.SelectDialogListener() {

                                                @Override
                                                public void onItemClick(View view, int statePosition, List<LocationEnt.StateDTO> mStateList,
                                                        String stateName) {

                                                    // A click updates stateStr at once, before any Save,
                                                    // so the city picker and city Save see the new
                                                    // state.
                                                    stateStr = stateName;
                                                    // The city picker opens only when the clicked state
                                                    // has at least one city; otherwise the user saves at
                                                    // state level.
                                                    if (mCountryList.get(countryPosition).getState().get(statePosition).getCity() != null &&
                                                            mCountryList.get(countryPosition).getState().get(statePosition).getCity().size() > 0) {
                                                        DialogUtils.getInstance()
                                                                .showCitySelectDialog(SignUp1.this, "Back", "Save", "Please choose city",
                                                                        cityStr,
                                                                        BaseApplication.getInstance().getmLocationList().get(countryPosition).getState().get(
                                                                                statePosition).getCity(), new CitySelectDialog.SelectDialogListener() {

                                                                    @Override
                                                                    public void onItemClick(View view, int cityPosition, List<LocationEnt.StateDTO.CityDTO> mCityList,
                                                                                            String cityName) {

                                                                        // Like the other levels, a click updates cityStr
                                                                        // before Save.
                                                                        cityStr = cityName;
                                                                    }

                                                                    @Override
                                                                    public void onSavelClick(List<LocationEnt.StateDTO.CityDTO> mCityList, String cityName) {

                                                                        // City Save is the only level that shows all three
                                                                        // parts, joining cityName with the stateStr and
                                                                        // countryStr set by the earlier clicks.
                                                                        et_text5.setText(PreferencesUtils.getLocationStr(cityName, stateStr, countryStr));
                                                                        cityStr = cityName;
                                                                        DialogUtils.getInstance().isDialogDismiss();

                                                                    }

                                                                    @Override
                                                                    public void onCancelClick(View view) {

                                                                    }
                                                                });
                                                    }
                                                }

                                                @Override
                                                public void onSavelClick(List<LocationEnt.StateDTO> mStateList, String stateName) {

                                                    // State Save shows the state and country with an
                                                    // empty city part.
                                                    et_text5.setText(PreferencesUtils.getLocationStr("", stateName, countryStr));

                                                    stateStr = stateName;
                                                    cityStr = "";
                                                    DialogUtils.getInstance().isDialogDismiss();

                                                }

                                                @Override
                                                public void onCancelClick(View view) {

                                                }
                                            });
                                }

                            }

                            @Override
                            public void onSavelClick(List<LocationEnt> mCountryList, String countryName) {

                                // Country Save shows only the country, with empty city and state
                                // parts.
                                et_text5.setText(PreferencesUtils.getLocationStr("", "", countryName));
                                countryStr = countryName;
                                stateStr = "";
                                cityStr = "";
                                DialogUtils.getInstance().isDialogDismiss();

                            }

                            @Override
                            public void onCancelClick(View view) {
                                // Restores the values captured when showLocation was entered,
                                // which also rolls back any state or city clicks made in the
                                // nested pickers.
                                countryStr = savedCountry;
                                stateStr = savedState;
                                cityStr = savedCity;
                            }
                        });

    }

    @Override
    protected void initListener() {

    }

    /**
     * Every id listed here comes to this one handler, and the switch below sorts them out.
     */
    @OnClick({ R.id.tv_nextBtn, R.id.tv_tetx1, R.id.tv_tetx2, R.id.iv_look, R.id.et_text4, R.id.et_text5, R.id.iv_back})
    @Override
    public void onClick(View v) {
        // Used only by the et_text5 case; the other cases leave it at 0.
        int permissionCheck = 0;
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressedAct(SignUp1.this);
                break;
            case R.id.et_text4:
                // Opens the date picker prefilled with the current text; OK writes the chosen
                // string into et_text4 exactly as the dialog returns it.
                DialogUtils.getInstance()
                        .showStatisticsTimeChoiceDialog(SignUp1.this, et_text4.getText().toString(), new StatisticsTimeChoiceDialog.StatisticsTimeChoiceListener() {
                            @Override
                            public void onOKBtnClick(String statisticsTime) {

                                et_text4.setText(statisticsTime);
                            }
                        });
                break;
            case R.id.et_text5:
                // Checked again on every tap, so a permission granted after start-up opens the
                // pickers directly.
                permissionCheck = this.getPackageManager().checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION,
                        AppUtils.getPackageName(this));
                if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                    showLocation();

                } else {
                    // Explains the request first; "No" does nothing and leaves location empty.
                    DialogUtils.getInstance().showToastDialog(this, "Allow Location Access",
                            "Your location will be used for recommending more singles near you. We never share your exact location with anyone.", "No",
                            "Ok", true, new DialogUtils.DialogTwoBtnClickListener() {
                                @Override
                                public void OnLeftBtnClick(List<String> mDatas) {

                                }

                                @Override
                                public void OnRightBtnClick(List<String> mDatas) {

                                    // RxPermissions asks for coarse and fine location together,
                                    // and request emits a single true only when all of them are
                                    // granted.
                                    RxPermissions rxPermissions = new RxPermissions(SignUp1.this);
                                    rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                                            .subscribe(new Observer<Boolean>() {
                                                @Override
                                                public void onCompleted() {

                                                }

                                                @Override
                                                public void onError(Throwable e) {

                                                }

                                                @Override
                                                public void onNext(Boolean mBoolean) {

                                                    if (mBoolean) {

                                                        // After a grant, only the GPS lookup runs; the
                                                        // pickers open on the next tap, once the permission
                                                        // check passes.
                                                        setLocationInfo();

                                                    } else {
                                                        // After a denial, a second dialog is shown; "Yes"
                                                        // hands off to PermissionPageUtils with this app's
                                                        // package name.
                                                        DialogUtils.getInstance()
                                                                .showToastDialog(SignUp1.this, "Allow Location Access", getString(R.string.permissins_location_txt), "Cancel",
                                                                        "Yes", true, new DialogUtils.DialogTwoBtnClickListener() {
                                                                            @Override
                                                                            public void OnLeftBtnClick(List<String> mDatas) {

                                                                            }

                                                                            @Override
                                                                            public void OnRightBtnClick(List<String> mDatas) {

                                                                                new PermissionPageUtils(SignUp1.this, AppUtils.getPackageName(SignUp1.this));
                                                                            }
                                                                        });
                                                    }

                                                }
                                            });

                                }
                            });

                }
                break;
            case R.id.tv_nextBtn:
                // Checks run in field order and the first empty field (or a password under 6
                // characters) stops the step. The terms checkbox is checked last, so it only matters
                // once all fields are filled.
                if (StringUtils.isNull(et_text1.getText().toString())) {
                    CustomToast.INSTANCE.showToast(this, "Please enter user name");
                    return;
                }
                if (StringUtils.isNull(et_text2.getText().toString())) {
                    CustomToast.INSTANCE.showToast(this, "E-mail format is incorrect");
                    return;
                }
                // Length is counted in characters: "abcde" (5) is refused and "abcdef" (6) passes.
                if (et_text3.getText().toString().length() < 6) {
                    CustomToast.INSTANCE.showToast(this, "Password must be more than 6 characters.");
                    return;
                }
                if (StringUtils.isNull(et_text4.getText().toString())) {
                    CustomToast.INSTANCE.showToast(this, "Choose your date of birth");
                    return;
                }
                // This passes for any saved level, so the city and state strings in the Bundle may
                // be empty when only a country or a state was saved.
                if (StringUtils.isNull(et_text5.getText().toString())) {
                    CustomToast.INSTANCE.showToast(this, "Choose location");
                    return;
                }
                if (!checkBox.isChecked()) {
                    CustomToast.INSTANCE.showToast(this, "Please agree with our Privacy Policy and Terms of use before joining our app.");
                    return;
                }

                // Collects every value for SignUp2; the location parts come from the fields rather
                // than from the et_text5 text.
                Bundle bundle = new Bundle();
                bundle.putString("username", et_text1.getText().toString());
                bundle.putString("email", et_text2.getText().toString());
                bundle.putString("password", et_text3.getText().toString());
                bundle.putString("city", cityStr);
                bundle.putString("state", stateStr);
                bundle.putString("country", countryStr);
                bundle.putString("brithday", et_text4.getText().toString());
                // Latitude and longitude come from a fresh GPS lookup; when it returns null, both
                // are put as 0.
                if (GPSLocation.getGPSLocation(this) != null) {
                    bundle.putDouble("log", GPSLocation.getGPSLocation(this).getLog());
                    bundle.putDouble("lat", GPSLocation.getGPSLocation(this).getLat());

                } else {
                    bundle.putDouble("log", 0);
                    bundle.putDouble("lat", 0);
                }
                AppManager.getInstance().jumpActivity(this, SignUp2.class, bundle);

                break;
            case R.id.tv_tetx1:
                // bundle was declared in the tv_nextBtn case, and Java keeps it in scope across
                // the switch but not assigned, so each later case must assign it before use.
                bundle = new Bundle();
                bundle.putString("title", "Privacy policy");
                bundle.putString("url", "https://www.datingapp.example/privacy.html");
                // WebViewActivity receives the page title and address through the Bundle.
                AppManager.getInstance().jumpActivity(this, WebViewActivity.class, bundle);
                break;
            case R.id.tv_tetx2:
                bundle = new Bundle();
                bundle.putString("title", "Terms of users");
                bundle.putString("url", "https://www.datingapp.example/terms.html");
                AppManager.getInstance().jumpActivity(this, WebViewActivity.class, bundle);

                break;
            case R.id.iv_look:
                // An empty password field makes the eye icon do nothing, so its selected state
                // changes only while there is text.
                if (!StringUtils.isNull(et_text3.getText().toString())) {
                    // Selected means the text is showing; tapping masks it again with
                    // PasswordTransformationMethod, and the other branch shows it with
                    // HideReturnsTransformationMethod.
                    if (iv_look.isSelected()) {
                        et_text3.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        iv_look.setSelected(false);
                    } else {
                        et_text3.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        iv_look.setSelected(true);
                    }
                    //光标位置到居后的位置
                    et_text3.setSelection(et_text3.getText().toString().length());
                }

                break;
        }

    }
}
