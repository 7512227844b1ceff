package com.tordarel.friend.finder.friendswithbenifits.fwbapp;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ViewTarget;
import com.google.gson.Gson;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.data.Hmac;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.RetrofitManager;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.SubscriberOnNextListener;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.api.UserApiService;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.exception.ApiException;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.subscriber.ProgressSubscriber;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.transformers.HttpResultFunc;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.LoginRegsingnActivity;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.SigninActivity;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.BaseEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.AppManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Base64;
import java.util.Collections;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;
import rx.Observable;

/** Rules of the shared parts: Base64 text and image URLs, failure mapping, the activity stack. */
public class SharedPartsTest extends AppTest {
    @After
    public void resetGlide() {
        Glide.tearDown();
        ReflectionHelpers.setStaticField(ViewTarget.class, "isTagUsedAtLeastOnce", false);
    }

    @Test
    public void base64TextRoundTripsAndImageUrlsDropTheirFirstPathSegment() {
        String text = "Hello there, this line is long enough to be wrapped by the encoder. Café ❤";
        String sent = Hmac.enAndDeCode(text, true, false);
        assertTrue(sent.contains("\n"));
        assertEquals(text, new String(Base64.getMimeDecoder().decode(sent), UTF_8));
        assertEquals(text, Hmac.enAndDeCode(sent, false, false));
        assertEquals(text, Hmac.enAndDeCode(Base64.getEncoder().encodeToString(text.getBytes(UTF_8)), false, false));

        String url = "https://s3-us-west-2.amazonaws.com/storage.rs/head/1700c.jpg";
        assertEquals("https://s3-us-west-2.amazonaws.com/head/1700c.jpg", Hmac.enAndDeCode(b64(url), false, true));
        assertEquals("", Hmac.enAndDeCode(b64("head/1700c.jpg"), false, true));
        for (String none : new String[]{"", "null", "1", null}) {
            assertEquals("", Hmac.enAndDeCode(none, false, true));
        }
    }

    @Test
    public void failuresReachSubscribersMapped() throws Exception {
        assertEquals(1003, received(Observable.error(new HttpException(Response.error(500, ResponseBody.create(null, ""))))).getCode());
        assertEquals(1001, received(Observable.fromCallable(() -> new Gson().fromJson("{\"code\":\"two\"}", BaseEnt.class))).getCode());
        int closed;
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = s.getLocalPort();
        }
        String host = System.getProperty("fwb.api.host");
        System.setProperty("fwb.api.host", "http://127.0.0.1:" + closed + "/");
        try {
            assertEquals(1002, received(RetrofitManager.createService(UserApiService.class)
                    .unreadCount(Collections.singletonMap("user_id", RequestBody.create(null, "1")))).getCode());
        } finally {
            System.setProperty("fwb.api.host", host);
        }
    }

    @Test
    public void activityStackFinishesAndFindsTheMainScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SigninActivity a = Robolectric.buildActivity(SigninActivity.class).setup().get();
        LoginRegsingnActivity b = Robolectric.buildActivity(LoginRegsingnActivity.class).setup().get();
        SigninActivity c = Robolectric.buildActivity(SigninActivity.class).setup().get();
        assertSame(main, AppManager.getInstance().getMainActivity());

        AppManager.getInstance().finishActivity(SigninActivity.class);
        assertTrue(a.isFinishing() && c.isFinishing());
        assertFalse(b.isFinishing());
        AppManager.getInstance().finishActivity();
        assertTrue(b.isFinishing());
        SigninActivity d = Robolectric.buildActivity(SigninActivity.class).setup().get();
        AppManager.finishOthersActivity(MainActivity.class);
        assertTrue(d.isFinishing());
        assertFalse(main.isFinishing());
        assertSame(main, AppManager.getInstance().getMainActivity());
    }

    private static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(UTF_8));
    }

    /** The ApiException a ProgressSubscriber hands its listener when the call fails. */
    private static ApiException received(Observable<BaseEnt> call) {
        ApiException[] got = new ApiException[1];
        call.onErrorResumeNext(new HttpResultFunc<BaseEnt>()).subscribe(new ProgressSubscriber<BaseEnt>(new SubscriberOnNextListener<BaseEnt>() {
            @Override
            public void onNext(BaseEnt ent) {
            }

            @Override
            public void onError(Throwable e) {
                got[0] = (ApiException) e;
            }
        }, RuntimeEnvironment.getApplication(), "", false));
        return got[0];
    }
}
