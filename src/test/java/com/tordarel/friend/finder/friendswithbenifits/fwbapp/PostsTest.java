/*
 * Robolectric tests drive the posts feed tab of MainActivity, the post-creation screen and the
 * post detail screen against the backend fixture inherited from AppTest, then check both what the
 * views show and what the backend stored. Each test first creates its own users and posts, then
 * acts on the UI, and gates every asynchronous step on a visible condition through waitFor. The
 * row and text helpers force a layout pass so RecyclerView rows exist before their text is read,
 * and text turns a missing row into null. The confirm, send and started helpers act on the latest
 * dialog or the next started activity, so each must follow directly after the tap that opens it.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.db.PreferencesUtils;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog.LoadingDialog;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.CircleDetailAct;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act.CreateAShowcase;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.frag.Fragment2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** J18-J20: the posts feed, creating a post (its pictures uploaded to S3), the post detail. */
public class PostsTest extends AppTest {
    /**
     * Counter appended to every created user's name so users from different tests in the same run
     * never collide; it is incremented before use, so the first name ends in 1.
     */
    private static int users;

    @Test
    public void feedListsPostsNewestFirstAndLoadsTheNextPageAtTheEnd() throws Exception {
        // Twelve posts are more than the first page of 11 items holds. Because the feed is newest
        // first, position i shows "Post " + (12 − i), so position 10 is Post 2 and position 11 is
        // Post 1.
        int bob = user("Bob");
        for (int i = 1; i <= 12; i++) {
            backend.addPost(bob, "Post " + i);
        }
        MainActivity main = startApp();
        RecyclerView feed = openFeed(main);
        waitFor("the first page", () -> feed.getAdapter() != null && feed.getAdapter().getItemCount() == 11);
        assertEquals("Post 12", text(row(feed, 0), R.id.tv_desc));
        assertEquals(name(bob), text(row(feed, 0), R.id.tv_name));
        // No signInAs call was made in this test, so this like comes from a guest.
        row(feed, 0).findViewById(R.id.tv_like).performClick(); // a guest's like is not counted
        // The sleep lets any background like request return, and idling the main looper then
        // applies whatever the app posted, so the "0" check sees the settled count.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", text(row(feed, 0), R.id.tv_like));
        // Reaching position 10, the last row of the first page, is what brings in the next page.
        feed.smoothScrollToPosition(10);
        waitFor("the next page", () -> feed.getAdapter().getItemCount() > 11);
        assertEquals("Post 2", text(row(feed, 10), R.id.tv_desc));
        assertEquals("Post 1", text(row(feed, 11), R.id.tv_desc));

        // Post 13 exists only on the backend until the feed reloads. With the refresh preference
        // set, leaving for tab 1 and returning to tab 2 must show it at the top.
        backend.addPost(bob, "Post 13");
        PreferencesUtils.setOn_refresh_f2_data(true);
        main.findViewById(R.id.tv_tab1).performClick();
        main.findViewById(R.id.tv_tab2).performClick();
        waitFor("the feed reloaded", () -> "Post 13".equals(text(row(feed, 0), R.id.tv_desc)));
    }

