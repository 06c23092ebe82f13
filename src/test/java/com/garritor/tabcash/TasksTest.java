/*
 * Exercises the screens that earn points: Math_Quiz, Scratch, Youtube_task, Spin_play, Spin_play2
 * and Video_Wall, each opened from Home_Menu. A correct answer, scratch, spin or watch credits
 * points through the backend, which status reads back, and the screen then shows a countdown
 * matching WAIT. Counters kept in shareprefarDB decide when a bonus replaces the normal win after
 * fifteen rounds. Tests that stop the backend check that failures are toasted and that loading
 * dialogs close.
 */
package com.garritor.tabcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import dev.skymansandy.scratchcardlayout.ui.ScratchCardLayout;

/** The tasks that earn points, each opened from Home_Menu. */
public class TasksTest extends AppTest {
    /**
     * Matches a countdown in hours, minutes and seconds, such as 00:59:30.
     */
    static final String WAIT = "\\d\\d:\\d\\d:\\d\\d";
    Home_Menu home;

    @Before
    public void signInAndGoHome() throws Exception {
        signIn("ann@example.com", "1234");
        home = home();
    }

    @Test
    public void mathQuizChecksTheSumThenCreditsItAndWaits() {
        click(home, "Math Quiz");
        Math_Quiz quiz = next(home, Math_Quiz.class);
        until(() -> text(quiz, R.id.cointextid).equals("0.00"));
        assertEquals("0/15", text(quiz, R.id.quizno));
        // An empty answer only sets the field error.
        click(quiz, " Submit ");
        assertEquals(" Entry your Result ", ((EditText) quiz.findViewById(R.id.textinput)).getError().toString());
        // The expected answer is the sum of the two numbers shown, read from the screen rather
        // than fixed.
        int sum = Integer.parseInt(text(quiz, R.id.math1)) + Integer.parseInt(text(quiz, R.id.math2));
        fill(quiz, R.id.textinput, "" + (sum + 1));
        click(quiz, " Submit ");
        assertEquals("Please try again !", ShadowToast.getTextOfLatestToast());
        // A value too large for an int, such as 99999999999, gets the same retry toast as a wrong
        // sum.
        fill(quiz, R.id.textinput, "99999999999");
        click(quiz, " Submit ");
        assertEquals("Please try again !", ShadowToast.getTextOfLatestToast());
        fill(quiz, R.id.textinput, "" + sum);
        click(quiz, " Submit ");
        assertEquals(" Congratulation \n you win 0.01 $", ((TextView) dialog().findViewById(R.id.wincointext)).getText().toString());
        click(dialog(), "Collect");
        // After Collect and wait(7), the balance shows 0.01, the counter moves to 1/15, and the
        // submit button becomes a countdown that can't be clicked.
        wait(7);
        until(() -> text(quiz, R.id.cointextid).equals("0.01"));
        assertEquals("1/15", text(quiz, R.id.quizno));
        until(() -> text(quiz, R.id.submitid).matches(WAIT));
        assertFalse(quiz.findViewById(R.id.submitid).isClickable());
    }

    @Test
    public void mathQuizGivesItsBonusAfterFifteenQuizzes() {
        // A counter of 15 means the next correct answer brings the 0.10 bonus dialog instead of
        // the normal win.
        shareprefarDB.save_quiz_no(15);
        click(home, "Math Quiz");
        Math_Quiz quiz = next(home, Math_Quiz.class);
        fill(quiz, R.id.textinput, "" + (Integer.parseInt(text(quiz, R.id.math1)) + Integer.parseInt(text(quiz, R.id.math2))));
        click(quiz, " Submit ");
        assertEquals("You Got 0.10 $ Bonus .", ((TextView) dialog().findViewById(R.id.winid)).getText().toString());
        click(dialog(), "Bonus");
        click(dialog(), "Ad");
        // The counter is back at 0 as soon as Ad is clicked, while the 0.10 reaches the backend
        // only after wait(51).
        assertEquals(0, shareprefarDB.get_quiz_no());
        wait(51);
        until(() -> status("poin").equals("0.10"));
    }

