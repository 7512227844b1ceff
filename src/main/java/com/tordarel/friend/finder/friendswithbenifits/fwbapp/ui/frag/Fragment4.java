/*
 * Shows the signed-in user's own profile page: a header with photo, name, badges and counters, a
 * grid of the user's uploaded photos, and a paged list of the user's secrets, with two radio tabs
 * switching between grid and list. onRefresh resets paging and re-requests the user, the photos
 * and the first secret page, while a bottom scroll in customScrollView appends the next page;
 * page, code and isLoadingMore are shared between userSecret and onScrolledToBottom. Photos picked
 * in the gallery queue up in mPicList, and uploadFile sends them to S3 one after another,
 * registering each finished file through newPhotos, which reloads the grid. Likes and deletions
 * edit mList or mSecretList in place after the server confirms, then notify the adapter that holds
 * that same list.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.frag;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.base.BaseActivity;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.base.BaseApplication;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.base.BaseFragment;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.data.Hmac;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.db.PreferencesUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog.DialogUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog.LoadingDialog;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.google.UploadFileS3;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.RetrofitManager;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.SubscriberOnNextListener;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.api.UserApiService;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.subscriber.ProgressSubscriber;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.transformers.HttpResultFunc;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.transformers.TransformUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.CircleDetailAct;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.EditPhoto;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.EditProfileAct;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.LikedSercetAct;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.NotificationAct;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.PersonalProfileAct;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.SettingAct;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.VIPAct;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.VerificationAct;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ada.F2CircleAda;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ada.UserPhotosAdapter;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.BaseEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.LoginEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.NewListEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.UploadImg;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.UserPhotoEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.pictureselection.MainConstant;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.pictureselection.PictureSelectorConfig;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.AppManager;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.DensityUtil;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.FileUtil;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.GlideRoundTransUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.StringUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.SystemUtil;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.views.CustomGridView;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.views.CustomScrollView;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.views.RoundImageView;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.views.VerticalSwipeRefreshLayout;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferNetworkLossHandler;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.RequestBody;

/**
 * The fragment is its own listener for tab changes, pull-to-refresh, secret-row clicks and scroll
 * edges; initListener wires the first, second and fourth, and setAdapter registers the row-click
 * one on the secrets adapter.
 */
