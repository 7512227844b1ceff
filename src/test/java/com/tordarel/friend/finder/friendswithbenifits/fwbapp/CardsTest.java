/*
 * Drives the app's main screen under Robolectric against the backend to check cards, profiles, the
 * filter, matches, reports and blocks. Each test first calls me() to make a signed-in user, then
 * user() for the others, then start() to launch MainActivity, and then taps, swipes and reads
 * views. me() must come before user(), because user() puts each new person in the city me() just
 * picked. start() must come before view(), deck() or waitTop(), which read through the main and
 * cards fields it sets. tap() idles the main looper after each click so posted work runs before
 * the next check.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.db.PreferencesUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog.MatchedDialog;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.BlockedActivity;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.CircleDetailAct;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.LoginRegsingnActivity;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.PokeAct;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.RepoetAct;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.SendMessageAct;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.SettingAct;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.UserInfoAct;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.frag.Fragment1;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.frag.Fragment2;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** J7-J11, J21, J22: the cards, a user's profile, the filter, matches, report and block, from the app's start. */
public class CardsTest extends AppTest {
    /**
     * Counts me() calls across the whole class. It is static because JUnit makes a new instance
     * per test, so each test still gets a new number for its city and user name.
     */
    private static int seq;
    /**
     * Set by me() and read by user() and by the content-line assertions. It stays null until me()
     * runs, and user() would then store a null city.
     */
    private String city;
    /**
     * Set by start(). Every tap, find and lifecycle step in the helpers runs against this
     * activity.
     */
    private MainActivity main;
    /**
     * The Fragment1 that start() finds in main. view() and deck() read from its root view, so they
     * fail if called before start().
     */
    private Fragment1 cards;

    @Test
    public void cardsShowTheStandInsUsers() {
        me();
        // Only Anna gets verify 1, and the iv_rz view on her card is expected to be visible.
        user("Anna", "verify", 1);
        user("Bea");
        start();
        View card = waitTop("Anna");
        // The content line joins sex, age and city. user()'s defaults of sex 2 and age 25 give
        // "Female, 25, " followed by the city me() picked.
        assertEquals("Female, 25, " + city, text(card, R.id.tv_content));
        assertEquals(View.VISIBLE, card.findViewById(R.id.iv_rz).getVisibility());
        assertEquals(2, ((RecyclerView) view(R.id.recyclerViewFileters)).getAdapter().getItemCount());
    }

    @Test
    public void likingAUserWhoLikedBackShowsTheMatchPopupAndTheMatchesStrip() {
        int me = me();
        int cleo = user("Cleo");
        user("Dana");
        // Cleo likes me before the app starts, so my like on her card completes a match.
        backend.like(cleo, me);
        start();
        waitTop("Cleo");
        // iv_c_4 is the like button, the same one the quick-tap test counts in like_count. Liking
        // Cleo brings the MatchedDialog and moves the deck on to Dana.
        tap(view(R.id.iv_c_4));
        waitFor("the match popup", () -> matchPopup() != null);
        waitTop("Dana");
        // The popup's second button is tapped before switching to the chats tab (tv_tab3). There
        // tv_num should count one match and the strip should hold Cleo alone.
        tap(matchPopup().findViewById(R.id.tv_btn2));
        tap(main.findViewById(R.id.tv_tab3));
        waitFor("the matches strip", () -> "1".equals(text(main, R.id.tv_num)));
        RecyclerView strip = main.findViewById(R.id.recyclerView1);
        waitFor("Cleo in the strip", () -> strip.getChildCount() == 1 && "Cleo".equals(text(strip.getChildAt(0), R.id.tv_name)));
    }

    @Test
    public void passingAndSwipingMoveToTheNextCard() {
        me();
        int eve = user("Eve");
        int fay = user("Fay");
        user("Gia");
        start();
        waitTop("Eve");
        // iv_c_1 passes, so Eve's like_count stays at 0, as the last assertion checks.
        tap(view(R.id.iv_c_1));
        waitTop("Fay");
        // A right swipe likes Fay. The like reaches the backend asynchronously, so it is waited
        // for instead of asserted at once.
        swipe(true);
        waitTop("Gia");
        waitFor("the like of Fay", () -> Integer.valueOf(1).equals(backend.profile(fay).get("like_count")));
        assertEquals(0, backend.profile(eve).get("like_count"));
    }

