/*
 * Lets the user edit the profile fields stored in PreferencesUtils and send them to the server.
 * The fields start as copies of the stored values, and the views start from the same store. Taps
 * on each row open dialogs that change both the working fields and the row text. The location row
 * chains country, state and city dialogs, and the age row chains a start-age dialog into an
 * end-age dialog. Save calls update, which posts every field as a multipart map. On success it
 * writes back the looking-for and age values and sets a refresh flag.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act;

import android.util.Log;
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
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.db.PreferencesUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog.CheckBoxSelectDialog;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog.DialogUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog.RadioButtonSelectDialog;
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
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.ItemBean;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.AppManager;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.DateUtilsl;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.StringUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.SystemUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class EditProfileAct extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_saveBtn)
    TextView tv_saveBtn;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_text1)
    TextView tv_text1;
    @BindView(R.id.tv_text2)
    TextView tv_text2;
    @BindView(R.id.tv_text3)
    TextView tv_text3;
    @BindView(R.id.tv_text4)
    TextView tv_text4;
    @BindView(R.id.tv_text5)
    TextView tv_text5;
    @BindView(R.id.tv_text6)
    TextView tv_text6;
    @BindView(R.id.rg_home)
    RadioGroup rgHome;
    @BindView(R.id.rb_1)
    RadioButton rb_1;
    @BindView(R.id.rb_2)
    RadioButton rb_2;
    @BindView(R.id.rb_3)
    RadioButton rb_3;
    /**
     * These initializers read preferences once when the activity is built; later edits live only
     * in these fields until update posts them.
     */
    private int sex = PreferencesUtils.getSex();//性别（1 男 2 女 3 夫妻）
    private String lookingFor = PreferencesUtils.getLooklingfor();//搜索人id（1,2,3）
    private String emotion = String.valueOf(PreferencesUtils.getEmotion());//情感状态
    private String cityStr = PreferencesUtils.getCity();//city
    private String stateStr = PreferencesUtils.getState();//state
    private String countryStr = PreferencesUtils.getCountry();//country
    private List<ItemBean> lookingForList = new ArrayList<>();
    private List<ItemBean> emotionList = new ArrayList<>();
    private List<ItemBean> ageStartList = new ArrayList<>();
    private List<ItemBean> ageEndList = new ArrayList<>();
    /**
     * ageStart and ageEnd are set in initViews and kept as digit strings, since they feed the
     * dialogs' selected value, the row text and the "age_group" part.
     */
    private String ageStart;
    private String ageEnd;

    @Override
    protected void initTitle() {
        tv_title.setText("Edit profile");
    }

    @Override
    protected int initRootView() {
        return R.layout.activity_edit_profile;
    }

    @Override
    protected void initViews() {
        // A stored age group is split at its first comma, so "25,40" gives ageStart "25" and
        // ageEnd "40"; an empty value falls back to the full range 18 to 99.
        if (StringUtils.isNull(PreferencesUtils.getAge_group())) {
            ageStart = "18";
            ageEnd = "99";
        } else {
            ageStart = PreferencesUtils.getAge_group().substring(0, PreferencesUtils.getAge_group().indexOf(","));
            ageEnd = PreferencesUtils.getAge_group().substring(PreferencesUtils.getAge_group().indexOf(",") + 1, PreferencesUtils.getAge_group().length());
        }
        Log.e("TAG", "ageStart==:" + PreferencesUtils.getAge_group());
        // lookingForList feeds the Looking-for dialog. Its selectIDs 1 to 3 are the codes joined into
        // lookingFor.
        lookingForList.add(new ItemBean("Male", false, 1));
        lookingForList.add(new ItemBean("Female", false, 2));
        lookingForList.add(new ItemBean("Couole", false, 3));
        // emotionList selectIDs are the emotion codes sent as the "emotion" part.
        emotionList.add(new ItemBean("Married", false, 1));
        emotionList.add(new ItemBean("Never Married", false, 2));
        emotionList.add(new ItemBean("Divorced", false, 3));
        emotionList.add(new ItemBean("Separated", false, 4));
        emotionList.add(new ItemBean("Widowed", false, 5));
        emotionList.add(new ItemBean("Engaged", false, 6));
        // Start ages run from 18 to 99, 82 items, each with its selectID equal to the age.
        for (int i = 18; i < 100; i++) {
            ageStartList.add(new ItemBean(String.valueOf(i), false, i));
        }
    }

    @Override
    protected void initData() {
        // The rows show the stored values, not the working fields. At this point both hold the
        // same values.
        tv_text1.setText(PreferencesUtils.getUserName());
        tv_text2.setText(PreferencesUtils.getBrithday());
        tv_text3.setText(PreferencesUtils.getLocationStr(PreferencesUtils.getCity(), PreferencesUtils.getState(), PreferencesUtils.getCountry()));
        tv_text4.setText(PreferencesUtils.getEmotionStr(PreferencesUtils.getEmotion()));
        tv_text5.setText(PreferencesUtils.getLookingSexStr(PreferencesUtils.getLooklingfor()));
        // tv_text6 is built from the fields set in initViews, so initViews must run before this.
        tv_text6.setText("From " + ageStart + " to " + ageEnd);

    }

    @Override
    protected void initListener() {
        // The listener is attached before check so that the initial check fires onCheckedChanged
        // and sets sex from the button; any stored sex other than 1 or 2 selects rb_3 and becomes
        // 3.
        rgHome.setOnCheckedChangeListener(this);
        if (PreferencesUtils.getSex() == 1) {
            rgHome.check(R.id.rb_1);
        } else if (PreferencesUtils.getSex() == 2) {
            rgHome.check(R.id.rb_2);
        } else {
            rgHome.check(R.id.rb_3);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id outside the three buttons leaves sex unchanged.
        switch (checkedId) {
            case R.id.rb_1://1 男 2 女 3 夫妻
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

    /**
     * Posts the working fields. Nothing is sent and nothing happens when there is no network
     * connection.
     */
    public void update() {
        if (SystemUtil.isNetworkConnect(this)) {
            Map<String, RequestBody> maps = new HashMap<>();
            // Each part is a plain-text body with no media type, keyed by the server's field
            // names, including the "brithday" and "looklingfor" spellings.
            maps.put("token", RequestBody.create(null, String.valueOf(PreferencesUtils.getToken())));
            maps.put("user_id", RequestBody.create(null, String.valueOf(PreferencesUtils.getUserId())));
            // The birthday is read from tv_text2's text, which is the only place the date dialog
            // stores the chosen birthday.
            maps.put("brithday", RequestBody.create(null, String.valueOf(tv_text2.getText().toString())));
            // Age is the current year minus the birth year, with no month or day, raised to at
            // least 18: a difference of 30 sends 30, a difference of 15 sends 18.
            if ((Integer.parseInt(DateUtilsl.getYearTime()) - DateUtilsl.getDateYMDTime("yyyy", tv_text2.getText().toString())) >= 18) {
                maps.put("age", RequestBody.create(null, String.valueOf(Integer.parseInt(DateUtilsl.getYearTime()) - DateUtilsl.getDateYMDTime("yyyy", tv_text2.getText().toString()))));
            } else {
                maps.put("age", RequestBody.create(null, String.valueOf(18)));
            }
            maps.put("city", RequestBody.create(null, String.valueOf(cityStr)));
            maps.put("state", RequestBody.create(null, String.valueOf(stateStr)));
            maps.put("country", RequestBody.create(null, String.valueOf(countryStr)));
            maps.put("emotion", RequestBody.create(null, String.valueOf(emotion)));
            maps.put("sex", RequestBody.create(null, String.valueOf(sex)));
            maps.put("looklingfor", RequestBody.create(null, String.valueOf(lookingFor)));
            // The range goes back in the same "start,end" form that initViews splits, for example
            // "25,40".
            maps.put("age_group", RequestBody.create(null, ageStart + "," + ageEnd));
            // With no GPS fix, the fixed values 0 for log and 20 for lat are sent.
            if (GPSLocation.getGPSLocation(this) != null) {
                maps.put("log", RequestBody.create(null, String.valueOf(GPSLocation.getGPSLocation(this).getLog())));
                maps.put("lat", RequestBody.create(null, String.valueOf(GPSLocation.getGPSLocation(this).getLat())));
            } else {
                maps.put("log", RequestBody.create(null, String.valueOf(0)));
                maps.put("lat", RequestBody.create(null, String.valueOf(20)));
            }
            RetrofitManager.createService(UserApiService.class)
                    .update(maps)
                    .onErrorResumeNext(new HttpResultFunc<>())
                    .compose(TransformUtils.defaultSchedulers())
                    .compose(bindToLifecycle())
                    .subscribe(new ProgressSubscriber<BaseEnt>(new SubscriberOnNextListener<BaseEnt>() {
                        @Override
                        public void onNext(BaseEnt info) {
                            // Only when interfaceState accepts the response code are lookingFor
                            // and the age range written to preferences, the refresh flag set and
                            // AppManager's finishActivity called. The other posted fields are not
                            // written back here.
                            if (BaseApplication.getInstance().interfaceState(EditProfileAct.this, info.getCode(), info.getMsg())) {
                                PreferencesUtils.put(EditProfileAct.this, "looklingfor", lookingFor);//搜索人id
                                PreferencesUtils.put(EditProfileAct.this, "age_group", ageStart + "," + ageEnd);//年龄
                                PreferencesUtils.setOn_refresh_f2_data(true);
                                AppManager.getInstance().finishActivity();
                            }
                        }

                        // Errors get no handling in this listener.
                        @Override
                        public void onError(Throwable error) {
                        }
                    }, EditProfileAct.this, "", true));
        }
    }

    @Override
    @OnClick({R.id.iv_back, R.id.tv_saveBtn, R.id.tv_text2, R.id.tv_text3, R.id.tv_text4, R.id.tv_text5, R.id.tv_text6})
    public void onClick(View view) {
        // The cases below change only the working fields and row text; nothing is sent until
        // tv_saveBtn calls update.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressedAct(EditProfileAct.this);
                break;
            case R.id.tv_saveBtn:
                update();
                break;
            case R.id.tv_text2:
                // The dialog opens on the date the row shows now, and OK replaces that text.
                DialogUtils.getInstance().showStatisticsTimeChoiceDialog(
                        EditProfileAct.this, tv_text2.getText().toString(), new StatisticsTimeChoiceDialog.StatisticsTimeChoiceListener() {
                            @Override
                            public void onOKBtnClick(String year_month_day) {
                                tv_text2.setText(year_month_day);
                            }
                        }
                );
                break;
            case R.id.tv_text3:
                // Cancel puts back the location that tv_text3 shows.
                final String savedCountry = countryStr, savedState = stateStr, savedCity = cityStr;
                // The dialog gets countryStr as its current choice and the application-wide
                // location list as its items.
                DialogUtils.getInstance().showCountrySelectDialog(this, "Cancel", "Save", "Please choose country", countryStr,
                        BaseApplication.getInstance().getmLocationList(), new CountrySelectDialog.SelectDialogListener() {
                            @Override
                            public void onCancelClick(View view) {
                                countryStr = savedCountry;
                                stateStr = savedState;
                                cityStr = savedCity;
                            }

                            // Saving at country level clears state and city, so the location shows
                            // the country alone.
                            @Override
                            public void onSavelClick(List<LocationEnt> mCountryList, String countrySelectStr) {
                                tv_text3.setText(PreferencesUtils.getLocationStr("", "", countrySelectStr));
                                countryStr = countrySelectStr;
                                stateStr = "";
                                cityStr = "";
                                DialogUtils.getInstance().isDialogDismiss();
                            }

                            @Override
                            public void onItemClick(View v, int countryPosition, List<LocationEnt> mCountryList, String countrySelectStr) {
                                // countryStr changes on tap, even if the state dialog is then
                                // backed out of, until Cancel restores it. The state dialog opens
                                // only when the country has at least one state.
                                countryStr = countrySelectStr;
                                // Taps are applied at once: countryStr here, stateStr and cityStr
                                // in the nested dialogs. A state or city that is tapped and then
                                // left with Back stays in the fields, and only the country
                                // dialog's Cancel puts the saved values back.
                                if (mCountryList.get(countryPosition).getState() != null && mCountryList.get(countryPosition).getState().size() > 0) {
                                    // The state dialog takes its items from the application
                                    // location list at countryPosition; the emptiness check reads
                                    // mCountryList at the same index.
                                    DialogUtils.getInstance().showStateSelectDialog(EditProfileAct.this, "Back", "Save", "Please choose state",
                                            stateStr,
                                            BaseApplication.getInstance().getmLocationList().get(countryPosition).getState(),
                                            new StateSelectDialog.SelectDialogListener() {
                                                @Override
                                                public void onSavelClick(List<LocationEnt.StateDTO> mProvinceList, String provinceSelectStr) {
                                                    // A state-level save clears cityStr and shows state
                                                    // with the country chosen above.
                                                    tv_text3.setText(PreferencesUtils.getLocationStr("", provinceSelectStr, countryStr));
                                                    stateStr = provinceSelectStr;
                                                    cityStr = "";
                                                    DialogUtils.getInstance().isDialogDismiss();
                                                }

                                                // Back leaves stateStr as the last tap set it.
                                                @Override
                                                public void onCancelClick(View view) {
                                                }

                                                @Override
                                                public void onItemClick(View v, int provincePosition, List<LocationEnt.StateDTO> mProvinceList, String provinceSelectStr) {
                                                    stateStr = provinceSelectStr;
                                                    // The city dialog opens only when the tapped state
                                                    // has at least one city; otherwise the tap just
                                                    // records stateStr.
                                                    if (mCountryList.get(countryPosition).getState().get(provincePosition).getCity() != null &&
                                                            mCountryList.get(countryPosition).getState().get(provincePosition).getCity().size() > 0) {
                                                        DialogUtils.getInstance().showCitySelectDialog(EditProfileAct.this, "Back", "Save", "Please choose city",
                                                                cityStr,
                                                                BaseApplication.getInstance().getmLocationList().get(countryPosition).getState().get(provincePosition).getCity(),
                                                                new CitySelectDialog.SelectDialogListener() {
                                                                    @Override
                                                                    public void onSavelClick(List<LocationEnt.StateDTO.CityDTO> mCityList, String citySelectStr) {
                                                                        // A city-level save shows the full city, state and
                                                                        // country from the current fields.
                                                                        tv_text3.setText(PreferencesUtils.getLocationStr(citySelectStr, stateStr, countryStr));
                                                                        cityStr = citySelectStr;
                                                                        DialogUtils.getInstance().isDialogDismiss();
                                                                    }

                                                                    @Override
                                                                    public void onCancelClick(View view) {
                                                                    }

                                                                    @Override
                                                                    public void onItemClick(View v, int cityPosition, List<LocationEnt.StateDTO.CityDTO> mCityList, String citySelectStr) {
                                                                        cityStr = citySelectStr;
                                                                    }
                                                                });
                                                    }
                                                }
                                            });
                                }
                            }
                        });
                break;
            case R.id.tv_text4:
                DialogUtils.getInstance().showRadioButtonSelectDialog(EditProfileAct.this, "Cancel", "Save", "Relationship status", emotion, emotionList,
                        new RadioButtonSelectDialog.SelectDialogListener() {
                            @Override
                            public void onCancelClick(View view) {
                            }

                            @Override
                            public void onSavelClick(List<ItemBean> list) {
                            }

                            @Override
                            public void onItemClick(View v, int selePostion, List<ItemBean> list) {
                                // The emotion code and row text change on tap, and Save and Cancel
                                // are empty, so Cancel does not undo a tapped choice.
                                emotion = String.valueOf(list.get(selePostion).getSelectID());
                                tv_text4.setText(list.get(selePostion).getTitle());
                            }
                        });
                break;
            case R.id.tv_text5:
                // The dialog opens with lookingFor, a comma list such as "1,3", as the current
                // selection.
                DialogUtils.getInstance().showCheckBoxSelectDialog(EditProfileAct.this, "Cancel", "Save", "Looking for\n(Multiple select)", lookingFor, lookingForList,
                        new CheckBoxSelectDialog.SelectDialogListener() {

                            @Override
                            public void onCancelClick(View view) {
                            }

                            @Override
                            public void onSavelClick(List<ItemBean> list) {
                                // Rebuilds the list from items flagged isSlect, then drops the
                                // trailing comma: Male and Couole give "1,3,", trimmed to "1,3".
                                // Nothing checked gives the full "1,2,3".
                                lookingFor = "";
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).isSlect()) {
                                        lookingFor += list.get(i).getSelectID() + ",";
                                    }
                                }
                                if (lookingFor.length() > 0) {
                                    lookingFor = lookingFor.substring(0, lookingFor.length() - 1);
                                } else {
                                    lookingFor = "1,2,3";
                                }
                                tv_text5.setText(PreferencesUtils.getLookingSexStr(lookingFor));
                            }
                        });
                break;
            case R.id.tv_text6:
                // The start list runs 18 to 99, and the current ageStart is passed as the dialog's
                // selected value.
                DialogUtils.getInstance().showRadioButtonSelectDialog(EditProfileAct.this, "Cancel", "Save", "Age range", ageStart, ageStartList,
                        new RadioButtonSelectDialog.SelectDialogListener() {
                            @Override
                            public void onCancelClick(View view) {
                            }

                            @Override
                            public void onSavelClick(List<ItemBean> list) {
                            }

                            @Override
                            public void onItemClick(View v, int selePostion, List<ItemBean> list) {
                                // Tapping a start age sets ageStart, rebuilds the shared end list,
                                // and opens the end dialog at once.
                                ageStart = (list.get(selePostion).getTitle());
                                // The list is cleared before it is filled, so each start tap
                                // builds it fresh: start "30" gives 70 items, 30 to 99, so no end
                                // age below the start is offered.
                                ageEndList.clear();
                                for (int i = Integer.parseInt(ageStart); i < 100; i++) {
                                    ageEndList.add(new ItemBean(String.valueOf(i), false, i));
                                }
                                DialogUtils.getInstance().showRadioButtonSelectDialog(EditProfileAct.this, "Cancel", "Save", "to", ageEnd, ageEndList,
                                        new RadioButtonSelectDialog.SelectDialogListener() {
                                            @Override
                                            public void onCancelClick(View view) {
                                            }

                                            @Override
                                            public void onSavelClick(List<ItemBean> list) {
                                            }

                                            @Override
                                            public void onItemClick(View v, int selePostion, List<ItemBean> list) {
                                                // Only a tapped end age updates the row; ageStart
                                                // has already changed whether or not an end is
                                                // tapped.
                                                ageEnd = (list.get(selePostion).getTitle());
                                                tv_text6.setText("From " + ageStart + " to " + ageEnd);
                                            }
                                        });
                            }
                        });
                break;
        }
    }

}
