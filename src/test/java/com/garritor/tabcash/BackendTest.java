/*
 * Checks three backend rules that the app's screens depend on. It posts straight to the backend
 * with post and reads results back with status. Each test first signs Ann in, so her email and the
 * hash saved in shareprefarDB are the credentials that later requests use or deliberately get
 * wrong.
 */
package com.garritor.tabcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

/** The backend stand-in's rules that the app rests on. */
public class BackendTest extends AppTest {

    @Test
    public void requestsNeedTheHashOfTheirEmail() throws Exception {
        signIn("ann@example.com", "1234");
        // Sending the plain password where the hash belongs is refused, and the message asks the
        // user to sign in again.
        JSONObject plainPassword = post("home", "email", "ann@example.com", "password", PASSWORD);
        assertTrue(plainPassword.getBoolean("error"));
        assertEquals("Please sign in again.", plainPassword.getString("message"));
        // Ann's hash paired with Bob's email is refused too, so a hash only works with its own
        // email.
        assertTrue(post("quiz_updrate", "email", "bob@example.com", "password", shareprefarDB.gethash(),
                "points", "1.00", "way", "math_quiz").getBoolean("error"));
        // Neither refused request credited anything.
        assertEquals("0.00", status("poin"));
    }

    @Test
    public void anUpdateStartsTheCoolDownOfItsWaysTaskAlone() throws Exception {
        signIn("ann@example.com", "1234");
        assertEquals("Claim", status("math_quiz"));
        post("quiz_updrate", "email", "ann@example.com", "password", shareprefarDB.gethash(), "points", "0.01", "way", "math_quiz");
        post("watchvideo_updrate", "email", "ann@example.com", "password", shareprefarDB.gethash(), "points", "0.02", "way", "YouTube Video Play");
        // One math_quiz update starts a one-minute cool-down. The pattern also accepts 00:00:59 in
        // case a second passed before status was read.
        assertTrue(status("math_quiz"), status("math_quiz").matches("00:(01:00|00:59)"));
        assertEquals("Claim", status("scratch"));
        assertEquals("Claim", status("l_youtube_timer"));
        assertEquals("0.03", status("poin"));
    }

    @Test
    public void registerRefusesAUsedEmailAndGivesEachUserItsReferCode() throws Exception {
        signIn("ann@example.com", "1234");
        JSONObject again = post("userRegister", "email", "ann@example.com", "password", PASSWORD, "fname", "Ann", "refer", "1234");
        assertEquals("This email is already registered.", again.getString("message"));
        // Bob registers with Ann's code TC0001 as his refer, and receives the next code, TC0002,
        // as his own.
        assertFalse(post("userRegister", "email", "bob@example.com", "password", PASSWORD, "fname", "Bob", "refer", "TC0001").getBoolean("error"));
        JSONObject bob = post("home", "email", "bob@example.com", "password", post("userLogin", "email", "bob@example.com", "password", PASSWORD).getString("hash"));
        assertEquals("TC0002", bob.getString("refer_code"));
    }
}
