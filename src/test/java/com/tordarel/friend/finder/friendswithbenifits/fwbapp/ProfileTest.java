/*
 * Robolectric tests sign a backend user in, open the profile tab (Fragment4) of MainActivity and
 * follow the screens it opens: the photo grid, avatar and verification uploads, profile and text
 * edits, the VIP viewer lists, notices, settings, matches and the rating prompt. Most tests seed
 * backend state with user, call and backend, then open the tab through profileTab, which also
 * stores the started activity in main. The main field is later used by pick and returnResult, and
 * the people helper leaves the list it opened in lastList for the test to use. Outcomes are
 * checked both in the views and by reading the backend or the stored preferences after each
 * action.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.maning.imagebrowserlibrary.MNImageBrowserActivity;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.db.PreferencesUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog.LoadingDialog;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.CircleDetailAct;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.EditPhoto;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.EditProfileAct;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.LikedSercetAct;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.MatchsAct;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.NotificationAct;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.PersonalProfileAct;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.SendMessageAct;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.SettingAct;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.UserInfoAct;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.VIPAct;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.VerificationAct;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.frag.Fragment4;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.views.VerticalSwipeRefreshLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** J11-J14, J23-J27, J33, J36: my profile tab and the screens it opens. */
public class ProfileTest extends AppTest {
    /**
     * Counter used in every created user's name and password. Its values start at 1 and are never
     * reused in a run.
     */
    private static int users;
    /**
     * The running MainActivity. It is set by profileTab or by a test directly, and it must be set
     * before pick(main, …) or returnResult is called.
     */
    private MainActivity main;
    private RecyclerView lastList;

    @Test
    public void profileTabShowsTheSignedInUserAndTheirPhotos() throws Exception {
        // The description is stored Base64-encoded, and the tab shows it decoded with two trailing
        // spaces. With sex 2 the tab reads "Female".
        int me = user("Amy", "sex", 2, "age", 25, "state", "Texas", "country", "US", "desc", b64("Loves hiking")), bob = user("Bob");
        call(me, "api/user/newPhotos", "uid", me, "img_info", photos("photos/1a.jpg", "photos/2b.jpg"));
        // One view, one like and one flirt from Bob make each of the three counters 1.
        call(bob, "api/event/view", "view_id", me);
        backend.like(bob, me);
        call(bob, "api/event/flirts", "view_id", me);
        View tab = profileTab(me).getView();
        assertEquals("Female, 25, Texas, US  ", text(tab, R.id.tv_content));
        assertEquals("Loves hiking  ", text(tab, R.id.tv_desc));
        assertEquals("1 1 1", text(tab, R.id.tv_viewed) + " " + text(tab, R.id.tv_liked) + " " + text(tab, R.id.tv_flirted));
        assertEquals("Under review", text(tab, R.id.iv_imgType));
        GridView grid = tab.findViewById(R.id.gridView);
        // Two photos plus the add tile give an adapter count of 3.
        waitFor("two photos and the add tile", () -> grid.getAdapter().getCount() == 3);
    }

    @Test
    public void aPhotoOpensFullScreen() throws Exception {
        int me = user("Cleo");
        call(me, "api/user/newPhotos", "uid", me, "img_info", photos("photos/1a.jpg", "photos/2b.jpg"));
        GridView grid = profileTab(me).getView().findViewById(R.id.gridView);
        waitFor("the photo cells", () -> grid.getChildCount() == 3);
        // The second cell is the second of two photos, so the viewer opens on "2/2".
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        MNImageBrowserActivity viewer = next(MNImageBrowserActivity.class);
        assertTrue(texts(viewer.getWindow().getDecorView()).contains("2/2"));
    }

