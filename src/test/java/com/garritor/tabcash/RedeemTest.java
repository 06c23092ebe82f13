/*
 * Checks the Invite, Withdrow and About screens, each reached from Home_Menu after signIn, with
 * data set up through direct backend posts. Invite lists the users who registered with the
 * signed-in user's refer code and shares that code. Withdrow shows the balance, payment methods
 * and history, and accepts a redeem only between the minimum and the balance.
 */
package com.garritor.tabcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

/** Invite, Redeem and About, each opened from Home_Menu. */
public class RedeemTest extends AppTest {

    @Test
    public void inviteShowsTheReferCodeItsUsersAndShares() throws Exception {
        signIn("ann@example.com", "1234");
        // Bob registers with Ann's code TC0001, so he is the only user her invite list must show.
        post("userRegister", "email", "bob@example.com", "password", PASSWORD, "fname", "Bob", "refer", "TC0001");
        Home_Menu home = home();
        click(home, "Invite");
        Invite_Activity invite = next(home, Invite_Activity.class);
        until(() -> text(invite, R.id.referid).equals("TC0001"));
        RecyclerView users = invite.findViewById(R.id.recyclerid);
        until(() -> find(users, "bob@example.com", false) != null);
        assertEquals(1, users.getAdapter().getItemCount());
        click(invite, "Share");
        // The share goes through a chooser, so the message sits in the wrapped intent under
        // EXTRA_INTENT. It must hold both the code and the notice.dlink address.
        Intent share = shadowOf(invite).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("TC0001") && text.contains(settings.getProperty("notice.dlink")));
    }

    @Test
    public void withdrawChecksTheMinimumAndTheBalanceThenTakesThePoints() throws Exception {
        signIn("ann@example.com", "1234");
        // A scratch credit of 6.00 gives Ann a balance to redeem and one history row under
        // scratch.
        post("scratch_updrate", "email", "ann@example.com", "password", shareprefarDB.gethash(), "points", "6.00", "way", "scratch");
        Home_Menu home = home();
        click(home, "Redeem");
        Withdrow withdrow = next(home, Withdrow.class);
        until(() -> text(withdrow, R.id.cointextid).equals("$ 6.00"));
        RecyclerView methods = withdrow.findViewById(R.id.recyclerid), history = withdrow.findViewById(R.id.historyid);
        until(() -> find(methods, "Bank transfer", false) != null && find(history, "scratch", false) != null);
        click(withdrow, "Redeem");
        assertEquals(" Entry your method ", ((EditText) withdrow.findViewById(R.id.methodid)).getError().toString());
        fill(withdrow, R.id.methodid, "PayPal");
        fill(withdrow, R.id.accountid, "ann@pay.example");
        // Each row is an amount and the alert it must bring. 4.99 is under the 5.00 minimum, 6.01
        // is over the 6.00 balance, and 5 is accepted and shown as 5.00.
        String[][] tries = {{"4.99", "The minimum withdraw is 5.00 $."}, {"6.01", "Your balance is too low."},
                {"5", "Your withdraw of 5.00 $ is taken."}};
        for (String[] amountAnswer : tries) {
            fill(withdrow, R.id.amountid, amountAnswer[0]);
            click(withdrow, "Redeem");
            assertEquals(amountAnswer[1], alert());
            // Each alert is dismissed with ok, so the next try starts with no dialog open.
            click(dialog(), "ok");
        }
        // Only the accepted 5.00 is taken, so 6.00 falls to 1.00 and the history gains a row
        // naming the method and account with -5.00.
        until(() -> text(withdrow, R.id.cointextid).equals("$ 1.00"));
        until(() -> find(history, "Withdraw PayPal ann@pay.example", false) != null);
        assertNotNull(find(history, "-5.00", false));
    }

    @Test
    public void aboutShowsTheAppsNameAndVersion() throws Exception {
        signIn("ann@example.com", "1234");
        Home_Menu home = home();
        click(home, "About");
        About about = next(home, About.class);
        assertEquals("TabCash 1.0", text(about, R.id.nameid));
    }
}
