/*
 * Follows the launch from Splash to Google_Sigin or Task_Page, and the sign-up and sign-in screens
 * in between, through Robolectric. Splash's route depends on the notice settings, on installed
 * packages and the network, and on whether shareprefarDB already holds a login. Sign-up and email
 * login go through the backend, while a Google account signs in from the account chooser's result.
 * Field errors, alerts and toasts are checked by their exact texts.
 */
package com.garritor.tabcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The launch's routes, sign-up, and both ways of signing in. */
public class LaunchTest extends AppTest {

    @Test
    public void freshInstallSavesTheSettingsAndGoesToGoogleSignIn() {
        Splash splash = open(Splash.class);
        // A fresh install goes to Google_Sigin and copies the notice text from settings into
        // shareprefarDB.
        next(splash, Google_Sigin.class);
        assertEquals(settings.getProperty("notice.notice"), shareprefarDB.get_notic());
        // The IP may be saved after the route is taken, so the test waits until it reads
        // 127.0.0.1.
        until(() -> shareprefarDB.get_ip().equals("127.0.0.1"));
    }

    @Test
    public void newVersionAndMaintenanceShowTheirDialogs() {
        // With notice.version set to 2, Splash offers an update, and its ok opens the notice.dlink
        // address.
        settings.setProperty("notice.version", "2");
        Splash splash = open(Splash.class);
        assertEquals(" New Version Available Updrate your apps.", alert());
        click(dialog(), "ok");
        assertEquals(settings.getProperty("notice.dlink"), shadowOf(splash).getNextStartedActivity().getDataString());

        settings.setProperty("notice.version", "1");
        // With the version back at 1 and notice.maintan at 1, Splash shows the Maintenance dialog
        // instead. Its ok finishes Splash without starting any other screen.
        settings.setProperty("notice.maintan", "1");
        Splash again = open(Splash.class);
        until(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(" Maintenance", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        click(dialog(), "ok");
        assertTrue(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void termuxIsRefusedAndOfflineIsWarned() throws Exception {
        PackageInfo termux = new PackageInfo();
        termux.packageName = "com.termux";
        // Installing a package named com.termux and clearing the active network makes Splash show
        // both the unsecure apps toast and the connection toast.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(termux);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Splash splash = open(Splash.class);
        assertEquals("We detected Some unsecure apps on your device.", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.showedToast("Please Check your Internet Connection"));
        Thread.sleep(500);
        // Idling the main looper runs the work queued there, so any route Splash had posted would
        // now show as a started activity; none does.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void signUpThenLogInThenTheLaunchGoesStraightToTaskPage() throws Exception {
        Google_Sigin google = open(Google_Sigin.class);
        click(google, "Sign in with email");
        Login_Activity login = next(google, Login_Activity.class);
        click(login, "No account? Create account");
        Singup_Activity singup = next(login, Singup_Activity.class);
        // Each Register click stops at the first failing rule, in this order: empty name, a
        // password under six characters such as 123, passwords that differ, then the unticked
        // terms box.
        click(singup, "Register");
        assertEquals(" Entry your name", ((EditText) singup.findViewById(R.id.singupusernametextid)).getError().toString());
        fill(singup, R.id.singupusernametextid, "Ann");
        fill(singup, R.id.singupemailtextid, "ann@example.com");
        fill(singup, R.id.password1, "123");
        click(singup, "Register");
        assertEquals(" At last 6 digit password  ", ((EditText) singup.findViewById(R.id.password1)).getError().toString());
        fill(singup, R.id.password1, PASSWORD);
        fill(singup, R.id.password2, "secret2");
        click(singup, "Register");
        assertEquals(" Password not match ", ((EditText) singup.findViewById(R.id.password2)).getError().toString());
        fill(singup, R.id.password2, PASSWORD);
        click(singup, "Register");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(" Accept Terms And Condition."));
        click(singup, "I accept the terms and conditions");
        // With every field valid, Register opens the refer dialog. Close only dismisses it, so
        // Register must be clicked again to bring it back.
        click(singup, "Register");
        Dialog refer = dialog();
        click(refer, "Close");
        assertFalse(refer.isShowing());
        click(singup, "Register");
        refer = dialog();
        click(refer, "Submit");
        // Submit with an empty field sets an error on it, and an unknown code such as TC9999
        // brings the Unknown refer code alert.
        assertEquals(" Entry your Refer Code  ", ((EditText) refer.findViewById(R.id.referinput)).getError().toString());
        ((EditText) refer.findViewById(R.id.referinput)).setText("TC9999");
        click(refer, "Submit");
        assertEquals("Unknown refer code.", alert());
        // Skip still leads on to Login_Activity.
        click(refer, "Skip");

        Login_Activity again = next(singup, Login_Activity.class);
        fill(again, R.id.loginemailtextid, "ann@example.com");
        fill(again, R.id.loginpasswordtextid, PASSWORD);
        click(again, "Login");
        next(again, Task_Page.class);
        // A good login saves the login state and the name in shareprefarDB, and status() shows the
        // backend holds the same name.
        assertTrue(shareprefarDB.getLogInState());
        assertEquals("Ann", shareprefarDB.getname());
        assertEquals("Ann", status().getString("name"));
        // With the login saved, the next launch skips sign-in and goes straight to Task_Page.
        next(open(Splash.class), Task_Page.class);
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        // Ann is registered directly through the backend, so only the login screen is under test.
        post("userRegister", "email", "ann@example.com", "password", PASSWORD, "fname", "Ann", "refer", "1234");
        Login_Activity login = open(Login_Activity.class);
        click(login, "Login");
        assertEquals(" Entry your Email  ", ((EditText) login.findViewById(R.id.loginemailtextid)).getError().toString());
        fill(login, R.id.loginemailtextid, "ann@example.com");
        fill(login, R.id.loginpasswordtextid, "wrong12");
        click(login, "Login");
        // The alert shows the refusal text, and the login state stays false.
        assertEquals("Wrong email or password.", alert());
        assertFalse(shareprefarDB.getLogInState());
    }

    @Test
    public void aChosenGoogleAccountSignsIn() {
        Google_Sigin google = open(Google_Sigin.class);
        click(google, "Sign in with Google");
        Intent chooser = shadowOf(google).getNextStartedActivity();
        // A cancelled chooser result starts nothing.
        shadowOf(google).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(google).getNextStartedActivity());
        shadowOf(google).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "ann@gmail.com"));
        next(google, Task_Page.class);
        assertEquals("ann@gmail.com", shareprefarDB.getEmail());
        assertEquals("ann", shareprefarDB.getname());
    }
}
