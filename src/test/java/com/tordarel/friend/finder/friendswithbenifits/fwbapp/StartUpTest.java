/*
 * Drives MainActivity from cold start against the test backend to check what a stored session
 * leads to and how the four tabs behave. Sessions are set up through PreferencesUtils or signInAs,
 * and the stored token and user id are read back afterwards. The notification bells on the built
 * tab pages are read by reflection, while waitFor polls the backend-driven state that settles
 * asynchronously. The activity's own controller is paused and resumed so the main screen refreshes
 * its unread state. Glide is reset after every test, as its state is static.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ViewTarget;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.db.PreferencesUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.LoginRegsingnActivity;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.frag.Fragment1;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.frag.Fragment2;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.frag.Fragment3;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.frag.Fragment4;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.AppManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** J0/J1/J34/J35: the app's start, the stored session, its expiry, and the main screen's tabs. */
public class StartUpTest extends AppTest {
    /**
     * The order matches TABS, so index i names the page that the i-th tab button shows.
     */
    private static final Class<?>[] PAGES = {Fragment1.class, Fragment2.class, Fragment3.class, Fragment4.class};
    private static final int[] TABS = {R.id.tv_tab1, R.id.tv_tab2, R.id.tv_tab3, R.id.tv_tab4};

    @After
    public void resetGlide() {
        Glide.tearDown();
        ReflectionHelpers.setStaticField(ViewTarget.class, "isTagUsedAtLeastOnce", false);
    }

    @Test
    public void firstStartWithNoSessionReachesCardsTab() {
        // With no stored session, start shows the first page, the Cards tab.
        assertShown(startApp(), 0);
    }

    @Test
    public void storedSessionIsAutoLoggedInAndKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int uid = backend.createUser("Sam", "secret1", null), kim = backend.createUser("Kim", "secret1", null);
        // The notice from Kim to Sam gives Sam one unread item, and its id is kept so it can be
        // marked read later.
        int notice = backend.notice(uid, kim, 1, "New like", "Kim liked you", 0);
        signInAs(uid);
        // The token is taken before start so the test can prove that auto-login keeps it instead
        // of replacing it.
        String token = PreferencesUtils.getToken();
        MainActivity main = startApp();
        assertEquals(token, PreferencesUtils.getToken());
        assertEquals(uid, PreferencesUtils.getUserId());
        assertTrue(PreferencesUtils.getIntValue(app, "is_login_last_time", 0) > 0);
        waitFor("the unread count", () -> PreferencesUtils.getIntValue(app, "unread_count_num", 0) == 1);
        // Only the first page is built at start, so a single lit bell is expected.
        waitFor("the Cards bell lit", () -> bells(main).equals("1"));
        // Clicking every tab builds all four pages, so each has a bell to read.
        for (int tab : TABS) {
            main.findViewById(tab).performClick();
        }
        assertEquals("1111", bells(main));
        call(uid, "api/init/read", "msg_id", notice);
        // The activity's own controller is taken from the shadow so the same instance can be
        // paused and resumed; pausing and resuming makes the screen fetch the unread state again.
        ActivityController<?> back = ReflectionHelpers.getField(shadowOf(main), "controller");
        back.pause().resume();
        waitFor("every bell unlit", () -> bells(main).equals("0000"));
        // A fresh unread notice must light every bell again on the next resume.
        backend.notice(uid, kim, 1, "New like", "Kim liked you", 0);
        back.pause().resume();
        waitFor("every bell lit again", () -> bells(main).equals("1111"));
    }

    /** Each built page's bell, in tab order: 1 lit, 0 unlit. */
    private static String bells(MainActivity main) {
        StringBuilder lit = new StringBuilder();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only fragments with a view are pages.
            if (f.getView() == null) {
                continue; // not a page (Glide's)
            }
            // Fragment4 keeps its bell in iv_1 and the other pages keep theirs in iv_2.
            ImageView bell = f.getView().findViewById(f instanceof Fragment4 ? R.id.iv_1 : R.id.iv_2);
            // ImageView stores the id of the drawable it was given in mResource, which is compared
            // with the lit icon.
            lit.append((int) ReflectionHelpers.getField(bell, "mResource") == R.mipmap.notification_true ? 1 : 0);
        }
        return lit.toString();
    }

    @Test
    public void expiredSessionIsClearedAndSignInOpens() {
        // A real user id stored with a token the backend rejects.
        PreferencesUtils.put(RuntimeEnvironment.getApplication(), "user_id", backend.createUser("Lee", "secret1", null));
        PreferencesUtils.put(RuntimeEnvironment.getApplication(), "token", "expired");
        startApp();
        next(LoginRegsingnActivity.class);
        // Both stored values are cleared: the id falls back to 0 and the token to an empty string.
        assertEquals(0, PreferencesUtils.getUserId());
        assertEquals("", PreferencesUtils.getToken());
    }

    @Test
    public void eachTabOpensByTabAndByCode() {
        signInAs(backend.createUser("Ann", "secret1", null));
        MainActivity main = startApp();
        // Going from the last tab to the first makes each click move away from the previous tab's
        // page.
        for (int i = TABS.length - 1; i >= 0; i--) {
            main.findViewById(TABS[i]).performClick();
            assertShown(main, i);
        }
        // Index 3 selects the fourth page, the same one the fourth tab shows.
        AppManager.getInstance().getMainActivity().opeMainActivityFrag(3);
        assertShown(main, 3);
        assertTrue(main.getProfilePage().isVisible());
        AppManager.getInstance().getMainActivity().opeMainActivityFrag(2);
        assertShown(main, 2);
    }

    /** Only the tab's page is shown. */
    private static void assertShown(MainActivity main, int tab) {
        // A non-empty list keeps the loop below from passing on no fragments at all.
        assertTrue(main.getSupportFragmentManager().getFragments().size() > 0);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Each fragment must be visible only if it is the tab's page, so pages from earlier
            // clicks must be hidden; the class name labels a failure.
            assertEquals(f.getClass().getSimpleName(), f.getClass() == PAGES[tab], f.isVisible());
        }
    }
}
