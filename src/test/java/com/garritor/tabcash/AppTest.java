package com.garritor.tabcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import server.Backend;

/** Runs the app against the backend stand-in, started in-process on a free port for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final String PASSWORD = "secret1";
    Properties settings;
    Backend backend;
    ShareprefarDB shareprefarDB;

    @Before
    public void startBackend() throws IOException {
        settings = Backend.settings("stubs/server/settings.properties");
        backend = new Backend(settings);
        Api2.base = "http://localhost:" + backend.start(0) + "/";
        Robolectric.setupContentProvider(PicassoProvider.class, "com.garritor.tabcash.com.squareup.picasso");
        shareprefarDB = new ShareprefarDB(RuntimeEnvironment.getApplication());
        // a device's id, which Robolectric leaves unset
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper until the condition holds: the backend answers on Volley's threads. */
    static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the app's timers run this long. */
    static void wait(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Launches the activity that `from` starts next, which must be of this type. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        until(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The message of the latest alert, once one other than a ProgressDialog shows. */
    static String alert() {
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the shown text. */
    static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    static void click(Dialog dialog, String text) {
        click(dialog.getWindow().getDecorView(), text);
    }

    private static void click(View root, String text) {
        View view = find(root, text, true);
        assertNotNull("nothing to tap shows " + text, view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown view with this text; or, to tap, the view that a tap on it reaches (it or a clickable parent). */
    static View find(View view, String text, boolean tap) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text) && view.isShown()) {
            View tapped = view;
            while (tap && !tapped.isClickable() && tapped.getParent() instanceof View) tapped = (View) tapped.getParent();
            if (!tap || tapped.isClickable()) return tapped;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text, tap);
            if (found != null) return found;
        }
        return null;
    }

    static void fill(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A form POST to the backend, as the app sends it; its JSON answer. */
    static JSONObject post(String path, String... keyValues) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(keyValues[i]).append('=')
                    .append(URLEncoder.encode(keyValues[i + 1], StandardCharsets.UTF_8.name()));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(Api2.base + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** Registers this user with the backend and signs the app in as it, as Login_Activity does. */
    void signIn(String email, String refer) throws Exception {
        post("userRegister", "email", email, "password", PASSWORD, "fname", "Ann", "refer", refer);
        JSONObject answer = post("userLogin", "email", email, "password", PASSWORD);
        shareprefarDB.saveEmail(email);
        shareprefarDB.savehash(answer.getString("hash"));
        shareprefarDB.SaveLogInSate(true);
    }

    /** Lets the app see a VPN as its active network, or none. */
    static void vpn(boolean on) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (on) shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    /** From the launcher through Task_Page's start to Home_Menu, signed in, with a VPN. */
    Home_Menu home() {
        vpn(true);
        Task_Page task = next(open(Splash.class), Task_Page.class);
        click(task, "Start");
        Home_Menu home = next(task, Home_Menu.class);
        until(() -> !text(home, R.id.nameid).isEmpty());
        return home;
    }

    /** The signed-in user's status from the backend. */
    JSONObject status() throws Exception {
        return post("home", "email", shareprefarDB.getEmail(), "password", shareprefarDB.gethash());
    }

    /** One value of the signed-in user's status. */
    String status(String key) {
        try {
            return status().getString(key);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
