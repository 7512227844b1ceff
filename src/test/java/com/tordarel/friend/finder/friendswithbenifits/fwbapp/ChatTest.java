/*
 * Tests the chats tab, the conversation screen and the push socket service against the backend. It
 * works both through the UI and through a second WebSocket client that plays another user's phone.
 * Tests make users with user(), reach screens through chatsTab() and openChat(), and start
 * JWebSocketClientService with startSocket(), which the @After hook destroys. Message text travels
 * Base64-encoded, so plain() decodes it before comparing. Local chat rows are read through
 * DbController, whose static instance is cleared before each test.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.base.BaseApplication;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.data.AppConfig;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.db.DbController;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.db.PreferencesUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog.voice.AudioRecordButton;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.NotificationAct;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.SendMessageAct;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.ChatMessageInfo;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.websocketclient.JWebSocketClientService;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/** J15-J17: conversations, chat, real-time push. */
public class ChatTest extends AppTest {
    /**
     * Counts users made across the class so names and passwords stay distinct. It is static
     * because each test runs in a new instance.
     */
    private static int users;
    /**
     * Set only by startSocket(). Tests that never start the socket leave it null, which stopSocket
     * checks.
     */
    private ServiceController<JWebSocketClientService> socket;

    /** As in a new process, the chat DB is opened for this test's app (DbController keeps its instance in a static). */
    @Before
    public void freshChatDb() {
        // Without this reset, a test would reuse the database opened for an earlier test's
        // application.
        ReflectionHelpers.setStaticField(DbController.class, "mDbController", null);
    }

    @After
    public void stopSocket() {
        if (socket != null) {
            // Destroying the service ends it, so it does not run on into the next test.
            socket.destroy();
        }
    }

    @Test
    public void conversationsListShowsChatAndDeletesIt() {
        int me = user(), bob = user();
        backend.sendMessage(bob, me, 3, "Hi there");
        // Messages from user 1 show on their row as "FWB Team".
        backend.sendMessage(1, me, 3, "Welcome");
        MainActivity main = chatsTab(me);
        RecyclerView list = main.findViewById(R.id.recyclerView2);
        waitFor("the chat rows", () -> list.getChildCount() == 3);
        // Each row is expected to show its sender's name and a 1.
        assertTrue(texts(row(list, "Welcome")).containsAll(Arrays.asList("FWB Team", "1")));
        assertTrue(texts(row(list, "Hi there")).containsAll(Arrays.asList(name(bob), "1")));
        // clickText finds the Delete label and clicks its parent item.
        assertTrue(clickText(row(list, "Welcome"), "Delete"));
        assertTrue(clickText(row(list, "Hi there"), "Delete"));
        // Only bob's delete takes effect: the adapter goes from three rows to two, and after
        // reloading, Welcome is still listed.
        waitFor("bob's row removed", () -> list.getAdapter().getItemCount() == 2);
        RecyclerView again = chatsTab(me).findViewById(R.id.recyclerView2);
        waitFor("the list loaded anew", () -> again.getChildCount() > 0);
        assertEquals(2, again.getChildCount());
        assertNotNull(row(again, "Welcome"));
    }

    @Test
    public void textReachesTheOtherUserAndIsStored() throws Exception {
        int me = user(), bob = user();
        BlockingQueue<String> bobsPhone = device(bob);
        SendMessageAct chat = openChat(me, bob);
        // With verify set to 1, the first send still opens a dialog. Clicking its first button
        // lets the second send through.
        PreferencesUtils.put(chat, "verify", 1);
        EditText box = chat.findViewById(R.id.iv_textView);
        box.setText("Hello Bob");
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_Btn1).performClick();
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // poll returns null after ten seconds without a frame, and new JSONObject(null) then fails
        // the test with an exception.
        JSONObject frame = new JSONObject(bobsPhone.poll(10, TimeUnit.SECONDS));
        assertEquals("Hello Bob", plain(frame.getString("msg")));
        assertEquals(me, frame.getInt("user_id"));
        // The backend's last message is the one just sent, and its conversation_id keys the local
        // store.
        Map<String, Object> sent = backend.messages().get(backend.messages().size() - 1);
        assertEquals("Hello Bob", plain((String) sent.get("msg")));
        List<ChatMessageInfo> stored = DbController.getInstance(chat).searchAll((String) sent.get("conversation_id"));
        // Two rows are stored in order: bob's opening message, then this one.
        assertEquals(2, stored.size());
        assertEquals("Hello Bob", plain(stored.get(1).getMsg()));
        backend.sendMessage(bob, me, 3, "Hi back");
        waitFor("the reply on screen", () -> texts(chat.findViewById(R.id.recyclerView)).contains("Hi back"));
        assertEquals(3, DbController.getInstance(chat).searchAll((String) sent.get("conversation_id")).size());