    /** Taps on the last card quicker than its 100 ms removal: the later taps find no card and leave it at that. */
    @Test
    public void quickTapsOnTheLastCardTakeItOnce() {
        me();
        int vic = user("Vic");
        start();
        waitTop("Vic");
        // Like, pass, like in a row on the one card. Only the first should take effect, so Vic's
        // like_count ends at 1 and the deck empties.
        for (int button : new int[]{R.id.iv_c_4, R.id.iv_c_1, R.id.iv_c_4}) {
            // performClick without idling keeps the posted 100 ms removal from running between
            // taps.
            view(button).performClick();
            // a frame passes: ButterKnife takes the next tap (the looper's clock stays within the 100 ms)
            ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        }
        // 300 ms is past the 100 ms delay, so the posted removal and any work after it run before
        // the checks.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        waitFor("the like of Vic", () -> Integer.valueOf(1).equals(backend.profile(vic).get("like_count")));
        waitFor("the empty state", () -> view(R.id.ll_NullData).getVisibility() == View.VISIBLE);
    }

    /** Fragment1 asks for the next page while ten or fewer cards are left: every card shows before the empty state. */
    @Test
    public void passingEveryCardShowsEachPageBeforeTheEmptyState() {
        me();
        PreferencesUtils.put(RuntimeEnvironment.getApplication(), "head", "aGVhZA=="); // has a photo: no photo prompt
        // Twenty-four users are enough that passing them crosses the ten-left point where
        // Fragment1 asks for more. Later cards only show if that request fires and appends.
        for (int i = 1; i <= 24; i++) {
            user("Card" + i);
        }
        start();
        for (int i = 1; i <= 24; i++) {
            waitTop("Card" + i);
            tap(view(R.id.iv_c_1));
        }
        waitFor("the empty state", () -> view(R.id.ll_NullData).getVisibility() == View.VISIBLE);
    }

    @Test
    public void pokingSetsThePokedState() {
        me();
        // Hal is given sex 1, and his name is expected in the "Already poked" message.
        int hal = user("Hal", "sex", 1);
        start();
        waitTop("Hal");
        // iv_c_2 pokes, and the backend counts the poke in Hal's flirts.
        tap(view(R.id.iv_c_2));
        waitFor("the poke", () -> Integer.valueOf(1).equals(backend.profile(hal).get("flirts")));
        // The second tap sits inside the condition so it is retried until the poked state is in
        // place. dialogText returns "" while no dialog shows, so an early try just fails and polls
        // again.
        waitFor("the poked state", () -> {
            tap(view(R.id.iv_c_2));
            return dialogText(R.id.tv_content).equals("Already poked Hal");
        });
    }

