/*
 * Checks the app's shared helpers through their public calls, using Robolectric for anything that
 * needs a screen. Hmac's Base64 text and image-URL decoding and its MD5 hashes are checked against
 * fixed values. Failures are sent through HttpResultFunc and ProgressSubscriber to see the
 * ApiException code each kind of failure becomes. The static LoadingDialog, the two photo grid
 * adapters and the AppManager activity stack are checked against the activities built in each
 * test. Glide's global state is reset after every test so no test inherits another's image
 * loading.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ViewTarget;
import com.google.gson.Gson;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.data.Hmac;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog.LoadingDialog;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.RetrofitManager;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.SubscriberOnNextListener;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.api.UserApiService;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.exception.ApiException;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.subscriber.ProgressSubscriber;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.http.transformers.HttpResultFunc;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.LoginRegsingnActivity;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.SigninActivity;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ada.UserPhotosAdapter;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.BaseEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.pictureselection.GridViewAdapter;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.AppManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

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
        // Glide keeps its instance in static state, so without a teardown the next test in the
        // same JVM would reuse it.
        Glide.tearDown();
        // This static flag outlives tearDown, so it is cleared by reflection to leave ViewTarget
        // as if no view had been tagged yet.
        ReflectionHelpers.setStaticField(ViewTarget.class, "isTagUsedAtLeastOnce", false);
    }

    @Test
    public void base64TextRoundTripsAndImageUrlsDropTheirFirstPathSegment() {
        String text = "Hello there, this line is long enough to be wrapped by the encoder. Café ❤";
        String sent = Hmac.enAndDeCode(text, true, false);
        // The text's UTF-8 bytes encode to more than 76 Base64 characters, the MIME line length,
        // so encoding must wrap them.
        assertTrue(sent.contains("\n"));
        // The MIME decoder skips the line breaks, which proves the sent form is ordinary MIME
        // Base64 of the UTF-8 bytes.
        assertEquals(text, new String(Base64.getMimeDecoder().decode(sent), UTF_8));
        // Decoding accepts both the wrapped form and the single-line form on the next line.
        assertEquals(text, Hmac.enAndDeCode(sent, false, false));
        assertEquals(text, Hmac.enAndDeCode(Base64.getEncoder().encodeToString(text.getBytes(UTF_8)), false, false));

        String url = "https://s3-us-west-2.amazonaws.com/storage.rs/head/1700c.jpg";
        // In URL mode the path segment right after the host is removed and the rest of the path is
        // kept.
        assertEquals("https://s3-us-west-2.amazonaws.com/head/1700c.jpg", Hmac.enAndDeCode(b64(url), false, true));
        // A path with no scheme or host decodes to an empty string rather than a partial URL.
        assertEquals("", Hmac.enAndDeCode(b64("head/1700c.jpg"), false, true));
        // Empty, the literal "null", "1" and a real null all give an empty URL, so callers need no
        // null check.
        for (String none : new String[]{"", "null", "1", null}) {
            assertEquals("", Hmac.enAndDeCode(none, false, true));
        }
    }

    @Test
    public void passwordHashesAreWholeHex() {
        // Both results must be 32 lowercase hex digits, and the second digest starts with zero
        // bytes, so dropped leading zeros would fail it.
        assertEquals("a01636408f33fa4ec5cec969bb77a995", Hmac.hmacMd5Hex("secret12", "k3yS3cr3t"));
        assertEquals("00000fe1006c8ce47a15e096f1e3de66", Hmac.md5Hex("pw443"));
    }

    @Test
    public void failuresReachSubscribersMapped() throws Exception {
        // An HTTP 500 reaches the listener as code 1003.
        assertEquals(1003, received(Observable.error(new HttpException(Response.error(500, ResponseBody.create(null, ""))))).getCode());
        // A non-numeric "code" field makes parsing fail, and that failure reaches the listener as
        // 1001.
        assertEquals(1001, received(Observable.fromCallable(() -> new Gson().fromJson("{\"code\":\"two\"}", BaseEnt.class))).getCode());
        apiUnreachable();
        // After apiUnreachable(), a real service call built by RetrofitManager arrives as 1002.
        assertEquals(1002, received(RetrofitManager.createService(UserApiService.class)
                .unreadCount(Collections.singletonMap("user_id", RequestBody.create(null, "1")))).getCode());
        // A one-slot array lets the anonymous listener store what it receives, since it can only
        // capture effectively final locals.
        Throwable[] got = new Throwable[1];
        Observable.just(new BaseEnt()).subscribe(new ProgressSubscriber<BaseEnt>(new SubscriberOnNextListener<BaseEnt>() {
            @Override
            public void onNext(BaseEnt ent) {
                // An exception thrown inside onNext must come back to the same listener's onError.
                throw new IllegalStateException("no such row");
            }

            @Override
            public void onError(Throwable e) {
                got[0] = e;
            }
        }, RuntimeEnvironment.getApplication(), "", false));
        // The message survives unchanged, so this error is not wrapped in an ApiException.
        assertEquals("no such row", got[0].getMessage());
    }

    /** The back key closed the dialog on a screen that is gone since: the next one shows over the current screen. */
    @Test
    public void theLoadingDialogShowsOverTheCurrentScreen() {
        ActivityController<SigninActivity> first = Robolectric.buildActivity(SigninActivity.class).setup();
        LoadingDialog.showLoading();
        // Cancelling stands in for the back key, and the destroyed first screen then leaves behind
        // any dialog tied to it.
        ShadowDialog.getLatestDialog().cancel();
        first.pause().stop().destroy();
        SigninActivity second = Robolectric.buildActivity(SigninActivity.class).setup().get();
        LoadingDialog.showLoading();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        // Dialog wraps its context in a theme wrapper, so the base context is unwrapped to get the
        // activity it was shown on.
        assertSame(second, ((ContextWrapper) shown.getContext()).getBaseContext());
        // Closes the static dialog so it does not stay open into later tests.
        LoadingDialog.closeDialog();
    }

    @Test
    public void photoGridsWithoutAListShowTheAddTile() {
        SigninActivity a = Robolectric.buildActivity(SigninActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(a);
        // With a null list, position 0 is the add tile, whose delete button stays hidden.
        assertEquals(View.GONE, new GridViewAdapter(a, null, 3, true).getView(0, null, parent).findViewById(R.id.del).getVisibility());
        assertEquals(View.GONE, new UserPhotosAdapter(a, null, 18, true).getView(0, null, parent).findViewById(R.id.del).getVisibility());
    }

    @Test
    public void activityStackFinishesAndFindsTheMainScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SigninActivity a = Robolectric.buildActivity(SigninActivity.class).setup().get();
        LoginRegsingnActivity b = Robolectric.buildActivity(LoginRegsingnActivity.class).setup().get();
        SigninActivity c = Robolectric.buildActivity(SigninActivity.class).setup().get();
        // The main screen is found even with three other screens stacked above it.
        assertSame(main, AppManager.getInstance().getMainActivity());

        // Finishing by class closes every SigninActivity, here both a and c, and leaves b alone.
        AppManager.getInstance().finishActivity(SigninActivity.class);
        assertTrue(a.isFinishing() && c.isFinishing());
        assertFalse(b.isFinishing());
        // With a and c gone, the no-argument call finishes the most recently added screen still on
        // the stack, which is b.
        AppManager.getInstance().finishActivity();
        assertTrue(b.isFinishing());
        SigninActivity d = Robolectric.buildActivity(SigninActivity.class).setup().get();
        // Everything except MainActivity is finished, so d closes and main stays and can still be
        // found.
        AppManager.finishOthersActivity(MainActivity.class);
        assertTrue(d.isFinishing());
        assertFalse(main.isFinishing());
        assertSame(main, AppManager.getInstance().getMainActivity());
    }

    private static String b64(String s) {
        // Single-line standard Base64, the form the URL mode decodes.
        return Base64.getEncoder().encodeToString(s.getBytes(UTF_8));
    }

    /** The ApiException a ProgressSubscriber hands its listener when the call fails. */
    private static ApiException received(Observable<BaseEnt> call) {
        // Stays null if onError has not run by the time subscribe returns.
        ApiException[] got = new ApiException[1];
        // HttpResultFunc maps the raw failure to an ApiException before the subscriber sees it,
        // which the cast in onError depends on.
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
