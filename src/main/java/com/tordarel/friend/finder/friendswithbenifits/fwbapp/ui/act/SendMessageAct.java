/*
 * Runs a one-to-one chat screen whose peer comes from the launching Intent's extras, which are
 * kept in bundle. Opening the screen calls the server to create or fetch the conversation, then
 * loads that conversation's saved history from the local database into mList, which backs the
 * RecyclerView adapter. Text is added locally and posted at once. Images and voice clips are first
 * added locally with their file path, then uploaded to S3, and only sent to the server once the
 * upload completes; a failed upload removes the local entry again. Incoming messages arrive
 * through BaseApplication's listener, which onResume registers. Each send path first passes the
 * permission checks in isSendMsg.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.base.BaseActivity;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.base.BaseApplication;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.data.AppConfig;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.data.Hmac;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.db.DbController;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.db.PreferencesUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog.DialogUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog.voice.AudioRecordButton;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog.voice.MediaManager;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.google.UploadFileS3;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.RetrofitManager;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.SubscriberOnNextListener;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.api.UserApiService;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.subscriber.ProgressSubscriber;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.transformers.HttpResultFunc;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.transformers.TransformUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ada.SendMessageAda;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.BaseEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.ChatMessageInfo;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.CreateChatEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.SendMsgEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.pictureselection.MainConstant;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.pictureselection.PictureSelectorConfig;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.AppManager;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.AppUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.CustomToast;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.FileUtil;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.GlideRoundTransUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.PermissionPageUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.StringUtils;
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
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.RequestBody;

import rx.Observer;

/**
 * Listens for pushed messages through BaseApplication.OnNewMsgListener and for bubble clicks
 * through SendMessageAda.OnItemClickListener, so it is both the listener and the owner of the list
 * those events change.
 */