    @Test
    public void theFilterSavesAndTheCardsReloadByIt() {
        int me = me();
        user("Ivy", "age", 20);
        user("Jo", "age", 35);
        start();
        waitTop("Ivy");
        tap(view(R.id.iv_1));
        // The filter is started for a result. The request is captured here so its answer can be
        // handed back to main below.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        PokeAct filter = next(PokeAct.class);
        tap(filter.findViewById(R.id.tv_text2));
        ListView ages = ShadowDialog.getLatestDialog().findViewById(R.id.lv_select);
        // The rows start at age 18, so position 30 - 18 = 12 picks 30 as the lower bound. The
        // upper bound stays at 100, from me().
        ages.performItemClick(null, 30 - 18, 0);
        tap(filter.findViewById(R.id.tv_verBtn));
        waitFor("the filter saved", filter::isFinishing);
        // Saving writes the range as "min,max" both to preferences and to the backend profile.
        assertEquals("30,100", PreferencesUtils.getAge_group());
        assertEquals("30,100", backend.profile(me).get("age_group"));
        // The filter's result code and intent are delivered to main by hand through receiveResult.
        // This is what makes the cards reload by the new range.
        shadowOf(main).receiveResult(asked.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        waitTop("Jo");
        // Ivy at 20 falls outside 30 to 100, which leaves only Jo in the deck.
        assertEquals(1, deck().getAdapter().getItemCount());
    }

    @Test
    public void theFilterOpensWithTheWholeAgeRangeWhenNoneIsStored() {
        me();
        // An empty stored age group is the case under test. The filter should then show 18 and 99
        // as its bounds.
        PreferencesUtils.put(RuntimeEnvironment.getApplication(), "age_group", "");
        start();
        tap(view(R.id.iv_1));
        PokeAct filter = next(PokeAct.class);
        assertEquals("18", text(filter, R.id.tv_text2));
        assertEquals("99", text(filter, R.id.tv_text3));
    }

    /** J10, and J11's popup from a profile: its left button opens the chat with that user. */
    @Test
    @Config(qualifiers = "w393dp-h851dp") // a phone whose profile header leaves room for part of the posts list
    public void aUsersProfileShowsThatUser() throws Exception {
        int me = me();
        // desc is stored Base64-encoded through b64(), and the profile is expected to show it
        // decoded.
        int kim = user("Kim", "age", 31, "desc", b64("Likes long walks"));
        backend.like(kim, me);
        backend.addPost(kim, "First walk");
        backend.addPost(kim, "Second walk");
        start();
        UserInfoAct profile = openProfile("Kim");
        assertEquals("Female, 31, " + city, text(profile, R.id.tv_content));
        assertEquals("Likes long walks", text(profile, R.id.tv_desc));
        // rb_2 switches to the posts tab. The tall screen set by @Config lets both post rows lay
        // out.
        tap(profile.findViewById(R.id.rb_2));
        RecyclerView posts = profile.findViewById(R.id.recyclerView);
        waitFor("both posts shown in the page", () -> texts(posts).containsAll(List.of("First walk", "Second walk")));
        // Back on the first tab, opening the profile is expected to have recorded one view for
        // Kim.
        tap(profile.findViewById(R.id.rb_1));
        waitFor("the visit recorded", () -> Integer.valueOf(1).equals(backend.profile(kim).get("views")));
        // ib_btn1 likes Kim from her profile. She liked me earlier, so this makes a match and the
        // popup opens.
        tap(profile.findViewById(R.id.ib_btn1));
        waitFor("the match popup (under the rate-the-app prompt a first match brings)", () -> matchPopup() != null);
        tap(matchPopup().findViewById(R.id.tv_btn1));
        // The popup's left button should start SendMessageAct with Kim's id in to_user_id.
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SendMessageAct.class.getName(), chat.getComponent().getClassName());
        assertEquals(kim, chat.getIntExtra("to_user_id", 0));
        call(kim, "api/user/delUser"); // Kim's posts leave the feed that other tests read
    }

