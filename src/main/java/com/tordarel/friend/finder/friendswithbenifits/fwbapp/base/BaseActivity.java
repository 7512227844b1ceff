/*
 * Provides the base for the app's screens. onCreate registers the activity with AppManager, sets
 * the layout from initRootView, binds ButterKnife views and then calls initTitle, initViews,
 * initData and initListener in that order, so every hook runs after the views exist. It adds
 * left-edge swipe-back, hides the soft keyboard when a touch lands outside the focused EditText,
 * and applies subclass-chosen close animations in finish. Network helpers log in, report a Google
 * purchase and upload the push token through Retrofit and RxJava; login and token upload are bound
 * to the activity lifecycle, and static image-browser settings are shared by every lookPullImg
 * call.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.data.Hmac;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.db.PreferencesUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog.voice.MediaManager;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.RetrofitManager;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.SubscriberOnNextListener;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.api.UserApiService;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.subscriber.ProgressSubscriber;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.transformers.HttpResultFunc;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.transformers.TransformUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.LoginRegsingnActivity;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.SigninActivity;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.BaseEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.LoginEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.AppManager;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.GlideImageEngine;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.StateBarTranslucentUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.SystemUtil;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.views.VerticalSwipeRefreshLayout;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.maning.imagebrowserlibrary.ImageEngine;
import com.maning.imagebrowserlibrary.MNImageBrowser;
import com.maning.imagebrowserlibrary.listeners.OnClickListener;
import com.maning.imagebrowserlibrary.listeners.OnPageChangeListener;
import com.maning.imagebrowserlibrary.model.ImageBrowserConfig;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Gives every subclass the parallax swipe-back gesture from the left edge; onBackPressed and
 * onBackPressedAct use the layout this sets up.
 */
@ParallaxBack(edge = ParallaxBack.Edge.LEFT, layout = ParallaxBack.Layout.PARALLAX)
public abstract class BaseActivity extends RxFragmentActivity implements View.OnClickListener {
    /**
     * Set to this activity in onCreate before any init hook runs, so hooks can use it; it is null
     * only before onCreate.
     */
    public Context mContext;
    /**
     * Animation resources applied when the activity closes; both stay 0 unless a subclass assigns
     * them, and overridePendingTransition treats 0 as no animation.
     */
    protected int activityCloseEnterAnimation;
    protected int activityCloseExitAnimation;

    private Unbinder bind;

    /**
     * These static settings are shared by all activities: changing one affects every later
     * lookPullImg call anywhere in the app.
     */
    public static ImageBrowserConfig.TransformType transformType = ImageBrowserConfig.TransformType.Transform_Default;//transform样式
    public static ImageBrowserConfig.IndicatorType indicatorType = ImageBrowserConfig.IndicatorType.Indicator_Number;//指示器样式
    public static ImageBrowserConfig.ScreenOrientationType screenOrientationType = ImageBrowserConfig.ScreenOrientationType.Screenorientation_Default;//支持横竖屏的方向
    public static ImageEngine imageEngine = new GlideImageEngine();   // 图片加载引擎

