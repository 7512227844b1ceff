/*
 * Base push-socket client whose callbacks only log open, close and error events and ignore text
 * frames; a subclass overrides onMessage and onClose to act on them.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.websocketclient;

import android.util.Log;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

/**
 * Push socket client; JWebSocketClientService subclasses it to relay frames and reconnect.
 */
public class JWebSocketClient extends WebSocketClient {

    public JWebSocketClient(URI serverUri) {
        super(serverUri);
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        Log.e("JWebSocketClient", "onOpen()");
    }

    /**
     * Left empty so a plain instance drops frames; subclasses supply the handling.
     */
    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        Log.e("JWebSocketClient", "onClose() " + code + " " + reason);
    }

    @Override
    public void onError(Exception ex) {
        Log.e("JWebSocketClient", "onError() " + ex);
    }
}
