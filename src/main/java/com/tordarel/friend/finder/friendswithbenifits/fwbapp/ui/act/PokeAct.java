/*
 * Lets a user edit search filters (who they are looking for, an age range and a location), then
 * sends the choices to the server and keeps them in preferences. The fields start from stored
 * preferences. initViews splits the stored age range and fills the option lists. onClick opens a
 * select dialog for each row, and every dialog callback writes straight into lookingFor, ageStart,
 * ageEnd or the location strings. The Filter button calls update, which posts the looking-for and
 * age values and, only when the reply is accepted, saves all five values, sets result 1100 and
 * closes the screen. Location choice is open only to VIP users.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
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
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog.location.CitySelectDialog;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog.location.CountrySelectDialog;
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
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.CustomToast;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.StringUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.SystemUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 筛选
 */
public class PokeAct extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_verBtn)
    TextView tv_verBtn;
    @BindView(R.id.tv_text1)
    TextView tv_text1;
    @BindView(R.id.tv_text2)
    TextView tv_text2;
    @BindView(R.id.tv_text3)
    TextView tv_text3;
    @BindView(R.id.tv_text4)
    TextView tv_text4;
    /**
     * Read once when the activity object is created; after a dialog save it holds the ticked ids
     * joined by commas, such as "1,3".
     */
    private String lookingFor = PreferencesUtils.getLooklingfor();
    /**
     * Set in initViews from age_group and changed only by the age dialogs; ageEnd becomes empty
     * when a new start age goes past it.
     */
    private String ageStart, ageEnd;
    /**
     * The location being edited starts from the stored search location and is written back to
     * preferences only after a successful update.
     */
    private String cityStr = PreferencesUtils.getSearch_city();
    private String stateStr = PreferencesUtils.getSearch_state();
    private String countryStr = PreferencesUtils.getSearch_country();
    /**
     * Option lists handed to the select dialogs: lookingForList and ageStartList are filled once
     * in initViews, while ageEndList is rebuilt each time the end-age dialog opens.
     */
    private List<ItemBean> lookingForList = new ArrayList<>();
    private List<ItemBean> ageStartList = new ArrayList<>();
    private List<ItemBean> ageEndList = new ArrayList<>();


    @Override
    protected int initRootView() {
        return R.layout.lay_poke;
    }

    @Override
    protected void initTitle() {
        // The header button is relabelled Filter; its click runs update.
        tv_verBtn.setText("Filter");

        // Shows the stored preference, which matches lookingFor until a dialog changes it.
        tv_text1.setText(PreferencesUtils.getLookingSexStr(PreferencesUtils.getLooklingfor()));
        // Expects age_group in the form "start,end". For "25,40" this shows 25 and tv_text3 shows
        // 40. An empty age_group shows the full 18 to 99 range, as initViews sets it.
        if (StringUtils.isNull(PreferencesUtils.getAge_group())) {
            tv_text2.setText("18");
            tv_text3.setText("99");
        } else {
            tv_text2.setText(PreferencesUtils.getAge_group().substring(0,PreferencesUtils.getAge_group().indexOf(",")));
            tv_text3.setText(PreferencesUtils.getAge_group().substring(PreferencesUtils.getAge_group().indexOf(",")+1,PreferencesUtils.getAge_group().length()));
        }
        // The summary row is built from the stored search location and is replaced only when a
        // location dialog is saved.
        tv_text4.setText( PreferencesUtils.getLocationStr(PreferencesUtils.getSearch_city(),PreferencesUtils.getSearch_state(),PreferencesUtils.getSearch_country()));

    }

    @Override
    protected void initViews() {

        if (StringUtils.isNull(PreferencesUtils.getAge_group())) {
            ageStart = "18";
            ageEnd = "99";
        } else {
            // A non-empty age_group must contain a comma: without one, indexOf gives -1 and
            // substring(0, -1) throws StringIndexOutOfBoundsException.
            ageStart = PreferencesUtils.getAge_group().substring(0,PreferencesUtils.getAge_group().indexOf(","));
            ageEnd = PreferencesUtils.getAge_group().substring(PreferencesUtils.getAge_group().indexOf(",")+1,PreferencesUtils.getAge_group().length());
        }

        // Ids 1, 2 and 3 are what the save handler joins into lookingFor, and "1,2,3" is the
        // fallback when nothing is ticked.
        lookingForList.add(new ItemBean("Male", false, 1));
        lookingForList.add(new ItemBean("Female", false, 2));
        lookingForList.add(new ItemBean("Couple", false, 3));
        // Start ages run from 18 to 99 inclusive, 82 items, each with an id equal to its age.
        for (int i = 18; i < 100; i++) {
            ageStartList.add(new ItemBean(String.valueOf(i), false, i));
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.iv_back,
            R.id.tv_verBtn,
            R.id.tv_text1,
            R.id.tv_text2,
            R.id.tv_text3,
            R.id.tv_text4
    })
    @Override
    public void onClick(View v) {
        // This one method handles every row, reached through the bound click listeners and
        // dispatched by view id.
        switch (v.getId()) {
            case R.id.iv_back:
                BaseActivity.onBackPressedAct(this);
                break;
            case R.id.tv_verBtn:
                // a cleared end age is chosen again first, as on sign-up
                if (StringUtils.isNull(ageEnd)) {
                    CustomToast.INSTANCE.showToast(this, "Choose age");
                    return;
                }
                update();
                break;
            case R.id.tv_text1:
                DialogUtils.getInstance().showCheckBoxSelectDialog(this,
                        "Cancel",
                        "Save",
                        "Looking for\n(Multiple select)",
                        lookingFor, lookingForList,
                        new CheckBoxSelectDialog.SelectDialogListener() {
                            @Override
                            public void onSavelClick(List<ItemBean> list) {
                                // The result is rebuilt from scratch: each ticked item's id is
                                // appended with a comma, then the trailing comma is cut. Ticking
                                // Male and Couple gives "1,3," and then "1,3".
                                lookingFor = "";
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).isSlect()) {
                                        lookingFor += list.get(i).getSelectID() + ",";
                                    }
                                }
                                if (lookingFor.length() > 0) {
                                    lookingFor = lookingFor.substring(0, lookingFor.length() - 1);
                                }else{
                                    // With nothing ticked, the filter falls back to all three ids.
                                    lookingFor = "1,2,3";
                                }
                                tv_text1.setText(PreferencesUtils.getLookingSexStr(lookingFor));
                            }

                            @Override
                            public void onCancelClick(View v) {

                            }
                        });
                break;
            case R.id.tv_text2:
                DialogUtils.getInstance().showRadioButtonSelectDialog(this,
                        "Cancel",
                        "Save",
                        "Age range",
                        ageStart, ageStartList,
                        new RadioButtonSelectDialog.SelectDialogListener() {
                            @Override
                            public void onItemClick(View view, int position, List<ItemBean> datas) {
                                // The choice takes effect on tap, not on Save; the Save and Cancel
                                // handlers below do nothing.
                                ageStart = datas.get(position).getTitle();
                                tv_text2.setText(datas.get(position).getTitle());
                                // Keeps the range in order: picking 50 while the end shows 40
                                // clears the end, so Filter then asks for an age until a new end
                                // is picked. An empty end is skipped because it cannot be parsed.
                                if (!StringUtils.isNull(tv_text3.getText().toString())) {
                                    if(Integer.parseInt(tv_text2.getText().toString()) > Integer.parseInt(tv_text3.getText().toString())){
                                        ageEnd = "";
                                        tv_text3.setText("");
                                    }
                                }
                            }

                            @Override
                            public void onCancelClick(View v) {

                            }

                            @Override
                            public void onSavelClick(List<ItemBean> list) {

                            }
                        });
                break;
            case R.id.tv_text3:
                // The end list is built from the start age shown, so a start must be present.
                if (StringUtils.isNull(tv_text2.getText().toString())) {
                    CustomToast.INSTANCE.showToast(this, "Please select start age");
                    return;
                }
                // ageEndList is reused each time the dialog opens, so clearing stops old ages from
                // piling up.
                ageEndList.clear();

                // Ends run from the start age to 99, so a start of 30 gives 70 choices and an end
                // below the start cannot be picked.
                for (int i = Integer.parseInt(tv_text2.getText().toString()); i < 100; i++) {
                    ageEndList.add(new ItemBean(String.valueOf(i), false, i));
                }
                DialogUtils.getInstance().showRadioButtonSelectDialog(this,
                        "Cancel",
                        "Save",
                        "to",
                        ageEnd, ageEndList,
                        new RadioButtonSelectDialog.SelectDialogListener() {
                            @Override
                            public void onItemClick(View view, int position, List<ItemBean> datas) {
                                // As with the start age, the value is applied on tap.
                                ageEnd = datas.get(position).getTitle();
                                tv_text3.setText(datas.get(position).getTitle());
                            }

                            @Override
                            public void onCancelClick(View v) {

                            }

                            @Override
                            public void onSavelClick(List<ItemBean> list) {

                            }
                        });

                break;
            case R.id.tv_text4:
                // Users who are not VIP are sent to VIPAct instead of seeing the location dialogs.
                if (PreferencesUtils.getIsVip()){
                    // Cancel puts back the location that tv_text4 shows.
                    final String savedCountry = countryStr, savedState = stateStr, savedCity = cityStr;
                    DialogUtils.getInstance().showCountrySelectDialog(this,
                            "Cancel",
                            "Save",
                            "Please choose country",
                            countryStr,
                            BaseApplication.getInstance().getmLocationList(),
                            new CountrySelectDialog.SelectDialogListener() {
                                @Override
                                public void onSavelClick(List<LocationEnt> datas, String countryName) {
                                    // Saving at the country level drops any state and city, so the
                                    // summary shows the country alone.
                                    tv_text4.setText(PreferencesUtils.getLocationStr("", "", countryName));
                                    countryStr = countryName;
                                    stateStr = "";
                                    cityStr = "";
                                    DialogUtils.getInstance().isDialogDismiss();
                                }

                                @Override
                                public void onItemClick(View view, int countryPosition, List<LocationEnt> countryList, String countryName) {
                                    // Tapping a country records it at once; a country with states
                                    // opens the state dialog on top, and one without states leaves
                                    // only Save or Cancel to finish.
                                    countryStr = countryName;
                                    if (countryList.get(countryPosition).getState() != null && countryList.get(countryPosition).getState().size() > 0) {
                                        // States are read from the application's location list at
                                        // the tapped country's index, so that list and the one
                                        // shown must be in the same order.
                                        DialogUtils.getInstance().showStateSelectDialog(PokeAct.this,
                                                "Back",
                                                "Save",
                                                "Please choose state",
                                                stateStr,
                                                BaseApplication.getInstance().getmLocationList().get(countryPosition).getState(),
                                                new StateSelectDialog.SelectDialogListener() {
                                                    @Override
                                                    public void onSavelClick(List<LocationEnt.StateDTO> datas, String stateName) {
                                                        // Saving a state clears the city and shows the state
                                                        // with its country.
                                                        tv_text4.setText(PreferencesUtils.getLocationStr("", stateName, countryStr));
                                                        stateStr = stateName;
                                                        cityStr = "";
                                                        DialogUtils.getInstance().isDialogDismiss();
                                                    }

                                                    @Override
                                                    public void onItemClick(View view, int position, List<LocationEnt.StateDTO> datas, String stateName) {
                                                        stateStr = stateName;
                                                        // Only a state with cities opens the city dialog;
                                                        // otherwise the tapped state waits for Save on the
                                                        // state dialog.
                                                        if (countryList.get(countryPosition).getState().get(position).getCity() != null && countryList.get(countryPosition).getState().get(position).getCity().size() > 0) {
                                                            DialogUtils.getInstance().showCitySelectDialog(PokeAct.this,
                                                                    "Back",
                                                                    "Save",
                                                                    "Please choose city",
                                                                    cityStr,
                                                                    BaseApplication.getInstance().getmLocationList().get(countryPosition).getState().get(position).getCity(),
                                                                    new CitySelectDialog.SelectDialogListener() {
                                                                        @Override
                                                                        public void onSavelClick(List<LocationEnt.StateDTO.CityDTO> datas, String cityName) {
                                                                            // The full city, state and country summary appears
                                                                            // only after Save here.
                                                                            tv_text4.setText(PreferencesUtils.getLocationStr(cityName, stateStr, countryStr));
                                                                            cityStr = cityName;
                                                                            DialogUtils.getInstance().isDialogDismiss();
                                                                        }

                                                                        @Override
                                                                        public void onItemClick(View view, int position, List<LocationEnt.StateDTO.CityDTO> datas, String cityName) {
                                                                            cityStr = cityName;
                                                                        }

                                                                        @Override
                                                                        public void onCancelClick(View v) {

                                                                        }
                                                                    });
                                                        }
                                                    }

                                                    @Override
                                                    public void onCancelClick(View v) {

                                                    }
                                                });
                                    }
                                }

                                @Override
                                public void onCancelClick(View v) {
                                    // Taps in the country, state and city dialogs write these
                                    // fields directly, so all three are reset from the snapshot.
                                    countryStr = savedCountry;
                                    stateStr = savedState;
                                    cityStr = savedCity;
                                }
                            });

                }else{
                    AppManager.getInstance().jumpActivity(PokeAct.this, VIPAct.class, null);
                }
                break;

        }
    }


    public void update() {
        // With no network the method returns without any request or message.
        if (SystemUtil.isNetworkConnect(this)) {
            Map<String, RequestBody> map = new HashMap<>();
            // Each part is sent without a media type. The location strings are not part of this
            // request; they are stored locally below.
            map.put("token", RequestBody.create(null, String.valueOf(PreferencesUtils.getToken())));
            map.put("user_id", RequestBody.create(null, String.valueOf(PreferencesUtils.getUserId())));
            map.put("looklingfor", RequestBody.create(null, String.valueOf(lookingFor)));
            // Joined back into the same "start,end" form that initViews and initTitle split.
            map.put("age_group", RequestBody.create(null, ageStart + "," + ageEnd));
            // The call runs through TransformUtils.defaultSchedulers and is tied to the activity
            // lifecycle with bindToLifecycle, so its result is not delivered after the screen is
            // destroyed.
            RetrofitManager.createService(UserApiService.class)
                    .update(map)
                    .onErrorResumeNext(new HttpResultFunc())
                    .compose(TransformUtils.defaultSchedulers())
                    .compose(bindToLifecycle())
                    .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<BaseEnt>() {
                        @Override
                        public void onNext(BaseEnt ent) {
                            // interfaceState judges the reply from its code and message; only when
                            // it returns true are the five values saved to preferences.
                            if (BaseApplication.getInstance().interfaceState(PokeAct.this, ent.getCode(), ent.getMsg())) {
                                PreferencesUtils.put(PokeAct.this, "looklingfor", lookingFor);
                                PreferencesUtils.put(PokeAct.this, "age_group", ageStart + "," + ageEnd);
                                PreferencesUtils.put(PokeAct.this, "search_country", countryStr);
                                PreferencesUtils.put(PokeAct.this, "search_state", stateStr);
                                PreferencesUtils.put(PokeAct.this, "search_city", cityStr);
                                // Result code 1100 with an empty Intent is handed back to the
                                // opening screen before this one finishes.
                                setResult(1100,new Intent());
                                AppManager.getInstance().finishActivity();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    }, this, "", true));
        }

    }

}
