/*
 * Shows a full-screen entry screen with a back icon and two buttons, and routes each click by view
 * id. The first button goes to SigninActivity only once coarse location is granted: it asks first
 * in a confirmation dialog, then through a runtime request for coarse and fine location, and on
 * refusal offers a second dialog whose "Yes" builds a PermissionPageUtils for this package. The
 * second button opens SignUp1 with no permission check. Clicks reach onClick through the generated
 * LoginRegsingnActivity_ViewBinding, which binds the three fields below.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.base.BaseActivity;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog.DialogUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.AppManager;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.AppUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.PermissionPageUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.List;

import rx.Observer;

public class LoginRegsingnActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_btn1)
    TextView tv_btn1;
    @BindView(R.id.tv_btn2)
    TextView tv_btn2;

    @Override
    protected int initRootView() {
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The attributes are read, changed and passed back through setAttributes so the window
        // applies the new system UI visibility flags together with the fullscreen flag set just
        // above.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        //隐藏虚拟按键
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        getWindow().setAttributes(params);
        return R.layout.activity_login_regsingn;
    }

    /**
     * The remaining init hooks are empty because the views come from the binding and clicks from
     * onClick.
     */
    @Override
    protected void initTitle() {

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

    /**
     * The ids listed here are the only ones the binding attaches listeners for, so the switch
     * needs no default branch.
     */
    @OnClick({R.id.iv_back, R.id.tv_btn1, R.id.tv_btn2})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressedAct(this);
                break;
            case R.id.tv_btn1:
                // 判断位置权限是否开启
                boolean isAllGranted = getPackageManager().checkPermission("android.permission.ACCESS_COARSE_LOCATION", AppUtils.getPackageName(LoginRegsingnActivity.this)) == PackageManager.PERMISSION_GRANTED;
                // Only coarse location is checked here. If it is already granted, sign-in opens at
                // once and no dialog appears.
                if (isAllGranted) {
                    AppManager.getInstance().jumpActivity(LoginRegsingnActivity.this, SigninActivity.class, null);
                } else {
                    // 弹出权限请求的Dialog
                    DialogUtils.getInstance().showToastDialog(LoginRegsingnActivity.this, "Allow Location Access", "Your location will be used for recommending more singles near you. We never share your exact location with anyone.", "No", "Ok", true, new DialogUtils.DialogTwoBtnClickListener() {
                        // The right button ("Ok") starts the runtime request. The left button
                        // ("No") just closes the dialog and leaves the user on this screen.
                        @Override
                        public void OnRightBtnClick(List<String> mResultList) {
                            // With request(), RxPermissions emits a single Boolean that is true
                            // only when every listed permission, coarse and fine, is granted.
                            new RxPermissions(LoginRegsingnActivity.this).request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Observer<Boolean>() {
                                @Override
                                public void onCompleted() {
                                }

                                // An error is ignored, so the screen simply stays as it is.
                                @Override
                                public void onError(Throwable throwable) {
                                }

                                @Override
                                public void onNext(Boolean aBoolean) {
                                    // When granted, sign-in opens. When refused, a second dialog
                                    // explains the need and offers the permission page.
                                    if (aBoolean) {
                                        AppManager.getInstance().jumpActivity(LoginRegsingnActivity.this, SigninActivity.class, null);
                                    } else {
                                        // 弹出权限请求的Dialog
                                        DialogUtils.getInstance().showToastDialog(LoginRegsingnActivity.this, "Allow Location Access", getString(R.string.permissins_location_txt), "Cancel", "Yes", true, new DialogUtils.DialogTwoBtnClickListener() {
                                            @Override
                                            public void OnRightBtnClick(List<String> mResultList) {
                                                // Building a PermissionPageUtils with this package
                                                // name is the whole action of the "Yes" button; the
                                                // object is not kept.
                                                new PermissionPageUtils(LoginRegsingnActivity.this, AppUtils.getPackageName(LoginRegsingnActivity.this));
                                            }

                                            @Override
                                            public void OnLeftBtnClick(List<String> mResultList) {
                                            }
                                        });
                                    }
                                }
                            });
                        }

                        @Override
                        public void OnLeftBtnClick(List<String> mResultList) {
                        }
                    });
                }
                break;
            case R.id.tv_btn2:
                // Sign-up opens directly, with no extras and no location check.
                AppManager.getInstance().jumpActivity(LoginRegsingnActivity.this, SignUp1.class, null);
                break;
        }
    }


}