public class SendMessageAct extends BaseActivity implements BaseApplication.OnNewMsgListener, SendMessageAda.OnItemClickListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_voiceBtn)
    CheckBox iv_voiceBtn;
    @BindView(R.id.iv_imgBtn)
    ImageView iv_imgBtn;
    @BindView(R.id.iv_textView)
    EditText iv_textView;
    @BindView(R.id.ic_img_ic_img)
    RoundImageView ic_img_ic_img;
    @BindView(R.id.recordButton)
    AudioRecordButton recordButton;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.v_viewBG)
    View v_viewBG;
    /**
     * Peer details from the Intent extras: to_user_id, to_cloud_id, head, head_status, sex and
     * user_name. Almost every method reads from it, so it must be assigned in initTitle before any
     * of them run.
     */
    Bundle bundle;
    /**
     * Created lazily by setAdapter on the first non-empty list and reused after that, so code that
     * touches it must allow for null until then.
     */
    private SendMessageAda mAdapter;
    /**
     * Null until createChat succeeds. It tags local rows, filters pushed messages in onNewMsg and
     * goes out with each sendMessage call.
     */
    private String conversation_id;
    /**
     * Server id of the conversation list entry, set alongside conversation_id. It stays 0 until
     * createChat succeeds, and read() sends it as list_id.
     */
    private int list_id = 0;
    /**
     * A single list instance shared with the adapter, so it is cleared and refilled in place
     * rather than replaced; a new list would leave the adapter showing stale data.
     */
    private List<ChatMessageInfo> mList = new ArrayList<>();

    @Override
    protected int initRootView() {
        return R.layout.lay_send_message;
    }

    @Override
    protected void initTitle() {
        // Reads the extras first, because initViews and initData look up peer fields in this
        // bundle.
        bundle = getIntent().getExtras();
    }

    @Override
    protected void initViews() {

        // Peer id 1 always gets the image load from the head extra. Any other peer gets it only
        // when head_status is 1, and otherwise gets the default head for its sex value.
        if (bundle.getInt("to_user_id") != 1) {
            if (bundle.getInt("head_status") == 1) {
                try {
                    // The head string passes through Hmac.enAndDeCode with flags (false, true)
                    // before Glide loads it. A failure there only logs, and the avatar keeps
                    // whatever it showed before.
                    GlideRoundTransUtils.loadHeadImg(mContext, bundle.getInt("sex"), ic_img_ic_img, Hmac.enAndDeCode(bundle.getString("head"), false, true));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ic_img_ic_img.setImageResource(GlideRoundTransUtils.defaultHead(bundle.getInt("sex")));
            }
        } else {
            try {
                GlideRoundTransUtils.loadHeadImg(mContext, bundle.getInt("sex"), ic_img_ic_img, Hmac.enAndDeCode(bundle.getString("head"), false, true));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // For peer id 1 the voice toggle is hidden but keeps its layout space (INVISIBLE, not
        // GONE), so the row does not shift.
        if (bundle.getInt("to_user_id") == 1) {
            iv_voiceBtn.setVisibility(View.INVISIBLE);
        }


        // Watches every layout pass of the whole window so the content can be padded above the
        // soft keyboard by hand.
        final View decorView = getWindow().getDecorView();
        final View contentView = findViewById(android.R.id.content);
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(getGlobalLayoutListener(decorView, contentView));

        try {
            // Shows the v_viewBG view for two device brands at or above given system version
            // numbers. A version string that does not parse as an int throws, and the empty catch
            // leaves the view hidden.
            if (SystemUtil.getDeviceBrand().equals("samsung") && (Integer.parseInt(SystemUtil.getSystemVersion()) >= 11)) {
                v_viewBG.setVisibility(View.VISIBLE);
            } else if (SystemUtil.getDeviceBrand().equals("Xiaomi") && (Integer.parseInt(SystemUtil.getSystemVersion()) >= 10)) {
                v_viewBG.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }
    }

    private ViewTreeObserver.OnGlobalLayoutListener getGlobalLayoutListener(final View decorView, final View contentView) {
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The visible display frame shrinks when the keyboard opens. For example, a 2340
                // px screen with rect.bottom at 1500 gives a keyboard height of 840, which becomes
                // the content's bottom padding.
                final Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                final int screenHeight = decorView.getContext().getResources().getDisplayMetrics().heightPixels;
                final int keyboardHeight = screenHeight - rect.bottom;

                // When the keyboard is closed, rect.bottom matches the screen height and the
                // height is 0, so the padding resets.
                if (keyboardHeight != 0) {
                    // setPadding triggers another layout pass and so another call here. Comparing
                    // with the current padding first stops that loop.
                    if (contentView.getPaddingBottom() != keyboardHeight) {
                        contentView.setPadding(0, 0, 0, keyboardHeight);
                    }
                } else {
                    if (contentView.getPaddingBottom() != 0) {
                        contentView.setPadding(0, 0, 0, 0);
                    }
                }
            }
        };
    }


    @Override
    protected void initData() {
        // Only the conversation is set up here; sending and reading depend on the ids its callback
        // stores.
        createChat();
    }

    /****
     * 先创建聊天
     */
    public void createChat() {
        // With no network, nothing happens and no error is shown, so conversation_id and list_id
        // keep their empty values.
        if (SystemUtil.isNetworkConnect(this)) {
            Map<String, RequestBody> map = new HashMap<>();
            map.put("app_name", RequestBody.create(null, "FWB"));
            map.put("to_cloud_id", RequestBody.create(null, String.valueOf(bundle.getString("to_cloud_id"))));
            map.put("to_user_id", RequestBody.create(null, String.valueOf(bundle.getInt("to_user_id"))));
            map.put("user_id", RequestBody.create(null, String.valueOf(PreferencesUtils.getUserId())));
            map.put("token", RequestBody.create(null, String.valueOf(PreferencesUtils.getToken())));
            map.put("user_cloud_id", RequestBody.create(null, String.valueOf(PreferencesUtils.getCloud_id())));
            RetrofitManager.createPushService(UserApiService.class).createChat(map)
                    .onErrorResumeNext(new HttpResultFunc<>())
                    .compose(TransformUtils.<CreateChatEnt>defaultSchedulers())
                    .compose(this.<CreateChatEnt>bindToLifecycle())
                    .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<CreateChatEnt>() {
                        @Override
                        public void onNext(CreateChatEnt ent) {
                            // interfaceState decides from the response code and message whether to
                            // go on. Only when it passes are the ids stored and the history
                            // loaded.
                            if (BaseApplication.getInstance().interfaceState(SendMessageAct.this, ent.getCode(), ent.getMsg())) {
                                conversation_id = ent.getData().getConversation().getConversation_id();
                                list_id = ent.getData().getConversation().getId();
                                ///--获取到聊天记录----
                                mList.clear();
                                // History comes from the local database, keyed by the conversation
                                // id just returned, not from this response.
                                mList.addAll(DbController.getInstance(SendMessageAct.this).searchAll(conversation_id));
                                // The list is rendered first and read() is called after, so
                                // list_id is already set when the read call goes out.
                                setAdapter();
                                read();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    }, this, "", true));
        }
    }

    /***
     * 读信息状态
     * Lsit_id :消息列表的id
     */
    public void read() {
        // Sends list_id so the server can mark the list entry read. The response is ignored, and
        // the last ProgressSubscriber argument is false here, while createChat passes true.
        if (SystemUtil.isNetworkConnect(this)) {
            Map<String, RequestBody> map = new HashMap<>();
            map.put("user_id", RequestBody.create(null, String.valueOf(PreferencesUtils.getUserId())));
            map.put("token", RequestBody.create(null, String.valueOf(PreferencesUtils.getToken())));
            map.put("list_id", RequestBody.create(null, String.valueOf(list_id)));
            RetrofitManager.createPushService(UserApiService.class).push_read(map)
                    .onErrorResumeNext(new HttpResultFunc<>())
                    .compose(TransformUtils.<BaseEnt>defaultSchedulers())
                    .compose(this.<BaseEnt>bindToLifecycle())
                    .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<BaseEnt>() {
                        @Override
                        public void onNext(BaseEnt ent) {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    }, this, "", false));
        }
    }

    @Override
    protected void initListener() {
        iv_textView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's send action is handled; other editor actions fall through.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // Blank input only gets a toast. Non-empty text still goes through isSendMsg,
                    // which may show a dialog instead of sending.
                    if (!StringUtils.isNull(iv_textView.getText().toString())) {
                        try {
                            if (isSendMsg()) {
                                // The text is encoded with Hmac.enAndDeCode(…, true, false) for
                                // both the local copy and the server call. It is added locally
                                // first so it shows at once, and the field is cleared only after
                                // both calls.
                                addChatMessageInfo(3, Hmac.enAndDeCode(iv_textView.getText().toString(), true, false), 0, "");
                                sendMessage(3, Hmac.enAndDeCode(iv_textView.getText().toString(), true, false), 0, "");
                                iv_textView.setText("");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        CustomToast.INSTANCE.showToast(SendMessageAct.this, "Please enter the content");
                    }
                }
                // Returning false leaves the action unconsumed, so the editor keeps its default
                // handling.
                return false;
            }
        });

        // The recorder reports a length in seconds and a file path. The cast to int drops the
        // fraction, so 3.7 s is stored and sent as 3.
        recordButton.setAudioFinishRecorderListener(new AudioRecordButton.AudioFinishRecorderListener() {
            @Override
            public void onFinished(float seconds, String path) {
                ///--3.录制完成的时候添加到本地数据库中--因为音频上传需要时间才能返回会到的是什么和聊天室内容id，所有要先显示给用户看------
                addChatMessageInfo(5, "", (int) seconds, path);
                ///---4.同时去将音频上传到服务器上面；
                uploadFile(5, "chat_voice/" + UUID.randomUUID(), (int) seconds, path);
                // Logging only; the message was already added and the upload started above.
                Log.e("TAG", "onFinished==:" + path);
                Log.e("TAG", "seconds==:" + seconds);
            }
        });
    }

    /****
     * 判断是否能发送消息
     */
    public boolean isSendMsg() {
        // The checks run in order, and the first one that passes allows sending: VIP status, then
        // peer id 1, then a stored unlocked peer equal to this peer.
        boolean is_send = false;
        if (PreferencesUtils.getIsVip()) {
            is_send = true;
        } else if (bundle.getInt("to_user_id") == 1) {
            is_send = true;
        } else if (PreferencesUtils.getVerify_user_id() == bundle.getInt("to_user_id")) {
            is_send = true;
        } else {
            // Only a user who has not unlocked any peer yet, with verify state 0, 1 or 2, gets a
            // state-specific dialog. Each of these dialogs returns false at once.
            if (PreferencesUtils.getVerify_user_id() == 0) {
                if (PreferencesUtils.getVerify() == 0) {
                    // Verify state 0 offers verification or the VIP page.
                    DialogUtils.getInstance().showNoVIPMessageDialog(this, bundle.getString("user_name"),
                            bundle.getString("head"), bundle.getInt("sex"), bundle.getInt("head_status"),
                            "You can chat with one for free after verification, or you can upgrade directly without waiting.",
                            "Verify now", "Upgrade now", new DialogUtils.DialogTwoBtnClickListener() {
                                @Override
                                public void OnLeftBtnClick(List<String> dateList) {
                                    ///跳转至认证页面
                                    AppManager.getInstance().jumpActivity(SendMessageAct.this, VerificationAct.class, null);
                                }

                                @Override
                                public void OnRightBtnClick(List<String> dateList) {
                                    ///跳转至VIP充值页面
                                    AppManager.getInstance().jumpActivity(SendMessageAct.this, VIPAct.class, null);
                                }
                            });
                    return false;
                }
                // Verify state 1 offers to spend the single free unlock on this peer.
                if (PreferencesUtils.getVerify() == 1) {
                    DialogUtils.getInstance().showNoVIPMessageDialog(this, bundle.getString("user_name"),
                            bundle.getString("head"), bundle.getInt("sex"), bundle.getInt("head_status"),
                            "You can unlock one chat.", "Unlock now", "Next time",
                            new DialogUtils.DialogTwoBtnClickListener() {
                                @Override
                                public void OnLeftBtnClick(List<String> dateList) {
                                    // Storing this peer's id makes the third check pass from now
                                    // on, so the next send attempt goes through without a dialog.
                                    PreferencesUtils.putVerify_user_id(bundle.getInt("to_user_id"));
                                    setAdapter();
                                }

                                @Override
                                public void OnRightBtnClick(List<String> dateList) {
                                }
                            });
                    return false;
                }
                // Verify state 2 means verification is pending. Its left button only shows an
                // information dialog.
                if (PreferencesUtils.getVerify() == 2) {
                    DialogUtils.getInstance().showNoVIPMessageDialog(this, bundle.getString("user_name"),
                            bundle.getString("head"), bundle.getInt("sex"), bundle.getInt("head_status"),
                            "You can chat with one for free after verification, or you can upgrade directly without waiting.",
                            "Submitted for \nverification", "Upgrade now", new DialogUtils.DialogTwoBtnClickListener() {
                                @Override
                                public void OnLeftBtnClick(List<String> dateList) {
                                    DialogUtils.getInstance().showTipsToastDialog(SendMessageAct.this, "Tips",
                                            "You have submitted the audit request and we are reviewing it for you asap.", "OK",
                                            true, new DialogUtils.DialogOneBtnClickListener() {
                                                @Override
                                                public void OnOneClick() {
                                                }
                                            });
                                }

                                @Override
                                public void OnRightBtnClick(List<String> dateList) {
                                    AppManager.getInstance().jumpActivity(SendMessageAct.this, VIPAct.class, null);
                                }
                            });
                    return false;
                }
            }
            // Reached when an unlock was already used on another peer, or when the verify state is
            // none of 0, 1 or 2 (with no unlock yet). The user is offered the VIP page.
            DialogUtils.getInstance().showNoVIPMessageDialog(this, bundle.getString("user_name"),
                    bundle.getString("head"), bundle.getInt("sex"), bundle.getInt("head_status"),
                    "Unlimited reading and replying to messages after the upgrade.", "Upgrade Now", "Next time",
                    new DialogUtils.DialogTwoBtnClickListener() {
                        @Override
                        public void OnLeftBtnClick(List<String> dateList) {
                            ///跳转到充值界面
                            AppManager.getInstance().jumpActivity(SendMessageAct.this, VIPAct.class, null);
                        }

                        @Override
                        public void OnRightBtnClick(List<String> dateList) {

                        }
                    });
        }

        // Still false on every path that reaches a dialog; only the three early checks set it to
        // true.
        return is_send;
    }

    /*****
     * 发送消息
     */
    public void sendMessage(int chat_type, String msg, int duration, String url) {
        // Any exception while building or sending the request is logged and swallowed. The local
        // copy added earlier stays in the list either way.
        try {
            if (SystemUtil.isNetworkConnect(this)) {
                Map<String, RequestBody> map = new HashMap<>();
                map.put("duration", RequestBody.create(null, String.valueOf(duration)));
                map.put("chat_type", RequestBody.create(null, String.valueOf(chat_type)));
                map.put("msg", RequestBody.create(null, String.valueOf(msg)));
                map.put("conversation_id", RequestBody.create(null, String.valueOf(conversation_id)));
                map.put("to_cloud_id", RequestBody.create(null, String.valueOf(bundle.getString("to_cloud_id"))));
                map.put("user_id", RequestBody.create(null, String.valueOf(PreferencesUtils.getUserId())));
                map.put("to_user_id", RequestBody.create(null, String.valueOf(bundle.getInt("to_user_id"))));
                map.put("token", RequestBody.create(null, String.valueOf(PreferencesUtils.getToken())));
                // Width and height are always sent as 300 and 400, whatever the message type.
                map.put("width", RequestBody.create(null, String.valueOf(300)));
                map.put("height", RequestBody.create(null, String.valueOf(400)));
                RetrofitManager.createPushService(UserApiService.class).sendMsg(map)
                        .onErrorResumeNext(new HttpResultFunc<>())
                        .compose(TransformUtils.<SendMsgEnt>defaultSchedulers())
                        .compose(this.<SendMsgEnt>bindToLifecycle())
                        .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<SendMsgEnt>() {
                            @Override
                            public void onNext(SendMsgEnt ent) {
                                // The response only goes to interfaceState. Local records are
                                // neither updated nor removed on success or on a reported failure.
                                BaseApplication.getInstance().interfaceState(SendMessageAct.this, ent.getCode(), ent.getMsg());
                            }

                            @Override
                            public void onError(Throwable e) {
                            }
                        }, this, "", false));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*****
     * 添加本地消息到数据库
     */
    public void addChatMessageInfo(int chat_type, String msg, int duration, String url) {
        // Builds the row that shows immediately. Its fields are what onError in uploadFile later
        // matches against to remove it.
        ChatMessageInfo chatInfo = new ChatMessageInfo();
        chatInfo.setIsMe(1);
        // The id is the current millisecond time cast to int, which keeps only its low 32 bits and
        // can be negative. This same id deletes the database row if the upload fails.
        chatInfo.setId((int) new Date().getTime());
        // The send time is stored in whole seconds; for example, 1,700,000,000,123 ms becomes
        // 1,700,000,000.
        chatInfo.setAdd_time(new Date().getTime() / 1000);
        chatInfo.setChat_id(1);
        chatInfo.setChat_type(chat_type);
        chatInfo.setConversation_id(conversation_id);
        chatInfo.setDuration(duration);
        // Text (type 3) stores the encoded text. Images (4) and voice (5) store the local file
        // path instead, which lets uploadFile find this row by path.
        if (chat_type == 3) {
            chatInfo.setMsg(msg);
        } else {
            chatInfo.setMsg(url);
        }
        chatInfo.setTo_cloud_id(bundle.getString("to_cloud_id"));
        chatInfo.setTo_user_id(bundle.getInt("to_user_id"));
        chatInfo.setUser_id(PreferencesUtils.getUserId());
        // The row is written to the database before the list changes, so the history reloaded by
        // createChat also holds it.
        DbController.getInstance(this).insert(chatInfo);
        ///---添加消息到数据源
        mList.add(chatInfo);
        setAdapter();
    }

    public void setAdapter() {
        try {
            // An empty list builds nothing, so the adapter can stay null until the first message
            // exists.
            if (mList.size() > 0) {
                // The first call configures the RecyclerView and attaches the adapter to mList.
                // Later calls only refresh it.
                if (mAdapter == null) {
                    LinearLayoutManager manager = new LinearLayoutManager(this);
                    manager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(manager);
                    // Fixed size means content changes do not resize the RecyclerView itself.
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setNestedScrollingEnabled(false);
                    mAdapter = new SendMessageAda(this, mList);
                    mAdapter.setOnItemClickListener(this);
                    recyclerView.setAdapter(mAdapter);
                    // Both branches jump to the last item, so the newest message stays in view
                    // after loading or adding.
                    recyclerView.scrollToPosition(mList.size() - 1);
                } else {
                    mAdapter.notifyDataSetChanged();
                    recyclerView.scrollToPosition(mList.size() - 1);
                }
            }
        } catch (Exception e) {

        }
    }


    @Override
    public void onNewMsg(ChatMessageInfo item) {
        // only this conversation's messages are shown here
        if (item.getConversation_id().equals(conversation_id)) {
            // The pushed item goes only into the in-memory list here, not into the database, and
            // read() then tells the server the list was seen.
            mList.add(item);
            setAdapter();
            read();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers on every resume, so this screen takes the BaseApplication listener slot
        // whenever it returns to the front.
        BaseApplication.getInstance().setOnNewMsgListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker result is handled. Cancelling, or any other request code, does
        // nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        // Only compressed media is used. The compressed path is both the local
                        // message content and the file uploaded under chat_img/ with a random
                        // UUID.
                        if (media.isCompressed()) {
                            //1.先刷新列表
                            addChatMessageInfo(4, "", 0, media.getCompressPath());
                            //2.上传图片
                            uploadFile(4, "chat_img/" + UUID.randomUUID(), 0, media.getCompressPath());
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Plays filePath through MediaManager and pauses the player when playback completes.
     */
    public void playSound(final View itemView, int second, String filePath) {
        MediaManager.playSound(filePath, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.e("TAG", "onCompletion-onCompletion");
                MediaManager.pause();
            }
        });
    }

    /****
     * 适配器动画点击的监听
     *
     * @param position
     */
    @Override
    public void onItemClick(View view, final int position) {
        // Dispatches on the id of the view clicked inside a bubble, so one handler covers voice
        // and image items on both sides.
        switch (view.getId()) {
            case R.id.ll_leftVioce://左侧语音
                // Clears the play flag on every other item first, so only the clicked clip can
                // show as playing.
                for (int i = 0; i < mList.size(); i++) {
                    if (i != position) {
                        mList.get(i).setPlay(false);
                    }
                }
                mAdapter.notifyDataSetChanged();
                // A second click on a playing clip pauses it. Otherwise playback starts and the
                // flag stays set until the completion callback clears it.
                if (mList.get(position).isPlay()) {
                    mList.get(position).setPlay(false);
                    MediaManager.pause();
                } else {
                    mList.get(position).setPlay(true);
                    // Left-side clips are decoded with Hmac.enAndDeCode(…, false, true) before
                    // playing. The right side plays the stored msg as it is.
                    MediaManager.playSound(Hmac.enAndDeCode(mList.get(position).getMsg(), false, true), new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            Log.e("TAG", "onCompletion-onCompletion");
                            // On completion the flag for this position is cleared and only that
                            // item is refreshed. This relies on the list order being unchanged
                            // since the click.
                            mList.get(position).setPlay(false);
                            mAdapter.notifyItemChanged(position);
                            MediaManager.pause();
                        }
                    });
                }
                mAdapter.notifyItemChanged(position);
                break;
            case R.id.ll_rightVioce://右侧语音
                for (int i = 0; i < mList.size(); i++) {
                    if (i != position) {
                        mList.get(i).setPlay(false);
                    }
                }
                mAdapter.notifyDataSetChanged();
                if (mList.get(position).isPlay()) {
                    mList.get(position).setPlay(false);
                    MediaManager.pause();
                } else {
                    mList.get(position).setPlay(true);
                    MediaManager.playSound(mList.get(position).getMsg(), new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            Log.e("TAG", "onCompletion-onCompletion");
                            mList.get(position).setPlay(false);
                            mAdapter.notifyItemChanged(position);
                            MediaManager.pause();
                        }
                    });
                }
                mAdapter.notifyItemChanged(position);
                break;
            case R.id.riv_leftImg://左图片
                ArrayList<String> imgList = new ArrayList<>();
                // Left-side images are decoded the same way as left voice; right-side images pass
                // the stored msg directly.
                imgList.add(Hmac.enAndDeCode(mList.get(position).getMsg(), false, true));
                lookPullImg(view, imgList, 0);
                break;
            case R.id.riv_rightImg://右图片
                ArrayList<String> imgRlist = new ArrayList<>();
                // A single-item list opened at index 0, so the viewer shows only the tapped image.
                imgRlist.add(mList.get(position).getMsg());
                lookPullImg(view, imgRlist, 0);
                break;
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }

    @OnClick({R.id.iv_back, R.id.iv_imgBtn, R.id.iv_voiceBtn, R.id.ic_img_ic_img})
    @Override
    public void onClick(View view) {
        // Any header button first stops and releases the player and clears all play flags, so
        // audio never keeps playing across navigation or mode changes. This is skipped while no
        // adapter exists.
        if (mAdapter != null) {
            MediaManager.pause();
            MediaManager.release();
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setPlay(false);
            }
            mAdapter.notifyDataSetChanged();
        }
        switch (view.getId()) {
            case R.id.ic_img_ic_img:
                // Tapping the avatar opens the peer's profile, except for peer id 1.
                if (bundle.getInt("to_user_id") != 1) {
                    Bundle infoBundle = new Bundle();
                    infoBundle.putBoolean("isCard", false);
                    infoBundle.putInt("user_id", bundle.getInt("to_user_id"));
                    AppManager.getInstance().jumpActivity(this, UserInfoAct.class, infoBundle);
                }
                break;
            case R.id.iv_back:
                onBackPressedAct(this);
                break;
            case R.id.iv_imgBtn:
                if (isSendMsg()) {
                    // The picker is started with CHOOSE_REQUEST, the code onActivityResult
                    // matches. The text field is cleared whenever the picker opens.
                    PictureSelectorConfig.initMultiConfig(this, MainConstant.SELECT_PIC_ONE_NUM, PictureConfig.CHOOSE_REQUEST);
                    iv_textView.setText("");
                }
                break;
            case R.id.iv_voiceBtn:
                if (isSendMsg()) {
                    // Android 13 (TIRAMISU) and later use a separate audio permission set.
                    String[] Permissions = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) ? AppConfig.AudioPermissions33 : AppConfig.AudioPermissions;
                    new RxPermissions(this).request(Permissions).subscribe(granted -> {
                        if (granted) {
                            // The checkbox state picks the mode. Checked shows the record button
                            // and hides the keyboard; unchecked restores the text field, focuses
                            // it and opens the keyboard.
                            if (iv_voiceBtn.isChecked()) {
                                recordButton.setVisibility(View.VISIBLE);
                                iv_textView.setVisibility(View.GONE);
                                InputMethodManager imm = (InputMethodManager) iv_voiceBtn.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                if (imm != null) {
                                    imm.hideSoftInputFromWindow(iv_voiceBtn.getWindowToken(), 0);
                                }
                            } else {
                                recordButton.setVisibility(View.GONE);
                                iv_textView.setVisibility(View.VISIBLE);
                                InputMethodManager imm = (InputMethodManager) iv_textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                if (imm != null) {
                                    iv_textView.requestFocus();
                                    imm.showSoftInput(iv_textView, 0);
                                }
                            }
                        } else {
                            // On denial the toggle is unchecked so the UI stays in text mode, and
                            // a dialog explains why the microphone is needed.
                            iv_voiceBtn.setChecked(false);
                            DialogUtils.getInstance().showToastDialog(this, "Allow Microphone Access",
                                    "Have a good service for voice chat, please allow the use of your microphone in Settings.",
                                    "No", "Ok",
                                    true, new DialogUtils.DialogTwoBtnClickListener() {
                                        @Override
                                        public void OnLeftBtnClick(List<String> dateList) {

                                        }

                                        @Override
                                        public void OnRightBtnClick(List<String> dateList) {
                                            // The dialog's "Ok" asks again with the same
                                            // permission set and repeats the same mode switch when
                                            // granted.
                                            String[] c_Permissions = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) ? AppConfig.AudioPermissions33 : AppConfig.AudioPermissions;
                                            new RxPermissions(SendMessageAct.this).request(c_Permissions).subscribe(new Observer<Boolean>() {
                                                @Override
                                                public void onCompleted() {

                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    iv_voiceBtn.setChecked(false);
                                                }

                                                @Override
                                                public void onNext(Boolean isGranted) {
                                                    // The second grant is handled exactly like the
                                                    // first, so the two branches must be kept in step
                                                    // when either changes.
                                                    if (isGranted) {
                                                        if (iv_voiceBtn.isChecked()) {
                                                            recordButton.setVisibility(View.VISIBLE);
                                                            iv_textView.setVisibility(View.GONE);
                                                            InputMethodManager imm = (InputMethodManager) iv_voiceBtn.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                                            if (imm != null) {
                                                                imm.hideSoftInputFromWindow(iv_voiceBtn.getWindowToken(), 0);
                                                            }
                                                        } else {
                                                            recordButton.setVisibility(View.GONE);
                                                            iv_textView.setVisibility(View.VISIBLE);
                                                            InputMethodManager imm = (InputMethodManager) iv_textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                                            if (imm != null) {
                                                                iv_textView.requestFocus();
                                                                imm.showSoftInput(iv_textView, 0);
                                                            }
                                                        }
                                                    } else {
                                                        // A second denial offers the system settings page
                                                        // instead of asking again.
                                                        iv_voiceBtn.setChecked(false);
                                                        DialogUtils.getInstance().showToastDialog(SendMessageAct.this, "Allow Microphone Access",
                                                                getString(R.string.permissins_txt_txt),
                                                                "Cancel", "Go to Settings",
                                                                true, new DialogUtils.DialogTwoBtnClickListener() {
                                                                    @Override
                                                                    public void OnLeftBtnClick(List<String> dateList) {

                                                                    }

                                                                    @Override
                                                                    public void OnRightBtnClick(List<String> dateList) {
                                                                        // The PermissionPageUtils instance is created only
                                                                        // for its side effect: the constructor is given this
                                                                        // activity and package name and nothing else is
                                                                        // called on it.
                                                                        new PermissionPageUtils(SendMessageAct.this, AppUtils.getPackageName(SendMessageAct.this));
                                                                    }
                                                                });
                                                    }
                                                }
                                            });
                                        }
                                    });
                        }
                    });
                }
                break;
        }
    }

    /*****
     * 上传文件
     *
     * @param chat_type------- 4-图片 5-音频
     * @param folderName       ---文件夹
     * @param duration-----音频时长
     * @param urlPath-----------文件本地目录
     */
    public void uploadFile(final int chat_type, final String folderName, final int duration, final String urlPath) {
        // A missing file stops here with only a log line, and the local row added before the
        // upload stays in the list.
        if (!FileUtil.fileExistence(urlPath)) {
            Log.e("TAG", "The file is corrupt!");
            return;
        }
        // The SDK's network-loss handler is initialised before the TransferUtility is built, as
        // the transfer service expects it.
        TransferNetworkLossHandler.getInstance(this);
        AmazonS3Client s3 = new AmazonS3Client(UploadFileS3.awsCreds, Region.getRegion(UploadFileS3.REGION));
        // A new S3 client and transfer utility are built for each upload, using the shared
        // credentials and region from UploadFileS3.
        TransferUtility transferUtility = TransferUtility.builder().context(this).s3Client(s3).defaultBucket("storage.rs").build();
        // The key is folderName plus everything from one character before the last dot. For
        // "/x/photo.jpg", lastIndexOf gives 5, so the substring is "o.jpg" and the key is
        // "chat_img/<uuid>o.jpg". urlPath must hold a dot at index 1 or later, or substring
        // throws.
        TransferObserver observer = transferUtility.upload(folderName + urlPath.substring(urlPath.lastIndexOf(".") - 1), new File(urlPath), CannedAccessControlList.PublicRead);
        observer.setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                // Only COMPLETED leads to a send; every other state is ignored. The message text
                // is the public object URL, built from a fixed host and bucket prefix plus the
                // same key used for the upload.
                if (state == TransferState.COMPLETED) {
                    Log.e("TAG", "--onStateChanged--" + "https://s3-us-west-2.amazonaws.com/storage.rs/" + folderName + urlPath.substring(urlPath.lastIndexOf(".") - 1));
                    //----发送消息-----------
                    if (chat_type == 4) {
                        // Images are sent with duration 0; voice clips carry the recorded seconds.
                        sendMessage(4, "https://s3-us-west-2.amazonaws.com/storage.rs/" + folderName + urlPath.substring(urlPath.lastIndexOf(".") - 1), 0, urlPath);
                    } else if (chat_type == 5) {
                        sendMessage(5, "https://s3-us-west-2.amazonaws.com/storage.rs/" + folderName + urlPath.substring(urlPath.lastIndexOf(".") - 1), duration, urlPath);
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
                // not sent: the message leaves the chat and its store, and the user is told
                for (int i = mList.size() - 1; i >= 0; i--) {
                    // Searches from the end for the newest own message whose msg equals this local
                    // path, the value addChatMessageInfo stored for images and voice.
                    if (mList.get(i).getIsMe() == 1 && urlPath.equals(mList.get(i).getMsg())) {
                        // Deletes by the time-based id from addChatMessageInfo, so the database
                        // row and the list entry leave together.
                        DbController.getInstance(SendMessageAct.this).delete(mList.get(i).getId());
                        mList.remove(i);
                        mAdapter.notifyDataSetChanged();
                        // Stops after the first match, so only one entry is removed even if the
                        // same path appears twice.
                        break;
                    }
                }
                // The failure toast shows even when no matching entry was found.
                CustomToast.INSTANCE.showToast(SendMessageAct.this, "Failed to send, please try again");
            }
        });
    }
}
