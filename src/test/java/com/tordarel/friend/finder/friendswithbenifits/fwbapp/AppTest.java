package com.tordarel.friend.finder.friendswithbenifits.fwbapp;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.request.target.ViewTarget;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.db.PreferencesUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.StartAct;

import butterknife.internal.DebouncingOnClickListener;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.amazonaws.regions.RegionUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.Backend;

/** Base of the app's tests: the stand-in servers, the app's start, and waiting for its async work. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start().pointAppHere();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Each test creates the app anew in one JVM: Glide lets BaseApplication set its tag id only before a request,
     * and ButterKnife's click debounce waits for a re-enable posted to the looper the test ended with. */
    @After
    public void freshProcess() {
        ReflectionHelpers.setStaticField(ViewTarget.class, "isTagUsedAtLeastOnce", false);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        backend.pointAppHere();
    }

    /** A port on this machine where nothing listens. */
    protected static int closedPort() {
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return s.getLocalPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The API and push hosts stop answering (a lost connection) until the test ends or pointAppHere runs. */
    protected static void apiUnreachable() {
        String down = "http://127.0.0.1:" + closedPort() + "/";
        System.setProperty("fwb.api.host", down);
        System.setProperty("fwb.push.host", down);
    }

    /** A pull on the screen's list while the API is unreachable: the pull closes and tells the user; the API answers again after. */
    protected static void failedPullClosesAndTells(View screen, SwipeRefreshLayout.OnRefreshListener list) {
        SwipeRefreshLayout pull = screen.findViewById(R.id.swiperefreshlayout);
        apiUnreachable();
        pull.setRefreshing(true);
        list.onRefresh();
        waitFor("the failed pull closed", () -> !pull.isRefreshing());
        assertEquals("Connection failed, please check the network", ShadowToast.getTextOfLatestToast());
        backend.pointAppHere();
    }

    /** Uploads find no S3 (the SDK's endpoint points at a closed port) until the test ends or pointAppHere runs. */
    protected static void s3Unreachable() {
        try {
            Path regions = Path.of(System.getProperty("com.amazonaws.regions.RegionUtils.fileOverride"));
            Path closed = Files.createTempFile("closed-regions", ".xml");
            closed.toFile().deleteOnExit();
            Files.writeString(closed, Files.readString(regions).replaceAll("<Hostname>[^<]*</Hostname>", "<Hostname>127.0.0.1:" + closedPort() + "</Hostname>"));
            System.setProperty("com.amazonaws.regions.RegionUtils.fileOverride", closed.toString());
            RegionUtils.init();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs the main looper (and its clock) until the condition holds, or fails after about 10 s. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The next activity the app started, created and resumed as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Class<T> expected) {
        Intent[] intent = new Intent[1];
        waitFor("a started " + expected.getSimpleName(), () ->
                (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull(intent[0].getComponent());
        if (!expected.getName().equals(intent[0].getComponent().getClassName())) {
            fail("started " + intent[0].getComponent().getClassName() + ", expected " + expected.getName());
        }
        return Robolectric.buildActivity(expected, intent[0]).setup().get();
    }

    /** Starts the app as its launcher does and returns the MainActivity it reaches. */
    protected static MainActivity startApp() {
        Robolectric.buildActivity(StartAct.class).setup();
        return next(MainActivity.class);
    }

    /** Every text shown in the view and its children, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    protected static String photos(String... keys) {
        JSONArray a = new JSONArray();
        for (String k : keys) {
            a.put(new JSONObject(Map.of("img", "https://s3-us-west-2.amazonaws.com/storage.rs/" + k, "height", 300, "width", 300)));
        }
        return a.toString();
    }

    /** The user uid calls the stand-in's API as their own app would (form POST with a fresh token). */
    protected static JSONObject call(int uid, String path, Object... kv) throws Exception {
        StringBuilder body = new StringBuilder("user_id=" + uid + "&token=" + backend.issueToken(uid));
        for (int i = 0; i < kv.length; i += 2) {
            body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(String.valueOf(kv[i + 1]), UTF_8));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(backend.httpUrl() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(UTF_8));
        }
        JSONObject reply = new JSONObject(new String(c.getInputStream().readAllBytes(), UTF_8));
        assertEquals(reply.toString(), 200, reply.getInt("code"));
        return reply;
    }

    /** Stores a signed-in session as sign-in would leave it. */
    protected static void signInAs(int uid) {
        PreferencesUtils.put(RuntimeEnvironment.getApplication(), "user_id", uid);
        PreferencesUtils.put(RuntimeEnvironment.getApplication(), "token", backend.issueToken(uid));
    }
}
