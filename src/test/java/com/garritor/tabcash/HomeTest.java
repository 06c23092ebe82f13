/*
 * Drives Task_Page and Home_Menu through Robolectric after signIn. It checks what each button
 * starts, which dialogs and toasts appear, and how the daily bonus and failed requests behave.
 * Started activities are read with shadowOf(...).getNextStartedActivity(), and the expected texts
 * and links come from the shared settings properties.
 */
package com.garritor.tabcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Task_Page and Home_Menu. */
public class HomeTest extends AppTest {

    @Test
    public void taskPageStartsOnlyWithAVpnAndOpensItsLinks() throws Exception {
        signIn("ann@example.com", "1234");
        // With vpn(false), Start only shows the VPN alert and starts no activity, while the two
        // link buttons still open their addresses.
        vpn(false);
        Task_Page task = next(open(Splash.class), Task_Page.class);
        click(task, "Start");
        assertEquals("Please use VPN and select USA or UK server. Otherwise You cannot access this apps.", alert());
        assertNull(shadowOf(task).getNextStartedActivity());
        click(task, "Join Telegram");
        assertEquals(settings.getProperty("notice.telegram_link"), shadowOf(task).getNextStartedActivity().getDataString());
        click(task, "Rate Us");
        assertEquals("http://play.google.com/store/apps/details?id=com.garritor.tabcash", shadowOf(task).getNextStartedActivity().getDataString());
        vpn(true);
        click(task, "Start");
        // After vpn(true), the same Start click opens Home_Menu.
        next(task, Home_Menu.class);
    }

    @Test
    public void homeShowsTheProfileAndOpensEveryScreen() throws Exception {
        signIn("ann@example.com", "1234");
        Home_Menu home = home();
        assertEquals("Ann", text(home, R.id.nameid));
        assertEquals("ann@example.com", text(home, R.id.emailid));
        assertEquals("ID: TC0001", text(home, R.id.idid));
        assertEquals("$ 0.00", text(home, R.id.cointextid));
        assertEquals(settings.getProperty("notice.notice"), text(home, R.id.notichid));
        assertEquals("Checking Your Daily Bonus", text(home, R.id.cekingitmerid));
        // Each row pairs a button label with the activity class it must start. Invite and Refer
        // both open Invite_Activity, and Redeem and Payment both open Withdrow.
        String[][] buttons = {{"Math Quiz", "Math_Quiz"}, {"Scratch Card", "Scratch"}, {"Lucky Spin", "Spin_play"},
                {"Hard Spin", "Spin_play2"}, {"Watch Video", "Youtube_task"}, {"Video Wall", "Video_Wall"},
                {"Invite", "Invite_Activity"}, {"Redeem", "Withdrow"}, {"Refer", "Invite_Activity"},
                {"Payment", "Withdrow"}, {"About", "About"}};
        for (String[] button : buttons) {
            click(home, button[0]);
            assertEquals(button[0], "com.garritor.tabcash." + button[1], shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // YouTube and How to Work both open the notice.how_work link.
        String[][] links = {{"YouTube", "notice.how_work"}, {"How to Work", "notice.how_work"}, {"Telegram", "notice.telegram_link"}};
        for (String[] link : links) {
            click(home, link[0]);
            assertEquals(settings.getProperty(link[1]), shadowOf(home).getNextStartedActivity().getDataString());
        }
        click(home, "Rate Us");
        assertEquals("http://play.google.com/store/apps/details?id=com.garritor.tabcash", shadowOf(home).getNextStartedActivity().getDataString());
        home.onBackPressed();
        assertEquals(" Do you want to you Exit ?", alert());
        // Confirming the exit dialog with ok finishes Home_Menu.
        click(dialog(), "ok");
        assertTrue(home.isFinishing());
    }

    @Test
    public void aBlockedAccountIsToldAndLeaves() throws Exception {
        signIn("blocked@example.com", "1234");
        Activity home = home();
        // A blocked account gets this alert on reaching Home_Menu, and its ok closes the screen.
        assertEquals(" Sorry ! Your Account Has been Blocked ?", alert());
        click(ShadowAlertDialog.getLatestAlertDialog(), "ok");
        assertTrue(home.isFinishing());
    }

    @Test
    public void theDailyBonusIsCreditedAfterTheAdClick() throws Exception {
        signIn("ann@example.com", "1234");
        Home_Menu home = home();
        click(home, "Checking Your Daily Bonus");
        // The daily bonus first shows its 0.10 amount in a dialog, and the credit follows only
        // after the Bonus and then the Ad buttons.
        assertEquals("You Got 0.10 $ Bonus .", ((android.widget.TextView) dialog().findViewById(R.id.winid)).getText().toString());
        click(dialog(), "Bonus");
        click(dialog(), "Ad");
        // d_bonus1 leaving Claim shows that the cool-down has started before any points arrive.
        // Only after wait(41) does the balance become 0.10.
        until(() -> !status("d_bonus1").equals("Claim"));
        wait(41);
        until(() -> status("poin").equals("0.10"));
        click(home, "Checking Your Daily Bonus");
        // A second click during the cool-down only shows this toast.
        assertEquals("Try again after Sometime.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedRequestsAreToldAndCloseTheLoading() throws Exception {
        signIn("ann@example.com", "1234");
        Home_Menu home = home();
        click(home, "Checking Your Daily Bonus");
        click(dialog(), "Bonus");
        click(dialog(), "Ad");
        until(() -> !status("d_bonus1").equals("Claim"));
        // The backend is stopped after the cool-down starts but before the credit request, so that
        // request is the one that fails.
        backend.stop();
        wait(41);
        // Even on failure, the progress dialog must close and a toast must name NoConnectionError.
        until(() -> !home.progressDialog.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("NoConnectionError"));

        Task_Page task = open(Task_Page.class);
        click(task, "Start");
        Home_Menu again = next(task, Home_Menu.class);
        // A Home_Menu opened while the backend is down also closes its loading dialog.
        until(() -> !again.progressDialog.isShowing());
    }
}
