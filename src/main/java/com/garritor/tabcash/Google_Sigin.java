/*
 * Adds device-account sign-in to the email login screen, reusing Login_Activity's setup and signin
 * with its own layout. The name of the chosen Google account is sent as the email to googleLogin.
 */
package com.garritor.tabcash;

import android.accounts.AccountManager;
import android.content.Intent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class Google_Sigin extends Login_Activity {

    private static final int CHOOSE_ACCOUNT = 1;

    {
        // The instance initializer runs before onCreate, so Login_Activity's
        // setContentView(layout) inflates this screen's layout.
        layout = R.layout.activity_google_sigin;
    }

    // ============================== Sign in with a Google account of the device ============================== \\
    public void google(View view) {
        startActivityForResult(AccountManager.newChooseAccountIntent(null, null, new String[]{"com.google"},
                null, null, null, null), CHOOSE_ACCOUNT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser or another request code is ignored. Only a returned account reaches
        // signin, and with no password, so Api2.post fills in the stored hash.
        if (requestCode == CHOOSE_ACCOUNT && resultCode == RESULT_OK && data != null) {
            Map<String, String> parmas = new HashMap<>();
            parmas.put("email", data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME));
            signin(api2.googleLogin, parmas);
        }
    }

    // ============================== Sign in with email and password ============================== \\
    public void loginpage(View view) {
        startActivity(new Intent(this, Login_Activity.class));
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
    }
}
