/*
 * Owns one push-socket client for the service's lifetime: onCreate builds and connects it, and
 * each text frame is sent out as a broadcast limited to this package. Any close other than the
 * app's own normal close schedules a reconnect five seconds later. All scheduling goes through one
 * main-looper handler and one task, removed before each post so at most one attempt is queued.
 * onStartCommand queues an attempt at once if the socket is closed, and onDestroy drops any queued
 * attempt before closing.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.websocketclient;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.data.AppConfig;

import org.java_websocket.framing.CloseFrame;

import java.net.URI;

/**
 * Keeps the push socket connected and re-broadcasts every text frame inside the app.
 */
public class JWebSocketClientService extends Service {
    private static final long RECONNECT_DELAY = 5000;
    /**
     * Public so code holding the service through the binder, and the tests, can reach the socket;
     * null until onCreate runs.
     */
    public JWebSocketClient client;
    private final JWebSocketClientBinder binder = new JWebSocketClientBinder();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable reconnectTask = new Runnable() {
        @Override
        public void run() {
            // reconnect() must not run on the socket's own thread
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Checked on the worker thread so a socket that reopened in the meantime is
                    // left alone.
                    if (client.isClosed()) {
                        client.reconnect();
                    }
                }
            }).start();
        }
    };

    public class JWebSocketClientBinder extends Binder {
        public JWebSocketClientService getService() {
            return JWebSocketClientService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The fwb.socket.url system property, when set, replaces the configured address.
        client = new JWebSocketClient(URI.create(System.getProperty("fwb.socket.url", AppConfig.SOKET_IP))) {
            @Override
            public void onMessage(String message) {
                Intent intent = new Intent("com.app.servicecallback.content.msg");
                // Limits delivery to receivers in this app's own package.
                intent.setPackage(getPackageName());
                intent.putExtra("message", message);
                sendBroadcast(intent);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                super.onClose(code, reason, remote);
                // a normal close made by the app (sign-out) is not retried
                if (remote || code != CloseFrame.NORMAL) {
                    handler.removeCallbacks(reconnectTask);
                    handler.postDelayed(reconnectTask, RECONNECT_DELAY);
                }
            }
        };
        client.connect();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // started again after a sign-in: reopen a socket closed at sign-out
        if (client.isClosed()) {
            handler.removeCallbacks(reconnectTask);
            handler.post(reconnectTask);
        }
        // Asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(reconnectTask);
        client.close();
        super.onDestroy();
    }
}