        Duration throttle = Duration.ofMillis(300); // the app passes on one message per 200 ms
        shadowOf(Looper.getMainLooper()).idleFor(throttle);
        // A third user's message goes to another conversation. It must be stored locally but must
        // not show in bob's chat.
        backend.sendMessage(user(), me, 3, "Another chat");
        String other = (String) backend.messages().get(backend.messages().size() - 1).get("conversation_id");
        waitFor("the other chat's message stored", () -> DbController.getInstance(chat).searchAll(other).size() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(throttle);
        backend.sendMessage(bob, me, 3, "Still here");
        waitFor("bob's next message on screen", () -> texts(chat.findViewById(R.id.recyclerView)).contains("Still here"));
        assertFalse(texts(chat.findViewById(R.id.recyclerView)).contains("Another chat"));
    }

    @Test
    public void aStoredMessageTakesItsChanges() {
        ChatMessageInfo info = new ChatMessageInfo();
        info.setConversation_id("c1");
        info.setMsg("first");
        DbController.getInstance(RuntimeEnvironment.getApplication()).insert(info);
        freshChatDb(); // each step in a new session: the message object is not the one the session holds
        ChatMessageInfo stored = DbController.getInstance(RuntimeEnvironment.getApplication()).searchAll("c1").get(0);
        stored.setMsg("changed");
        freshChatDb();
        // The changed object comes from an earlier session, and the test checks that updating it
        // still rewrites its stored row.
        DbController.getInstance(RuntimeEnvironment.getApplication()).update(stored);
        freshChatDb();
        assertEquals("changed", DbController.getInstance(RuntimeEnvironment.getApplication()).searchAll("c1").get(0).getMsg());
    }

    @Test
    public void sendingIsGatedWithoutVipOrAnUnlockedChat() {
        int me = user(), bob = user();
        SendMessageAct chat = openChat(me, bob);
        EditText box = chat.findViewById(R.id.iv_textView);
        // An empty box only shows a toast, with no gate dialog.
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("Please enter the content", ShadowToast.getTextOfLatestToast());
        box.setText("Hello");
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // With no verify value, the gate offers Verify now and Upgrade now.
        assertEquals(Arrays.asList("Verify now", "Upgrade now"), dialogButtons());
        PreferencesUtils.put(chat, "verify", 2);
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals(Arrays.asList("Submitted for \nverification", "Upgrade now"), dialogButtons());
        // A verify user id other than bob still leaves this chat locked, and the gate switches to
        // Upgrade Now and Next time.
        PreferencesUtils.putVerify_user_id(user());
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals(Arrays.asList("Upgrade Now", "Next time"), dialogButtons());
        // None of the three attempts sends: nothing from me reaches the backend and the text stays
        // in the box.
        assertFalse(texts(chat.findViewById(R.id.recyclerView)).contains("Hello"));
        assertTrue(backend.messages().stream().noneMatch(m -> m.get("user_id").equals(me)));
        assertEquals("Hello", box.getText().toString());
    }

    @Test
    public void imageAndVoiceAreUploadedAndSent() throws Exception {
        int me = user(), bob = user();
        SendMessageAct chat = openChat(me, bob);
        // Setting bob as the verify user id unlocks this chat, where a different id did not in the
        // gated test.
        PreferencesUtils.putVerify_user_id(bob);
        File photo = sendPhoto(chat);
        // Chat type 4 is the picture. Its msg is the storage URL, and the object at that key must
        // hold the photo's exact bytes.
        Map<String, Object> image = sent(bob, 4);
        assertArrayEquals(Files.readAllBytes(photo.toPath()), backend.object(key(image)));

        // Grants the audio permissions so the record button works without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppConfig.AudioPermissions33);
        chat.findViewById(R.id.iv_voiceBtn).performClick();
        AudioRecordButton record = chat.findViewById(R.id.recordButton);
        assertEquals(View.VISIBLE, record.getVisibility());
        // The down event starts recording and sets mFilePath, which the next line writes to.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // the microphone's part: the recorder's output file gets the sound
        Files.write(new File((String) ReflectionHelpers.getField(record, "mFilePath")).toPath(), new byte[]{1, 2, 3});
        Thread.sleep(1200); // held for more than the shortest message (1 s)
        // The up event ends it. Held for 1.2 s, the duration is sent as 1 and shown as 1''.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Map<String, Object> voice = sent(bob, 5);
        assertEquals(1, voice.get("duration"));
        assertTrue(texts(chat.findViewById(R.id.recyclerView)).contains("1''"));
        assertArrayEquals(new byte[]{1, 2, 3}, backend.object(key(voice)));
        // The regex matches keys made of digits plus one character before the extension, for
        // example chat_x/123456.jpg. Neither key may have that form.
        for (String key : new String[]{key(image), key(voice)}) {
            assertFalse(key + " is named by its time", key.matches("chat_\\w+/\\d+.\\.\\w+"));
        }
    }

