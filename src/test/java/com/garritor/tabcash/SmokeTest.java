package com.garritor.tabcash;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void splash() throws Exception {
        Backend backend = new Backend(Backend.settings("stubs/server/settings.properties"));
        int port = backend.start(0);
        Api2.base = "http://localhost:" + port + "/";
        Robolectric.setupContentProvider(PicassoProvider.class, "com.garritor.tabcash.com.squareup.picasso");
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent next = null;
        for (int i = 0; i < 500 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertEquals(Google_Sigin.class.getName(), next.getComponent().getClassName());
        backend.stop();
    }
}
