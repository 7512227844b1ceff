/*
 * Builds and shows the app's pop-up dialogs from one shared instance. Most methods inflate a
 * layout, fill its text views, wire each button to the caller's listener and then to cancel(),
 * attach the view to a CustomDialog, NullCustomDialog or MatchedDialog, show it, and return it so
 * the caller can close it later. The checkbox, radio, statistics-time and location pickers are
 * created through their own constructors instead. Only the country, state and city pickers are
 * kept in fields, so isDialogDismiss can close them later. No method checks the listener for null,
 * so each listener must be non-null before its buttons are tapped.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.base.BaseApplication;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.data.Hmac;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.db.PreferencesUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog.location.CitySelectDialog;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog.location.CountrySelectDialog;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog.location.LocationEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog.location.StateSelectDialog;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.ItemBean;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.AnimatorUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.AppUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.DensityUtil;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.GlideRoundTransUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.views.RoundImageView;

import java.util.List;

/**
 * Holds no per-dialog state apart from the three location picker references. Every other dialog
 * lives only in the caller's returned reference.
 */
public class DialogUtils {

    /**
     * Created lazily by getInstance and kept for the whole process, so the location picker fields
     * below persist between screens.
     */
    private static DialogUtils instance;
    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test stops a second thread from creating another instance after it waits for the
     * lock.
     */
    public static DialogUtils getInstance() {
        if (instance == null) {
            synchronized (DialogUtils.class) {
                if (instance == null) {
                    instance = new DialogUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Each field holds only the most recent picker of its kind. A new show call overwrites the
     * reference without dismissing the earlier dialog.
     */
    private CountrySelectDialog mCountrySelectDialog=null;
    private StateSelectDialog mStateSelectDialog=null;
    private CitySelectDialog mCitySelectDialog=null;

    /**
     * 带标题的提示toast
     * @param context
     * @param title 标题
     * @param msg 内容
     * @param lBtn 左按钮
     * @param rBtn 右按按钮
     * @param isShow 标题是否展示 true 展示 false不展示
     * @param listener 按钮点击回调
     * @return
     */
    public CustomDialog showToastDialog(Context context, String title, String msg, String lBtn, String rBtn, boolean isShow, DialogTwoBtnClickListener listener) {
        // Two-button prompt. msg and both button labels come from the caller, and isShow decides
        // whether the title is shown. Either button reports to the listener and then closes the
        // dialog.
        final CustomDialog alertDialog = new CustomDialog(context);
        View popDetailView = LayoutInflater.from(context).inflate(R.layout.dialog_toast, null);
        TextView tvMsg = popDetailView.findViewById(R.id.dialog_update_tips_text);
        TextView tvLeft = popDetailView.findViewById(R.id.dialog_update_left_btn);
        TextView tvRight = popDetailView.findViewById(R.id.dialog_update_right_btn);
        tvMsg.setText(msg);
        tvLeft.setText(lBtn);
        tvRight.setText(rBtn);
        // The listener runs before cancel(), so the dialog is still on screen during the callback.
        // If the callback throws, cancel() is never reached and the dialog stays open.
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list argument is always null from this class, so callers must not rely on it
                // for data.
                listener.OnLeftBtnClick(null);
                alertDialog.cancel();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.OnRightBtnClick(null);
                alertDialog.cancel();
            }
        });
        alertDialog.addDetailsView(popDetailView);
        // The title is set after the body view is attached, and isShow decides whether it is
        // displayed, for example false leaves the title hidden even when a title string is passed.
        alertDialog.setTitleText(title, isShow);
        alertDialog.show();
        return alertDialog;
    }


    /**
     * 删除会话弹框
     * @param context
     * @param listener 按钮点击回调
     * @return
     */
    public CustomDialog showDelUsersToastDialog(Context context,  DialogTwoBtnClickListener listener) {
        // Delete-conversation prompt. Both button labels and the message come from the
        // dialog_del_user layout, so the only input is the listener. The left button maps to
        // OnLeftBtnClick and the right button to OnRightBtnClick.
        final CustomDialog alertDialog = new CustomDialog(context);
        View popDetailView = LayoutInflater.from(context).inflate(R.layout.dialog_del_user,null);
        TextView btnLeft = popDetailView.findViewById(R.id.left_btn);
        TextView btnRight = popDetailView.findViewById(R.id.right_btn);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.OnLeftBtnClick(null);
                alertDialog.cancel();
            }
        });
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.OnRightBtnClick(null);
                alertDialog.cancel();
            }
        });
        alertDialog.addDetailsView(popDetailView);
        // Passing an empty title with false keeps the title area hidden, so only the inflated body
        // is shown.
        alertDialog.setTitleText("", false);
        alertDialog.show();
        return alertDialog;
    }

    /**
     * 设置会话弹框
     * @param context
     * @param top
     * @param center
     * @param listener 按钮点击回调
     * @return
     */
    public CustomDialog showSetUserToastDialog(Context context, String top,String center,  DialogThreeBtnClickListener listener) {
        // Three-option sheet: top and center label btn1 and btn2. btn3 keeps whatever text the
        // layout gives it, since nothing sets it here.
        final CustomDialog alertDialog = new CustomDialog(context);
        View popDetailView = LayoutInflater.from(context).inflate(R.layout.dialog_set_user,null);
        TextView btn1 = popDetailView.findViewById(R.id.btn1);
        TextView btn2 = popDetailView.findViewById(R.id.btn2);
        TextView btn3 = popDetailView.findViewById(R.id.btn3);
        btn1.setText(top);
        btn2.setText(center);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.OnTopClick();
                alertDialog.cancel();
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.OnCenterClick();
                alertDialog.cancel();
            }
        });
        // btn3 maps to OnBottomClick. As with the other two options, the dialog closes after the
        // callback returns.
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.OnBottomClick();
                alertDialog.cancel();
            }
        });
        alertDialog.addDetailsView(popDetailView);
        alertDialog.setTitleText("", false);
        alertDialog.show();
        return alertDialog;
    }



    /**
     * 选择框对话框
     * @param activity
     * @param btnLeft 左按钮
     * @param btnRight 右按钮
     * @param title 标题
     * @param selected 当前选中的值
     * @param data 单选按钮数据集合ItemBean
     * @param selectDialogListener 按钮回调点击
     */
    public CheckBoxSelectDialog showCheckBoxSelectDialog(Activity activity, String btnLeft, String btnRight, String title, String selected, List<ItemBean> data, CheckBoxSelectDialog.SelectDialogListener selectDialogListener) {
        // Thin wrapper. All arguments go straight to the CheckBoxSelectDialog constructor with the
        // transparent frame style, and the dialog is not stored, so isDialogDismiss cannot reach
        // it.
        CheckBoxSelectDialog mCheckBoxSelectDialog = new CheckBoxSelectDialog(activity, R.style.transparentFrameWindowStyle, selectDialogListener, btnLeft, btnRight, title, selected, data);
        mCheckBoxSelectDialog.show();
        return mCheckBoxSelectDialog;
    }

    /**
     * 带一个按钮的提示弹框
     * @param context
     * @param title 标题
     * @param msg 内容
     * @param button 按钮
     * @param isShow 标题是否展示 true 展示 false不展示
      @param listener 按钮点击回调
     * @return
     */
    public CustomDialog showTipsToastDialog(Context context, String title, String msg, String button, boolean isShow, DialogOneBtnClickListener listener) {
        // Single-button notice. The one button calls OnOneClick and then closes the dialog. Back
        // and outside-touch behaviour is left at whatever CustomDialog sets by default.
        final CustomDialog alertDialog = new CustomDialog(context);
        View popDetailView = LayoutInflater.from(context).inflate(R.layout.dialog_tips_toast, null);
        TextView tvMsg = popDetailView.findViewById(R.id.tv_content);
        TextView btn = popDetailView.findViewById(R.id.tv_btn);
        tvMsg.setText(msg);
        btn.setText(button);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.OnOneClick();
                alertDialog.cancel();
            }
        });
        alertDialog.addDetailsView(popDetailView);
        alertDialog.setTitleText(title, isShow);
        alertDialog.show();
        return alertDialog;
    }


    /**
     * 单选对话框
     * @param activity
     * @param btnLeft 左按钮
     * @param btnRight 右按钮
     * @param title 标题
     * @param selected 当前选中的值
     * @param data 单选按钮数据集合ItemBean
     * @param selectDialogListener 按钮回调点击
     */
    public RadioButtonSelectDialog showRadioButtonSelectDialog(Activity activity, String btnLeft, String btnRight, String title, String selected, List<ItemBean> data, RadioButtonSelectDialog.SelectDialogListener selectDialogListener) {
        // Same pattern as the checkbox wrapper, but for single choice. selected is passed on
        // unchanged for the dialog to mark the current item.
        RadioButtonSelectDialog mRadioButtonSelectDialog = new RadioButtonSelectDialog(activity, R.style.transparentFrameWindowStyle, selectDialogListener, btnLeft, btnRight, title, selected, data);
        mRadioButtonSelectDialog.show();
        return mRadioButtonSelectDialog;
    }

    /**
     * 选择时间统计数据对话框
     * @param activity
     * @param date 文本赋值
     * @param onSelectDialogListener 按钮回调点击
     */
    public StatisticsTimeChoiceDialog showStatisticsTimeChoiceDialog(Activity activity,String date, StatisticsTimeChoiceDialog.StatisticsTimeChoiceListener onSelectDialogListener) {
        // The date text goes to the constructor before the style, which is a different argument
        // order from the other pickers.
        StatisticsTimeChoiceDialog mStatisticsTimeChoiceDialog = new StatisticsTimeChoiceDialog(activity,date, R.style.transparentFrameWindowStyle, onSelectDialogListener);
        mStatisticsTimeChoiceDialog.show();
        return mStatisticsTimeChoiceDialog;
    }

    /**
     * 选择国家对话框
     * @param activity
     * @param btnLeft 左按钮
     * @param btnRight 右按钮
     * @param title 标题
     * @param selected 当前选中的值
     * @param data 数据集合LocationEnt
     * @param selectDialogListener 按钮回调点击
     */
    public CountrySelectDialog showCountrySelectDialog(Activity activity, String btnLeft, String btnRight, String title, String selected, List<LocationEnt> data, CountrySelectDialog.SelectDialogListener selectDialogListener) {
        // Kept in a field, unlike the pickers above, so a later isDialogDismiss can close it if it
        // is still showing.
        mCountrySelectDialog = new CountrySelectDialog(activity, R.style.transparentFrameWindowStyle, selectDialogListener, btnLeft, btnRight, title, selected, data);
        mCountrySelectDialog.show();
        return mCountrySelectDialog;
    }
    /**
     * 选择州对话框
     * @param activity
     * @param btnLeft 左按钮
     * @param btnRight 右按钮
     * @param title 标题
     * @param selected 当前选中的值
     * @param data 数据集合LocationEnt
     * @param selectDialogListener 按钮回调点击
     */
    public StateSelectDialog showStateSelectDialog(Activity activity, String btnLeft, String btnRight, String title, String selected, List<LocationEnt.StateDTO> data, StateSelectDialog.SelectDialogListener selectDialogListener) {
        // State list entries are LocationEnt.StateDTO, so callers normally pass the states of the
        // chosen country.
        mStateSelectDialog = new StateSelectDialog(activity, R.style.transparentFrameWindowStyle, selectDialogListener, btnLeft, btnRight, title, selected, data);
        mStateSelectDialog.show();
        return mStateSelectDialog;
    }
    /**
     * 选择城市弹框
     * @param activity
     * @param btnLeft 左按钮
     * @param btnRight 右按钮
     * @param title 标题
     * @param selected 当前选中的值
     * @param data 数据集合LocationEnt
     * @param selectDialogListener 按钮回调点击
     */
    public CitySelectDialog showCitySelectDialog(Activity activity, String btnLeft, String btnRight, String title, String selected, List<LocationEnt.StateDTO.CityDTO> data, CitySelectDialog.SelectDialogListener selectDialogListener) {
        // City entries are the nested StateDTO.CityDTO type. The reference replaces any previous
        // city picker in the field.
        mCitySelectDialog = new CitySelectDialog(activity, R.style.transparentFrameWindowStyle, selectDialogListener, btnLeft, btnRight, title, selected, data);
        mCitySelectDialog.show();
        return mCitySelectDialog;
    }

    /**
     * Closes whichever of the three location pickers is still on screen, for example when the
     * owning screen is leaving. Pickers already closed, or never created, are skipped by the null
     * and isShowing checks.
     */
    public void isDialogDismiss(){
        // Any exception, such as dismissing a dialog whose window is gone, is caught and ignored,
        // and any pickers not yet checked are skipped once one throws. The field references are
        // not cleared afterwards.
        try {
            if(mCountrySelectDialog!=null&&mCountrySelectDialog.isShowing()){
                mCountrySelectDialog.dismiss();
            }
            if(mStateSelectDialog!=null&&mStateSelectDialog.isShowing()){
                mStateSelectDialog.dismiss();
            }
            if(mCitySelectDialog!=null&&mCitySelectDialog.isShowing()){
                mCitySelectDialog.dismiss();
            }
        }catch (Exception e){
        }
    }


    /**
     * 展示验证弹框
     * @param context
     * @param title 标题
     * @param msg 内容
     * @param lBtn 左按钮
     * @param rBtn 右按按钮
     * @param isShow 标题是否展示 true 展示 false不展示
     * @param listener 按钮点击回调
     * @return
     */
    public CustomDialog showIsCardDialog(Context context, String title, String msg, String lBtn, String rBtn, boolean isShow, DialogTwoBtnClickListener listener) {
        // Verification prompt. The flow is identical to showToastDialog, but it uses the
        // dialog_is_card_toast layout, whose view ids are tv_content, tv_lbtn and tv_rbtn.
        final CustomDialog alertDialog = new CustomDialog(context);
        View popDetailView = LayoutInflater.from(context).inflate(R.layout.dialog_is_card_toast, null);
        TextView tvMsg = popDetailView.findViewById(R.id.tv_content);
        TextView tvLeft = popDetailView.findViewById(R.id.tv_lbtn);
        TextView tvRight = popDetailView.findViewById(R.id.tv_rbtn);
        tvMsg.setText(msg);
        tvLeft.setText(lBtn);
        tvRight.setText(rBtn);
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.OnLeftBtnClick(null);
                alertDialog.cancel();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.OnRightBtnClick(null);
                alertDialog.cancel();
            }
        });
        alertDialog.addDetailsView(popDetailView);
        alertDialog.setTitleText(title, isShow);
        alertDialog.show();
        return alertDialog;
    }

    /***
     * 移除头像
     * @param context
     * @param title 标题
     * @param msg 内容
     * @param lBtn 左按钮
     * @param rBtn 右按按钮
     * @param isShow 标题是否展示 true 展示 false不展示
     * @param listener 按钮点击回调
     * @return
     */
    public CustomDialog showRemoveHeadDialog(Context context, String title, String msg, String lBtn, String rBtn, boolean isShow, DialogTwoBtnClickListener listener) {
        // Remove-photo prompt. Besides the two buttons, it shows the current user's own head
        // image.
        final CustomDialog alertDialog = new CustomDialog(context);
        View popDetailView = LayoutInflater.from(context).inflate(R.layout.dialog_remove_head, null);
        TextView tvMsg = popDetailView.findViewById(R.id.tv_content);
        TextView tvLeft = popDetailView.findViewById(R.id.tv_lbtn);
        TextView tvRight = popDetailView.findViewById(R.id.tv_rbtn);
        RoundImageView riv = popDetailView.findViewById(R.id.imgHead2);
        // The stored sex and head come from PreferencesUtils. The head value passes through
        // Hmac.enAndDeCode with flags false and true before Glide loads it, and the sex is handed
        // to the loader alongside it.
        GlideRoundTransUtils.loadHeadImg(context,PreferencesUtils.getSex(),riv,
                Hmac.enAndDeCode(PreferencesUtils.getHead(),false,true));
        tvMsg.setText(msg);
        tvLeft.setText(lBtn);
        tvRight.setText(rBtn);
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.OnLeftBtnClick(null);
                alertDialog.cancel();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.OnRightBtnClick(null);
                alertDialog.cancel();
            }
        });
        alertDialog.addDetailsView(popDetailView);
        alertDialog.setTitleText(title, isShow);
        alertDialog.show();
        return alertDialog;
    }


    /***
     * 移除验证
     * @param context
     * @param title 标题
     * @param msg 内容
     * @param lBtn 左按钮
     * @param rBtn 右按按钮
     * @param isShow 标题是否展示 true 展示 false不展示
     * @param listener 按钮点击回调
     * @return
     */
    public CustomDialog showRemoveVerifiDialog(Context context, String title, String msg, String lBtn, String rBtn, boolean isShow, DialogTwoBtnClickListener listener) {
        // Remove-verification prompt. It has the same button wiring and title handling as
        // showIsCardDialog, but inflates the dialog_remove_verifi layout.
        final CustomDialog alertDialog = new CustomDialog(context);
        View popDetailView = LayoutInflater.from(context).inflate(R.layout.dialog_remove_verifi, null);
        TextView tvMsg = popDetailView.findViewById(R.id.tv_content);
        TextView tvLeft = popDetailView.findViewById(R.id.tv_lbtn);
        TextView tvRight = popDetailView.findViewById(R.id.tv_rbtn);
        tvMsg.setText(msg);
        tvLeft.setText(lBtn);
        tvRight.setText(rBtn);
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.OnLeftBtnClick(null);
                alertDialog.cancel();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.OnRightBtnClick(null);
                alertDialog.cancel();
            }
        });
        alertDialog.addDetailsView(popDetailView);
        alertDialog.setTitleText(title, isShow);
        alertDialog.show();
        return alertDialog;
    }


    /**
     * 带一个按钮的提示弹框
     * @param context
     * @param title 标题
     * @param msg 内容
     * @param button 按钮
     * @param isShow 标题是否展示 true 展示 false不展示
     @param listener 按钮点击回调
     * @return
     */
    public CustomDialog showUserApprovedDialog(Context context, String title, String msg, String button, boolean isShow, DialogOneBtnClickListener listener) {
        // Single-button notice built on dialog_user_approved_toast. Apart from the layout it
        // behaves exactly like showTipsToastDialog.
        final CustomDialog alertDialog = new CustomDialog(context);
        View popDetailView = LayoutInflater.from(context).inflate(R.layout.dialog_user_approved_toast, null);
        TextView tvMsg = popDetailView.findViewById(R.id.tv_content);
        TextView btn = popDetailView.findViewById(R.id.tv_btn);
        tvMsg.setText(msg);
        btn.setText(button);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.OnOneClick();
                alertDialog.cancel();
            }
        });
        alertDialog.addDetailsView(popDetailView);
        alertDialog.setTitleText(title, isShow);
        alertDialog.show();
        return alertDialog;
    }

    /**
     * 提示更新APK弹框
     * @param context
     * @param title 标题
     * @param msg 内容
     * @param button 按钮字段
     * @param cancelable 屏幕触摸和 返回键
     @param listener 按钮点击回调
     * @return
     */
    public CustomDialog showUploadAPKDialog(Context context, String title, String msg, String button, boolean cancelable, DialogOneBtnClickListener listener) {
        // Update prompt whose cancelable flag controls both how the dialog can be closed and
        // whether the close icon is shown. The title is always hidden regardless of the title
        // argument.
        final CustomDialog alertDialog = new CustomDialog(context);
        View popDetailView = LayoutInflater.from(context).inflate(R.layout.dialog_upload_apk_toast, null);
        TextView tvMsg = popDetailView.findViewById(R.id.tv_content);
        TextView btn = popDetailView.findViewById(R.id.tv_btn);
        ImageView ivCloseToast= popDetailView.findViewById(R.id.iv_closeToast);
        tvMsg.setText(msg);
        btn.setText(button);
        // The icon is the reverse of cancelable. When back and outside touch can close the dialog,
        // the icon is hidden. When they cannot, the icon is shown as the way to close it.
        if(cancelable){
            ivCloseToast.setVisibility(View.GONE);
        }else{
            ivCloseToast.setVisibility(View.VISIBLE);
        }
        // The close icon only cancels the dialog. It never calls the listener.
        ivCloseToast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
            }
        });
        // Unlike the other dialogs here, the main button does not cancel after OnOneClick. The
        // dialog stays open until the listener closes it or the user uses the icon, back or an
        // outside touch where allowed.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               listener.OnOneClick();
            }
        });
        // The same flag drives both outside-touch and back-key cancelling. With false, only the
        // close icon or the listener's own code can close the dialog.
        alertDialog.setCanceledOnTouchOutside(cancelable);
        alertDialog.setCancelable(cancelable);
        alertDialog.addDetailsView(popDetailView);
        alertDialog.setTitleText(title, false);
        alertDialog.show();
        return alertDialog;
    }


    /***
     * FWB 配对展示框
     * @param head
     * @param headStatus
     * @param listener
     * @return
     */
    public MatchedDialog showMatchedDialog(Activity context,String head,int headStatus,int sex,String userName, DialogTwoBtnClickListener listener){
        // Match screen. It shows the current user and the matched user side by side, plays
        // slide-in animations and offers two buttons. The head string is used only when headStatus
        // is 1, and sex picks that user's default image.
        final MatchedDialog alertDialog = new MatchedDialog(context);
        View popDetailView = LayoutInflater.from(context).inflate(R.layout.dialog_matched_toast, null);
        View vViewWidth= popDetailView.findViewById(R.id.v_viewWidth);
        FrameLayout mFrameView01= popDetailView.findViewById(R.id.ll_view1);
        FrameLayout mFrameView02= popDetailView.findViewById(R.id.ll_view2);
        RoundImageView ivImg1= popDetailView.findViewById(R.id.iv_img1);
        RoundImageView ivImg2= popDetailView.findViewById(R.id.iv_img2);
        LinearLayout tvBtn1= popDetailView.findViewById(R.id.tv_btn1);
        LinearLayout tvBtn2= popDetailView.findViewById(R.id.tv_btn2);
        // Stretches the spacer view to the full window width reported by DensityUtil. The other
        // views in the layout then have that width to lay out and animate across.
        ViewGroup.LayoutParams params = vViewWidth.getLayoutParams();
        params.width = DensityUtil.getWindowWidth(context);
        vViewWidth.setLayoutParams(params);
        // Only headStatus == 1 loads the other user's photo from head. Any other value shows the default
        // head for the given sex and ignores head.
        if(headStatus==1) {
            GlideRoundTransUtils.loadHeadImg(context, sex, ivImg2,
                    Hmac.enAndDeCode(head, false, true));
        }else {
            ivImg2.setImageResource(GlideRoundTransUtils.defaultHead(sex));
        }
        // ivImg1 always shows the current user, using the sex and head saved in PreferencesUtils,
        // decoded the same way as the matched user's head.
        GlideRoundTransUtils.loadHeadImg(context,PreferencesUtils.getSex(),ivImg1,
                Hmac.enAndDeCode(PreferencesUtils.getHead(),false,true));

        // The two photo frames get 500L and the two buttons 1000L in the same AnimatorUtils calls.
        // Frame two and button one use animatorMobileLeft, while frame one and button two use
        // animatorMobileRight.
        AnimatorUtils.animatorMobileLeft(mFrameView02,500L);
        AnimatorUtils.animatorMobileRight(mFrameView01,500L);
        AnimatorUtils.animatorMobileLeft(tvBtn1,1000L);
        AnimatorUtils.animatorMobileRight(tvBtn2,1000L);
        // The left button reports OnLeftBtnClick and then closes the dialog.
        tvBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.OnLeftBtnClick(null);
                alertDialog.cancel();
            }
        });
        // The right button only closes the dialog. OnRightBtnClick is never called from this
        // dialog, so a listener's right-button code never runs here.
        tvBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
            }
        });
        alertDialog.addDetailsView(popDetailView);
        // Back and outside touch are both disabled, so only the two buttons can close the match
        // dialog.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();
        return alertDialog;
    }


    /***
     * 无权限对话框
     * @param context
     * @param name
     * @param head
     * @param sex
     * @param permissions 1 展示清晰头像，其他值展示模糊头像
     * @param des 提示语
     * @param btn1 first btn
     * @param btn2 second btn
     * @param listener
     * @return
     */
    public NullCustomDialog showNoVIPMessageDialog(Context context, String name,String head,int sex,int permissions,String des,String btn1,String btn2, DialogTwoBtnClickListener listener) {
        // Upsell dialog for a user without the needed permission. The head is shown clear or
        // blurred depending on permissions, and both buttons report to the listener and then close
        // the dialog.
        final NullCustomDialog alertDialog = new NullCustomDialog(context);
        View popDetailView = LayoutInflater.from(context).inflate(R.layout.dialog_no_vip_meaasge, null);
        RoundImageView mRiv= popDetailView.findViewById(R.id.riv_head);
        TextView mBtn01= popDetailView.findViewById(R.id.tv_Btn1);
        TextView mBtn02= popDetailView.findViewById(R.id.tv_Btn2);
        TextView mHeadType= popDetailView.findViewById(R.id.tv_headType);
        TextView mTitle= popDetailView.findViewById(R.id.tv_title);
        TextView mDesc= popDetailView.findViewById(R.id.tv_desc);
        mBtn01.setText(btn1);
        mBtn02.setText(btn2);
        // Built by string concatenation, so a null name shows up as the text "null" in the title.
        mTitle.setText("Dot't miss "+name);
        // permissions equal to 1 hides the head-type label and loads the head normally. Any other
        // value, for example 0, shows the label and a blurred head.
        if(permissions==1){
            mHeadType.setVisibility(View.GONE);
            GlideRoundTransUtils.loadHeadImg(context,sex,mRiv,Hmac.enAndDeCode(head,false,true));
        }else{
            mHeadType.setVisibility(View.VISIBLE);
            // The blurred path uses loadGaussianHeadImg with the value 50 and the same decoded
            // head and sex as the clear path.
            GlideRoundTransUtils.loadGaussianHeadImg(context,sex,50,mRiv,Hmac.enAndDeCode(head,false,true));
        }
        mDesc.setText(des);

        mBtn01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.OnLeftBtnClick(null);
                alertDialog.cancel();
            }
        });
        mBtn02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.OnRightBtnClick(null);
                alertDialog.cancel();
            }
        });
        alertDialog.addDetailsView(popDetailView);
        alertDialog.setTitleText("", false);
        alertDialog.show();
        return alertDialog;
    }


    /***
     * 去应用市场评分
     * @param context
     * @return
     */
    public NullCustomDialog showScoreDialog(Context context) {
        // Rating prompt with four buttons: one records a preference, one opens the store page, and
        // two just close the dialog. Back and outside touch are disabled.
        final NullCustomDialog alertDialog = new NullCustomDialog(context);
        View popDetailView = LayoutInflater.from(context).inflate(R.layout.dialog_score, null);
        TextView mBtn01= popDetailView.findViewById(R.id.tv_Btn1);
        TextView mBtn02= popDetailView.findViewById(R.id.tv_Btn2);
        TextView mBtn03= popDetailView.findViewById(R.id.tv_Btn3);
        TextView mBtn04= popDetailView.findViewById(R.id.tv_Btn4);

        // The flag is written through the application instance, not the dialog's context. This
        // class never reads the is_no_show_score_dialog key back, so whatever decides when to show
        // this dialog must check it.
        mBtn01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //不再展示评分弹框
                PreferencesUtils.put(BaseApplication.getInstance(),"is_no_show_score_dialog",true);
                alertDialog.cancel();
            }
        });
        mBtn02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //好评支持
                try {
                    // The market: scheme is tried first. If no installed activity can handle it,
                    // resolveActivity returns null and the same intent is retried with the web
                    // store details page.
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                    marketIntent.setData(Uri.parse("market://details?id=" + AppUtils.getPackageName(context)));
                    if (marketIntent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(marketIntent);
                    } else {
                        marketIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+
                                AppUtils.getPackageName(context)));
                        // If neither URI resolves, nothing is started and the dialog simply
                        // closes.
                        if (marketIntent.resolveActivity(context.getPackageManager()) != null) {
                            context.startActivity(marketIntent);
                        }
                    }

                } catch (Exception e) {
                }
                // This runs after the try block, so the dialog closes even if starting the store
                // activity threw, since any exception there is swallowed.
                alertDialog.cancel();
            }
        });
        mBtn03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //放弃退出评分
                alertDialog.cancel();
            }
        });
        // The fourth button behaves like the third one, closing the dialog with no callback and no
        // saved preference.
        mBtn04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
            }
        });
        alertDialog.addDetailsView(popDetailView);
        alertDialog.setTitleText("", false);
        // With back and outside touch disabled, the four buttons are the only way to close the
        // rating dialog.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();
        return alertDialog;
    }



    /**
     * DialogTwoBtnClickListener 点击回调接口
     */
    public interface DialogTwoBtnClickListener {
       /**
        * The List<String> parameter is always passed null by every method in this class.
        */
       void OnLeftBtnClick(List<String> date);
       void OnRightBtnClick(List<String> date);
    }

    /**
     * DialogOneBtnClickListener 点击回调接口
     */
    public interface DialogOneBtnClickListener {
        /**
         * Called by showTipsToastDialog, showUserApprovedDialog and showUploadAPKDialog. Only the
         * first two close the dialog after the call.
         */
        void OnOneClick();
    }

    /**
     * showSetUserToastDialog maps top, center and bottom to btn1, btn2 and btn3 in layout order,
     * and closes the dialog after each callback.
     */
    public interface DialogThreeBtnClickListener {
       void OnTopClick(); void OnCenterClick();void OnBottomClick();
    }
}