    @Test
    public void aPictureThatFailsToUploadLeavesTheChatAndIsTold() throws Exception {
        int me = user(), bob = user();
        SendMessageAct chat = openChat(me, bob);
        PreferencesUtils.putVerify_user_id(bob);
        s3Unreachable();
        sendPhoto(chat);
        waitFor("the failure told", () -> "Failed to send, please try again".equals(ShadowToast.getTextOfLatestToast()));
        // Only bob's opening message stays in the list and the store, so the failed picture adds
        // no row.
        assertEquals(1, chat.<RecyclerView>findViewById(R.id.recyclerView).getAdapter().getItemCount());
        String conversation = (String) backend.messages().get(backend.messages().size() - 1).get("conversation_id");
        assertEquals(1, DbController.getInstance(chat).searchAll(conversation).size());
        // No picture message, chat type 4, reaches the backend.
        assertTrue(backend.messages().stream().noneMatch(m -> m.get("chat_type").equals(4)));
    }

    @Test
    public void messageInBackgroundIsStoredAndNotified() {
        int me = user(), bob = user();
        signInAs(me);
        MainActivity main = startApp();
        startSocket(me);
        // Marked as cached after the socket is bound, so the next push arrives while the app is
        // away.
        background();
        backend.sendMessage(bob, me, 3, "Are you there?");
        waitFor("the notification", () -> notifications().size() == 1);
        Notification n = notifications().get(0);
        assertEquals(name(bob), n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Are you there?", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification's channel must exist, since Android drops notifications without one
        // from API 26 on.
        assertNotNull(main.getSystemService(NotificationManager.class).getNotificationChannel(n.getChannelId()));
        assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        List<ChatMessageInfo> stored = DbController.getInstance(main).searchAll((String) backend.messages().get(backend.messages().size() - 1).get("conversation_id"));
        assertEquals(1, stored.size());
        // isMe 0 marks the stored row as received rather than sent.
        assertEquals(0, stored.get(0).getIsMe());
        assertEquals("Are you there?", plain(stored.get(0).getMsg()));
    }

    @Test
    public void noticesAreRoutedByTypeAndState() {
        int me = user(), bob = user();
        signInAs(me);
        startApp();
        startSocket(me);
        // In the foreground, type 9 opens a dialog while type 1 becomes a notification, so both
        // notices give one notification.
        backend.notice(me, bob, 9, "Photo Removed", "Your photo was removed", 0);
        backend.notice(me, bob, 1, "New like", "Someone liked you", 0);
        waitFor("the like notice", () -> notifications().size() == 1);
        assertEquals("New like", notifications().get(0).extras.getString(Notification.EXTRA_TITLE));
        Dialog removed = ShadowDialog.getLatestDialog();
        assertEquals("Your photo was removed", ((TextView) removed.findViewById(R.id.tv_content)).getText().toString());
        // Once in the background, type 9 also becomes a notification, and both are expected to
        // open NotificationAct.
        background();
        backend.notice(me, bob, 9, "Photo Removed", "Your photo was removed", 0);
        waitFor("the notice in background", () -> notifications().size() == 2);
        for (Notification n : notifications()) {
            assertEquals(NotificationAct.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        }
    }

    /** Picks a new photo in the chat as the picker hands it back; returns its file. */
    private static File sendPhoto(SendMessageAct chat) throws Exception {
        File photo = new File(chat.getCacheDir(), "a.jpg");
        // A real 4 by 4 JPEG, so the upload has bytes to compare.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        // Marked compressed with the same path, so the chat sends this very file.
        media.setCompressed(true);
        media.setCompressPath(photo.getPath());
        chat.findViewById(R.id.iv_imgBtn).performClick();
        // The click starts the picker. Its intent is answered at once with RESULT_OK and a list
        // holding the one photo.
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        return photo;
    }

    /** The message of chatType the stand-in got for uid, once it came. */
    private static Map<String, Object> sent(int uid, int chatType) {
        Map<String, Object>[] found = new Map[1];
        waitFor("a message of type " + chatType, () -> {
            // Scans every message and keeps the last match, so a later message of the same type
            // wins.
            for (Map<String, Object> m : backend.messages()) {
                if (m.get("to_user_id").equals(uid) && m.get("chat_type").equals(chatType)) {
                    found[0] = m;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static String key(Map<String, Object> message) {
        String url = (String) message.get("msg");
        // Fails with the URL as its message unless it lies under the bucket's chat_ folder. The
        // key is everything after storage.rs/, such as chat_x/a.jpg.
        assertTrue(url, url.startsWith("https://s3-us-west-2.amazonaws.com/storage.rs/chat_"));
        return url.substring(url.indexOf("storage.rs/") + "storage.rs/".length());
    }

    private static List<Notification> notifications() {
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications();
    }

    /** The app's process as Android reports it once the user has left the app. */
    private static void background() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 0, null);
        // IMPORTANCE_CACHED ranks the process as not visible to the user, which is what a left app
        // reports.
        p.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(p));
    }

    private static int user() {
        users++;
        // The first call makes Chat1 with password secret1.
        return backend.createUser("Chat" + users, "secret" + users, null);
    }

    private static String name(int uid) {
        return (String) backend.profile(uid).get("username");
    }

    private static String plain(String b64) {
        // The MIME decoder skips line breaks that a Base64 encoder may insert.
        return new String(Base64.getMimeDecoder().decode(b64), StandardCharsets.UTF_8);
    }

    private static MainActivity chatsTab(int me) {
        signInAs(me);
        MainActivity main = startApp();
        // performClick without idling, so callers wait on the list themselves.
        main.findViewById(R.id.tv_tab3).performClick();
        return main;
    }

    /** Opens the chats tab, starts the push socket, and opens the conversation that bob's first message made. */
    private SendMessageAct openChat(int me, int bob) {
        MainActivity main = chatsTab(me);
        startSocket(me);
        // Sent after the socket is bound, so bob's first message both creates the conversation and
        // arrives live.
        backend.sendMessage(bob, me, 3, "Hi there");
        RecyclerView list = main.findViewById(R.id.recyclerView2);
        waitFor("the chat row", () -> texts(list).contains("Hi there"));
        // ll_subBtn on the row opens SendMessageAct.
        row(list, "Hi there").findViewById(R.id.ll_subBtn).performClick();
        SendMessageAct chat = next(SendMessageAct.class);
        waitFor("the history", () -> texts(chat.findViewById(R.id.recyclerView)).contains("Hi there"));
        return chat;
    }

    /** Starts the push service as the app does after sign-in; Android's part: create the service and hand out its binder. */
    private void startSocket(int uid) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, JWebSocketClientService.class);
        socket = Robolectric.buildService(JWebSocketClientService.class, intent);
        // Registers the service's binder for this intent before the app binds, so the bind
        // succeeds under Robolectric.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), socket.get().onBind(intent));
        // The app's own start path then runs, and the next started service must be this one.
        BaseApplication.getInstance().intiJWebSClientService();
        assertEquals(intent.getComponent(), shadowOf(app).getNextStartedService().getComponent());
        // Runs the service's create and start steps, with start id 1.
        socket.create().startCommand(0, 1);
        // One bound socket for uid on the backend shows the service's bind went through.
        waitFor("the socket bound", () -> backend.boundSockets(uid) == 1);
    }

    /** Another user's phone: a socket on the relay, bound to uid as push/Npush/bind does; returns the frames it gets. */
    private static BlockingQueue<String> device(int uid) throws Exception {
        BlockingQueue<String> frames = new LinkedBlockingQueue<>();
        WebSocketClient ws = new WebSocketClient(URI.create(backend.wsUrl())) {
            public void onOpen(ServerHandshake h) {
            }

            public void onMessage(String m) {
                frames.add(m);
            }

            public void onClose(int c, String r, boolean remote) {
            }

            public void onError(Exception e) {
            }
        };
        ws.connectBlocking();
        // The relay's first frame holds a msg string, which is itself JSON carrying the client_id.
        // take() blocks until that frame comes.
        String id = new JSONObject(new JSONObject(frames.take()).getString("msg")).getString("client_id");
        // Posts client_id, user_id and a fresh token as form fields. A 200 response ties this
        // socket to uid.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.httpUrl() + "push/Npush/bind").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("client_id=" + id + "&user_id=" + uid + "&token=" + backend.issueToken(uid)).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        return frames;
    }

    private static List<String> dialogButtons() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Reads the latest dialog's two button labels. Fails if that dialog lacks either button.
        return Arrays.asList(((TextView) d.findViewById(R.id.tv_Btn1)).getText().toString(), ((TextView) d.findViewById(R.id.tv_Btn2)).getText().toString());
    }

    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // null when no visible row holds the text.
        return null;
    }

    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // The label's parent is the clickable item, so the click goes there.
            return ((View) view.getParent()).performClick();
        }
        // Depth-first: stops at the first matching label found.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
