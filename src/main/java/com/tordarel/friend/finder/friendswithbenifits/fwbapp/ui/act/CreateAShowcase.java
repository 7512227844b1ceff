/*
 * Lets the user write a text and pick up to MainConstant.SELECT_PIC_NUM pictures, then posts them
 * together as a showcase. Picked paths collect in mPicList and are shown through GridViewAdapter.
 * The submit button uploads them to S3 one at a time: each finished upload appends its public URL
 * to info and starts the next one, and only after the last does newAdd send the text and the URL
 * list to the server. The posion counter and the info list are shared by the click handler, the
 * upload listener and newAdd, so each submit resets both before the chain starts.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.base.BaseActivity;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.base.BaseApplication;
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
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.BaseEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.UploadImg;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.pictureselection.GridViewAdapter;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.pictureselection.MainConstant;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.pictureselection.PictureSelectorConfig;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.AppManager;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.CustomToast;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.FileUtil;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.GlideImageEngine;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.StringUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.SystemUtil;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.views.CustomGridView;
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
import com.maning.imagebrowserlibrary.MNImageBrowser;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Create a showcase
 */

public class CreateAShowcase extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_txt)
    EditText et_txt;
    @BindView(R.id.gridView)
    CustomGridView gridView;
    @BindView(R.id.tv_btn)
    TextView tv_btn;
    /**
     * Public image URLs with a fixed 300x300 size, filled in upload order by uploadFile and
     * serialized to JSON by newAdd; cleared at each submit.
     */
    private List<UploadImg> info = new ArrayList<>();

    private GridViewAdapter mGridViewAddImgAdapter;
    /**
     * Local paths in selection order; the adapter, the image browser and the upload chain all read
     * this same list, so removing an entry shifts every later index.
     */
    private ArrayList<String> mPicList = new ArrayList<>();// Picture List
    /**
     * Index in mPicList of the upload in progress; it is incremented on each completed upload.
     * With 3 pictures it goes 0, 1, 2, and when it reaches 3, equal to the size, the chain calls
     * newAdd instead of uploading again.
     */
    private int posion = 0;

    @Override
    protected int initRootView() {
        return R.layout.activity_create_ashowcase;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initViews() {
        // Builds the grid before anything is picked, so it starts from the empty list.
        setPhotos();
    }

    @Override
    protected void initListener() {

    }


    @Override
    protected void initData() {
        // Opens the picker as soon as the data step runs, allowing the full SELECT_PIC_NUM; the
        // choice comes back through onActivityResult under CHOOSE_REQUEST.
        PictureSelectorConfig.initMultiConfig(this, MainConstant.SELECT_PIC_NUM, PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker does not return RESULT_OK, so the list stays as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        // Only compressed items are kept, and their compressed path is what gets
                        // stored; a picked item without compression is dropped without notice.
                        if (media.isCompressed()) {
                            mPicList.add(media.getCompressPath());
                        }
                    }
                    // Rebuilds the adapter so the grid shows the appended paths.
                    setPhotos();
                    break;

            }

        }
    }

    public void setPhotos() {
        // Each call replaces the adapter and both listeners rather than updating the old adapter.
        mGridViewAddImgAdapter = new GridViewAdapter(this, mPicList, MainConstant.SELECT_PIC_NUM, true);
        gridView.setAdapter(mGridViewAddImgAdapter);
        // Each picture's delete badge asks first, then removes the picture at the badge's position.
        mGridViewAddImgAdapter.setOnDelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index comes from the badge's tag at click time and is captured for the
                // dialog callback, so it is applied to whatever entry sits at that index when
                // Delete is pressed.
                final int position = (int) view.getTag();
                DialogUtils.getInstance().showToastDialog(CreateAShowcase.this,
                        "Tips", "Are you sure to delete this picture", "Cancel",
                        "Delete", true, new DialogUtils.DialogTwoBtnClickListener() {

                            @Override
                            public void OnRightBtnClick(List<String> dateTime) {
                                // remove(int) removes by index, not by value.
                                mPicList.remove(position);
                                mGridViewAddImgAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void OnLeftBtnClick(List<String> dateTime) {

                            }
                        });
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The last laid-out child of the grid is treated as the add cell while the list
                // still has room.
                if (position == parent.getChildCount() - 1) {
                    // Once the list is full, the last cell holds a real picture, so it opens the
                    // browser like any other cell.
                    if (mPicList.size() == MainConstant.SELECT_PIC_NUM) {
                        // Big Picture
                        MNImageBrowser.with(CreateAShowcase.this)
                                // The current position
                                .setCurrentPosition(position)
                                // Set the picture loading engine
                                .setImageEngine(new GlideImageEngine())
                                // Collection of images
                                .setImageList(mPicList)
                                // Show
                                .show(view);

                    } else {
                        // Asks only for the free slots; if the limit were 9 with 4 chosen, the
                        // picker would allow 5 more.
                        PictureSelectorConfig.initMultiConfig(CreateAShowcase.this, MainConstant.SELECT_PIC_NUM - mPicList.size(), PictureConfig.CHOOSE_REQUEST);
                    }
                } else {
                    // Big Picture
                    MNImageBrowser.with(CreateAShowcase.this)
                            // The current position
                            .setCurrentPosition(position)
                            // Set the picture loading engine
                            .setImageEngine(new GlideImageEngine())
                            // Collection of images
                            .setImageList(mPicList)
                            // Show
                            .show(view);

                }
            }
        });
    }

    /**
     * Uploads one picture and, from its completion callback, starts the next one, so the pictures
     * go up strictly one after another. A missing file only logs and returns, so neither newAdd
     * nor the error toast runs on that path.
     */
    public void uploadFile(final Activity activity, final String folderName, final String urlPath) {
        if (!FileUtil.fileExistence(urlPath)) {
            Log.e("TAG", "The file is corrupt!");
            return;
        }
        /** Network loss handler for the transfer service */
        TransferNetworkLossHandler.getInstance(activity);
        // A new S3 client is built on every call from the credentials and region held by
        // UploadFileS3.
        AmazonS3Client s3 = new AmazonS3Client(UploadFileS3.awsCreds, Region.getRegion(UploadFileS3.REGION));
        /** Transfer Client (TransferUtility) Initialization */
        TransferUtility transferUtility = TransferUtility.builder()
                .context(activity).s3Client(s3).defaultBucket("storage.rs").build();
        /** File to be uploaded */
        TransferObserver transferObserver = transferUtility.upload(folderName +
                        urlPath.substring(urlPath.lastIndexOf(".") - 1),//Folder name + end of the file path
                new File(urlPath), CannedAccessControlList.PublicRead);
        // The object key, built above and rebuilt below for the URL, is folderName plus urlPath
        // from one character before its last dot: "/x/pic7.jpg" gives "7.jpg". A path with no dot
        // makes lastIndexOf return -1, and substring(-2) throws StringIndexOutOfBoundsException.
        transferObserver.setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                // Only COMPLETED is acted on; every other state is ignored here.
                if (state == TransferState.COMPLETED) {
                    Log.e("TAG", "--onStateChanged--" +
                            "https://s3-us-west-2.amazonaws.com/storage.rs/" + folderName
                            + urlPath.substring(urlPath.lastIndexOf(".") - 1));
                    // The counter is advanced before the check below, so the comparison tests the
                    // next index.
                    posion++;
                    UploadImg uploadImg = new UploadImg();
                    // The URL is built from the same folderName and suffix as the key, so it
                    // points at the object just uploaded.
                    uploadImg.setImg("https://s3-us-west-2.amazonaws.com/storage.rs/" + folderName
                            + urlPath.substring(urlPath.lastIndexOf(".") - 1));
                    uploadImg.setHeight(300);
                    uploadImg.setWidth(300);
                    info.add(uploadImg);
                    // Each next upload gets a fresh timestamp folder, so keys from one submit
                    // differ even when two file names end alike.
                    if (mPicList.size() > 0 && posion < mPicList.size()) {
                        uploadFile(activity, "secret/" + (new Date()).getTime(), mPicList.get(posion));
                    } else {
                        // Reached after the last picture, with info holding one URL per picture.
                        newAdd();
                    }

                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                Log.e("TAG", "--onProgressChanged--" + bytesCurrent);
            }

            @Override
            public void onError(int id, Exception ex) {
                // The chain stops here. info keeps the URLs already uploaded until the next submit
                // clears it, and a retry uploads every picture again from index 0.
                Log.e("TAG", "--onError--" + ex.toString());
                LoadingDialog.closeDialog();
                CustomToast.INSTANCE.showToast(CreateAShowcase.this, "Upload failed, please try again");
            }
        });

    }

    /**
     * Sends the showcase once every picture is uploaded; it is called only from the upload
     * listener, after the last completed transfer.
     */
    public void newAdd() {
        // the uploads are done: the request shows its own progress from here
        LoadingDialog.closeDialog();

        // Without a network connection nothing is sent and no message is shown, and the loading
        // dialog has already been closed.
        if (SystemUtil.isNetworkConnect(this)) {
            try {
                Map<String, RequestBody> body = new HashMap<>();
                // Every field is a RequestBody with a null media type, holding the value's string
                // form.
                body.put("token", RequestBody.create(null, String.valueOf(PreferencesUtils.getToken())));
                body.put("uid", RequestBody.create(null, String.valueOf(PreferencesUtils.getUserId())));
                // img_info is the JSON array of the UploadImg objects collected in info, in upload
                // order.
                body.put("img_info", RequestBody.create(null, String.valueOf(new Gson().toJson(info))));
                // The text is passed through Hmac.enAndDeCode with the flags true, false before it
                // is sent, not as typed.
                body.put("content", RequestBody.create(null,
                        String.valueOf(Hmac.enAndDeCode(et_txt.getText().toString(), true, false))));
                RetrofitManager.createService(UserApiService.class)
                        .newAdd(body)
                        .onErrorResumeNext(new HttpResultFunc())
                        .compose(TransformUtils.defaultSchedulers()).compose(bindToLifecycle())
                        .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<BaseEnt>() {

                            @Override
                            public void onNext(BaseEnt ent) {
                                // The screen closes only when interfaceState accepts the reply's
                                // code and message.
                                if (BaseApplication.getInstance().interfaceState(CreateAShowcase.this, ent.getCode(), ent.getMsg())) {
                                    // Result code 2100 lets the caller tell that a showcase was
                                    // posted.
                                    CreateAShowcase.this.setResult(2100, new Intent());
                                    AppManager.getInstance().finishActivity();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Shows the error's message text as a toast.
                                CustomToast.INSTANCE.showToast(CreateAShowcase.this, e.getMessage());
                            }
                        }, this, "", true)
                );
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Both bound views route here; the id selects the action.
     */
    @OnClick({R.id.iv_back, R.id.tv_btn})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:   //Back
                BaseActivity.onBackPressedAct(this);
                break;
            case R.id.tv_btn:

                // Text is checked before pictures, and both checks must pass before anything is
                // uploaded.
                if (StringUtils.isNull(et_txt.getText().toString())) {
                    CustomToast.INSTANCE.showToast(CreateAShowcase.this, "Please write something to describe your showcase");
                    return;
                }
                if (mPicList.size() <= 0) {
                    CustomToast.INSTANCE.showToast(CreateAShowcase.this, "Please choose a picture");
                    return;
                }
                try {
                    LoadingDialog.showLoading();
                    // Resets the shared state so a retry does not mix in URLs from an earlier,
                    // failed run.
                    info.clear();
                    posion = 0;
                    // Starts the chain with the first picture. An exception thrown before the
                    // transfer starts is swallowed here, leaving the loading dialog shown.
                    uploadFile(this, "secret/" + (new Date()).getTime(), mPicList.get(posion));
                } catch (Exception e) {

                }
                break;

        }
    }
}
