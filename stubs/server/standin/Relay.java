// Stand-in for the app's backend (not the real server): the push relay, a WebSocket server that hands each socket a client_id and forwards frames to the sockets bound to a user.
package standin;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

class Relay extends WebSocketServer {
    final Map<String, WebSocket> conns = new ConcurrentHashMap<>();
    final Map<String, Integer> bound = new ConcurrentHashMap<>();
    final CountDownLatch started = new CountDownLatch(1);
    final AtomicInteger seq = new AtomicInteger();

    Relay() {
        super(new InetSocketAddress("127.0.0.1", 0));
        setReuseAddr(true);
        setDaemon(true);
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket c, ClientHandshake h) {
        String id = String.format("7f000001%04x%08x", getPort() & 0xffff, seq.incrementAndGet());
        c.setAttachment(id);
        conns.put(id, c);
        c.send("{\"type\":\"init\",\"msg\":\"{\\\"client_id\\\":\\\"" + id + "\\\"}\"}");
    }

    @Override
    public void onClose(WebSocket c, int code, String reason, boolean remote) {
        String id = c.getAttachment();
        if (id != null) {
            conns.remove(id);
            bound.remove(id);
        }
    }

    @Override
    public void onMessage(WebSocket c, String msg) {
        // client frames (heartbeats) carry nothing the relay needs
    }

    @Override
    public void onError(WebSocket c, Exception e) {
    }

    boolean bind(String clientId, int uid) {
        if (!conns.containsKey(clientId)) return false;
        bound.put(clientId, uid);
        return true;
    }

    void unbind(int uid) {
        bound.values().removeIf(v -> v == uid);
    }

    int sockets(int uid) {
        int n = 0;
        for (Map.Entry<String, Integer> e : bound.entrySet()) {
            WebSocket c = conns.get(e.getKey());
            if (e.getValue() == uid && c != null && c.isOpen()) n++;
        }
        return n;
    }

    int push(int uid, String frame) {
        int n = 0;
        for (Map.Entry<String, Integer> e : bound.entrySet()) {
            WebSocket c = conns.get(e.getKey());
            if (e.getValue() == uid && c != null && c.isOpen()) {
                c.send(frame);
                n++;
            }
        }
        return n;
    }
}
