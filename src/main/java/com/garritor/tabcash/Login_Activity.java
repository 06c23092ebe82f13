/*
 * Provides email and password sign-in, and is the base class of Google_Sigin. login checks that
 * both fields are filled, then signin posts them. On success, signin stores the email, hash, name
 * and signed-in flag and replaces this screen with Task_Page. On failure, the backend's message is
 * shown in an alert.
 */
package com.garritor.tabcash;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Login_Activity extends AppCompatActivity {

    // =============================================  Api And Share prefarnce var =============== \\
    ShareprefarDB shareprefarDB;
    Api2 api2;
    AlertDialog.Builder builder;

    // =================================== var =============================================== \\
    EditText email, password;
    ProgressDialog progressDialog;
    /**
     * Subclasses change this in an instance initializer, which runs before onCreate reads it.
     */
    int layout = R.layout.activity_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);

        shareprefarDB = new ShareprefarDB(this);
        api2 = new Api2();
        builder = new AlertDialog.Builder(this);

        email = findViewById(R.id.loginemailtextid);
        password = findViewById(R.id.loginpasswordtextid);
        // The loading dialog has a transparent window background and can be cancelled, so a back
        // press closes it while a request is pending.
        progressDialog = new ProgressDialog(this, R.style.Theme_MyDialog);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("Loading...");
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    // ================================= Login Form vaild ================================================== \\
    public void login(View view) {
        String emal = email.getText().toString().trim();
        String pas = password.getText().toString().trim();

        // Fields are trimmed first, so a field of only spaces counts as empty; the first empty
        // field gets the error and the focus, and nothing is sent.
        if (emal.isEmpty()) {
            email.setError(" Entry your Email  ");
            email.requestFocus();
        } else if (pas.isEmpty()) {
            password.setError(" Entry your password  ");
            password.requestFocus();
        } else {
            Map<String, String> parmas = new HashMap<>();
            parmas.put("email", emal);
            parmas.put("password", pas);
            signin(api2.userLogin, parmas);
        }
    }

    // ============================== Sign in Api: saves the sign-in and opens the task page ===================================== \\
    protected void signin(String url, Map<String, String> parmas) {
        // Shown before the request and dismissed at the start of the callback; on a network error
        // only Api2's toast runs, so the dialog stays until it is cancelled.
        progressDialog.show();
        api2.post(this, url, parmas, response -> {
            try {
                progressDialog.dismiss();
                JSONObject jsonObject = new JSONObject(response);
                if (!jsonObject.getBoolean("error")) {
                    // Stores the email from the request, not from the answer, together with the
                    // answer's hash; later calls through Api2.post send this pair as email and
                    // password.
                    shareprefarDB.saveEmail(parmas.get("email"));
                    shareprefarDB.savehash(jsonObject.getString("hash"));
                    shareprefarDB.savename(jsonObject.getString("name"));
                    shareprefarDB.SaveLogInSate(true);
                    // Finishing after starting Task_Page takes the login screen off the back
                    // stack.
                    startActivity(new Intent(this, Task_Page.class));
                    overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
                    finish();
                } else {
                    // The builder is reused across failures, so each failure sets its fields again
                    // before show builds a new dialog.
                    builder.setIcon(R.drawable.bell_ic);
                    builder.setMessage(jsonObject.getString("message"));
                    builder.setTitle(" Oops... !");
                    builder.setCancelable(false);
                    builder.setPositiveButton("ok", (dialog, which) -> dialog.cancel());
                    builder.show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    // ====================================== No account: go to sign up page =======================================
    public void singup(View view) {
        startActivity(new Intent(this, Singup_Activity.class));
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
    }
}
