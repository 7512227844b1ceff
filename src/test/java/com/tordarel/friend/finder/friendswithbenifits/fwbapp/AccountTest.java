/*
 * Drives the account screens end to end under Robolectric against the backend from AppTest. Each
 * test starts the app, walks from the profile tab through the sign-in gate, fills fields and taps
 * views, then checks toasts, the session stored in PreferencesUtils and the backend's records.
 * Helpers share static state: socketServiceBinds stores the socket controller, denyLocation saves
 * the manifest's permission list for grantLocation to restore, and fromProfile keeps the
 * MainActivity. stopSocketService destroys the controller and resets all three after each test.
 * Each click and tap idles the main looper so posted work runs, while server round trips are
 * awaited with waitFor.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.db.PreferencesUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.ChagePassword1;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.ForogtPass1Activity;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.ForogtPass2Activity;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.ForogtPass3Activity;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.LoginRegsingnActivity;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.SettingAct;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.SignUp1;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.SignUp2;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.SigninActivity;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.WebViewActivity;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.websocketclient.JWebSocketClientService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Year;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** J2-J6, J29-J32: the sign-in gate, sign up, sign in, forgot/change password, web pages, settings, sign out, delete. */
public class AccountTest extends AppTest {
    /**
     * Both location permissions, granted and removed together by the location helpers.
     */
    private static final String COARSE = Manifest.permission.ACCESS_COARSE_LOCATION, FINE = Manifest.permission.ACCESS_FINE_LOCATION;
    /**
     * Built by socketServiceBinds but created only when a test starts it, so at teardown the
     * service may still have no client.
     */
    private static ServiceController<JWebSocketClientService> socket;
    /**
     * The original requestedPermissions saved by denyLocation; null means nothing was removed, so
     * grantLocation has nothing to restore.
     */
    private static String[] requested;
    /**
     * Set by fromProfile so a test can inspect the profile page after leaving the settings screen.
     */
    private static MainActivity main;

    @Test
    public void signUpCreatesAccountAndLandsSignedIn() {
        // Location is granted and the socket binding is in place before the gate opens, matching
        // what signIn sets up.
        grantLocation();
        socketServiceBinds();
        SignUp1 s1 = signUp1();
        fillSignUp1(s1, "newbie", "newbie@mail.test", "secret12");
        // Reopening the location picker, choosing a row, then backing out and cancelling must
        // leave the field's earlier value unchanged.
        click(s1, R.id.et_text5);
        pick(1);
        tap("Back");
        tap("Cancel");
        assertEquals("San Francisco, California, United States", text(s1, R.id.et_text5));
        // Both coordinates are negative, so the stored values at the end show that the sign
        // survives and which field holds which coordinate.
        Location here = new Location(LocationManager.GPS_PROVIDER); // a fix where both coordinates are negative
        here.setLatitude(-34.6);
        here.setLongitude(-58.4);
        here.setTime(System.currentTimeMillis());
        shadowOf(s1.getSystemService(LocationManager.class)).simulateLocation(here);
        click(s1, R.id.tv_nextBtn);
        SignUp2 s2 = next(SignUp2.class);
        click(s2, R.id.rb_2);
        // Saving with no row checked selects all three options (see signUp2ChecksInput); checking
        // only row 0 leaves Male alone.
        click(s2, R.id.tv_text1);
        ((ListView) dialogView(ListView.class)).setItemChecked(0, true);
        tap("Save");
        assertEquals("Male", text(s2, R.id.tv_text1));
        click(s2, R.id.tv_text2);
        // Row positions in the start and end age pickers; the profile checked at the end records
        // this choice as the age_group 25,35.
        pick(7);
        click(s2, R.id.tv_text3);
        pick(10);
        click(s2, R.id.tv_text4);
        pick(1);
        click(s2, R.id.tv_nextBtn);
        // Sign-up finishes asynchronously; a positive user id in the preferences marks the new
        // session.
        waitFor("the new session", () -> PreferencesUtils.getUserId() > 0);
        int uid = PreferencesUtils.getUserId();
        // Both sign-up pages close once the account exists.
        assertTrue(s1.isFinishing() && s2.isFinishing());
        assertEquals("newbie", PreferencesUtils.getLogin_name());
        // Concatenating both stored passwords and expecting an empty string asserts that neither
        // was kept.
        assertEquals("", PreferencesUtils.getPassword() + PreferencesUtils.getLogin_password());
        assertEquals("California", PreferencesUtils.getSearch_state());
        Map<String, Object> p = backend.profile(uid);
        assertEquals("newbie@mail.test", p.get("email"));
        assertEquals("1990-05-20", p.get("brithday"));
        // Age follows the clock: the current year minus 1990, so the check holds in any year.
        assertEquals(Year.now().getValue() - 1990, ((Number) p.get("age")).intValue());
        assertEquals(Arrays.asList("San Francisco", "California", "United States"), Arrays.asList(p.get("city"), p.get("state"), p.get("country")));
        assertEquals(Arrays.asList(-58.4, -34.6), Arrays.asList(p.get("log"), p.get("lat")));
        assertEquals("25,35", p.get("age_group"));
        assertEquals("1", p.get("looklingfor"));
        assertEquals(2, ((Number) p.get("sex")).intValue());
        assertEquals(2, ((Number) p.get("emotion")).intValue());
        // Clearing the preferences signs out locally, so the sign-in that follows proves the
        // server accepts the new name and password.
        PreferencesUtils.clear(RuntimeEnvironment.getApplication());
        signIn("newbie", "secret12");
        waitFor("sign-in with the new account", () -> PreferencesUtils.getUserId() == uid);
    }