    //开关控制
    public static int openAnim = R.anim.mn_browser_enter_anim;
    /**
     * Exit animation for the image browser, paired with openAnim.
     */
    public static int exitAnim = R.anim.mn_browser_exit_anim;
    /**
     * When true, lookPullImg passes the custom progress layout; when false it passes 0 instead.
     */
    public static boolean showCustomProgressView = true;
    /**
     * Read by lookPullImg on each call to choose full-screen display.
     */
    public static boolean isFulScreenMode = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adjusts the status bar before any content is set.
        StateBarTranslucentUtils.setAndroidNativeLightStatusBar(this, 0);
        // Registering here lets AppManager finish screens by class later, as goToLogin does for
        // the login screens, and onDestroy hands the activity back.
        AppManager.getInstance().addActivity(this);
        setContentView(initRootView());
        // Binding must follow setContentView because ButterKnife looks up views in the inflated
        // layout.
        this.bind = ButterKnife.bind(this);
        mContext = this;
        // The hooks run in this fixed order, so initData can use views from initViews and
        // initListener can rely on loaded data.
        initTitle();
        initViews();
        initData();
        initListener();

    }

    /**
     * Returns the layout resource id passed straight to setContentView.
     */
    protected abstract int initRootView();

    /**
     * 设置标题
     */
    protected abstract void initTitle();

    /**
     * 初始化控件
     */
    protected abstract void initViews();

    /**
     * 数据的加载
     */
    protected abstract void initData();

    /**
     * 初始化事件
     */
    protected abstract void initListener();

    @Override
    public void onBackPressed() {
        // If the swipe-back layout slides the activity off screen, that animation finishes it and
        // the default back handling is skipped; otherwise normal back behaviour runs.
        ParallaxBackLayout layout = ParallaxHelper.getParallaxBackLayout(this, false);
        if (layout != null && layout.scrollToFinishActivity(0))
            return;
        super.onBackPressed();
    }


    /**
     * Static variant for any activity; it expects the activity to carry a swipe-back layout and
     * asks that layout to slide the activity out.
     */
    public static void onBackPressedAct(Activity activity) {
        ParallaxBackLayout layout = ParallaxHelper.getParallaxBackLayout(activity, false);
        if (!layout.scrollToFinishActivity(0)) {
            layout.scrollToFinishActivity(0);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * 关闭动画
     */
    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so these animations replace the default transition for this
        // exit.
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any screen being destroyed pauses and releases MediaManager's playback, then hands this
        // activity to AppManager.finishActivity.
        MediaManager.pause();
        MediaManager.release();
        AppManager.getInstance();
        AppManager.finishActivity(BaseActivity.this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a touch-down decides whether to hide the keyboard; the event is then dispatched
        // normally so the tap still reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        try {
            // Other events go to the window first, and when the window does not consume them, or
            // throws, the activity's onTouchEvent handles them.
            if (getWindow().superDispatchTouchEvent(ev)) {
                return true;
            }
        } catch (Exception e) {
        }
        return onTouchEvent(ev);
    }


    /**
     * Returns true only for a focused EditText touched outside its window bounds. Example: an
     * EditText at left 100, top 200, 300 wide and 50 high has right 400 and bottom 250, so a touch
     * at (150, 220) keeps the keyboard and (150, 300) hides it. The strict comparisons count a
     * touch on the border as outside, and a null or non-EditText view always returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }


    /**
     * Logs in only while a network connection exists, sending username and a derived password as
     * multipart text parts; on success it stores the session and closes the login screens. The
     * request is bound to this activity's lifecycle.
     */
    public void goToLogin(final Activity activity, final String username, final String password, String nonce, int number) {
        if (SystemUtil.isNetworkConnect(this)) {
            Map<String, RequestBody> param = new HashMap<>();
            param.put("username", RequestBody.create(null, "" + username));
            // The server gets md5HexOrNull of getHmacMd5Str(password, nonce) followed by number as
            // text; the plain password is not sent.
            String pass = Hmac.md5HexOrNull(Hmac.getHmacMd5Str(password, nonce) + number);
            param.put("password", RequestBody.create(null, "" + pass));

            RetrofitManager.createService(UserApiService.class).login(param)
                    .onErrorResumeNext(new HttpResultFunc<LoginEnt>())
                    .compose(TransformUtils.<LoginEnt>defaultSchedulers())
                    .compose(this.<LoginEnt>bindToLifecycle())
                    .subscribe(new ProgressSubscriber<LoginEnt>(new SubscriberOnNextListener<LoginEnt>() {
                        @Override
                        public void onNext(LoginEnt ent) {
                            // interfaceState decides from the response code and message whether
                            // the login succeeded; nothing is stored otherwise.
                            if (BaseApplication.getInstance().interfaceState(activity, ent.getCode(), ent.getMsg())) {
                                PreferencesUtils.put(activity, "login_name", username);
                                PreferencesUtils.putLogin_password(password);
                                // Token and user id are saved here because getFirebaseToken reads
                                // them from preferences below.
                                PreferencesUtils.put(activity, "token", ent.getData().getToken());
                                PreferencesUtils.put(activity, "user_id", ent.getData().getUser().getId());
                                PreferencesUtils.put(activity, "is_refresh_card", true);
                                PreferencesUtils.savaInfo(activity, ent);
                                // Closes both login screens through AppManager now that a session
                                // exists.
                                AppManager.getInstance().finishActivity(LoginRegsingnActivity.class);
                                AppManager.getInstance().finishActivity(SigninActivity.class);
                                PreferencesUtils.setOn_refresh_f2_data(true);
                                //开启聊天服务
                                BaseApplication.getInstance().intiJWebSClientService();
                                // Must run after the preference writes above, since it sends the
                                // stored user id and token.
                                getFirebaseToken();
                            }

                        }


                        @Override
                        public void onError(Throwable e) {

                        }
                    }, this, "", true));
        }
    }


    /**
     * Reports a stored Google purchase to the server using receipt, signature, product id,
     * transaction id and type saved in preferences. It is static so any activity can call it, and
     * unlike the instance helpers its stream is not bound to an activity lifecycle.
     */
    public static void buyVIP(final Activity activity) {
        if (SystemUtil.isNetworkConnect(activity)) {
            Map<String, Object> params = new HashMap<>();
            params.put("user_id", PreferencesUtils.getUserId());
            params.put("receipt", PreferencesUtils.get(activity, "receipt", ""));
            params.put("signature", PreferencesUtils.get(activity, "signature", ""));
            params.put("product_id", PreferencesUtils.get(activity, "product_id", ""));
            params.put("transaction_id", PreferencesUtils.get(activity, "transaction_id", ""));
            // type falls back to 1 when none has been stored.
            params.put("type", PreferencesUtils.getIntValue(activity, "type", 1));
            RetrofitManager.createService(UserApiService.class).postGoogle_pay(params)
                    .onErrorResumeNext(new HttpResultFunc<BaseEnt>())
                    .compose(TransformUtils.<BaseEnt>defaultSchedulers())
                    .subscribe(new ProgressSubscriber<BaseEnt>(new SubscriberOnNextListener<BaseEnt>() {
                        @Override
                        public void onNext(BaseEnt info) {
                            // Only code 200 marks the user as VIP; any other code leaves the
                            // stored purchase details in place for another call.
                            if (info.getCode() == 200) {
                                PreferencesUtils.put(activity, "is_vip", true);
                                // Clearing the purchase fields and resetting type to 1 means later
                                // calls send empty values until a new purchase is stored.
                                PreferencesUtils.put(activity, "receipt", "");
                                PreferencesUtils.put(activity, "signature", "");
                                PreferencesUtils.put(activity, "product_id", "");
                                PreferencesUtils.put(activity, "transaction_id", "");
                                PreferencesUtils.put(activity, "type", 1);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    }, activity, "", true));
        }
    }

    //token更新
    public void getFirebaseToken() {
        // Sends the user id, the Firebase cloud token and the session token to the server while a
        // network connection exists, bound to this activity's lifecycle; goToLogin calls it after
        // a successful login.
        if (SystemUtil.isNetworkConnect(this)) {
            Map<String, Object> params = new HashMap<>();
            params.put("user_id", PreferencesUtils.getUserId());
            params.put("cloud_token", FirebaseInstanceId.getInstance().getToken());
            params.put("token", PreferencesUtils.getToken());
            // The log line marks the upload without printing the token.
            Log.e("TAG", "refreshedToken===: sending cloud token");
            RetrofitManager.createService(UserApiService.class).updateToken(params)
                    .onErrorResumeNext(new HttpResultFunc<BaseEnt>())
                    .compose(TransformUtils.<BaseEnt>defaultSchedulers())
                    .compose(this.<BaseEnt>bindToLifecycle())
                    .subscribe(new ProgressSubscriber<BaseEnt>(new SubscriberOnNextListener<BaseEnt>() {
                        @Override
                        public void onNext(BaseEnt info) {

                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    }, this, "", false));
        }
    }

    /**
     * Stops the refresh spinner only if it is showing; a null layout is ignored.
     */
    public void closeRefresh(VerticalSwipeRefreshLayout verticalSwipeRefreshLayout) {
        //判断当前状态
        if (verticalSwipeRefreshLayout != null && verticalSwipeRefreshLayout.isRefreshing()) {
            verticalSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Opens the image browser at position over imageList, reading the shared static settings at
     * call time; the passed view is the view the open animation starts from.
     */
    public static void lookPullImg(View view, ArrayList<String> imageList, int position) {
        MNImageBrowser.with(view.getContext())
//一些功能属性配置方法
                .setTransformType(transformType)//转换样式
                .setIndicatorType(indicatorType)//指示器样式
                .setIndicatorHide(false)//是否影藏指示器
                .setCustomProgressViewLayoutID(showCustomProgressView ? R.layout.layout_custom_progress_view : 0)//设置进度条
                .setCurrentPosition(position)
                .setImageEngine(imageEngine)//图片加载引擎
                .setImageList(imageList)//数据
                .setScreenOrientationType(screenOrientationType)//支持横竖屏的方向
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(FragmentActivity activity, ImageView view, int position, String url) {

                    }
                })
                .setOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                    }
                })
                .setFullScreenMode(isFulScreenMode)//是否全屏显示
                .setActivityOpenAnime(openAnim)
                .setActivityExitAnime(exitAnim)
                .show(view);//show方法传入的View为动画启动View
    }
}
