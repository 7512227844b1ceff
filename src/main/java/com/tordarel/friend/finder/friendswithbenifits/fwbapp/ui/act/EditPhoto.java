/*
 * Previews an image file, whose path arrives in the launching intent's extras under "imgUrl", at
 * several blur settings, and lets the user pick one. The chosen version is then uploaded to S3 and
 * its public URL is sent to the server as the new head image. The horizontal list of ItemBean
 * entries drives the selection: onItemClick redraws the preview with Blur.fastblur and sets
 * isBlurred. Confirming calls uploadFile, which uploads either the original file or a snapshot of
 * the blurred preview and, on completion, hands the URL to newHead. A successful reply stores the
 * result in preferences and closes the screen with result 4100.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;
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
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ada.EditPhotoAda;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.BaseEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.ItemBean;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.UploadImg;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.AppManager;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.ScreenshotUtil;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.StateBarTranslucentUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.SystemUtil;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.views.Blur;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.views.RoundImageView;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferNetworkLossHandler;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Replacement avator
 */

public class EditPhoto extends BaseActivity implements EditPhotoAda.OnItemClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Four entries, one per blur option, all holding the same image path.
     */
    private List<ItemBean> mList = new ArrayList<>();
    private EditPhotoAda mAdapter;
    @BindView(R.id.riv_img)
    RoundImageView riv_img;

    /**
     * Filled in initTitle from the intent extras; initViews, setShowImg and onClick all read it,
     * so it must be set before they run.
     */
    Bundle bundle;

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_verBtn)
    TextView tv_verBtn;
    /**
     * False while the first entry is selected; uploadFile uses it to choose between the original
     * file and a snapshot of the preview.
     */
    boolean isBlurred = false;
    /**
     * Path actually uploaded, kept in a field because the transfer listener rebuilds the key and
     * URL from it after uploadFile has returned.
     */
    String urlPath = "";

    @Override
    protected int initRootView() {
        // Sets the status bar style before handing back the layout id.
        StateBarTranslucentUtils.setAndroidNativeLightStatusBar(this, 1);
        return R.layout.activity_edit_photo;
    }

    @Override
    protected void initTitle() {
        bundle = getIntent().getExtras();
    }

    @Override
    protected void initViews() {
        //Data
        mList.add(new ItemBean(bundle.getString("imgUrl"), true, 1));
        // The first entry, added above, starts selected and matches the initial setShowImg(1) in
        // initData; these three add the other settings.
        mList.add(new ItemBean(bundle.getString("imgUrl"), false, 8));
        mList.add(new ItemBean(bundle.getString("imgUrl"), false, 16));
        mList.add(new ItemBean(bundle.getString("imgUrl"), false, 25));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Lays the options out as a horizontal strip.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        mAdapter = new EditPhotoAda(EditPhoto.this, mList);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);

    }

    @Override
    protected void initListener() {

    }


    @Override
    protected void initData() {
        // Draws the first preview with setting 1, the value of the preselected first entry.
        setShowImg(1);
    }

    /**
     * Decodes the file at reduced size and blurs it by round; any exception, such as a missing
     * file or a failed decode, is swallowed and leaves the previous image in place.
     */
    public void setShowImg(int round) {

        try {
            // With inSampleSize 2, a 2000x1500 image decodes to 1000x750, a quarter of the pixels.
            riv_img.setImageBitmap(Blur.fastblur(mContext,
                    BitmapFactory.decodeFile(bundle.getString("imgUrl"), getBitmapOption(2)), round));
        } catch (Exception ex) {

        }
    }

    private BitmapFactory.Options getBitmapOption(int inSampleSize) {
        // System.gc only requests a collection before the decode; it is not guaranteed to run one.
        System.gc();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inSampleSize = inSampleSize;
        return options;
    }

    /**
     * Sends the uploaded image URL to the server as a one-item img_info list with a fixed 300x300
     * size; it is called from the upload's completion callback.
     */
    public void newHead(String url) {
        // Without a network connection nothing is sent and no message is shown.
        if (SystemUtil.isNetworkConnect(this)) {
            List<UploadImg> uploadImgs = new ArrayList<>();
            UploadImg uploadImg = new UploadImg();
            uploadImg.setImg(url);
            uploadImg.setHeight(300);
            uploadImg.setWidth(300);
            uploadImgs.add(uploadImg);
            Map<String, RequestBody> body = new HashMap<>();
            body.put("token", RequestBody.create(null, String.valueOf(PreferencesUtils.getToken())));
            body.put("user_id", RequestBody.create(null, String.valueOf(PreferencesUtils.getUserId())));
            body.put("img_info", RequestBody.create(null,
                    String.valueOf(new Gson().toJson(uploadImgs))));
            RetrofitManager.createService(UserApiService.class)
                    .newHead(body)
                    .onErrorResumeNext(new HttpResultFunc())
                    .compose(TransformUtils.defaultSchedulers()).compose(bindToLifecycle())
                    .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<BaseEnt>() {
                        @Override
                        public void onNext(BaseEnt ent) {
                            if (BaseApplication.getInstance().interfaceState(EditPhoto.this, ent.getCode(), ent.getMsg())) {
                                // On an accepted reply, the returned head value is stored and
                                // head_status is reset to 0 before the screen closes with result
                                // 4100.
                                PreferencesUtils.put(EditPhoto.this, "head", ent.getData().getHead());
                                PreferencesUtils.put(EditPhoto.this, "head_status", 0);
                                EditPhoto.this.setResult(4100, new Intent());
                                AppManager.getInstance().finishActivity();
                            }
                        }

                        // A failed request produces no action on this screen.
                        @Override
                        public void onError(Throwable e) {
                        }
                    }, this, "", true)
                    );
        }

    }

    /**
     * Uploads the chosen version of the image and passes its public URL to newHead once the
     * transfer completes. The folderName comes from onClick as a timestamped folder.
     */
    public void uploadFile(final Activity activity, final String folderName, final String filePath) {
        File file;
        // When blurred, the preview view's drawn bitmap is saved and uploaded instead of the
        // source file, so the upload matches what the user sees.
        if (isBlurred) {
            Bitmap bitmap = ScreenshotUtil.getCacheBitmapFromView(riv_img);
            file = new File(ScreenshotUtil.saveBitmapToSdCard(EditPhoto.this, bitmap, "head"));
        } else {
            file = new File(filePath);
        }
        // If the chosen file does not exist, the upload falls back to the original path passed in.
        if (file.exists()) {
            urlPath = file.getPath().toString();
        } else {
            urlPath = filePath;
        }

        // Shown before the transfer starts and closed on completion or error.
        LoadingDialog.showLoading();
        /** Network loss handler for the transfer service */
        TransferNetworkLossHandler.getInstance(activity);
        AmazonS3Client s3 = new AmazonS3Client(UploadFileS3.awsCreds, Region.getRegion(UploadFileS3.REGION));
        /** Transfer Client (TransferUtility) Initialization */
        TransferUtility transferUtility = TransferUtility.builder()
                .context(activity).s3Client(s3).defaultBucket("storage.rs").build();
        /** File to be uploaded */
        TransferObserver transferObserver = transferUtility.upload(folderName +
                        urlPath.substring(urlPath.lastIndexOf(".") - 1),//Folder name + end of the file path
                new File(urlPath), CannedAccessControlList.PublicRead);
        // Key and URL are folderName plus urlPath from one character before its last dot:
        // "/cache/head.png" gives "d.png".
        transferObserver.setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                if (state == TransferState.COMPLETED) {
                    Log.e("TAG", "--onStateChanged--" +
                            "https://s3-us-west-2.amazonaws.com/storage.rs/" + folderName
                            + urlPath.substring(urlPath.lastIndexOf(".") - 1));
                    // The dialog is closed before newHead, whose ProgressSubscriber handles its
                    // own progress display.
                    LoadingDialog.closeDialog();
                    newHead("https://s3-us-west-2.amazonaws.com/storage.rs/" + folderName
                            + urlPath.substring(urlPath.lastIndexOf(".") - 1));
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                Log.e("TAG", "--onProgressChanged--" + bytesCurrent);
            }

            @Override
            public void onError(int id, Exception ex) {
                Log.e("TAG", "--onError--" + ex.toString());
                // An upload error only closes the dialog; no message is shown, and confirming
                // again starts a new upload.
                LoadingDialog.closeDialog();
            }
        });

    }

    @Override
    public void onItemClick(View view, int position) {
        // Single selection: every entry is cleared, then only the tapped one is set.
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setSlect(false);
        }
        mList.get(position).setSlect(true);
        mAdapter.notifyDataSetChanged();
        // Redraws the preview with the tapped entry's value.
        setShowImg(mList.get(position).getSelectID());
        // Position 0 is the entry treated as unblurred; any other position makes uploadFile send a
        // snapshot of the preview.
        if (position == 0) {
            isBlurred = false;
        } else {
            isBlurred = true;
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @OnClick({R.id.iv_back, R.id.tv_verBtn})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                BaseActivity.onBackPressedAct(this);
                break;
            case R.id.tv_verBtn:
                try {
                    // Each confirm uploads under a new timestamped folder; any exception from
                    // uploadFile is swallowed here.
                    uploadFile(this, "head/" + (new Date()).getTime(),bundle.getString("imgUrl"));
                } catch (Exception e) {

                }
                break;

        }

    }
}