    @Test
    public void signInWithAccountStoresSession() {
        int uid = backend.createUser("alice", "secret12", null);
        SigninActivity s = signIn("alice", "secret12");
        waitFor("the session", () -> PreferencesUtils.getUserId() == uid);
        assertTrue(s.isFinishing());
        // Sign-in only records a start request for the socket service, which Robolectric does not
        // run, so the next line creates and starts the controller by hand.
        assertEquals(JWebSocketClientService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        socket.create().startCommand(0, 1);
        // The backend counts the sockets bound for this user, which needs the service's connect to
        // finish first.
        waitFor("the push socket bound", () -> backend.boundSockets(uid) > 0);
        assertEquals("", PreferencesUtils.getPassword() + PreferencesUtils.getLogin_password());
        assertEquals("alice", PreferencesUtils.getLogin_name());
        assertFalse(PreferencesUtils.getToken().isEmpty());
    }

    @Test
    public void theSignInScreenKeepsThePasswordOnlyWhenAskedTo() {
        int uid = backend.createUser("amy12", "secret12", null);
        grantLocation();
        socketServiceBinds();
        click(fromProfile(LoginRegsingnActivity.class), R.id.tv_btn1);
        SigninActivity s = next(SigninActivity.class);
        // Ticking this box is what the test name ties to the password being refilled later.
        click(s, R.id.checkBox);
        type(s, R.id.et_text1, "amy12");
        type(s, R.id.et_text2, "secret12");
        click(s, R.id.tv_Signbtn);
        waitFor("the session", () -> PreferencesUtils.getUserId() == uid);
        assertEquals("", PreferencesUtils.getPassword());
        // getPassword stays empty, yet a freshly built sign-in screen shows the password in its
        // field.
        assertEquals("secret12", text(Robolectric.buildActivity(SigninActivity.class).setup().get(), R.id.et_text2));
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        backend.createUser("bobby", "secret12", null);
        SigninActivity s = signIn("bobby", "secret99");
        // The toast text comes from the server's reply, so it is awaited rather than read at once.
        waitFor("the server's message", () -> "Incorrect user name or password".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, PreferencesUtils.getUserId());
        // A failed sign-in leaves no user id and keeps the screen open for another try.
        assertFalse(s.isFinishing());
    }

    @Test
    public void forgotPasswordResetsIt() {
        backend.createUser("carol", "secret12", null);
        // With an empty password, signIn stops before tapping Sign in, so the screen stays open
        // for the reset flow.
        SigninActivity s = signIn("carol", "");
        click(s, R.id.tv_btn);
        ForogtPass1Activity f1 = next(ForogtPass1Activity.class);
        type(f1, R.id.et_text, "carol@example.test");
        click(f1, R.id.tv_btn1);
        ForogtPass2Activity f2 = next(ForogtPass2Activity.class);
        // The backend hands over the last code it sent to this address, as the user would read it
        // from their mail.
        type(f2, R.id.et_text, backend.lastResetCode("carol@example.test"));
        click(f2, R.id.tv_btn1);
        ForogtPass3Activity f3 = next(ForogtPass3Activity.class);
        type(f3, R.id.et_text1, "newpass7");
        type(f3, R.id.et_text2, "newpass7");
        click(f3, R.id.tv_btn1);
        waitFor("the reset", f3::isFinishing);
        // Finishing the last step closes the two earlier reset screens too.
        assertTrue(f1.isFinishing() && f2.isFinishing());
        // The reset stores no password locally either.
        assertEquals("", PreferencesUtils.getPassword() + PreferencesUtils.getLogin_password());
        // Back on the sign-in screen kept open from the start, the new password must now work.
        type(s, R.id.et_text2, "newpass7");
        click(s, R.id.tv_Signbtn);
        waitFor("sign-in with the new password", () -> PreferencesUtils.getUserId() > 0);
    }

    @Test
    public void changePasswordThenNewOneSignsIn() {
        backend.createUser("dave1", "secret12", null);
        signIn("dave1", "secret12");
        waitFor("the session", () -> PreferencesUtils.getUserId() > 0);
        SettingAct set = fromProfile(SettingAct.class);
        click(set, R.id.ll_btn2);
        // The old password is checked here; the new one is entered on the same screen the reset
        // flow uses.
        ChagePassword1 c = next(ChagePassword1.class);
        type(c, R.id.et_text, "secret12");
        click(c, R.id.tv_btn1);
        ForogtPass3Activity f3 = next(ForogtPass3Activity.class);
        type(f3, R.id.et_text1, "changed9");
        type(f3, R.id.et_text2, "changed9");
        click(f3, R.id.tv_btn1);
        waitFor("the change", () -> f3.isFinishing() && c.isFinishing());
        // Signs out locally so the next sign-in has to use the changed password.
        PreferencesUtils.clear(RuntimeEnvironment.getApplication());
        signIn("dave1", "changed9");
        waitFor("sign-in with the changed password", () -> PreferencesUtils.getUserId() > 0);
    }

    @Test
    public void signOutClearsSession() {
        int uid = backend.createUser("erin1", "secret12", null);
        // The session is written straight to the preferences, skipping the sign-in screens.
        signInAs(uid);
        // Stores the login name as sign-in would, so the test can check that sign-out keeps it.
        PreferencesUtils.put(RuntimeEnvironment.getApplication(), "login_name", "erin1");
        SettingAct set = fromProfile(SettingAct.class);
        assertEquals("Settings", text(set, R.id.tv_title));
        assertEquals("Version:1.0", text(set, R.id.tv_version));
        click(set, R.id.tv_loginoutBtn);
        tap("Yes");
        LoginRegsingnActivity g = next(LoginRegsingnActivity.class);
        assertTrue(set.isFinishing());
        // After sign-out the main screen hides the profile page.
        assertTrue(main.getProfilePage().isHidden());
        assertEquals(0, PreferencesUtils.getUserId());
        assertEquals("", PreferencesUtils.getToken());
        // Granted so the gate goes straight to sign-in, where the kept name is prefilled.
        grantLocation();
        click(g, R.id.tv_btn1);
        assertEquals("erin1", text(next(SigninActivity.class), R.id.et_text1));
    }

    @Test
    public void deleteAccountRemovesItOnServer() {
        int uid = backend.createUser("frank", "secret12", null);
        signInAs(uid);
        PreferencesUtils.put(RuntimeEnvironment.getApplication(), "login_name", "frank");
        SettingAct set = fromProfile(SettingAct.class);
        click(set, R.id.tv_del);
        // Deletion needs two confirmations, first Delete and then Yes.
        tap("Delete");
        tap("Yes");
        next(LoginRegsingnActivity.class);
        assertTrue(set.isFinishing());
        assertEquals(true, backend.profile(uid).get("deleted"));
        assertEquals(0, PreferencesUtils.getUserId());
        assertEquals("", PreferencesUtils.getToken());
        // Sign-out keeps the login name (see signOutClearsSession), but deleting the account
        // clears it.
        assertEquals("", PreferencesUtils.getLogin_name());
    }

    @Test
    public void webPagesOpen() {
        SignUp1 s1 = signUp1();
        // The terms link on the first sign-up page opens the shared web-view screen.
        click(s1, R.id.tv_tetx2);
        WebViewActivity w = next(WebViewActivity.class);
        assertEquals("Terms of users", text(w, R.id.tv_title));
        assertEquals("https://www.datingapp.example/terms.html", shadowOf((WebView) w.findViewById(R.id.main_web)).getLastLoadedUrl());
        signInAs(backend.createUser("gina1", "secret12", null));
        SettingAct set = fromProfile(SettingAct.class);
        click(set, R.id.ll_btn3);
        w = next(WebViewActivity.class);
        assertEquals("Privacy policy", text(w, R.id.tv_title));
        assertEquals("https://www.sample-host.example/privacy.html", shadowOf((WebView) w.findViewById(R.id.main_web)).getLastLoadedUrl());
        WebView web = w.findViewById(R.id.main_web);
        // false means the web view loads a followed link itself; the next line checks that no
        // other activity was started for it.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.sample-host.example/terms.html"));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void gateAsksForLocationBeforeSignIn() {
        // Starts as a fresh install would, with location not granted.
        denyLocation();
        LoginRegsingnActivity g = fromProfile(LoginRegsingnActivity.class);
        click(g, R.id.tv_btn1);
        // Declining the app's own explanation starts nothing.
        tap("No");
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        click(g, R.id.tv_btn1);
        // Agreeing raises the platform permission request, answered here as denied.
        tap("Ok");
        answerPermissions(g, PackageManager.PERMISSION_DENIED);
        // A denial leads to a dialog that offers Cancel.
        assertNotNull(dialogView("Cancel"));
        tap("Cancel");
        click(g, R.id.tv_btn1);
        tap("Ok");
        // Only once permission is granted does the gate continue to the sign-in screen.
        answerPermissions(g, PackageManager.PERMISSION_GRANTED);
        next(SigninActivity.class);
        // The gate stays open under the sign-in screen, and its back button finishes it.
        click(g, R.id.iv_back);
        waitFor("the gate closed", g::isFinishing);
    }

    @Test
    public void signUp1ChecksInput() {
        backend.createUser("taken", "secret12", null);
        SignUp1 s = signUp1();
        // With every field empty, the first complaint is about the user name.
        click(s, R.id.tv_nextBtn);
        assertEquals("Please enter user name", ShadowToast.getTextOfLatestToast());
        // leave moves the focus off the field, which triggers its check: a three-letter name is
        // refused with a toast and the field is emptied.
        leave(s, R.id.et_text1, "abc");
        assertEquals("The username length is at least 4", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(s, R.id.et_text1));
        leave(s, R.id.et_text1, "taken");
        // The taken-name check asks the server, so its inline message is awaited.
        waitFor("the name check", () -> "User already exists".equals(text(s, R.id.tv_nameType)));
        // Leaving the password field empty shows the length rule inline rather than as a toast.
        leave(s, R.id.et_text3, "");
        assertEquals("Password must be more than 6 characters.", text(s, R.id.tv_passwordType));
        // Each tap on Next reports the first field that is still wrong, in this order; filling
        // that field moves the next tap on to the following complaint.
        String[] toasts = {"E-mail format is incorrect", "Password must be more than 6 characters.", "Choose your date of birth",
                "Choose location", "Please agree with our Privacy Policy and Terms of use before joining our app."};
        // 0 marks the last step, the agreement, where nothing is typed; its value stays null and
        // is never read.
        int[] fields = {R.id.et_text2, R.id.et_text3, R.id.et_text4, R.id.et_text5, 0};
        String[] values = {"x@mail.test", "secret12", "1990-05-20", "Texas", null};
        for (int i = 0; i < toasts.length; i++) {
            click(s, R.id.tv_nextBtn);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            if (fields[i] != 0) type(s, fields[i], values[i]);
        }
    }

    @Test
    public void signUp2ChecksInput() {
        grantLocation();
        SignUp1 s1 = signUp1();
        // A complete first page, so the checks below belong to the second page.
        fillSignUp1(s1, "henry", "henry@mail.test", "secret12");
        click(s1, R.id.tv_nextBtn);
        SignUp2 s = next(SignUp2.class);
        click(s, R.id.tv_nextBtn);
        assertEquals("Choose looking for", ShadowToast.getTextOfLatestToast());
        click(s, R.id.tv_text1);
        // Saving the looking-for picker with nothing checked selects all three options.
        tap("Save");
        assertEquals("Male, Female, Couple", text(s, R.id.tv_text1));
        click(s, R.id.tv_text3);
        // The end age can't be chosen before a start age.
        assertEquals("Please select start age", ShadowToast.getTextOfLatestToast());
        click(s, R.id.tv_nextBtn);
        assertEquals("Choose age", ShadowToast.getTextOfLatestToast());
        click(s, R.id.tv_text2);
        pick(2);
        click(s, R.id.tv_text3);
        pick(0);
        assertEquals("20", text(s, R.id.tv_text3));
        click(s, R.id.tv_text2);
        pick(5);
        // Changing the start age clears the end age, so the end age has to be picked again before
        // Next passes.
        assertEquals("", text(s, R.id.tv_text3));
        click(s, R.id.tv_nextBtn);
        assertEquals("Choose age", ShadowToast.getTextOfLatestToast());
        click(s, R.id.tv_text3);
        pick(0);
        click(s, R.id.tv_nextBtn);
        // With both ages set, the next missing choice is relationship status.
        assertEquals("Choose relationship status", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signInChecksInput() {
        // A non-empty password makes signIn tap Sign in, and the name-length toast is read at
        // once, without waiting.
        SigninActivity s = signIn("abc", "secret12");
        assertEquals("The username length is at least 4", ShadowToast.getTextOfLatestToast());
        type(s, R.id.et_text1, "abcd");
        // Five characters fail the length rule.
        type(s, R.id.et_text2, "12345");
        click(s, R.id.tv_Signbtn);
        assertEquals("Password must be more than 6 characters", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgotPasswordChecksInput() {
        backend.createUser("ivan1", "secret12", null);
        SigninActivity s = signIn("ivan1", "");
        click(s, R.id.tv_btn);
        ForogtPass1Activity f1 = next(ForogtPass1Activity.class);
        // An empty address fails the format check.
        click(f1, R.id.tv_btn1);
        assertEquals("E-mail format is incorrect", ShadowToast.getTextOfLatestToast());
        type(f1, R.id.et_text, "nobody@mail.test");
        click(f1, R.id.tv_btn1);
        // An unknown address is refused by the server, so its toast is awaited.
        waitFor("unknown e-mail", () -> "Email address does not exist".equals(ShadowToast.getTextOfLatestToast()));
        type(f1, R.id.et_text, "ivan1@example.test");
        click(f1, R.id.tv_btn1);
        ForogtPass2Activity f2 = next(ForogtPass2Activity.class);
        // An empty code is refused with Wrong code straight away.
        click(f2, R.id.tv_btn1);
        assertEquals("Wrong code", ShadowToast.getTextOfLatestToast());
        // A wrong code from the server gives the same text, so the toast count, not the text,
        // shows that a new answer arrived.
        int toasts = ShadowToast.shownToastCount();
        // Prefixing x turns the issued code into a wrong one.
        type(f2, R.id.et_text, "x" + backend.lastResetCode("ivan1@example.test"));
        click(f2, R.id.tv_btn1);
        waitFor("the server's answer", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals("Wrong code", ShadowToast.getTextOfLatestToast());
        type(f2, R.id.et_text, backend.lastResetCode("ivan1@example.test"));
        click(f2, R.id.tv_btn1);
        ForogtPass3Activity f3 = next(ForogtPass3Activity.class);
        // Only the first field is filled; the length rule fires before the two entries are
        // compared.
        type(f3, R.id.et_text1, "short");
        click(f3, R.id.tv_btn1);
        assertEquals("Password must be more than 6 characters.", ShadowToast.getTextOfLatestToast());
        type(f3, R.id.et_text1, "newpass7");
        type(f3, R.id.et_text2, "newpass8");
        click(f3, R.id.tv_btn1);
        assertEquals("The two passwords are inconsistent", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changePasswordChecksOldPassword() {
        backend.createUser("judy1", "secret12", null);
        signIn("judy1", "secret12");
        waitFor("the session", () -> PreferencesUtils.getUserId() > 0);
        SettingAct set = fromProfile(SettingAct.class);
        click(set, R.id.ll_btn2);
        ChagePassword1 c = next(ChagePassword1.class);
        // Empty, then too short, then wrong: the first two are read at once, while the last is
        // awaited from the server.
        click(c, R.id.tv_btn1);
        assertEquals("Please input your old password", ShadowToast.getTextOfLatestToast());
        type(c, R.id.et_text, "12345");
        click(c, R.id.tv_btn1);
        assertEquals("Password must be more than 6 characters.", ShadowToast.getTextOfLatestToast());
        type(c, R.id.et_text, "secret13");
        click(c, R.id.tv_btn1);
        waitFor("the server's answer", () -> "Password error!".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong old password starts no next screen.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @After
    public void stopSocketService() {
        // The service is destroyed only if a test built the controller and created the service,
        // since client is set in onCreate.
        if (socket != null && socket.get().client != null) socket.destroy();
        // These statics would otherwise carry over into the next test in the same JVM.
        socket = null;
        requested = null;
        main = null;
    }

    // ---- helpers ----

    /** Starts the app and taps the settings icon on the profile tab (the sign-in gate when signed out). */
    private static <T extends Activity> T fromProfile(Class<T> expected) {
        // Each call launches the app afresh through StartAct and keeps the MainActivity in main.
        main = startApp();
        click(main, R.id.tv_tab4);
        // Taps the profile page's settings icon; next fails unless the expected activity is the
        // one started.
        main.getProfilePage().getView().findViewById(R.id.iv_2).performClick();
        return next(expected);
    }

    private static SignUp1 signUp1() {
        // The gate's second button leads to the first sign-up page.
        click(fromProfile(LoginRegsingnActivity.class), R.id.tv_btn2);
        return next(SignUp1.class);
    }

    /** Through the gate to the sign-in screen; types the name and password and taps Sign in. */
    private static SigninActivity signIn(String name, String password) {
        grantLocation();
        socketServiceBinds();
        click(fromProfile(LoginRegsingnActivity.class), R.id.tv_btn1);
        SigninActivity s = next(SigninActivity.class);
        type(s, R.id.et_text1, name);
        type(s, R.id.et_text2, password);
        // An empty password fills the fields but leaves Sign in untapped for the caller.
        if (!password.isEmpty()) click(s, R.id.tv_Signbtn);
        return s;
    }

    private static void fillSignUp1(SignUp1 s, String name, String email, String password) {
        type(s, R.id.et_text1, name);
        type(s, R.id.et_text2, email);
        type(s, R.id.et_text3, password);
        // Opens the date picker; DatePicker months count from zero, so updateDate(1990, 4, 20) is
        // May 20, shown as 1990-05-20.
        click(s, R.id.et_text4);
        ((DatePicker) dialogView(DatePicker.class)).updateDate(1990, 4, 20);
        tap("OK");
        assertEquals("1990-05-20", text(s, R.id.et_text4));
        click(s, R.id.et_text5);
        // Three picker levels, rows 0, 0 and 1, followed by Save, give the location text asserted
        // below.
        pick(0);
        pick(0);
        pick(1);
        tap("Save");
        assertEquals("San Francisco, California, United States", text(s, R.id.et_text5));
        // Ticks the agreement box that Next requires.
        click(s, R.id.checkBox);
    }

    /** The user allows location (the context's check, and the package manager's: see denyLocation). */
    private static void grantLocation() {
        Context app = RuntimeEnvironment.getApplication();
        // Puts back the permission list that denyLocation trimmed, so the package manager stops
        // withholding location.
        if (requested != null) shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).requestedPermissions = requested;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(COARSE, FINE);
    }

    /** A fresh install: location not granted. Robolectric's package manager grants its own app every permission
     *  the manifest asks for, so location is left out of that list until granted. */
    private static void denyLocation() {
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Kept so grantLocation can restore the full list later.
        requested = info.requestedPermissions;
        info.requestedPermissions = Arrays.stream(requested).filter(p -> !p.equals(COARSE) && !p.equals(FINE)).toArray(String[]::new);
    }

    /** Lets the app's bindService reach its socket service (created when the test runs it). */
    private static void socketServiceBinds() {
        // Built but not created; a test creates the service when it wants the socket to run.
        socket = Robolectric.buildService(JWebSocketClientService.class);
        // The binder comes from a field initializer, so onBind works before onCreate and the app's
        // bindService receives it.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), JWebSocketClientService.class), socket.get().onBind(null));
    }

    /** Answers the platform's permission prompt the activity raised, as the user would. */
    private static void answerPermissions(Activity a, int result) {
        // The activity's permission request shows up as a started activity carrying the permission
        // names.
        Intent ask = shadowOf(a.getApplication()).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.getAction());
        String[] names = ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        Arrays.fill(results, result);
        // Granted before the result is delivered, so any check the activity makes on receiving it
        // already sees the permission.
        if (result == PackageManager.PERMISSION_GRANTED) grantLocation();
        shadowOf(a).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        idle();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs work the click posted to the main looper before the test reads the screen.
        idle();
    }

    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /** Types into a field and moves the focus away from it. */
    private static void leave(Activity a, int id, String s) {
        a.findViewById(id).requestFocus();
        type(a, id, s);
        // The focus moves to et_text2 when leaving et_text1 and to et_text1 otherwise, so it
        // always lands on a different field.
        a.findViewById(id == R.id.et_text1 ? R.id.et_text2 : R.id.et_text1).requestFocus();
        idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Taps the view showing this text in the topmost dialog that has one. */
    private static void tap(String label) {
        dialogView(label).performClick();
        idle();
    }

    /** Taps a row of the list in the open picker. */
    private static void pick(int position) {
        ListView l = (ListView) dialogView(ListView.class);
        // No row view is passed, and the position doubles as the row id.
        l.performItemClick(null, position, position);
        idle();
    }

    private static View dialogView(Object what) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches the newest dialog first and skips dialogs that are no longer showing, so the
        // topmost open dialog wins.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (!shown.get(i).isShowing()) continue;
            View v = find(shown.get(i).getWindow().getDecorView(), what);
            if (v != null) return v;
        }
        fail("no open dialog shows " + what);
        return null;
    }

    private static View find(View v, Object what) {
        // A Class matches by instance and anything else by exact equality with a TextView's text;
        // the search is depth first in child order and returns the first hit.
        if (what instanceof Class ? ((Class<?>) what).isInstance(v)
                : v instanceof TextView && what.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), what);
                if (f != null) return f;
            }
        }
        return null;
    }
}