    @Test
    public void scratchCardCreditsItsWinThenWaits() {
        click(home, "Scratch Card");
        scratch(next(home, Scratch.class));
        assertEquals("You Won 0.05 $ .", ShadowToast.getTextOfLatestToast());
        until(() -> status("poin").equals("0.05"));

        click(home, "Scratch Card");
        Scratch again = next(home, Scratch.class);
        // Reopening during the cool-down shows a dialog with the time left, and its Close finishes
        // Scratch.
        until(() -> dialog().findViewById(R.id.timer) != null);
        assertTrue(((TextView) dialog().findViewById(R.id.timer)).getText().toString().matches(WAIT + " Left"));
        click(dialog(), "Close");
        assertTrue(again.isFinishing());
    }

    /**
     * Scratches the whole card by moving one touch across the centres of a 10 by 10 grid, starting
     * with ACTION_DOWN and continuing with ACTION_MOVE. For example, i = 23 lands at 35% of the
     * width and 25% of the height.
     */
    private static void scratch(Scratch scratch) {
        ScratchCardLayout card = scratch.findViewById(R.id.scratchCard);
        for (int i = 0; i < 100; i++) {
            float x = card.getWidth() * (i % 10 + 0.5f) / 10, y = card.getHeight() * (i / 10 + 0.5f) / 10;
            card.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
    }

    @Test
    public void failedTaskRequestsAreToldAndCloseTheLoading() {
        click(home, "Math Quiz");
        Math_Quiz quiz = next(home, Math_Quiz.class);
        until(() -> text(quiz, R.id.cointextid).equals("0.00"));
        click(home, "Scratch Card");
        Scratch scratch = next(home, Scratch.class);
        // Both screens finish loading while the backend is up. It is stopped only afterwards, so
        // the credit requests are what fail.
        until(() -> !scratch.progressDialog.isShowing());
        backend.stop();

        fill(quiz, R.id.textinput, "" + (Integer.parseInt(text(quiz, R.id.math1)) + Integer.parseInt(text(quiz, R.id.math2))));
        click(quiz, " Submit ");
        click(dialog(), "Collect");
        wait(7);
        until(() -> ShadowToast.getTextOfLatestToast().contains("NoConnectionError"));
        scratch(scratch);
        // The scratch win toast still shows at once, and the failed credit follows as a
        // NoConnectionError toast.
        assertEquals("You Won 0.05 $ .", ShadowToast.getTextOfLatestToast());
        until(() -> ShadowToast.getTextOfLatestToast().contains("NoConnectionError"));

        click(home, "Scratch Card");
        Scratch again = next(home, Scratch.class);
        // Screens opened while the backend is down still close their loading dialogs.
        until(() -> !again.progressDialog.isShowing());
        click(home, "Watch Video");
        Youtube_task youtube = next(home, Youtube_task.class);
        until(() -> !youtube.progressDialog.isShowing());
    }

    @Test
    public void youtubeTellsWhenItHasNoVideoList() {
        // An empty links setting leaves the list empty, so the counter reads 1/0 and Watch Now
        // only toasts that no video was found.
        settings.setProperty("youtube.links", "");
        click(home, "Watch Video");
        Youtube_task empty = next(home, Youtube_task.class);
        until(() -> text(empty, R.id.countid).equals("1/0") && empty.findViewById(R.id.youtbe).isClickable());
        click(empty, "Watch Now");
        assertEquals("No video found. Please try again later.", ShadowToast.getTextOfLatestToast());

        settings.remove("youtube.links"); // the backend fails the list
        click(home, "Watch Video");
        Youtube_task failed = next(home, Youtube_task.class);
        // Even when the list request fails, the button becomes clickable, and tapping it gives the
        // same toast.
        until(() -> failed.findViewById(R.id.youtbe).isClickable() && ShadowToast.getTextOfLatestToast().contains("Error"));
        click(failed, "Watch Now");
        assertEquals("No video found. Please try again later.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void youtubeCreditsEachVideoAndWaitsAfterTheList() {
        click(home, "Watch Video");
        Youtube_task youtube = next(home, Youtube_task.class);
        until(() -> text(youtube, R.id.countid).equals("1/3"));
        click(youtube, "Watch Now");
        // The first Watch Now opens the address ending video000002. After wait(76) the 0.02 credit
        // arrives and the counter shows 2/3.
        assertTrue(shadowOf(youtube).getNextStartedActivity().getDataString().endsWith("video000002"));
        wait(76);
        until(() -> status("poin").equals("0.02"));
        assertEquals("2/3", text(youtube, R.id.countid));
        until(() -> youtube.findViewById(R.id.youtbe).isClickable());
        // The button is found by its current label, read from the view, rather than by a fixed
        // text.
        click(youtube, text(youtube, R.id.youtbe));
        assertTrue(shadowOf(youtube).getNextStartedActivity().getDataString().endsWith("video000003"));
        // After the next video, the backend's l_youtube_timer task turns into a countdown.
        until(() -> status("l_youtube_timer").matches(WAIT));
    }

    @Test
    public void luckyAndHardSpinsCreditOnTheirOwnCountsAndWait() {
        click(home, "Lucky Spin");
        Spin_play lucky = next(home, Spin_play.class);
        spinAndCollect(lucky);
        until(() -> status("lucky_spin").matches(WAIT));
        // The lucky spin's cool-down leaves hard_spin at Claim, so each spin keeps its own task.
        assertEquals("Claim", status("hard_spin"));

        click(home, "Hard Spin");
        Spin_play2 hard = next(home, Spin_play2.class);
        spinAndCollect(hard);
        until(() -> status("hard_spin").matches(WAIT));
        assertEquals("0.02", status("poin"));
        // Each spin credits 0.01, for a total of 0.02, but only the lucky spin moved spin_no1 to
        // 1.
        assertEquals(1, shareprefarDB.getspin_no1());
    }

    /**
     * Takes a Spin_play, which also accepts a Spin_play2 because it is a subtype. It waits for the
     * screen's balance to match the backend's, since the hard spin starts at 0.01 after the lucky
     * one. Both screens start their own counter at 0/15.
     */
    private void spinAndCollect(Spin_play spin) {
        until(() -> text(spin, R.id.cointextid).equals(status("poin")));
        assertEquals("0/15", text(spin, R.id.countid));
        click(spin, "Spin");
        wait(4);
        assertEquals(" Congratulation \n you win 0.01 $", ((TextView) dialog().findViewById(R.id.wincointext)).getText().toString());
        click(dialog(), "Collect");
        assertEquals("1/15", text(spin, R.id.countid));
        until(() -> text(spin, R.id.spinid).matches(WAIT));
    }

    @Test
    public void spinGivesItsBonusAfterFifteenSpins() {
        // A stored count of 15 makes the next spin give the 0.10 bonus, and after the Ad button
        // the counter reads 0/15.
        shareprefarDB.savespin_no1(15);
        click(home, "Lucky Spin");
        Spin_play spin = next(home, Spin_play.class);
        until(() -> text(spin, R.id.spinid).equals("Spin"));
        click(spin, "Spin");
        assertEquals("You Got 0.10 $ Bonus .", ((TextView) dialog().findViewById(R.id.winid)).getText().toString());
        click(dialog(), "Bonus");
        click(dialog(), "Ad");
        assertEquals("0/15", text(spin, R.id.countid));
        until(() -> status("poin").equals("0.10"));
    }

    @Test
    public void videoWallCreditsAWatchedVideo() {
        click(home, "Video Wall");
        Video_Wall wall = next(home, Video_Wall.class);
        // The wall's notice comes from notice.videowallnotich.
        assertEquals(settings.getProperty("notice.videowallnotich"), text(wall, R.id.notichid));
        until(() -> text(wall, R.id.cointextid).equals("0.00"));
        click(wall, "Watch Video");
        // Watching credits 0.02, and the watch button then shows a countdown.
        until(() -> status("poin").equals("0.02"));
        until(() -> text(wall, R.id.watchid).matches(WAIT));
    }
}