    @Test
    public void aReportIsSent() {
        me();
        int lea = user("Lea");
        user("Mia");
        start();
        UserInfoAct profile = openProfile("Lea");
        // title_more opens the actions dialog. Its btn2 leads to the report screen.
        tap(profile.findViewById(R.id.title_more));
        tapDialog(R.id.btn2);
        RepoetAct report = next(RepoetAct.class);
        // Sending with no reason checked shows the first toast. With rb_5 (Other) checked but no
        // details, the second toast shows instead.
        tap(report.findViewById(R.id.tv_btn));
        assertEquals("Have to least one reason", ShadowToast.getTextOfLatestToast());
        tap(report.findViewById(R.id.rb_1));
        tap(report.findViewById(R.id.rb_5));
        tap(report.findViewById(R.id.tv_btn));
        assertEquals("Please enter some details", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.et_txt)).setText("copied photos");
        tap(report.findViewById(R.id.tv_btn));
        tapDialog(R.id.dialog_update_right_btn);
        // The last report is matched to Lea by its mark field, since reports pile up on the
        // backend from earlier tests.
        waitFor("the report", () -> backend.reports().size() > 0 && (int) backend.reports().get(backend.reports().size() - 1).get("mark") == lea);
        Map<String, Object> sent = backend.reports().get(backend.reports().size() - 1);
        // The content joins the checked reasons and the detail text with commas, and the type is
        // expected to be 2.
        assertEquals("Fake profile,Other,copied photos", sent.get("content"));
        assertEquals(2, sent.get("type"));
        waitFor("both screens closed", () -> report.isFinishing() && profile.isFinishing());
        // Main is brought back to the front before the deck is read again. Mia should then be on
        // top.
        backToMain();
        waitTop("Mia");
    }

    @Test
    public void blockingRemovesTheUserAndTheBlockedListCanUnblock() {
        int me = me();
        int ned = user("Ned", "sex", 1);
        user("Oli");
        start();
        UserInfoAct profile = openProfile("Ned");
        tap(profile.findViewById(R.id.title_more));
        // btn1 in the actions dialog blocks, and the confirm dialog's right button confirms it.
        tapDialog(R.id.btn1);
        tapDialog(R.id.dialog_update_right_btn);
        waitFor("the profile closed", profile::isFinishing);
        backToMain();
        waitTop("Oli");
        // With Ned blocked, Oli is the only card left.
        assertEquals(1, deck().getAdapter().getItemCount());

        tap(main.findViewById(R.id.tv_tab4));
        // tv_tab4 shows the profile page. Its iv_2 opens settings, and settings' ll_btn1 opens the
        // blocked list.
        tap(main.getProfilePage().getView().findViewById(R.id.iv_2));
        tap(next(SettingAct.class).findViewById(R.id.ll_btn1));
        BlockedActivity blocked = next(BlockedActivity.class);
        RecyclerView rows = blocked.findViewById(R.id.recyclerView);
        // Ned is expected in the first row of the blocked list.
        waitFor("Ned in the blocked list", () -> rows.getChildCount() > 1 && "Ned".equals(text(rows.getChildAt(0), R.id.tv_name)));
        tap(rows.getChildAt(0).findViewById(R.id.ll_subBtn));
        assertEquals("Do you want to unblock Ned?", dialogText(R.id.dialog_update_tips_text));
        tapDialog(R.id.dialog_update_right_btn);
        waitFor("the list emptied", () -> blocked.findViewById(R.id.tv_nullData).getVisibility() == View.VISIBLE);
        backend.like(me, ned); // throws while the stand-in still holds the block
        failedPullClosesAndTells(blocked.getWindow().getDecorView(), blocked);
    }

    /** J22 from the posts: blocking an author from the feed, or from a post's detail, drops that author's posts. */
    @Test
    public void blockingFromTheFeedOrAPostDropsTheAuthorsPosts() {
        int me = me();
        backend.addPost(user("Ann"), "By Ann");
        backend.addPost(user("Bo"), "By Bo");
        start();
        tap(main.findViewById(R.id.tv_tab2));
        RecyclerView feed = fragment(Fragment2.class).getView().findViewById(R.id.recyclerView);
        // The feed lists the newest post first, so Bo's post, added after Ann's, is on top.
        waitFor("both posts", () -> names(feed).equals(List.of("Bo", "Ann")));
        // Row 1 is Ann's. tv_more opens the actions dialog, btn1 blocks and the right button
        // confirms.
        tap(feed.getChildAt(1).findViewById(R.id.tv_more));
        tapDialog(R.id.btn1);
        tapDialog(R.id.dialog_update_right_btn);
        waitFor("Ann's post gone", () -> names(feed).equals(List.of("Bo")));

        // ll_subBtn on a feed row opens that post's detail screen.
        tap(feed.getChildAt(0).findViewById(R.id.ll_subBtn));
        CircleDetailAct post = next(CircleDetailAct.class);
        waitFor("the post", () -> "Bo".equals(text(post, R.id.tv_name)));
        tap(post.findViewById(R.id.tv_more));
        tapDialog(R.id.btn1);
        tapDialog(R.id.dialog_update_right_btn);
        waitFor("the post closed", post::isFinishing);
        backToMain();
        // After Bo is blocked from the detail screen and main comes back, the feed is expected to
        // be empty.
        waitFor("Bo's post gone", () -> names(feed).isEmpty());

        int cy = user("Cy");
        backend.addPost(cy, "By Cy");
        // onRefresh reloads the feed so Cy's post, added after the last load, shows.
        fragment(Fragment2.class).onRefresh();
        waitFor("Cy's post", () -> names(feed).equals(List.of("Cy")));
        // The avatar ic_img opens Cy's profile, whose posts tab offers the same block action.
        tap(feed.getChildAt(0).findViewById(R.id.ic_img));
        UserInfoAct profile = next(UserInfoAct.class);
        RecyclerView posts = profile.findViewById(R.id.recyclerView);
        waitFor("Cy's posts", () -> posts.getAdapter() != null);
        tap(profile.findViewById(R.id.rb_2));
        waitFor("Cy's post", () -> posts.getChildCount() > 0 && posts.getChildAt(0).findViewById(R.id.tv_more) != null);
        tap(posts.getChildAt(0).findViewById(R.id.tv_more));
        tapDialog(R.id.btn1);
        tapDialog(R.id.dialog_update_right_btn);
        // This third block is checked on the backend rather than on screen.
        waitFor("Cy blocked", () -> backend.blocked(me, cy));
    }

    /** Fragment1's gates: a guest is sent to sign in after three swipes; a member with no photo is asked for one after six. */
    @Test
    public void gatesAskAGuestToSignInAndAMemberForAPhoto() {
        int me = me();
        // Removing user_id and token makes the app treat the user as a guest. The backend user
        // still exists, so signInAs(me) can restore it later.
        PreferencesUtils.remove(RuntimeEnvironment.getApplication(), "user_id");
        PreferencesUtils.remove(RuntimeEnvironment.getApplication(), "token");
        for (String name : new String[]{"Pia", "Quin", "Rae", "Sam", "Tia", "Uma"}) {
            user(name);
        }
        start();
        waitTop("Pia");
        // A left swipe, a right swipe and the like button make the guest's three actions. The
        // fourth, a right swipe on Sam, opens sign-in and leaves Sam on top.
        swipe(false);
        waitTop("Quin");
        swipe(true);
        waitTop("Rae");
        tap(view(R.id.iv_c_4));
        waitTop("Sam");
        swipe(true);
        next(LoginRegsingnActivity.class);
        waitTop("Sam");

        // Signed in again, the same right swipe on Sam now goes through.
        signInAs(me);
        swipe(true);
        waitTop("Tia");
        // the third like's answer brings the rate-the-app prompt: it comes before the photo prompt
        waitFor("the third like", () -> PreferencesUtils.getIntValue(RuntimeEnvironment.getApplication(), "is_like_user_num", 0) == 3);
        tap(view(R.id.iv_c_4));
        waitTop("Uma");
        swipe(true);
        // The member has no stored head photo here, so an action past the limit brings the photo
        // prompt.
        waitFor("the photo prompt", () -> dialogText(R.id.tv_content).equals("To continue, please upload a photo with your face shown clearly."));
        // tv_rbtn closes the prompt and keeps Uma on top. The next like on Uma prompts again.
        tapDialog(R.id.tv_rbtn);
        waitTop("Uma");
        tap(view(R.id.iv_c_4));
        waitFor("the photo prompt again", () -> dialogText(R.id.tv_content).startsWith("To continue"));
        // tv_lbtn accepts: the profile page shows and the picture selector is started.
        tapDialog(R.id.tv_lbtn);
        assertFalse(main.getProfilePage().isHidden());
        waitFor("the photo picker", () -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return i != null && i.getComponent().getClassName().endsWith("PictureSelectorActivity");
        });
    }

    /** A signed-in user (with the search prefs sign-in stores) whose search city is this test's alone, so the cards hold only the users made here. */
    private int me() {
        // Pre-increment, so the first call in a run makes Town1 and me1.
        city = "Town" + (++seq);
        int uid = backend.createUser("me" + seq, "secret1", Map.of("age", 30));
        signInAs(uid);
        // Looking-for 1,2,3 and ages 18 to 100 leave city as the only narrowing filter. user()'s
        // default age of 25 falls inside that range.
        PreferencesUtils.put(RuntimeEnvironment.getApplication(), "looklingfor", "1,2,3");
        PreferencesUtils.put(RuntimeEnvironment.getApplication(), "age_group", "18,100");
        PreferencesUtils.put(RuntimeEnvironment.getApplication(), "search_city", city);
        return uid;
    }

    private int user(String name, Object... kv) {
        // Defaults of age 25, sex 2 and this test's city, copied into a HashMap because Map.of is
        // immutable and the kv pairs must override it.
        Map<String, Object> p = new HashMap<>(Map.of("city", city, "age", 25, "sex", 2));
        // kv is read as key, value pairs. For example, ("age", 31, "desc", x) replaces 25 with 31
        // and adds desc. A lone trailing key throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < kv.length; i += 2) {
            p.put((String) kv[i], kv[i + 1]);
        }
        return backend.createUser(name, "secret1", p);
    }

    private void start() {
        main = startApp();
        cards = fragment(Fragment1.class);
    }

    private <T> T fragment(Class<T> type) {
        // Returns the first attached fragment of that type. get() throws NoSuchElementException
        // when none is attached.
        return type.cast(main.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    /** The names on a list's rows, top to bottom. */
    private static List<String> names(RecyclerView list) {
        List<String> r = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            // Rows without tv_name are skipped, so only the rows that show a name count.
            if (name != null) {
                r.add(name.getText().toString());
            }
        }
        return r;
    }

    private View view(int id) {
        return cards.getView().findViewById(id);
    }

    private RecyclerView deck() {
        return (RecyclerView) view(R.id.recyclerView);
    }

    /** Waits until the top card shows name and returns it. */
    private View waitTop(String name) {
        RecyclerView deck = deck();
        // A one-slot array, so the lambda can hand out the view it found.
        View[] top = new View[1];
        waitFor(name + " on the top card", () -> {
            // Adapter position 0 is the top card. Its holder is null until it is laid out.
            RecyclerView.ViewHolder vh = deck.findViewHolderForAdapterPosition(0);
            top[0] = vh == null ? null : vh.itemView;
            // isLayoutRequested false means the deck has settled after a change, so the name read
            // from it is current.
            return top[0] != null && !deck.isLayoutRequested() && name.equals(text(top[0], R.id.tv_name));
        });
        return top[0];
    }

    /** Drags the top card off to one side as a finger would. */
    private void swipe(boolean right) {
        RecyclerView deck = deck();
        View top = deck.findViewHolderForAdapterPosition(0).itemView;
        // Starts at the middle of the top card and moves one full deck width. On a deck 400 px
        // wide, x goes from 200 to 600 for right or to -200 for left.
        float x = deck.getWidth() / 2f, y = top.getTop() + top.getHeight() / 2f, dx = right ? deck.getWidth() : -deck.getWidth();
        long t = SystemClock.uptimeMillis();
        deck.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 16 ms apart, each a tenth of dx further, then the up at 176 ms. This gives the
        // touch handling a steady drag rather than a jump.
        for (int i = 1; i <= 10; i++) {
            deck.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x + dx * i / 10, y, 0));
        }
        deck.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    /** Taps the top card's avatar and returns the profile it opens, once loaded. */
    private UserInfoAct openProfile(String name) {
        tap(waitTop(name).findViewById(R.id.ic_img));
        UserInfoAct profile = next(UserInfoAct.class);
        waitFor(name + "'s profile", () -> name.equals(text(profile, R.id.tv_name)));
        return profile;
    }

    /** MainActivity comes back to the front, as when the screen on top of it finishes. */
    private void backToMain() {
        // Reads the shadow's private controller field to drive main's lifecycle. The order is
        // pause, stop, then restart, start and resume, as for a stopped activity that returns.
        ActivityController<?> c = ReflectionHelpers.getField(shadowOf(main), "controller");
        c.pause().stop().restart().start().resume();
    }

    /** A user's tap: the click, then the main looper runs what it posted (ButterKnife re-enables clicks so). */
    private static void tap(View v) {
        v.performClick();
        // idle() runs only tasks due now, not delayed ones. That is why the quick-tap test uses
        // idleFor for its 100 ms removal.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapDialog(int id) {
        tap(ShadowDialog.getLatestDialog().findViewById(id));
    }

    private static String text(View root, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // id is absent.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static Dialog matchPopup() {
        // Searches every shown dialog, not just the latest, because other prompts can open above
        // the match popup.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof MatchedDialog && d.isShowing()).findFirst().orElse(null);
    }

    private static String dialogText(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns "" for no dialog, a hidden one or one without the view. This lets callers poll
        // it in waitFor without null checks.
        return d == null || !d.isShowing() || d.findViewById(id) == null ? "" : ((TextView) d.findViewById(id)).getText().toString();
    }

    private static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }
}