public class Fragment4 extends BaseFragment implements RadioGroup.OnCheckedChangeListener, SwipeRefreshLayout.OnRefreshListener, F2CircleAda.OnItemClickListener, CustomScrollView.ScrollViewListener {
    @BindView(R.id.rg_home)
    RadioGroup rgHome;
    @BindView(R.id.rb_1)
    RadioButton rb_1;
    @BindView(R.id.rb_2)
    RadioButton rb_2;
    @BindView(R.id.swiperefreshlayout)
    VerticalSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.iv_1)
    ImageView iv_1;
    @BindView(R.id.iv_2)
    ImageView iv_2;
    @BindView(R.id.iv_vip)
    ImageView iv_vip;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_rz)
    ImageView iv_rz;
    @BindView(R.id.imgHead2)
    RoundImageView imgHead2;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.tv_viewed)
    TextView tv_viewed;
    @BindView(R.id.tv_liked)
    TextView tv_liked;
    @BindView(R.id.tv_flirted)
    TextView tv_flirted;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.gridView)
    CustomGridView gridView;
    /**
     * Shown when the user has no head photo or the head photo was removed (head status 2); tapping
     * it opens the gallery like tapping the head image.
     */
    @BindView(R.id.iv_noHeadBtn)
    ImageView iv_noHeadBtn;
    @BindView(R.id.customScrollView)
    CustomScrollView customScrollView;
    /**
     * Label under the head image: "Under review" for head status 0, hidden for 1, "Photo has been
     * removed" for 2; any other status leaves it as it was.
     */
    @BindView(R.id.iv_imgType)
    TextView iv_imgType;

    @BindView(R.id.ll_userBtn1)
    LinearLayout ll_userBtn1;
    @BindView(R.id.ll_userBtn2)
    LinearLayout ll_userBtn2;
    @BindView(R.id.ll_userBtn3)
    LinearLayout ll_userBtn3;
    /**
     * Visible only while the fetched user's status is 0, hidden otherwise.
     */
    @BindView(R.id.ltv_txt)
    TextView ltv_txt;

    /**
     * Rebuilt on every setPhotos call, so delPhotos notifies whichever instance the latest call
     * created; that instance holds mList.
     */
    private UserPhotosAdapter mGridViewAddImgAdapter;
    /**
     * The list handed to the gallery picker by openGallery; after a 1880 result it refers to the
     * list the picker returned.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Upload queue of compressed image paths: uploadFile always works on index 0 and removes it
     * only after that upload completes.
     */
    private ArrayList<String> mPicList = new ArrayList<>();
    /**
     * The grid's photo data, shared by reference with the grid adapter; getUserPhotos clears and
     * refills it, and delPhotos removes from it.
     */
    private List<UserPhotoEnt.DataDTO.PhotosDTO> mList = new ArrayList<>();

    /**
     * The secrets shown in the list tab, shared by reference with mAdapter; userSecret, like and
     * delSecret change it in place.
     */
    private List<NewListEnt.DataDTOX.DataDTO> mSecretList = new ArrayList<>();

    /**
     * Null until the first secrets response with at least one row; onScrolledToBottom does nothing
     * while it is null.
     */
    private F2CircleAda mAdapter;

    /**
     * Last secret page requested: 0 after a reset, so the next getPage call yields 1.
     */
    private int page = 0;
    /**
     * Code of the latest secrets response; it starts at 200 so the first bottom scroll may load a
     * page, and any other value stops further page loads until a refresh brings back 200.
     */
    private int code = 200;
    /**
     * True from a bottom scroll's page request until its answer, so further bottom scrolls wait for it.
     */
    private boolean isLoadingMore;

    /**
     * Handles three kinds of return: a multi-photo pick (CHOOSE_REQUEST) starts the upload queue,
     * request 1880 forwards the first item's cut image to EditPhoto, and result code 4100
     * refreshes the header from cached preferences before refetching the user.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The two request cases run only for RESULT_OK; the 4100 check below is separate and does
        // not look at the request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                    // Only items marked compressed are queued, using their compressed path; if
                    // none is compressed the queue stays empty and no upload or dialog starts.
                    for (LocalMedia media : list) {
                        if (media.isCompressed())
                            mPicList.add(media.getCompressPath());
                    }
                    // Only the head of the queue is uploaded here; the completion listener in
                    // uploadFile starts the rest, and the loading dialog stays up until the queue
                    // empties or an upload fails.
                    if (mPicList.size() > 0) {
                        LoadingDialog.showLoading();
                        // The object key prefix is "photos/" followed by the current time in
                        // milliseconds, so each upload in the chain gets its own prefix.
                        uploadFile(getActivity(), "photos/" + (new Date().getTime()), mPicList.get(0));
                    }
                    break;
                case 1880:
                    List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                    // selectList now refers to the returned list, which openGallery later clears
                    // and passes back to the picker.
                    selectList = result;
                    LocalMedia media = result.get(0);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("imgUrl", PictureSelector.obtainMultipleResult(data).get(0).getCutPath());
                    intent.putExtras(bundle);
                    intent.setClass(getActivity(), EditPhoto.class);
                    // EditPhoto is started with request code 4000 and receives the cut path under
                    // "imgUrl".
                    startActivityForResult(intent, 4000);
                    break;
            }
        }
        if (resultCode == 4100) {
            // Reads the head from preferences rather than a response, so this branch shows
            // whatever the returning screen or an earlier getUser stored there.
            if (StringUtils.isTxtNull(PreferencesUtils.getHead()))
                iv_noHeadBtn.setVisibility(View.VISIBLE);
            else
                iv_noHeadBtn.setVisibility(View.GONE);
            // The head image source is passed through Hmac.enAndDeCode with (false, true), the
            // same form used for image sources in getUser and viewPluImg.
            GlideRoundTransUtils.loadHeadImg(getActivity(), PreferencesUtils.getSex(), imgHead2, Hmac.enAndDeCode(PreferencesUtils.getHead(), false, true));
            switch (PreferencesUtils.getHead_Status()) {
                case 0:
                    iv_imgType.setText("Under review");
                    iv_imgType.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    iv_imgType.setVisibility(View.GONE);
                    break;
                case 2:
                    iv_imgType.setText("Photo has been removed");
                    iv_imgType.setVisibility(View.VISIBLE);
                    // A removed head photo also brings back the add button, even if a head string
                    // is still cached.
                    iv_noHeadBtn.setVisibility(View.VISIBLE);
                    break;
            }
            // The server answer then overwrites the cached values shown above.
            getUser();
        }
    }

    /**
     * Uploads one local file to the S3 default bucket and, once it completes, registers its public
     * URL and moves on to the next queued path. The caller must pass mPicList.get(0), because
     * completion removes index 0 whatever path was uploaded.
     */
    public void uploadFile(Activity act, final String folderName, final String urlPath) {
        Log.e("TAG", "uploadFile--folderName==:" + folderName);
        // A path that does not exist ends the call before any transfer is created.
        if (!FileUtil.fileExistence(urlPath)) {
            Log.e("TAG", "The file is corrupt!");
            return;
        }
        // TransferUtility expects the network-loss handler to be initialised with a context before
        // transfers run.
        TransferNetworkLossHandler.getInstance(act);
        // A new client is built for each file from the credentials and region held by
        // UploadFileS3.
        AmazonS3Client s3Client = new AmazonS3Client(UploadFileS3.awsCreds, Region.getRegion(UploadFileS3.REGION));
        TransferUtility transferUtility = TransferUtility.builder()
                .context(act)
                .s3Client(s3Client)
                .defaultBucket("storage.rs")
                .build();
        // The key is folderName plus the path from one character before the last dot, e.g.
        // "/x/img_42.jpg" gives "2.jpg" and the key "photos/<millis>2.jpg"; public-read access
        // lets the URL built later be fetched without credentials.
        TransferObserver observer = transferUtility.upload(
                folderName + urlPath.substring(urlPath.lastIndexOf(".") - 1),   //new file name
                new File(urlPath),                    //file path to upload
                CannedAccessControlList.PublicRead           //access control
        );
        observer.setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                // Only COMPLETED is acted on; other states pass through without action.
                if (state == TransferState.COMPLETED) {
                    Log.e("TAG", "--onStateChanged--" + "https://s3-us-west-2.amazonaws.com/storage.rs/" + folderName + urlPath.substring(urlPath.lastIndexOf(".") - 1));
                    // The registered URL repeats the exact key used for the upload, so the server
                    // record points at the uploaded object.
                    newPhotos("https://s3-us-west-2.amazonaws.com/storage.rs/" + folderName + urlPath.substring(urlPath.lastIndexOf(".") - 1));
                    mPicList.remove(0);
                    // upload the remaining selected pictures one after another
                    if (mPicList.size() > 0) {
                        // The recursive call takes a fresh millisecond prefix and the new head of
                        // the queue, so files go up one at a time in pick order.
                        uploadFile(getActivity(), "photos/" + (new Date().getTime()), mPicList.get(0));
                    } else {
                        // The loading dialog closes only after the last queued file completes.
                        LoadingDialog.closeDialog();
                    }
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                Log.e("TAG", "--onProgressChanged--" + bytesCurrent);
            }

            @Override
            public void onError(int id, Exception ex) {
                Log.e("TAG", "--onError--" + ex.toString());
                // An error closes the dialog and starts no further upload.
                LoadingDialog.closeDialog();

            }
        });

    }

    /**
     * Registers one uploaded image URL as a photo of the current user and reloads the grid when
     * the server accepts it; without a network connection it does nothing.
     */
    public void newPhotos(String imgUrl) {
        if (SystemUtil.isNetworkConnect(getActivity())) {
            List<UploadImg> list = new ArrayList<>();
            list.clear();
            UploadImg img = new UploadImg();
            img.setImg(imgUrl);
            // The size sent is a fixed 300 by 300 whatever the real image measures.
            img.setHeight(300);
            img.setWidth(300);
            list.add(img);
            Map<String, RequestBody> map = new HashMap<>();
            // Parts are created with a null media type, carrying plain string values.
            map.put("token", RequestBody.create(null, String.valueOf(PreferencesUtils.getToken())));
            map.put("uid", RequestBody.create(null, String.valueOf(PreferencesUtils.getUserId())));
            // img_info is the Gson JSON array of the single UploadImg built above.
            map.put("img_info", RequestBody.create(null, String.valueOf(new Gson().toJson(list))));
            RetrofitManager.createService(UserApiService.class)
                    .newPhotos(map)
                    .onErrorResumeNext(new HttpResultFunc<BaseEnt>())
                    .compose(TransformUtils.defaultSchedulers())
                    .compose(this.bindToLifecycle())
                    .subscribe(new ProgressSubscriber<BaseEnt>(
                            new SubscriberOnNextListener<BaseEnt>() {
                                @Override
                                public void onNext(BaseEnt data) {
                                    // The grid reloads only when interfaceState accepts the
                                    // response code and message.
                                    if (BaseApplication.getInstance().interfaceState(getActivity(), data.getCode(), data.getMsg()))
                                        getUserPhotos();
                                }

                                @Override
                                public void onError(Throwable e) {
                                }
                            }, getActivity(), "", true));
        }
    }

    /**
     * Chooses the notification icon from the cached unread count: any count above 0 uses the
     * filled icon; in this class it runs from initView.
     */
    public void setNoticeType() {
        if (PreferencesUtils.getUnreadCountNum() > 0)
            iv_1.setImageResource(R.mipmap.notification_true);
        else
            iv_1.setImageResource(R.mipmap.notification_flase);
    }

    @Override
    protected void initArguments(Bundle arguments) {
    }

    @Override
    protected int initRootView() {
        return R.layout.fragment_4;
    }

    @Override
    protected void initView() {
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#de5c8d"));
        swipeRefreshLayout.setScrollUpChild(customScrollView);
        setNoticeType();

        ViewGroup.LayoutParams params = imgHead2.getLayoutParams();
        // The head image height follows the window width, e.g. 1080 px wide gives (int) (1080 /
        // 1.3) = 830 px.
        params.height = (int) (DensityUtil.getWindowWidth(getActivity()) / 1.3);
        imgHead2.setLayoutParams(params);
    }

    @Override
    public void initData() {
        // onRefresh sends the requests; setPhotos binds the grid right away with the current mList
        // (empty on first load), and the photos response binds it again.
        onRefresh();
        setPhotos();
    }

    protected int getPage() {
        // Pre-increment, so after a reset the first call returns 1 and the next 2; only userSecret
        // calls it, and only when a request is actually sent.
        return ++page;
    }

    public void initializationPage() {
        page = 0;
    }

    @Override
    public void onRefresh() {
        // The page must be reset before userSecret(true) so the refresh asks for page 1 and its
        // answer replaces the list.
        initializationPage();
        getUser();
        getUserPhotos();
        userSecret(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A stored transaction id hands the purchase over to BaseActivity.buyVIP on each resume
        // while it is set.
        if (!StringUtils.isNull(PreferencesUtils.getTransaction_id_Transaction_id()))
            BaseActivity.buyVIP(getActivity());

        // The VIP badge comes from the cached flag here, and getUser later sets it from the
        // server; the badge stays clickable only for non-VIP users.
        if (PreferencesUtils.getIsVip()) {
            iv_vip.setImageResource(R.mipmap.myvip_true);
            iv_vip.setClickable(false);
        } else {
            iv_vip.setImageResource(R.mipmap.myvip);
            iv_vip.setClickable(true);
        }
    }


    /********************
     * 方法
     ********************/
    public void getUser() {
        // Fetches the current user's own profile (is_me=1) and fills the header from it; on
        // success the response is cached through savaInfo, which the 4100 branch, onResume and
        // onClick read. Exceptions while building the request are printed and not rethrown.
        try {
            if (SystemUtil.isNetworkConnect(getActivity())) {
                Map<String, RequestBody> map = new HashMap<>();
                map.put("is_me", RequestBody.create(null, String.valueOf(1)));
                map.put("uid", RequestBody.create(null, String.valueOf(PreferencesUtils.getUserId())));
                map.put("token", RequestBody.create(null, String.valueOf(PreferencesUtils.getToken())));
                RetrofitManager.createService(UserApiService.class)
                        .getUser(map)
                        .onErrorResumeNext(new HttpResultFunc<LoginEnt>())
                        .compose(TransformUtils.defaultSchedulers())
                        .compose(this.bindToLifecycle())
                        .subscribe(new ProgressSubscriber<LoginEnt>(
                                new SubscriberOnNextListener<LoginEnt>() {
                                    @Override
                                    public void onNext(LoginEnt data) {
                                        // Every view update below is gated on interfaceState
                                        // accepting the response.
                                        if (BaseApplication.getInstance().interfaceState(getActivity(), data.getCode(), data.getMsg())) {
                                            tv_name.setText(data.getData().getUser().getUsername());
                                            // Verify 1 locks the verification icon; otherwise it
                                            // stays clickable and onClick routes by the cached
                                            // verify value.
                                            if (data.getData().getUser().getVerify() == 1) {
                                                iv_rz.setImageResource(R.mipmap.yanzhengma_flase);
                                                iv_rz.setClickable(false);
                                            } else {
                                                iv_rz.setImageResource(R.mipmap.yanzhengma);
                                                iv_rz.setClickable(true);
                                            }
                                            if (data.getData().getUser().getIs_vip() == 1) {
                                                iv_vip.setImageResource(R.mipmap.myvip_true);
                                                iv_vip.setClickable(false);
                                            } else {
                                                iv_vip.setImageResource(R.mipmap.myvip);
                                                iv_vip.setClickable(true);
                                            }
                                            // The add button is set from the head string first;
                                            // head status 2 below can show it again even when a
                                            // head string exists.
                                            if (StringUtils.isTxtNull(data.getData().getUser().getHead()))
                                                iv_noHeadBtn.setVisibility(View.VISIBLE);
                                            else
                                                iv_noHeadBtn.setVisibility(View.GONE);
                                            if (data.getData().getUser().getStatus() == 0) {
                                                ltv_txt.setVisibility(View.VISIBLE);
                                            } else {
                                                ltv_txt.setVisibility(View.GONE);
                                            }
                                            GlideRoundTransUtils.loadHeadImg(getActivity(), data.getData().getUser().getSex(), imgHead2, Hmac.enAndDeCode(data.getData().getUser().getHead(), false, true));
                                            switch (data.getData().getUser().getHead_status()) {
                                                case 0:
                                                    iv_imgType.setText("Under review");
                                                    iv_imgType.setVisibility(View.VISIBLE);
                                                    break;
                                                case 1:
                                                    iv_imgType.setVisibility(View.GONE);
                                                    break;
                                                case 2:
                                                    iv_imgType.setText("Photo has been removed");
                                                    iv_imgType.setVisibility(View.VISIBLE);
                                                    iv_noHeadBtn.setVisibility(View.VISIBLE);
                                                    break;
                                            }
                                            // Joins sex text, age and location with ", " and adds
                                            // two spaces so the edit icon drawn at the right end
                                            // keeps a gap from the text.
                                            tv_content.setText(PreferencesUtils.getSexStr(data.getData().getUser().getSex()) + ", " + data.getData().getUser().getAge() + ", " + PreferencesUtils.getLocationStr("", data.getData().getUser().getState(), data.getData().getUser().getCountry()) + "  ");
                                            Drawable img_off;
                                            img_off = getActivity().getResources().getDrawable(R.mipmap.edit_icon_info);
                                            // setCompoundDrawables draws only drawables that have
                                            // bounds, so the intrinsic size is set first.
                                            img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
                                            tv_content.setCompoundDrawables(null, null, img_off, null);
                                            // Counters are turned into strings because setText
                                            // with an int would be read as a string resource id.
                                            tv_viewed.setText(data.getData().getUser().getViews() + "");
                                            tv_liked.setText(data.getData().getUser().getLike_count() + "");
                                            tv_flirted.setText(data.getData().getUser().getFlirts() + "");
                                            // A null or empty description gets placeholder text,
                                            // which tapping tv_desc then sends to the description
                                            // editor as the current content.
                                            if (!StringUtils.isNull(data.getData().getUser().getDesc())) {
                                                tv_desc.setText(Hmac.enAndDeCode(data.getData().getUser().getDesc(), false, false) + "  ");
                                            } else {
                                                tv_desc.setText("The guy is too lazy to write anything  ");
                                            }
                                            Drawable img_off2;
                                            img_off2 = getActivity().getResources().getDrawable(R.mipmap.enter);
                                            img_off2.setBounds(0, 0, img_off2.getMinimumWidth(), img_off2.getMinimumHeight());
                                            tv_desc.setCompoundDrawables(null, null, img_off2, null);
                                            // Caches the whole response so other screens and later
                                            // resumes see the same profile.
                                            PreferencesUtils.savaInfo(getActivity(), data);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                    }
                                }, getActivity(), "", true));
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        // Runs as soon as the request is sent, not when its answer arrives.
        closeRefresh(swipeRefreshLayout);
    }

    /**
     * Loads the first 20 of the user's photos (page 1 is fixed; the grid has no paging) and
     * rebuilds the grid from them.
     */
    public void getUserPhotos() {
        try {
            if (SystemUtil.isNetworkConnect(getActivity())) {
                Map<String, RequestBody> map = new HashMap<>();
                map.put("is_me", RequestBody.create(null, String.valueOf(1)));
                map.put("uid", RequestBody.create(null, String.valueOf(PreferencesUtils.getUserId())));
                map.put("token", RequestBody.create(null, String.valueOf(PreferencesUtils.getToken())));
                map.put("limit", RequestBody.create(null, String.valueOf(20)));
                map.put("page", RequestBody.create(null, String.valueOf(1)));
                RetrofitManager.createService(UserApiService.class)
                        .getUserPhotos(map)
                        .onErrorResumeNext(new HttpResultFunc<UserPhotoEnt>())
                        .compose(TransformUtils.defaultSchedulers())
                        .compose(this.bindToLifecycle())
                        .subscribe(new ProgressSubscriber<UserPhotoEnt>(
                                new SubscriberOnNextListener<UserPhotoEnt>() {
                                    @Override
                                    public void onNext(UserPhotoEnt data) {
                                        // mList is cleared before the success check, so a rejected
                                        // response leaves the grid with no photos.
                                        mList.clear();
                                        if (BaseApplication.getInstance().interfaceState(getActivity(), data.getCode(), data.getMsg()))
                                            mList.addAll(data.getData().getPhotos());
                                        // setPhotos builds a new adapter on the refreshed mList
                                        // rather than notifying the old one.
                                        setPhotos();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                    }
                                }, getActivity(), "", false));
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        closeRefresh(swipeRefreshLayout);
    }

    /**
     * Requests a page of the user's own secrets: newOrLoad true replaces the list with the answer,
     * false appends it. The page number comes from getPage, so a refresh must reset the page
     * first. isLoadingMore is cleared on a response, on an error and when there is no network.
     */
    public void userSecret(boolean newOrLoad) {
        try {
            if (SystemUtil.isNetworkConnect(getActivity())) {
                Map<String, RequestBody> map = new HashMap<>();
                map.put("is_me", RequestBody.create(null, String.valueOf(1)));//true
                map.put("user_id", RequestBody.create(null, String.valueOf(PreferencesUtils.getUserId())));
                map.put("token", RequestBody.create(null, String.valueOf(PreferencesUtils.getToken())));
                map.put("limit", RequestBody.create(null, String.valueOf(20)));
                map.put("page", RequestBody.create(null, String.valueOf(getPage())));
                RetrofitManager.createService(UserApiService.class)
                        .userSecret(map)
                        .onErrorResumeNext(new HttpResultFunc<NewListEnt>())
                        .compose(TransformUtils.defaultSchedulers())
                        .compose(this.bindToLifecycle())
                        .subscribe(new ProgressSubscriber<NewListEnt>(
                                new SubscriberOnNextListener<NewListEnt>() {
                                    @Override
                                    public void onNext(NewListEnt data) {
                                        isLoadingMore = false;
                                        // The code is stored even for rejected responses, which
                                        // stops further bottom-scroll loads until a refresh
                                        // returns 200.
                                        code = data.getCode();
                                        if (newOrLoad)
                                            mSecretList.clear();
                                        if (BaseApplication.getInstance().interfaceState(getActivity(), data.getCode(), data.getMsg()))
                                            mSecretList.addAll(data.getData().getData());
                                        setAdapter();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        isLoadingMore = false;
                                    }
                                }, getActivity(), "", true));
            } else {
                isLoadingMore = false;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        closeRefresh(swipeRefreshLayout);
    }

    /**
     * Deletes the grid photo at pos on the server and, when accepted, removes that index from
     * mList. pos comes from the delete badge's tag when the dialog was confirmed, and the photo id
     * is read from mList when the request is built.
     */
    public void delPhotos(int pos) {
        try {
            if (SystemUtil.isNetworkConnect(getActivity())) {
                Map<String, RequestBody> map = new HashMap<>();
                map.put("is_me", RequestBody.create(null, String.valueOf(1)));//true
                map.put("uid", RequestBody.create(null, String.valueOf(PreferencesUtils.getUserId())));
                map.put("token", RequestBody.create(null, String.valueOf(PreferencesUtils.getToken())));
                map.put("photos_id", RequestBody.create(null, String.valueOf(mList.get(pos).getId())));
                RetrofitManager.createService(UserApiService.class)
                        .delPhotos(map)
                        .onErrorResumeNext(new HttpResultFunc<BaseEnt>())
                        .compose(TransformUtils.defaultSchedulers())
                        .compose(this.bindToLifecycle())
                        .subscribe(new ProgressSubscriber<BaseEnt>(
                                new SubscriberOnNextListener<BaseEnt>() {
                                    @Override
                                    public void onNext(BaseEnt data) {
                                        if (BaseApplication.getInstance().interfaceState(getActivity(), data.getCode(), data.getMsg())) {
                                            mList.remove(pos);
                                            // The adapter is the one built by the latest setPhotos
                                            // call, which holds mList, so removing from mList is
                                            // enough before notifying.
                                            mGridViewAddImgAdapter.notifyDataSetChanged();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                    }
                                }, getActivity(), "", true));
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /********************
     * 适配器
     ********************/

    public void setPhotos() {
        // Builds a new grid adapter on mList at each call and reattaches the delete and item
        // listeners to it.
        mGridViewAddImgAdapter = new UserPhotosAdapter(getActivity(), mList, MainConstant.MAX_SELECT_PIC_NUM, true);
        gridView.setAdapter(mGridViewAddImgAdapter);
        // Each photo's delete badge asks first, then deletes the photo at the badge's position.
        mGridViewAddImgAdapter.setOnDelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The badge view's tag carries the photo's index in mList.
                final int position = (int) v.getTag();
                if (BaseApplication.isSignIn(getActivity())) {
                    DialogUtils.getInstance().showToastDialog(getActivity(), "Tips", "Are you sure to delete this picture", "Cancel", "Delete", true, new DialogUtils.DialogTwoBtnClickListener() {
                        @Override
                        public void OnRightBtnClick(List<String> selectResult) {
                            delPhotos(position);
                        }

                        @Override
                        public void OnLeftBtnClick(List<String> selectResult) {

                        }
                    });
                }
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last child cell is treated as the add tile unless mList already holds
                // MAX_SELECT_PIC_NUM photos, in which case it is a photo and opens the viewer.
                if (position == parent.getChildCount() - 1) {
                    if (mList.size() == MainConstant.MAX_SELECT_PIC_NUM)
                        viewPluImg(position, view);
                    else {
                        if (BaseApplication.isSignIn(getActivity()))
                            PictureSelectorConfig.initMultiConfig(getActivity(), MainConstant.MAX_SELECT_PIC_NUM - mList.size(), PictureConfig.CHOOSE_REQUEST);
                    }
                } else {
                    viewPluImg(position, view);
                }
            }
        });
        // Closing the refresh here makes it end as soon as the grid is rebound.
        closeRefresh(swipeRefreshLayout);
    }

    public void setAdapter() {
        try {
            if (mSecretList.size() > 0 || mAdapter != null) {
                // The adapter is built once and keeps a reference to mSecretList. Every request
                // mutates that same list with clear/addAll/remove and never replaces it, which is
                // why a later notifyDataSetChanged is enough, also for a list that became empty.
                // While the list is empty, no adapter is created.
                if (mAdapter == null) {
                    LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                    manager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(manager);
                    // Nested scrolling is off so the surrounding customScrollView, whose bottom
                    // callback drives paging, does the scrolling.
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setNestedScrollingEnabled(false);
                    // The adapter gets mSecretList itself, not a copy.
                    mAdapter = new F2CircleAda(getActivity(), mSecretList);
                    mAdapter.setOnItemClickListener(this);
                    // The load state starts at 3; onScrolledToBottom sets 1, then 2 after
                    // requesting or 3 when no page is requested.
                    mAdapter.setLoadState(3);
                    // runOnUiThread runs the action at once when already on the UI thread and
                    // posts it otherwise.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            recyclerView.setAdapter(mAdapter);
                        }
                    });
                } else {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        } catch (Exception e) {
        }
        closeRefresh(swipeRefreshLayout);
    }


    /**
     * Opens the image viewer over the grid photos at the clicked position, passing each photo's
     * image string through Hmac.enAndDeCode with (false, true); an entry whose conversion throws
     * is left out of the list.
     */
    private void viewPluImg(int position, View view) {
        ArrayList<String> imageList = new ArrayList<>();
        imageList.clear();
        for (int i = 0; i < mList.size(); i++) {
            try {
                imageList.add(Hmac.enAndDeCode(mList.get(i).getImg(), false, true));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        BaseActivity.lookPullImg(view, imageList, position);
    }

    /********************
     * 事件
     ********************/
    @Override
    protected void initListener() {
        // Wires the refresh, scroll-edge and tab listeners before checking the first tab, so the
        // check at the end triggers onCheckedChanged and shows the grid while hiding the secrets
        // list.
        swipeRefreshLayout.setOnRefreshListener(this);
        customScrollView.setScanScrollChangedListener(this);
        rgHome.setOnCheckedChangeListener(this);
        rgHome.check(R.id.rb_1);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // rb_1 shows the photo grid and rb_2 the secrets list; only visibility changes, and both
        // keep their data.
        switch (checkedId) {
            case R.id.rb_1:
                gridView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                break;
            case R.id.rb_2:
                gridView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onScrolledToTop() {

    }

    @Override
    public void onScrolledToBottom() {
        // Nothing happens until the first non-empty secrets page has created the adapter, or while
        // a page request is still pending.
        if (mAdapter != null && !isLoadingMore) {
            mAdapter.setLoadState(1);
            // load the next page only while the last request succeeded
            if (code == 200) {
                isLoadingMore = true;
                // The next page is requested after 500 ms. TimerTask runs on the Timer's
                // background thread, so the request and the adapter update are posted back to the
                // UI thread, unless the page has left its activity by then.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                userSecret(false);
                                mAdapter.setLoadState(2);
                            }
                        });
                    }
                }, 500);
            } else {
                // With a non-200 last code no request is sent; a pull-to-refresh whose answer is
                // 200 re-enables paging.
                mAdapter.setLoadState(3);
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Routes by the id of the clicked child view; position indexes mSecretList.
        switch (view.getId()) {
            case R.id.ll_subBtn:
                // Opening the detail requires sign-in, while the comment button below opens the
                // same screen with is_comment true without that check.
                if (BaseApplication.isSignIn(getActivity())) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("secret_id", mSecretList.get(position).getId());
                    bundle.putBoolean("is_comment", false);
                    AppManager.getInstance().jumpActivity(getActivity(), CircleDetailAct.class, bundle);
                }
                break;
            case R.id.tv_comment:
                Bundle commentBundle = new Bundle();
                commentBundle.putInt("secret_id", mSecretList.get(position).getId());
                commentBundle.putBoolean("is_comment", true);
                AppManager.getInstance().jumpActivity(getActivity(), CircleDetailAct.class, commentBundle);
                break;
            case R.id.tv_like:
                if (BaseApplication.isSignIn(getActivity())) {
                    like(position, mSecretList.get(position).getId());
                }
                break;
            case R.id.tv_more:
                if (BaseApplication.isSignIn(getActivity())) {
                    DialogUtils.getInstance().showToastDialog(getActivity(), "Tips", "Do you want to delete this secret?", "Cancel", "Delete", true, new DialogUtils.DialogTwoBtnClickListener() {
                        @Override
                        public void OnRightBtnClick(List<String> selectResult) {
                            delSecret(position, mSecretList.get(position).getId());
                        }

                        @Override
                        public void OnLeftBtnClick(List<String> selectResult) {

                        }
                    });
                }
                break;
            // The likers stack opens the liked-by list for this secret with type 2 and formType 1.
            case R.id.pile_layout:
                Bundle likesBundle = new Bundle();
                likesBundle.putInt("view_id", mSecretList.get(position).getId());
                likesBundle.putString("title", "Liked Secret");
                likesBundle.putInt("type", 2);
                likesBundle.putInt("formType", 1);
                likesBundle.putBoolean("isGaussian", false);
                AppManager.getInstance().jumpActivity(getActivity(), LikedSercetAct.class, likesBundle);
                break;
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }


    /********************
     * 接口调用
     ********************/


    public void like(final int pos, final int viewId) {
        // Sends a like request (type 2) for the secret and, when accepted, flips its local like
        // state instead of reloading the page. Example: like_status 1 with liked 5 becomes
        // like_status 0 with liked 4 and the user's entry removed from likes.
        if (SystemUtil.isNetworkConnect(getActivity())) {
            Map<String, RequestBody> map = new HashMap<>();
            map.put("token", RequestBody.create(null, String.valueOf(PreferencesUtils.getToken())));
            map.put("user_id", RequestBody.create(null, String.valueOf(PreferencesUtils.getUserId())));
            map.put("view_id", RequestBody.create(null, String.valueOf(viewId)));
            map.put("type", RequestBody.create(null, String.valueOf(2)));
            RetrofitManager.createService(UserApiService.class)
                    .like(map)
                    .onErrorResumeNext(new HttpResultFunc<BaseEnt>())
                    .compose(TransformUtils.defaultSchedulers())
                    .compose(this.<BaseEnt>bindToLifecycle())
                    .subscribe(new ProgressSubscriber<BaseEnt>(
                            new SubscriberOnNextListener<BaseEnt>() {
                                @Override
                                public void onNext(BaseEnt data) {
                                    if (BaseApplication.getInstance().interfaceState(getActivity(), data.getCode(), data.getMsg())) {
                                        // The local change is decided by the status before the
                                        // call: 1 is treated as undone, anything else as a new
                                        // like.
                                        if (mSecretList.get(pos).getLike_status() == 1) {
                                            mSecretList.get(pos).setLike_status(0);
                                            mSecretList.get(pos).setLiked(mSecretList.get(pos).getLiked() - 1);
                                            if (mSecretList.get(pos).getLikes().size() > 0) {
                                                for (int i = 0; i < mSecretList.get(pos).getLikes().size(); i++) {
                                                    {
                                                        // The first likes entry with the user's id is
                                                        // removed; breaking right after means the index
                                                        // shift from remove cannot skip an entry.
                                                        if (mSecretList.get(pos).getLikes().get(i).getId() == PreferencesUtils.getUserId()) {
                                                            mSecretList.get(pos).getLikes().remove(i);
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        } else {
                                            // A like entry is built from cached preferences and
                                            // inserted at index 0, so the user appears first in
                                            // the likers.
                                            NewListEnt.DataDTOX.DataDTO.LikesDTO dto = new NewListEnt.DataDTOX.DataDTO.LikesDTO();
                                            dto.setHead(PreferencesUtils.getHead());
                                            dto.setId(PreferencesUtils.getUserId());
                                            dto.setHead_status(1);
                                            dto.setStatus(PreferencesUtils.getStatus());
                                            mSecretList.get(pos).getLikes().add(0, dto);

                                            mSecretList.get(pos).setLike_status(1);
                                            mSecretList.get(pos).setLiked(mSecretList.get(pos).getLiked() + 1);
                                        }
                                        // The whole list is redrawn, not just the changed row.
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {

                                }
                            }, getActivity(), "", true));
        }
    }

    public void delSecret(final int pos, final int secretId) {
        // Deletes the secret on the server and, when accepted, removes index pos from mSecretList;
        // pos is the row confirmed in the dialog.
        if (SystemUtil.isNetworkConnect(getActivity())) {
            Map<String, RequestBody> map = new HashMap<>();
            map.put("token", RequestBody.create(null, String.valueOf(PreferencesUtils.getToken())));
            map.put("user_id", RequestBody.create(null, String.valueOf(PreferencesUtils.getUserId())));
            map.put("secret_id", RequestBody.create(null, String.valueOf(secretId)));
            RetrofitManager.createService(UserApiService.class)
                    .delSecret(map)
                    .onErrorResumeNext(new HttpResultFunc<BaseEnt>())
                    .compose(TransformUtils.defaultSchedulers())
                    .compose(this.<BaseEnt>bindToLifecycle())
                    .subscribe(new ProgressSubscriber<BaseEnt>(
                            new SubscriberOnNextListener<BaseEnt>() {
                                @Override
                                public void onNext(BaseEnt data) {
                                    if (BaseApplication.getInstance().interfaceState(getActivity(), data.getCode(), data.getMsg())) {
                                        mSecretList.remove(pos);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {

                                }
                            }, getActivity(), "", true));
        }
    }

    public void openGallery() {
        // The gallery opens only for a signed-in user whose head status is not 1.
        if (BaseApplication.isSignIn(getActivity()) && PreferencesUtils.getHead_Status() != 1) {
            // The Handler is created on the calling thread's looper, which is the UI thread for
            // the click paths in this class, and opens the picker 500 ms later.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // The previous selection is cleared so the picker starts with nothing
                    // preselected.
                    selectList.clear();
                    PictureSelectorConfig.openGallery(getActivity(), selectList);
                }
            }, 500);
        }
    }

    /**
     * ButterKnife routes clicks on all of the listed ids to this method.
     */
    @OnClick({R.id.imgHead2, R.id.iv_1, R.id.iv_2, R.id.iv_rz, R.id.iv_vip, R.id.tv_content, R.id.tv_desc, R.id.iv_noHeadBtn, R.id.ll_userBtn1, R.id.ll_userBtn2, R.id.ll_userBtn3})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_1:
                AppManager.getInstance().jumpActivity(getActivity(), NotificationAct.class, null);
                break;
            case R.id.iv_2:
                if (BaseApplication.isSignIn(getActivity()))
                    AppManager.getInstance().jumpActivity(getActivity(), SettingAct.class, null);
                break;
            case R.id.iv_rz:
                if (BaseApplication.isSignIn(getActivity())) {
                    // Verify 0 opens the verification screen, 2 shows the under-review dialog, and
                    // 1 or any other value does nothing, matching the locked icon getUser sets for
                    // 1.
                    switch (PreferencesUtils.getVerify()) {
                        case 0:
                            AppManager.getInstance().jumpActivity(getActivity(), VerificationAct.class, null);
                            break;
                        case 2:
                            DialogUtils.getInstance().showTipsToastDialog(getActivity(), "Tips", "You have submitted the audit request and we are reviewing it for you asap.", "OK", true, new DialogUtils.DialogOneBtnClickListener() {
                                @Override
                                public void OnOneClick() {
                                }
                            });
                            break;
                    }
                }
                break;
            case R.id.iv_vip:
                // Only non-VIP users are sent to the purchase screen; VIP users get no action.
                if (!PreferencesUtils.getIsVip() && BaseApplication.isSignIn(getActivity()))
                    AppManager.getInstance().jumpActivity(getActivity(), VIPAct.class, null);
                break;
            case R.id.tv_content:
                AppManager.getInstance().jumpActivity(getActivity(), EditProfileAct.class, null);
                break;
            case R.id.tv_desc:
                if (BaseApplication.isSignIn(getActivity())) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The current text is sent as shown, including the two trailing spaces or the
                    // placeholder; the editor is started with request code 4000.
                    bundle.putString("content", tv_desc.getText().toString());
                    intent.putExtras(bundle);
                    intent.setClass(getActivity(), PersonalProfileAct.class);
                    startActivityForResult(intent, 4000);
                }
                break;
            case R.id.imgHead2:
            // Tapping the head image and tapping the add button both go through openGallery's
            // sign-in and head-status checks.
            case R.id.iv_noHeadBtn:
                openGallery();
                break;
            case R.id.ll_userBtn1:

                // Each of the three counters opens a user list only for VIP users, differing by
                // title and formType (2 Viewed, 1 Liked, 3 I Poked); non-VIP users are sent to the
                // VIP screen.
                if (PreferencesUtils.getIsVip()) {
                    Bundle bundle3 = new Bundle();
                    bundle3.putInt("view_id", PreferencesUtils.getUserId());
                    bundle3.putString("title", "Viewed");
                    bundle3.putInt("type", 1);
                    bundle3.putInt("formType", 2);
                    bundle3.putBoolean("isGaussian", false);
                    AppManager.getInstance().jumpActivity(getActivity(), LikedSercetAct.class, bundle3);
                } else {
                    AppManager.getInstance().jumpActivity(getActivity(), VIPAct.class, null);
                }
                break;
            case R.id.ll_userBtn2:
                if (PreferencesUtils.getIsVip()) {
                    Bundle bundle4 = new Bundle();
                    bundle4.putInt("view_id", PreferencesUtils.getUserId());
                    bundle4.putString("title", "Liked");
                    bundle4.putInt("type", 1);
                    bundle4.putInt("formType", 1);
                    bundle4.putBoolean("isGaussian", false);
                    AppManager.getInstance().jumpActivity(getActivity(), LikedSercetAct.class, bundle4);
                } else {
                    AppManager.getInstance().jumpActivity(getActivity(), VIPAct.class, null);
                }
                break;
            case R.id.ll_userBtn3:

                if (PreferencesUtils.getIsVip()) {
                    Bundle bundle5 = new Bundle();
                    bundle5.putInt("view_id", PreferencesUtils.getUserId());
                    bundle5.putString("title", "I Poked");
                    bundle5.putInt("type", 1);
                    bundle5.putInt("formType", 3);
                    bundle5.putBoolean("isGaussian", false);
                    AppManager.getInstance().jumpActivity(getActivity(), LikedSercetAct.class, bundle5);
                } else {
                    AppManager.getInstance().jumpActivity(getActivity(), VIPAct.class, null);
                }
                break;
        }
    }
}
