/*
 * A launch screen that goes full screen, creates folders on external storage and then opens
 * MainActivity and finishes itself. With no saved token and a user id of 0, it waits one second
 * and goes straight on. Otherwise it tries an automatic login with the stored id and token. On a
 * code of 200 it saves the returned token and user id, and the first login time. Each branch,
 * whether offline, failed or successful, ends by opening MainActivity and finishing StartAct.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act;

import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.MainActivity;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.base.BaseActivity;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.db.PreferencesUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.RetrofitManager;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.SubscriberOnNextListener;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.api.UserApiService;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.subscriber.ProgressSubscriber;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.transformers.HttpResultFunc;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.transformers.TransformUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.LoginEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.AppManager;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.StateBarTranslucentUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.StringUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.SystemUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * @描述 启动页
 */
public class StartAct extends BaseActivity {
    @Override
    protected int initRootView() {
        // The full-screen flag and system UI flags are applied to the window before the layout id
        // is returned.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The status bar and the navigation bar are hidden together by combining both flags in one
        // value.
        lp.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        getWindow().setAttributes(lp);
        /*****启动页面，全屏动态添加字体图标颜色变深色***/
        StateBarTranslucentUtils.setAndroidNativeLightStatusBar(this, 2);
        return R.layout.lay_start;
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initViews() {
            // The parent folder is created before voice and cache because mkdir creates only the
            // last part of a path. The result of each mkdir is ignored, so start-up goes on
            // whether or not a folder was made.
            File nsaDir = new File(Environment.getExternalStorageDirectory() + "/" + "NSA/" + File.separator);
            if (!nsaDir.exists()) {
                nsaDir.mkdir();
            }
            File voiceDir = new File(Environment.getExternalStorageDirectory() + "/" + "NSA/voice/" + File.separator);
            if (!voiceDir.exists()) {
                voiceDir.mkdir();
            }
            File cacheDir = new File(Environment.getExternalStorageDirectory() + "/" + "NSA/cache/" + File.separator);
            if (!cacheDir.exists()) {
                cacheDir.mkdir();
            }
    }

    @Override
    protected void initData() {
        // Automatic login is skipped only when both values are unset. For example, an empty token
        // with user id 5 still goes to automaticLogin.
        if (StringUtils.isNull(PreferencesUtils.getToken()) && PreferencesUtils.getUserId()==0) {
            // The one-second delay keeps the launch layout on screen before moving on.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppManager.getInstance().jumpActivity(StartAct.this, MainActivity.class, null);
                    // This screen is finished by class through AppManager rather than by calling
                    // finish on this instance.
                    AppManager.getInstance().finishActivity(StartAct.class);
                }
            }, 1000);

        } else {
            automaticLogin();
        }
    }

    /***
     * 自动登录
     */
    public void automaticLogin() {
        // Offline, the method takes the same delayed path to MainActivity as a first launch, and
        // no login is tried.
        if (!SystemUtil.isNetworkConnect(StartAct.this)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppManager.getInstance().jumpActivity(StartAct.this, MainActivity.class, null);
                    AppManager.getInstance().finishActivity(StartAct.class);
                }
            }, 1000);
            return;
        }
        Map<String, RequestBody> map = new HashMap<>();
        // The stored values are sent as text. A user id of 0 with token "abc" sends "0" and "abc".
        map.put("user_id", RequestBody.create(null, String.valueOf(PreferencesUtils.getUserId())));
        map.put("token", RequestBody.create(null, String.valueOf(PreferencesUtils.getToken())));
        RetrofitManager.createService(UserApiService.class).automaticLogin(map)
                .onErrorResumeNext(new HttpResultFunc<LoginEnt>())
                .compose(TransformUtils.<LoginEnt>defaultSchedulers())
                .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<LoginEnt>() {
                    @Override
                    public void onNext(LoginEnt result) {
                        // Stored values change only on a code of 200. Any other code keeps the old
                        // token and id but still opens MainActivity.
                        if (result.getCode() == 200) {
                            PreferencesUtils.put(StartAct.this, "token", result.getData().getToken());
                            PreferencesUtils.put(StartAct.this, "user_id", result.getData().getUser().getId());
                            // The login time is stored only while the saved value is 0 or less,
                            // which includes the default of 0. Once set, it keeps the first
                            // recorded time across later logins.
                            if (PreferencesUtils.getIntValue(StartAct.this, "is_login_last_time", 0) <= 0) {
                                PreferencesUtils.put(StartAct.this, "is_login_last_time", result.getData().getUser().getLogin_time());
                            }
                        }
                        // On a response, the jump happens at once. On an error, it comes after a
                        // one-second delay.
                        AppManager.getInstance().jumpActivity(StartAct.this, MainActivity.class, null);
                        AppManager.getInstance().finishActivity(StartAct.class);
                    }

                    @Override
                    public void onError(Throwable ex) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AppManager.getInstance().jumpActivity(StartAct.this, MainActivity.class, null);
                                AppManager.getInstance().finishActivity(StartAct.class);
                            }
                        }, 1000);
                    }
                }, StartAct.this, "", false));
    }

    @Override
    protected void initListener() {
    }

    /**
     * No views in this screen are bound for clicks, so this handler has nothing to do.
     */
    @Override
    public void onClick(View view) {
    }
}