    @Test
    public void createPostUploadsPicturesAndFeedShowsIt() throws Exception {
        signInAs(user("Ann"));
        List<String> keys = backend.objectKeys();
        MainActivity main = startApp();
        RecyclerView feed = openFeed(main);
        main.findViewById(R.id.iv_addCircle).performClick();
        Intent open = started();
        CreateAShowcase create = Robolectric.buildActivity(CreateAShowcase.class, open).setup().get();
        File a = picture("a.jpg"), b = picture("b.jpg");
        // The inner started() takes the picker intent the create screen opened during setup, and
        // receiveResult answers it with three picked files.
        shadowOf(create).receiveResult(started(), Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Arrays.asList(picked(a), picked(b), picked(picture("c.jpg"))))));
        GridView grid = create.findViewById(R.id.gridView);
        waitFor("three pictures", () -> grid.getChildCount() == 3);
        // Removing the third picture, c.jpg, leaves two uploads. The child count stays 3 because
        // the add tile takes the freed cell.
        grid.getChildAt(2).findViewById(R.id.del).performClick(); // a badge of a picture never tapped
        confirm();
        // An adapter count of 3 means two pictures plus the add tile.
        waitFor("two pictures and the add tile", () -> grid.getChildCount() == 3 && grid.getAdapter().getCount() == 3);
        ((EditText) create.findViewById(R.id.et_txt)).setText("Sunset walk");
        create.findViewById(R.id.tv_btn).performClick();
        waitFor("the post to be created", create::isFinishing);

        keys = diff(backend.objectKeys(), keys);
        // Exactly a and b are uploaded, in pick order. Each key starts with "/", which
        // substring(1) strips before backend.object looks it up. The name is a digit run followed
        // by the original file name.
        assertEquals(2, keys.size());
        assertTrue(keys.get(0), keys.get(0).matches("/storage\\.rs/secret/\\d+a\\.jpg"));
        assertArrayEquals(Files.readAllBytes(a.toPath()), backend.object(keys.get(0).substring(1)));
        assertArrayEquals(Files.readAllBytes(b.toPath()), backend.object(keys.get(1).substring(1)));
        // Passes the create screen's result back to MainActivity as the answer to open, which is
        // what puts the new post into the feed.
        shadowOf(main).receiveResult(open, shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        waitFor("the new post in the feed", () -> "Sunset walk".equals(text(row(feed, 0), R.id.tv_desc)));
        // The image layout holds one child per uploaded picture, so 2 here.
        assertEquals(2, ((ViewGroup) row(feed, 0).findViewById(R.id.friends_circle_item_image_layout)).getChildCount());
    }

    @Test
    public void aPostThatCannotBeSentIsToldAndTheScreenStays() throws Exception {
        signInAs(user("Dee"));
        CreateAShowcase create = Robolectric.buildActivity(CreateAShowcase.class).setup().get();
        // The picked picture is delivered straight to onActivityResult rather than through a
        // started picker intent.
        create.onActivityResult(188, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Arrays.asList(picked(picture("d.jpg"))))));
        ((EditText) create.findViewById(R.id.et_txt)).setText("Lost words");
        // The API is made unreachable only after setup, so that only the send itself meets the
        // failure.
        apiUnreachable();
        create.findViewById(R.id.tv_btn).performClick();
        waitFor("the failure told", () -> "Connection failed, please check the network".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(create.isFinishing());
        // After the failure the screen must stay open and no LoadingDialog may be left on screen.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingDialog && d.isShowing()));
    }

    /** A pull that fails is closed and told; a pull that finds no posts any more empties the list. */
    @Test
    public void feedPullsThatFailOrFindNothing() throws Exception {
        // The author's sex value is 3, and the stored looklingfor preference is set to the same
        // value 3 before the app starts.
        int duo = backend.createUser("Duo" + ++users, "secret1", Map.of("sex", 3));
        backend.addPost(duo, "Our first post");
        PreferencesUtils.put(RuntimeEnvironment.getApplication(), "looklingfor", "3");
        MainActivity main = startApp();
        RecyclerView feed = openFeed(main);
        waitFor("the post", () -> "Our first post".equals(text(row(feed, 0), R.id.tv_desc)));
        failedPullClosesAndTells(fragment(main).getView(), fragment(main));
        // Deleting the only author's account leaves the feed with no posts, so the refresh must
        // empty the list instead of keeping old rows.
        call(duo, "api/user/delUser");
        fragment(main).onRefresh();
        waitFor("the post gone", () -> !texts(feed).contains("Our first post"));
    }

    /** The next page is due 500 ms after the end of the feed shows; the user has left by then. */
    @Test
    public void leavingBeforeTheNextPageIsDue() throws Exception {
        int bob = user("Ben");
        for (int i = 1; i <= 12; i++) {
            backend.addPost(bob, "Page post " + i);
        }
        MainActivity main = startApp();
        RecyclerView feed = openFeed(main);
        waitFor("the first page", () -> feed.getAdapter() != null && feed.getAdapter().getItemCount() == 11);
        feed.smoothScrollToPosition(10);
        // The adapter's private loadState reaching 1 is taken as the next page having been
        // requested. The delay of the javadoc starts from that point.
        waitFor("the next page asked for", () -> (int) ReflectionHelpers.getField(feed.getAdapter(), "loadState") == 1);
        Throwable[] crash = new Throwable[1];
        // The default handler is swapped to catch anything thrown on any thread after the activity
        // is gone. The finally block restores it so that later tests keep the normal handler.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash[0] = e);
        try {
            // startApp returns only the activity, so its controller is read from the shadow by
            // reflection in order to drive the lifecycle down to destroy.
            ActivityController<?> c = ReflectionHelpers.getField(shadowOf(main), "controller");
            c.pause().stop().destroy();
            // 800 ms is longer than the 500 ms delay, so the pending page load has run by the time
            // the crash slot is checked.
            Thread.sleep(800);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals(null, crash[0]);
    }

    @Test
    public void createScreenWantsTextThenAPicture() {
        signInAs(user("Cy"));
        // The snapshot must equal the keys at the end, which proves that neither rejected attempt
        // uploaded anything.
        List<String> keys = backend.objectKeys();
        CreateAShowcase create = Robolectric.buildActivity(CreateAShowcase.class).setup().get();
        ((EditText) create.findViewById(R.id.et_txt)).setText("   ");
        create.findViewById(R.id.tv_btn).performClick();
        assertEquals("Please write something to describe your showcase", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the looper ran
        ((EditText) create.findViewById(R.id.et_txt)).setText("Hello");
        create.findViewById(R.id.tv_btn).performClick();
        assertEquals("Please choose a picture", ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
        assertEquals(keys, backend.objectKeys());
    }

    @Test
    public void detailShowsLikesAndCommentsTakesCommentsRepliesLikeAndDelete() {
        int me = user("Me"), bob = user("Bob");
        int post = backend.addPost(me, "Beach day", "https://s3-us-west-2.amazonaws.com/storage.rs/secret/1a.jpg");
        // Bob's like and comment exist before the detail opens, so the screen starts with a like
        // count of "1", one avatar in the pile layout and his comment.
        backend.likePost(bob, post);
        backend.comment(bob, post, "Nice!");
        signInAs(me);
        MainActivity main = startApp();
        RecyclerView feed = openFeed(main);
        waitFor("the post in the feed", () -> "Beach day".equals(text(row(feed, 0), R.id.tv_desc)));
        row(feed, 0).findViewById(R.id.ll_subBtn).performClick();
        CircleDetailAct detail = next(CircleDetailAct.class);
        View screen = detail.getWindow().getDecorView();
        waitFor("the comments", () -> comment(detail, "Nice!") != null);
        assertEquals("Beach day", text(screen, R.id.tv_desc));
        assertEquals("1", text(screen, R.id.tv_like));
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.pile_layout)).getChildCount());
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.friends_circle_item_image_layout)).getChildCount());

        detail.findViewById(R.id.tv_comment).performClick();
        send("Thanks");
        waitFor("my comment", () -> comment(detail, "Thanks") != null);
        // Tapping someone else's comment opens the reply box, whose hint names the person being
        // replied to.
        comment(detail, "Nice!").performClick();
        assertEquals("Reply:" + name(bob), ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_text)).getHint().toString());
        send("You're welcome");
        waitFor("my reply", () -> comment(detail, "You're welcome") != null);
        // A reply row's name reads "<me> reply <bob>:", unlike a plain comment.
        assertEquals(name(me) + " reply " + name(bob) + ":", text(comment(detail, "You're welcome"), R.id.tv_name));

        // Tapping my own reply, and then my own comment, asks for a confirmation that deletes it.
        // Bob's comment must survive both deletes.
        comment(detail, "You're welcome").performClick();
        confirm();
        waitFor("my reply deleted", () -> comment(detail, "You're welcome") == null);
        comment(detail, "Thanks").performClick();
        confirm();
        waitFor("my comment deleted", () -> comment(detail, "Thanks") == null);
        assertTrue(comment(detail, "Nice!") != null);

        // My like raises the count from 1 to 2.
        detail.findViewById(R.id.tv_like).performClick();
        waitFor("my like", () -> "2".equals(text(screen, R.id.tv_like)));
        // The more button plus confirm deletes the whole post and finishes the detail screen.
        detail.findViewById(R.id.tv_more).performClick();
        confirm();
        waitFor("the post deleted", detail::isFinishing);
        fragment(main).onRefresh();
        // After a refresh, either the feed is empty or its top row is some other post.
        waitFor("the feed without it", () -> feed.getAdapter().getItemCount() == 0
                || !"Beach day".equals(text(row(feed, 0), R.id.tv_desc)));
    }

    private static int user(String name) {
        return backend.createUser(name + ++users, "secret1", Map.of("sex", 2));
    }

    private static String name(int uid) {
        return (String) backend.profile(uid).get("username");
    }

    private static List<String> diff(List<String> after, List<String> before) {
        List<String> l = new ArrayList<>(after);
        l.removeAll(before);
        return l;
    }

    /**
     * Returns the first Fragment2 the activity holds. It throws AssertionError when the feed tab
     * has not been created yet, which is why openFeed taps the tab first.
     */
    private static Fragment2 fragment(MainActivity main) {
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof Fragment2) {
                return (Fragment2) f;
            }
        }
        throw new AssertionError("no Fragment2");
    }

    private static RecyclerView openFeed(MainActivity main) {
        main.findViewById(R.id.tv_tab2).performClick();
        return fragment(main).getView().findViewById(R.id.recyclerView);
    }

    /** The laid-out row at position (scrolled into view). */
    private static View row(RecyclerView list, int position) {
        // Scrolls to the position, then re-measures and lays out at the current size, so that the
        // holder is bound synchronously. The result is null when no holder exists there, for
        // example when the position is past the item count.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static String text(View view, int id) {
        // A null view gives null instead of throwing, so waitFor conditions can compare text from
        // a row that is not there yet.
        return view == null ? null : ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The comment or reply row in the detail showing msg, or null. */
    private static View comment(Activity detail, String msg) {
        // Only attached child rows are searched, so a comment scrolled out of view counts as
        // absent.
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (msg.equals(text(list.getChildAt(i), R.id.tv_content))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Types text into the open comment box and sends it. */
    private static void send(String text) {
        // The latest dialog must be the comment box opened by the preceding tap.
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.et_text)).setText(text);
        box.findViewById(R.id.tv_btn).performClick();
    }

    /** Taps the right-hand (Delete) button of the open confirm dialog. */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_update_right_btn).performClick();
    }

    private static Intent started() {
        // A one-slot array carries the intent out of the lambda. getNextStartedActivity consumes
        // what it returns, so successive calls yield the started activities in order.
        Intent[] intent = new Intent[1];
        waitFor("a started activity", () ->
                (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return intent[0];
    }

    private static File picture(String name) throws Exception {
        // Writes a 4×4 JPEG into the cache directory. Reusing a name overwrites the earlier file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    /** A picture as the picker hands it back: compressed, at compressPath. */
    private static LocalMedia picked(File file) {
        // The path and the compress path point at the same file, so whichever path the app
        // uploads, the stored bytes match the file.
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setMimeType("image/jpeg");
        media.setCompressed(true);
        media.setCompressPath(file.getPath());
        return media;
    }
}
