/*
 * Process-wide application object that keeps a static handle to itself, loads location data in the
 * background and, when a session is stored, starts and binds the chat WebSocket service and
 * registers a receiver for its broadcasts. Each broadcast is parsed as JSON. A client_id payload
 * registers the socket with the push server through bindWebSocket. Chat and notice payloads are
 * saved to the local database and then shown as system notifications when the app is in the
 * background, or handed to OnNewMsgListener or OnNoticeListener when it is in the foreground.
 * interfaceState maps server result codes to UI reactions, and isSignIn sends the user to login
 * when no session is stored.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.base;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.MainActivity;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.db.DbController;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.db.PreferencesUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.data.Hmac;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog.DialogUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog.location.LocationData;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog.location.LocationEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.RetrofitManager;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.SubscriberOnNextListener;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.api.UserApiService;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.subscriber.ProgressSubscriber;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.transformers.HttpResultFunc;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.transformers.TransformUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.LoginRegsingnActivity;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.NotificationAct;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.BaseEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.ChatMessageInfo;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.AppManager;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.AppUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.AsyncTaskExecutor;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.CustomToast;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.LinNotify;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.StringUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.SystemUtil;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.websocketclient.JWebSocketClient;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.websocketclient.JWebSocketClientService;
import com.bumptech.glide.request.target.ViewTarget;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseApplication extends Application {
    /**
     * Set in onCreate; volatile so other threads see the assignment made on the main thread.
     */
    private static volatile BaseApplication instance;
    public static volatile Context applicationContext;

    private int mFinalCount;
    private boolean isNewMesg = true;
    private boolean isManualDisconnect = false;

    private OnNewMsgListener onNewMsgListener;

    /**
     * Double-checked locking. Returns the object recorded in onCreate, and constructs a new
     * BaseApplication itself only when called before onCreate has run.
     */
    public static BaseApplication getInstance() {
        if (instance == null) {
            synchronized (BaseApplication.class) {
                if (instance == null) {
                    instance = new BaseApplication();
                }
            }
        }
        return instance;
    }

    /**
     * Filled by a background task started in onCreate, so a caller that reads it early may see it
     * still empty.
     */
    private List<LocationEnt> mLocationList = new ArrayList<>();

    private JWebSocketClientService jWebSClientService;
    private JWebSocketClientService.JWebSocketClientBinder binder;
    private JWebSocketClient client;
    /**
     * Created and registered in doRegisterReceiver; carries the service's messages into this
     * class.
     */
    private ChatMessageReceiver chatMessageReceiver;

    /**
     * Receives incoming chat messages while the app is in the foreground, at most once per 200 ms
     * window (see isNewMesg).
     */
    public interface OnNewMsgListener {
        void onNewMsg(ChatMessageInfo info);
    }

    public void setOnNewMsgListener(OnNewMsgListener onNewMsgListener) {
        this.onNewMsgListener = onNewMsgListener;
    }

    public void setOnNoticeListener(OnNoticeListener onNoticeListener) {
        this.onNoticeListener = onNoticeListener;
    }

    /**
     * Receives notice messages (chat_type 7) in the foreground; type is the data.type value taken
     * from the message.
     */
    public interface OnNoticeListener {
        void onNoticeTypeShow(int type, String title, String msg);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        applicationContext = getApplicationContext();
        ViewTarget.setTagId(R.id.glide_tag);
        // Location JSON is parsed off the main thread so startup is not blocked. The list is
        // cleared first so a repeated run does not duplicate entries.
        AsyncTaskExecutor.getInstance().executeNow(new Runnable() {
            @Override
            public void run() {
                // init location
                mLocationList.clear();
                // parse json
                mLocationList.addAll(LocationData.initJsonData(applicationContext));

            }
        });

        registerActivityLifecycleCallbacks(ParallaxHelper.getInstance());
        // The socket starts only when a session exists, meaning a stored user id above 0 or a
        // non-empty token. Otherwise nothing connects until intiJWebSClientService is called.
        if (PreferencesUtils.getUserId() > 0 || !StringUtils.isNull(PreferencesUtils.getToken())) {
            LinNotify.setNotificationChannel(this);
            intiJWebSClientService();
        }
    }

    /**
     * Starts the service before binding so it keeps running independently of the binding, then
     * registers the receiver. Each step swallows its own failure, so a later step still runs.
     */
    public void intiJWebSClientService() {
        startJWebSClientService();
        bindService();//绑定服务
        doRegisterReceiver();//注册广播
    }

    public void bindService() {
        try {
            bindService(new Intent(this, JWebSocketClientService.class), serviceConnection, BIND_AUTO_CREATE);
        } catch (Exception e) {

        }
    }

    public void startJWebSClientService() {
        try {
            startService(new Intent(this, JWebSocketClientService.class));
        } catch (Exception e) {

        }

    }

    public void doRegisterReceiver() {
        try {
            chatMessageReceiver = new ChatMessageReceiver();
            IntentFilter filter = new IntentFilter("com.app.servicecallback.content.msg");
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app. The action string
            // must match the one the service sends.
            ContextCompat.registerReceiver(this, chatMessageReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (Exception e) {

        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to the service's own binder type. client is copied once here, so
            // a later replacement of the service's client is not seen until the next connection.
            binder = (JWebSocketClientService.JWebSocketClientBinder) service;
            jWebSClientService = binder.getService();
            client = jWebSClientService.client;
        }
    };

    /**
     * client is nulled in finally, so a close that throws still leaves no stale reference. After
     * this call closeConnect does nothing until the service connects again.
     */
    public void closeConnect() {
        try {
            if (null != client) {
                client.close();
                Log.e("TAG", "BaseApplication-closeConnect断开连接");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            client = null;
        }
    }

    private class ChatMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A payload containing the text client_id is the socket handshake; anything else is
            // routed by chat_type and by whether the app is in the background. A missing key or
            // malformed JSON ends in the JSONException handler, and the message is dropped.
            String message = intent.getStringExtra("message");
            try {
                JSONObject obj = new JSONObject(message);
                if (message.contains("client_id")) {//绑定success不跳转
                    // The handshake carries its client id inside msg, which is itself a JSON
                    // string and has to be parsed a second time.
                    JSONObject messageObj = new JSONObject(obj.getString("msg"));
                    bindWebSocket(messageObj.getString("client_id"));
                } else {
                    //app在后台
                    if (AppUtils.isBackground(getApplicationContext())) {
                        // Chat types 3, 4 and 5 are stored as received messages (isMe 0), with
                        // chat_id used as both id and chat id. Only type 5 reads a duration; the
                        // other types store 0.
                        if (obj.getInt("chat_type") == 3 || obj.getInt("chat_type") == 4 || obj.getInt("chat_type") == 5) {
                            //跳转到首页
                            ChatMessageInfo info = new ChatMessageInfo();
                            info.setIsMe(0);
                            info.setId(obj.getInt("chat_id"));
                            info.setAdd_time(obj.getInt("add_time"));
                            info.setChat_id(obj.getInt("chat_id"));
                            info.setChat_type(obj.getInt("chat_type"));
                            info.setConversation_id(obj.getString("conversation_id"));
                            if (obj.getInt("chat_type") == 5) {
                                info.setDuration(obj.getInt("duration"));
                            } else {
                                info.setDuration(0);
                            }
                            info.setMsg(obj.getString("msg"));
                            info.setTo_cloud_id(obj.getString("to_cloud_id"));
                            info.setTo_user_id(obj.getInt("to_user_id"));
                            info.setUser_id(obj.getInt("user_id"));
                            DbController.getInstance(getApplicationContext()).insert(info);
                            // The notification text is msg passed through Hmac.enAndDeCode with
                            // both flags false. The stored row keeps msg exactly as received.
                            LinNotify.show(context, obj.getString("title"), Hmac.enAndDeCode(obj.getString("msg"), false, false), MainActivity.class);
                        } else if (obj.getInt("chat_type") == 7) {
                            // In the background, type 7 only posts a notification that opens
                            // NotificationAct; nothing is stored.
                            LinNotify.show(context, obj.getString("title"), obj.getString("msg"), NotificationAct.class);
                        }
                    } else {//前台
                        if (obj.getInt("chat_type") == 3 || obj.getInt("chat_type") == 4 || obj.getInt("chat_type") == 5) {
                            Log.e("TAG", "BaseApplication---chat消息:" + message);
                            ChatMessageInfo info = new ChatMessageInfo();
                            info.setIsMe(0);
                            info.setId(obj.getInt("chat_id"));
                            info.setAdd_time(obj.getInt("add_time"));
                            info.setChat_id(obj.getInt("chat_id"));
                            info.setChat_type(obj.getInt("chat_type"));
                            info.setConversation_id(obj.getString("conversation_id"));
                            if (obj.getInt("chat_type") == 5) {
                                info.setDuration(obj.getInt("duration"));
                            } else {
                                info.setDuration(0);
                            }
                            info.setMsg(obj.getString("msg"));
                            info.setTo_cloud_id(obj.getString("to_cloud_id"));
                            info.setTo_user_id(obj.getInt("to_user_id"));
                            info.setUser_id(obj.getInt("user_id"));
                            DbController.getInstance(getApplicationContext()).insert(info);
                            // Throttle: the first message sets isNewMesg to false, and a Handler
                            // on the receiver's thread restores it 200 ms later. Messages that
                            // arrive in between are still stored, but the listener is not called
                            // for them. Example: messages at 0, 50 and 250 ms reach the listener
                            // for the first and third only.
                            if (isNewMesg) {
                                isNewMesg = false;
                                if (null != onNewMsgListener)
                                    onNewMsgListener.onNewMsg(info);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        isNewMesg = true;
                                    }
                                }, 200);
                            }
                        } else if (obj.getInt("chat_type") == 7) {
                            Log.e("TAG", "BaseApplication---推送消息:" + message);

                            // data is a nested JSON string whose type picks the reaction. Types 9,
                            // 10, 12 and 13 go to the listener with the title Photo Removed and
                            // msg. Type 14 passes ObjectId as text, type 15 passes data's own msg,
                            // and any other type posts a notification. Types 9 to 15 are ignored
                            // when no listener is set.
                            JSONObject data=new JSONObject(obj.getString("data"));
                            if (data.getInt("type")==9){
                                if (null != onNoticeListener)
                                    onNoticeListener.onNoticeTypeShow(9, "Photo Removed", obj.getString("msg"));
                            }else if (data.getInt("type")==10){
                                if (null != onNoticeListener)
                                    onNoticeListener.onNoticeTypeShow(10, "Photo Removed", obj.getString("msg"));
                            }else if (data.getInt("type")==12){
                                if (null != onNoticeListener)
                                    onNoticeListener.onNoticeTypeShow(12, "Photo Removed", obj.getString("msg"));
                            }else if (data.getInt("type")==13){
                                if (null != onNoticeListener)
                                    onNoticeListener.onNoticeTypeShow(13, "Photo Removed", obj.getString("msg"));
                            }else if (data.getInt("type")==14){
                                if (null != onNoticeListener)
                                    onNoticeListener.onNoticeTypeShow(14, "", String.valueOf(data.getInt("ObjectId")));
                            }else if (data.getInt("type")==15){
                                if (null != onNoticeListener)
                                    onNoticeListener.onNoticeTypeShow(15, "", String.valueOf(data.getString("msg")));
                            }else {
                                LinNotify.show(context, obj.getString("title"), obj.getString("msg"), NotificationAct.class);
                            }
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private OnNoticeListener onNoticeListener;

    /**
     * Returns the live list rather than a copy; see the note on mLocationList.
     */
    public List<LocationEnt> getmLocationList() {
        return mLocationList;
    }

    // 根据返回code做相应的操作
    public boolean interfaceState(Activity act, int value, String msg) {
        // Returns true only for 200 and 207. 201 shows msg as a toast. 203 clears stored user info
        // and then calls isSignIn, which opens login when no user id or token remains. 205 shows a
        // tips dialog whose OK button opens an email composer with a fixed recipient. 202, 204 and
        // any other code do nothing and return false.
        if (200 == value) {
            return true;
        } else if (201 == value) {
            CustomToast.INSTANCE.showToast(act, msg);
        } else if (202 == value) {
        } else if (203 == value) {
            PreferencesUtils.clearInfo(act);
            isSignIn(act);
        } else if (204 == value) {
        } else if (205 == value) {
            // Any failure to start the send intent, such as no app that can handle it, is
            // swallowed.
            DialogUtils.getInstance().showTipsToastDialog(act, "Tips", msg, "OK", true, new DialogUtils.DialogOneBtnClickListener() {
                @Override
                public void OnOneClick() {
                    try {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("plain/text");
                        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});/*邮箱地址*/
                        intent.putExtra(Intent.EXTRA_SUBJECT, "");
                        intent.putExtra(Intent.EXTRA_TEXT, "");
                        act.startActivity(intent);
                    } catch (Exception e) {

                    }
                }
            });
        } else if (207 == value) {
            return true;
        }
        return false;
    }

    /**
     * Static so any screen can check the session. Returns true without navigating when a user id
     * above 0 or a non-empty token is stored; otherwise it jumps to LoginRegsingnActivity and
     * returns false.
     */
    public static boolean isSignIn(Activity act) {
        if (PreferencesUtils.getUserId() > 0 || !StringUtils.isNull(PreferencesUtils.getToken())) {
            return true;
        }
        AppManager.getInstance().jumpActivity(act, LoginRegsingnActivity.class, null);
        return false;
    }

    /**
     * Registers the socket's client_id with the push server for the stored user. It returns
     * quietly when no positive user id is stored or the network is down, so a handshake that
     * arrives then leaves the socket unregistered on the server.
     */
    public void bindWebSocket(String client_id) {
        try {
            if (PreferencesUtils.getUserId() <= 0) {
                return;
            }
            if (!SystemUtil.isNetworkConnect(this)) {
                return;
            }
            Map<String, RequestBody> map = new HashMap<>();
            // Each field is sent as a RequestBody part with no media type. Values go through
            // String.valueOf, so a null token or cloud id is sent as the text null.
            map.put("client_id", RequestBody.create(null, String.valueOf(client_id)));
            map.put("user_id", RequestBody.create(null, String.valueOf(PreferencesUtils.getUserId())));
            map.put("token", RequestBody.create(null, String.valueOf(PreferencesUtils.getToken())));
            map.put("cloud_id", RequestBody.create(null, String.valueOf(PreferencesUtils.getCloud_id())));
            UserApiService userApiService = RetrofitManager.createPushService(UserApiService.class);
            // Errors pass through HttpResultFunc and TransformUtils.defaultSchedulers before they
            // reach the subscriber.
            userApiService.bind(map).onErrorResumeNext(new HttpResultFunc<BaseEnt>()).compose(TransformUtils.<BaseEnt>defaultSchedulers()).subscribe(new ProgressSubscriber<BaseEnt>(new SubscriberOnNextListener<BaseEnt>() {
                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(BaseEnt model) {
                    model.getCode();
                }
            }, this, "", false));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