    @Test
    public void addingAndDeletingAPhoto() throws Exception {
        int me = user("Jo");
        call(me, "api/user/newPhotos", "uid", me, "img_info", photos("photos/1a.jpg"));
        GridView grid = profileTab(me).getView().findViewById(R.id.gridView);
        waitFor("the photo and the add tile", () -> grid.getChildCount() == 2);
        // With a single photo, position 1 is the add tile, and tapping it opens the picker
        // answered below.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        pick(main, 188, picked("new.jpg", false));
        waitFor("the new photo in the grid", () -> grid.getAdapter().getCount() == 3);
        JSONArray stored = call(me, "api/user/getUserPhotos", "uid", me).getJSONObject("data").getJSONArray("photos");
        // Each stored img value is a Base64-encoded URL, and the new photo follows the existing
        // one at index 1.
        String url = new String(Base64.getDecoder().decode(stored.getJSONObject(1).getString("img")), UTF_8);
        assertTrue(url, url.matches(".*/storage\\.rs/photos/\\d+w\\.jpg"));
        // The object key is the URL from "photos/" onwards, the form backend.object looks up.
        assertTrue(backend.object(url.substring(url.indexOf("photos/"))).length > 0);

        waitFor("the new photo's cell", () -> grid.getChildCount() == 3);
        // Cell 1 is now the new photo. Its delete badge opens a confirm dialog whose right button
        // deletes it.
        grid.getChildAt(1).findViewById(R.id.del).performClick(); // a badge of a photo never tapped
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_update_right_btn).performClick();
        waitFor("the photo deleted", () -> grid.getAdapter().getCount() == 2);
        JSONArray left = call(me, "api/user/getUserPhotos", "uid", me).getJSONObject("data").getJSONArray("photos");
        // Only the original photo remains, both on the backend and in the grid.
        assertEquals(1, left.length());
        assertTrue(new String(Base64.getDecoder().decode(left.getJSONObject(0).getString("img")), UTF_8).endsWith("photos/1a.jpg"));
        // The remaining photo still opens the viewer after the delete.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        started(MNImageBrowserActivity.class);
    }

    @Test
    public void changingTheAvatarWithABlurChoice() throws Exception {
        int me = user("Kim");
        Fragment4 tab = profileTab(me);
        // The avatar button opens a picker that is answered with a cropped picture, unlike the
        // compressed one a grid pick gets.
        click(tab.getView(), R.id.iv_noHeadBtn);
        pick(main, 1880, picked("face.jpg", true));
        EditPhoto edit = next(EditPhoto.class);
        RecyclerView blurs = edit.findViewById(R.id.recyclerView);
        // Four blur choices appear, and the third one is taken.
        waitFor("the four blur choices", () -> blurs.getChildCount() == 4);
        click(blurs.getChildAt(2));
        click(edit, R.id.tv_verBtn);
        waitFor("the avatar sent", edit::isFinishing);
        // The stored head status becomes 0 once the avatar is sent.
        assertEquals(0, PreferencesUtils.getHead_Status());
        String head = (String) backend.profile(me).get("head_url");
        assertTrue(head, head.matches("https://s3-us-west-2\\.amazonaws\\.com/storage\\.rs/head/\\d+\\d\\.jpg"));
        assertTrue(backend.object(head.substring(head.indexOf("head/"))).length > 0);
        // Passing the edit screen's result to main is what makes the tab show the new avatar as
        // under review.
        returnResult(edit);
        waitFor("the new avatar under review", () -> text(tab.getView(), R.id.iv_imgType).equals("Under review"));
    }

    /** The blurred avatar did not reach S3; the original then chosen is the one sent. */
    @Test
    public void afterAFailedBlurredAvatarTheOriginalIsSent() throws Exception {
        int me = user("Ida");
        Fragment4 tab = profileTab(me);
        click(tab.getView(), R.id.iv_noHeadBtn);
        LocalMedia face = picked("face2.jpg", true);
        pick(main, 1880, face);
        EditPhoto edit = next(EditPhoto.class);
        RecyclerView blurs = edit.findViewById(R.id.recyclerView);
        waitFor("the four blur choices", () -> blurs.getChildCount() == 4);
        click(blurs.getChildAt(2));
        // S3 is cut off only for the first submit, so the blurred upload cannot complete. The test
        // waits until no LoadingDialog is showing before reconnecting.
        s3Unreachable();
        click(edit, R.id.tv_verBtn);
        waitFor("the failed upload", () -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingDialog && d.isShowing()));
        backend.pointAppHere();
        // Choice 0 is sent after reconnecting. The stored object must equal the cropped file byte
        // for byte.
        click(blurs.getChildAt(0));
        click(edit, R.id.tv_verBtn);
        waitFor("the avatar sent", edit::isFinishing);
        String head = (String) backend.profile(me).get("head_url");
        assertArrayEquals(Files.readAllBytes(new File(face.getCutPath()).toPath()), backend.object(head.substring(head.indexOf("head/"))));
    }

    @Test
    public void sendingAVerificationPhoto() throws Exception {
        int me = user("Lou");
        Fragment4 tab = profileTab(me);
        click(tab.getView(), R.id.iv_rz);
        VerificationAct verify = next(VerificationAct.class);
        waitFor("the tips banner", () -> texts(verify.findViewById(R.id.recycler)).contains("Get verified"));
        // The verify button opens a picker on the verification screen itself, so the result is
        // delivered to verify and not to main.
        click(verify, R.id.tv_verBtn);
        pick(verify, 1880, picked("me.jpg", true));
        waitFor("the photo sent", verify::isFinishing);
        // The verify field becomes 2 after the photo is sent.
        assertEquals(2, backend.profile(me).get("verify"));
        String key = backend.objectKeys().stream().filter(k -> k.contains("/auth/")).findFirst().get();
        // A plain request without credentials for the stored auth photo must get HTTP 403.
        HttpURLConnection anyone = (HttpURLConnection) new URL(backend.httpUrl() + key.substring(1)).openConnection();
        assertEquals("the photo is not public", 403, anyone.getResponseCode());
        // A second tap on the verification button after submitting shows the under-review dialog
        // instead of starting over.
        click(tab.getView(), R.id.iv_rz);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("You have submitted the audit request and we are reviewing it for you asap."));
    }

    @Test
    public void editingTheProfileAndThePersonalText() {
        // The user starts with sex 1 and emotion 2. The "brithday" key is used as it stands.
        int me = user("Ivy", "sex", 1, "age", 30, "brithday", "1990-05-01", "emotion", 2);
        Fragment4 tab = profileTab(me);
        click(tab.getView(), R.id.tv_content);
        EditProfileAct edit = next(EditProfileAct.class);
        click(edit, R.id.rb_2);
        click(edit, R.id.tv_text4);
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.lv_select);
        // The dialog position maps to the stored value plus one: position 2 shows "Divorced" and
        // saves emotion 3.
        choices.performItemClick(null, 2, 2);
        assertEquals("Divorced", text(edit.getWindow().getDecorView(), R.id.tv_text4));
        click(edit, R.id.tv_saveBtn);
        waitFor("the profile saved", edit::isFinishing);
        assertEquals(3, backend.profile(me).get("emotion"));
        assertEquals(2, backend.profile(me).get("sex"));

        click(tab.getView(), R.id.tv_desc);
        PersonalProfileAct desc = next(PersonalProfileAct.class);
        EditText box = desc.findViewById(R.id.et_txt);
        assertEquals("The guy is too lazy to write anything", box.getHint().toString());
        // Submitting the empty box is rejected with a toast and sends nothing.
        click(desc, R.id.tv_btn);
        assertEquals("Please enter a profile", ShadowToast.getTextOfLatestToast());
        box.setText("Coffee first");
        click(desc, R.id.tv_btn);
        waitFor("the text saved", desc::isFinishing);
        // The text is stored Base64-encoded, so it is read back with the MIME decoder.
        assertEquals("Coffee first", new String(Base64.getMimeDecoder().decode((String) backend.profile(me).get("desc")), UTF_8));
        returnResult(desc);
        waitFor("the tab refreshed", () -> text(tab.getView(), R.id.tv_desc).equals("Coffee first  "));
        assertTrue(text(tab.getView(), R.id.tv_content).startsWith("Female, "));
    }

    @Test
    public void whoViewedLikedAndPokedMeIsForVip() throws Exception {
        int me = user("Dora"), bob = user("Bob"), cat = user("Cat"), dan = user("Dan");
        call(bob, "api/event/view", "view_id", me);
        backend.like(cat, me);
        call(dan, "api/event/flirts", "view_id", me);
        Fragment4 tab = profileTab(me);
        click(tab.getView(), R.id.ll_userBtn1);
        // Without VIP, the stat button opens VIPAct instead of the list.
        started(VIPAct.class);
        // The flag is set on the backend, and the refresh must copy it into the stored preference
        // before the lists open.
        backend.set(me, "is_vip", 1);
        tab.onRefresh();
        waitFor("VIP stored", PreferencesUtils::getIsVip);
        assertEquals(List.of("Viewed", name(bob)), people(tab, R.id.ll_userBtn1));
        assertEquals(List.of("Liked", name(cat)), people(tab, R.id.ll_userBtn2));
        assertEquals(List.of("I Poked", name(dan)), people(tab, R.id.ll_userBtn3));
        // lastList holds the pokes list from the last people call. Its context is that
        // LikedSercetAct.
        LikedSercetAct pokes = (LikedSercetAct) lastList.getContext();
        failedPullClosesAndTells(pokes.getWindow().getDecorView(), pokes);
        lastList.getChildAt(0).findViewById(R.id.ll_subBtn).performClick();
        // A row opens UserInfoAct carrying the poker's id.
        assertEquals(dan, started(UserInfoAct.class).getIntExtra("user_id", 0));
    }

    @Test
    public void myOwnRowInMyPostLikersLeadsBackToMyTab() throws Exception {
        int me = user("Nia"), post = backend.addPost(me, "Sunny");
        call(me, "api/event/like", "view_id", post, "type", 2);
        Fragment4 tab = profileTab(me);
        // rb_2 switches the tab to my posts.
        click(tab.getView(), R.id.rb_2);
        RecyclerView posts = tab.getView().findViewById(R.id.recyclerView);
        waitFor("my post", () -> texts(posts).contains("Sunny"));
        // Tapping the likers pile of my post opens the likers screen.
        posts.getChildAt(0).findViewById(R.id.pile_layout).performClick();
        LikedSercetAct likers = next(LikedSercetAct.class);
        RecyclerView list = likers.findViewById(R.id.recyclerView);
        waitFor("the likers", () -> texts(list).contains(name(me)));
        assertEquals("Liked Secret", text(likers.getWindow().getDecorView(), R.id.tv_title));
        // Tapping my own row finishes the likers screen and stores 3 under open_frag, rather than
        // starting UserInfoAct.
        list.getChildAt(0).findViewById(R.id.ll_subBtn).performClick();
        assertTrue(likers.isFinishing());
        assertEquals(3, PreferencesUtils.getIntValue(likers, "open_frag", -1));
    }

    /** The scroll view tells of its bottom twice before the next page comes: one page comes; posts all gone, the list empties. */
    @Test
    public void myPostsComeAPageAtATimeAndGoWhenDeleted() throws Exception {
        int me = user("Ola");
        // Forty-five posts give a first page of 21 items and 41 after the second page.
        int[] ids = new int[45];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = backend.addPost(me, "Note " + i);
        }
        Fragment4 tab = profileTab(me);
        click(tab.getView(), R.id.rb_2);
        RecyclerView posts = tab.getView().findViewById(R.id.recyclerView);
        waitFor("the first page", () -> posts.getAdapter() != null && posts.getAdapter().getItemCount() == 21);
        // Two bottom signals in a row must load one page. The sleep and looper idle then show that
        // the count settles at 41, not a larger figure.
        tab.onScrolledToBottom();
        tab.onScrolledToBottom();
        waitFor("the second page", () -> posts.getAdapter().getItemCount() == 41);
        Thread.sleep(800);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(41, posts.getAdapter().getItemCount());
        // After deleting every post on the backend, the refresh must empty the list.
        for (int id : ids) {
            call(me, "api/closet/delCloset", "secret_id", id);
        }
        tab.onRefresh();
        waitFor("the list emptied", () -> posts.getChildCount() == 0);
    }

    @Test
    public void notificationsListAndSwitches() throws Exception {
        int me = user("Eve"), bob = user("Bob"), dan = user("Dan");
        call(bob, "api/event/view", "view_id", me);
        call(dan, "api/event/flirts", "view_id", me);
        Fragment4 tab = profileTab(me);
        click(tab.getView(), R.id.iv_1);
        NotificationAct screen = next(NotificationAct.class);
        RecyclerView pokes = screen.findViewById(R.id.recyclerView1), notices = screen.findViewById(R.id.recyclerView2);
        waitFor("the notices", () -> texts(notices).contains(name(bob) + " viewed your profile"));
        assertTrue(texts(pokes).contains(name(dan)));
        List<String> rows = texts(notices);
        // Dan's poke, sent after Bob's view, is listed above it.
        assertTrue(rows.indexOf(name(dan) + " poked you") < rows.indexOf(name(bob) + " viewed your profile"));
        // Row 1 is Bob's view notice, and opening it starts UserInfoAct with Bob's id.
        notices.getChildAt(1).findViewById(R.id.ll_subBtn).performClick();
        waitFor("opened the viewer's profile", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(bob, started(UserInfoAct.class).getIntExtra("user_id", 0));
        JSONArray stored = call(me, "api/init/notice").getJSONObject("data").getJSONArray("list");
        // Only the opened notice, second in the stored list, has status 1.
        assertEquals("0 1", stored.getJSONObject(0).getInt("status") + " " + stored.getJSONObject(1).getInt("status"));

        click(tab.getView(), R.id.iv_2);
        SettingAct settings = next(SettingAct.class);
        // The notice switch starts on and the PIN switch starts off. One tap each flips both, and
        // the new values must reach both the preferences and the backend.
        CheckBox notices1 = settings.findViewById(R.id.cb1), pin = settings.findViewById(R.id.cb4);
        assertTrue(notices1.isChecked());
        assertFalse(pin.isChecked());
        click(notices1);
        click(pin);
        waitFor("both switches stored", () -> PreferencesUtils.getIntValue(settings, "pin_code_status", 0) == 1
                && PreferencesUtils.getIntValue(settings, "notice_status", 1) == 0);
        assertEquals(0, backend.profile(me).get("notice_status"));
        assertEquals(1, backend.profile(me).get("pin_code_status"));
    }

    @Test
    public void noticeRowsOpenWhatTheyTellOf() throws Exception {
        int me = user("Max"), bob = user("Bob"), gone = user("Gone"), post = backend.addPost(me, "My day");
        call(bob, "api/event/like", "view_id", post, "type", 2);
        backend.like(gone, me);
        call(gone, "api/user/delUser");
        backend.notice(me, 1, 5, "Welcome", "Welcome aboard", 0);
        click(profileTab(me).getView(), R.id.iv_1);
        RecyclerView notices = next(NotificationAct.class).findViewById(R.id.recyclerView2);
        waitFor("the notices", () -> texts(notices).contains("Welcome aboard"));
        // The system notice only loses its unread mark and starts no screen.
        notices.getChildAt(0).findViewById(R.id.ll_subBtn).performClick();
        waitFor("the system notice read", () -> notices.getChildAt(0).findViewById(R.id.v_unread).getVisibility() == View.GONE);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // A notice whose sender's account was deleted shows a dialog instead of opening a profile.
        notices.getChildAt(1).findViewById(R.id.ll_subBtn).performClick();
        waitFor("the removed account told", () -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("This account has been removed"));
        // The like notice opens the post detail, passing the post id as secret_id.
        notices.getChildAt(2).findViewById(R.id.ll_subBtn).performClick();
        waitFor("the liked post opened", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(post, started(CircleDetailAct.class).getIntExtra("secret_id", 0));
    }

    @Test
    public void fullMatchesListOpensAChat() {
        int me = user("Fay"), gus = user("Gus");
        // Mutual likes make Gus a match, which brings up the matches strip on tab 3.
        backend.like(me, gus);
        backend.like(gus, me);
        signInAs(me);
        main = startApp();
        click(main, R.id.tv_tab3);
        waitFor("the matches strip", () -> main.findViewById(R.id.ll_moreBtn).isShown());
        click(main, R.id.ll_moreBtn);
        MatchsAct matches = next(MatchsAct.class);
        RecyclerView list = matches.findViewById(R.id.recyclerView);
        waitFor("the match row", () -> texts(list).contains(name(gus)));
        ConnectivityManager net = matches.getSystemService(ConnectivityManager.class);
        NetworkInfo online = net.getActiveNetworkInfo();
        // With no active network, the pull must be closed at once. The network is restored before
        // the failed-pull check.
        shadowOf(net).setActiveNetworkInfo(null);
        VerticalSwipeRefreshLayout pull = matches.findViewById(R.id.swiperefreshlayout);
        pull.setRefreshing(true);
        matches.onRefresh();
        assertFalse("an offline pull is closed", pull.isRefreshing());
        shadowOf(net).setActiveNetworkInfo(online);
        failedPullClosesAndTells(matches.getWindow().getDecorView(), matches);
        list.getChildAt(0).findViewById(R.id.ll_subBtn).performClick();
        UserInfoAct profile = next(UserInfoAct.class);
        waitFor("the profile", () -> texts(profile.getWindow().getDecorView()).contains(name(gus)));
        // ib_btn3 on the match's profile opens a chat addressed to Gus.
        click(profile, R.id.ib_btn3);
        SendMessageAct chat = next(SendMessageAct.class);
        assertEquals(gus, chat.getIntent().getIntExtra("to_user_id", 0));
    }

    @Test
    public void ratingPromptShowsOnTheThirdLikeUntilNever() {
        int me = user("Hal");
        // Three other users ensure at least three cards to like.
        for (int i = 0; i < 3; i++) {
            user("Card");
        }
        signInAs(me);
        main = startApp();
        RecyclerView cards = main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        waitFor("the cards", () -> cards.getAdapter() != null && cards.getAdapter().getItemCount() >= 3);
        for (int n = 1; n <= 3; n++) {
            assertFalse(scoreDialogShown());
            // Each like must raise is_like_user_num by one before the next, and the prompt stays
            // hidden until the third.
            click(main, R.id.iv_c_4);
            int likes = n;
            waitFor("like " + n, () -> PreferencesUtils.getIntValue(main, "is_like_user_num", 0) == likes);
        }
        assertTrue(scoreDialogShown());
        // tv_Btn1 makes isShowScoreDialog(true) return false from then on.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_Btn1).performClick();
        assertFalse(PreferencesUtils.isShowScoreDialog(true));

        // With the never flag cleared and a count of 4, the prompt is withheld until
        // is_login_last_time is set to 86400 seconds before now. It then shows once and is refused
        // again on the next call.
        PreferencesUtils.put(main, "is_no_show_score_dialog", false);
        PreferencesUtils.put(main, "is_like_user_num", 4);
        assertFalse(PreferencesUtils.isShowScoreDialog(false));
        int dayAgo = (int) (System.currentTimeMillis() / 1000) - 86400;
        PreferencesUtils.put(main, "is_login_last_time", dayAgo);
        assertTrue(PreferencesUtils.isShowScoreDialog(false));
        assertFalse(PreferencesUtils.isShowScoreDialog(false));
    }

    // ---- helpers ----

    private static int user(String name, Object... profile) {
        // Arguments are read as key/value pairs. An odd count throws
        // ArrayIndexOutOfBoundsException.
        Map<String, Object> p = new HashMap<>();
        for (int i = 0; i < profile.length; i += 2) {
            p.put((String) profile[i], profile[i + 1]);
        }
        // Incremented before use, so the name and the password share the same new number.
        users++;
        return backend.createUser(name + users, "secret" + users, p);
    }

    private static String name(int uid) {
        return (String) backend.profile(uid).get("username");
    }

    private static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(UTF_8));
    }

    private Fragment4 profileTab(int me) {
        // Signs in, starts MainActivity into main and opens tab 4, then waits until the tab shows
        // this user's name, so that its data has loaded.
        signInAs(me);
        main = startApp();
        click(main, R.id.tv_tab4);
        Fragment4 tab = main.getProfilePage();
        String name = name(me);
        waitFor("my profile", () -> name.equals(text(tab.getView(), R.id.tv_name)));
        return tab;
    }

    /** Taps a stat button of the tab and returns the list screen's title and the names it shows. */
    private List<String> people(Fragment4 tab, int button) {
        // The list must have more than one child before its first row is read.
        tab.getView().findViewById(button).performClick();
        LikedSercetAct screen = next(LikedSercetAct.class);
        lastList = screen.findViewById(R.id.recyclerView);
        waitFor("the list", () -> lastList.getChildCount() > 1);
        List<String> out = new ArrayList<>();
        out.add(text(screen.getWindow().getDecorView(), R.id.tv_title));
        out.add(text(lastList.getChildAt(0), R.id.tv_name));
        return out;
    }

    /** A picture as the picker hands it back: compressed (multi-pick) or cropped (single pick). */
    private static LocalMedia picked(String name, boolean cropped) throws Exception {
        // Cropped picks get only a cut path, and multi-picks get only a compress path, matching
        // the path the app reads for each.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", file);
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setMimeType("image/jpeg");
        media.setCompressed(!cropped);
        media.setCompressPath(cropped ? null : file.getPath());
        media.setCut(cropped);
        media.setCutPath(cropped ? file.getPath() : null);
        return media;
    }

    /** The picker the app opened from host answers with the picture, as PictureSelector does. */
    private static void pick(Activity host, int requestCode, LocalMedia media) {
        ShadowActivity.IntentForResult[] open = new ShadowActivity.IntentForResult[1];
        // Requests started for a result with another code are consumed and dropped while waiting.
        // The plain started-activity queue is also drained, so that a later started() does not see
        // the picker.
        waitFor("the picker", () -> (open[0] = shadowOf(host).getNextStartedActivityForResult()) != null && open[0].requestCode == requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(host).receiveResult(open[0].intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
    }

    /** Hands the finished screen's result to MainActivity, which dispatches it to the fragment that started it. */
    private void returnResult(Activity finished) {
        shadowOf(main).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Taps a view as a user would; the looper then runs, so ButterKnife takes the next tap (it drops taps in one frame). */
    private static void click(View view) {
        // Idling the main looper after each tap lets the next tap be taken.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity in, int id) {
        click(in.findViewById(id));
    }

    private static void click(View in, int id) {
        click(in.findViewById(id));
    }

    private static Intent started(Class<?> expected) {
        // Takes the next started activity and asserts its class. It throws NullPointerException if
        // nothing was started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static boolean scoreDialogShown() {
        Dialog d = ShadowDialog.getLatestDialog();
        // tv_Btn4 identifies the rating dialog among the dialogs that may be showing.
        return d != null && d.isShowing() && d.findViewById(R.id.tv_Btn4) != null;
    }

    private static String text(View root, int id) {
        // Unlike the PostsTest helper, there is no null check, so a missing view throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
