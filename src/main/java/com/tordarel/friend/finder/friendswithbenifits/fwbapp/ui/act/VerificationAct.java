/*
 * Lets a user submit a photo for account verification and shows a banner of items fetched from the
 * server. Tapping the verify button opens the picture selector, and its result arrives in
 * onActivityResult. That handler uploads the first picked image's crop file to S3 under an "auth/"
 * key stamped with the current time. When the transfer completes, auth sends the resulting address
 * to the server, and a successful reply stores verify = 2 in preferences and closes the top
 * activity. selectList is shared: the button handler clears it and hands it to the selector, and
 * the result handler replaces it.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.banner.VerifiBannerAdapter;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.base.BaseActivity;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.base.BaseApplication;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.db.PreferencesUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog.LoadingDialog;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.google.UploadFileS3;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.RetrofitManager;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.SubscriberOnNextListener;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.api.UserApiService;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.subscriber.ProgressSubscriber;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.transformers.HttpResultFunc;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.transformers.TransformUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.BaseEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.UploadImg;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.VerifiEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.pictureselection.PictureSelectorConfig;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.AppManager;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.DensityUtil;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.FileUtil;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.StateBarTranslucentUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.SystemUtil;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.views.RoundImageView;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferNetworkLossHandler;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.example.library.banner.BannerLayout;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class VerificationAct extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_verBtn)
    TextView tv_verBtn;

    @BindView(R.id.iv_1)
    RoundImageView iv_1;
    @BindView(R.id.iv_2)
    RoundImageView iv_2;
    @BindView(R.id.iv_3)
    RoundImageView iv_3;
    @BindView(R.id.iv_4)
    RoundImageView iv_4;

    @BindView(R.id.recycler)
    BannerLayout recycler;

    /**
     * Cleared before each gallery launch, so the selector always receives an empty list. It is
     * then replaced by the list the selector returns.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    protected void initTitle() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, and so is any request code other than 1880.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1880:
                    // 图片、视频、音频选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // Only the first picked item is uploaded, using its crop output path. The key
                    // is "auth/" plus the current time in milliseconds, so submissions made at
                    // different moments get different keys.
                    String path = selectList.get(0).getCutPath();
                    try {
                        uploadFile(this, "auth/" + new Date().getTime(), path);
                    }catch (Exception e){

                    }

                    break;
            }
        }
    }

    @Override
    protected int initRootView() {
        StateBarTranslucentUtils.setAndroidNativeLightStatusBar(this, 1);
        return R.layout.activity_verification;
    }

    @Override
    protected void initViews() {
        setImgWH(iv_1);
        setImgWH(iv_2);
        setImgWH(iv_3);
        setImgWH(iv_4);
    }

    /**
     * Makes the view a square whose side is the window width divided by 4.6, truncated to whole
     * pixels. On a 1080-pixel-wide window that gives 1080 / 4.6 = 234.78, so 234 by 234. The view
     * must already have layout params.
     */
    public void setImgWH(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = (int) (DensityUtil.getWindowWidth(this) / 4.6);
        params.height = (int) (DensityUtil.getWindowWidth(this) / 4.6);
        view.setLayoutParams(params);
    }

    @Override
    protected void initData() {
        getAdList();
    }

    @Override
    protected void initListener() {

    }

    /**
     * Asks for banner items of type 2, sending the stored token as a multipart text part. Without
     * a network connection nothing is requested.
     */
    public void getAdList() {
        if (SystemUtil.isNetworkConnect(this)) {
            Map<String, RequestBody> map = new HashMap<>();
            map.put("token", RequestBody.create(null, String.valueOf(PreferencesUtils.getToken())));
            map.put("type", RequestBody.create(null, String.valueOf(2)));
            // The call goes through the project's error mapping and scheduler transformers. It is
            // then bound to the activity lifecycle, so a reply that arrives after the screen is
            // destroyed is not delivered.
            RetrofitManager.createService(UserApiService.class).adList(map).onErrorResumeNext(new HttpResultFunc<VerifiEnt>())
                    .compose(TransformUtils.<VerifiEnt>defaultSchedulers()).compose(this.<VerifiEnt>bindToLifecycle())
                    .subscribe(new ProgressSubscriber<VerifiEnt>(new SubscriberOnNextListener<VerifiEnt>() {
                        @Override
                        public void onNext(VerifiEnt result) {
                            // Only code 200 fills the banner. Any other code leaves it as it was.
                            if (result.getCode() == 200) {
                                setBannerData(result.getData().getList());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    }, this, "", true));
        }
    }

    public void setBannerData(List<VerifiEnt.DataDTO.ListDTO> dataBeans) {
        VerifiBannerAdapter bannerAdapter = new VerifiBannerAdapter(this, dataBeans);
        bannerAdapter.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        recycler.setAdapter(bannerAdapter);
    }

    /**
     * Reports the uploaded photo's address to the server. img_info is a Gson-serialized JSON array
     * with one object that holds the address and a fixed 300 by 300 size, sent with the token and
     * user id.
     */
    public void auth(String url) {
        if (SystemUtil.isNetworkConnect(this)) {
            List<UploadImg> list = new ArrayList<>();
            UploadImg uploadImg = new UploadImg();
            uploadImg.setImg(url);
            uploadImg.setHeight(300);
            uploadImg.setWidth(300);
            list.add(uploadImg);
            Map<String, RequestBody> map = new HashMap<>();
            map.put("token", RequestBody.create(null, String.valueOf(PreferencesUtils.getToken())));
            map.put("user_id", RequestBody.create(null, String.valueOf(PreferencesUtils.getUserId())));
            map.put("img_info", RequestBody.create(null, String.valueOf(new Gson().toJson(list))));
            RetrofitManager.createService(UserApiService.class).auth(map).onErrorResumeNext(new HttpResultFunc<BaseEnt>())
                    .compose(TransformUtils.<BaseEnt>defaultSchedulers()).compose(this.<BaseEnt>bindToLifecycle())
                    .subscribe(new ProgressSubscriber<BaseEnt>(new SubscriberOnNextListener<BaseEnt>() {
                        @Override
                        public void onNext(BaseEnt result) {
                            // interfaceState judges the code and message. Only when it returns
                            // true is verify set to 2 and AppManager's current activity finished,
                            // which closes this screen when it is on top.
                            if (BaseApplication.getInstance().interfaceState(VerificationAct.this, result.getCode(), result.getMsg())) {
                                PreferencesUtils.put(VerificationAct.this, "verify", 2);
                                AppManager.getInstance().finishActivity();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    }, this, "", true));
        }
    }

    /**
     * filePath holds the S3 key prefix and urlPath the local file path. When the local file does
     * not exist, nothing is uploaded and no dialog is shown.
     */
    public void uploadFile(Activity activity, String filePath, String urlPath) {
        if (!FileUtil.fileExistence(urlPath)) {
            Log.e("TAG", "The file is corrupt!");
            return;
        }
        // This dialog is closed only in the COMPLETED and error callbacks below.
        LoadingDialog.showLoading();
        // Set up before TransferUtility is built, because TransferUtility relies on it to pause
        // and resume transfers when connectivity changes.
        TransferNetworkLossHandler.getInstance(activity);
        // The client takes its credentials and region from UploadFileS3, and the transfer utility
        // targets a fixed default bucket.
        AmazonS3Client s3Client = new AmazonS3Client(UploadFileS3.awsCreds, Region.getRegion(UploadFileS3.REGION));
        TransferUtility transferUtility = TransferUtility.builder().context(activity).s3Client(s3Client).defaultBucket("storage.rs").build();
        final String fileName = filePath + (urlPath.substring(urlPath.lastIndexOf(".") - 1));
        // a verification photo is for the reviewers only, not public
        TransferObserver transferObserver = transferUtility.upload(fileName, new File(urlPath), CannedAccessControlList.Private);
        transferObserver.setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                // Only COMPLETED leads to auth, and other state changes do nothing here. The
                // address passed on is a fixed S3 prefix followed by the object key.
                if (state == TransferState.COMPLETED) {
                    Log.e("TAG", "--onStateChanged--" + "https://s3-us-west-2.amazonaws.com/storage.rs/" + fileName);
                    LoadingDialog.closeDialog();
                    auth("https://s3-us-west-2.amazonaws.com/storage.rs/" + fileName);
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                // Logs only the bytes sent so far; bytesTotal is not used.
                Log.e("TAG", "--onProgressChanged--" + bytesCurrent);
            }

            @Override
            public void onError(int id, Exception ex) {
                // A failed transfer closes the dialog and stops without calling auth, so the user
                // has to pick a photo again.
                Log.e("TAG", "--onError--" + ex.toString());
                LoadingDialog.closeDialog();
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_verBtn})
    public void onClick(View view) {
        // Back leaves through onBackPressedAct. The verify button starts the pick, upload and auth
        // chain.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressedAct(this);
                break;
            case R.id.tv_verBtn:
                selectList.clear();
                PictureSelectorConfig.openGallery(this, selectList);
                break;
        }
    }
}
