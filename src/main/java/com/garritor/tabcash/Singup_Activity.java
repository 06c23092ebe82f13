/*
 * Collects a sign-up form, checks it locally, then asks for an optional referral code in a dialog
 * before posting the new account to the register endpoint with Volley. onCreate wires the views
 * and the register button to uservalid, and starts the Tapdaq SDK together with a video load whose
 * listener shows the video as soon as it has loaded. uservalid stops at the first failing field,
 * and only when every check passes does it build the referral dialog, whose submit and skip
 * buttons both call datasave with the form values. A successful response opens Login_Activity and
 * finishes this screen, while a server-side error flag is shown in an alert built from the shared
 * builder.
 */
package com.garritor.tabcash;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.tapdaq.sdk.STATUS;
import com.tapdaq.sdk.Tapdaq;
import com.tapdaq.sdk.TapdaqConfig;
import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.listeners.TMAdListener;
import com.tapdaq.sdk.listeners.TMInitListener;
import com.tapdaq.sdk.model.rewards.TDReward;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Singup_Activity extends AppCompatActivity {


    // =============================================  Se Api And Share prefarnce var =============== \\
    final Context context = this;
    /**
     * Supplies the stored IP address that getParams sends as "ip".
     */
    ShareprefarDB shareprefarDB;
    /**
     * Holds the register URL and the Tapdaq app id and client key used in onCreate and datasave.
     */
    Api2 api2;
    StringBuilder stringBuilder;
    /**
     * One builder reused for every server error alert, so each error response sets icon, message,
     * title and button again before calling show.
     */
    AlertDialog.Builder builder;

    // =================================== var =============================================== \\
    EditText fname, email, password, conpassword, district;
    CheckBox checkBox;
    Button regiterbutton;
    /**
     * Shown by the referral dialog's buttons after datasave queues the request, and dismissed in
     * both the response and the error callback.
     */
    ProgressDialog progressDialog;
    /**
     * Kept as a field rather than a local so onResponse can dismiss the referral dialog after a
     * successful registration.
     */
    Dialog dialog;

    String androidId;

    private RadioButton radioButton;
    private RadioButton radioButton1;
    private RadioButton radioButton2;
    private RadioGroup radioGroup;
    String gender = null;



    // =============================================== Tapdaq Ads inittialise  =============================================== \\
    private class InitListener extends TMInitListener {
        /**
         * Both init callbacks only call super, so the outcome of SDK setup is not acted on by this
         * screen.
         */
        @Override
        public void didInitialise() {
            super.didInitialise();
        }

        @Override
        public void didFailToInitialise(TMAdError error) {
            super.didFailToInitialise(error);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singup);


        // ========================================== SharePrefar and api initialise  ========================================= \\
        shareprefarDB = new ShareprefarDB(this);
        api2 = new Api2();
        builder = new AlertDialog.Builder(this);


        fname = findViewById(R.id.singupusernametextid);
        email = findViewById(R.id.singupemailtextid);
        password = findViewById(R.id.password1);
        conpassword = findViewById(R.id.password2);
        checkBox = findViewById(R.id.checkboxid);
        regiterbutton = findViewById(R.id.registerbuttonid);
        progressDialog = new ProgressDialog(this, R.style.Theme_MyDialog);
        // Cancelable, so the back key can hide the spinner while the request keeps running in the
        // queue.
        progressDialog.setCancelable(true);
        progressDialog.setMessage("Loading...");
        // A transparent window background leaves only the themed dialog content visible.
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        // ==============================================Register Button  ===================================================== \\
        regiterbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uservalid();
            }
        });


        // ======================================== Tapdaq ads Initialise  ==================================================== \\
        TapdaqConfig config = Tapdaq.getInstance().config();
        // The config is filled before initialize because initialize receives it: consent is marked
        // as given and the user as not age restricted.
        config.setUserSubjectToGDPR(STATUS.TRUE);
        config.setConsentStatus(STATUS.TRUE);
        config.setAgeRestrictedUserStatus(STATUS.FALSE);
        Tapdaq.getInstance().initialize(this, api2.mAppId, api2.mClientKey, config, new InitListener());
        // Loading starts right after initialize; AdListener.didLoad then shows the video without
        // any tap from the user.
        Tapdaq.getInstance().loadVideo(this, new AdListener());




    }

    // ===================================== Tapdaq Ads load Listener =================================================== \\
    public class AdListener extends TMAdListener {
        @Override
        public void willDisplay() {

        }

        @Override
        public void didClose() {

        }

        @Override
        public void didDisplay() {

        }

        @Override
        public void didLoad() {
            // Shows the video as soon as it is ready, passing a fresh listener for the display
            // callbacks.
            Tapdaq.getInstance().showVideo(Singup_Activity.this, new AdListener());
        }

        @Override
        public void didFailToLoad(TMAdError error) {

        }

        @Override
        public void didClick() {

        }

        @Override
        public void didVerify(TDReward reward) {

        }
    }



    // ================================= Register Form vaild ================================================== \\
    public void uservalid() {
        // All four inputs are trimmed, so a name of only spaces counts as empty and " abc123 " is
        // checked and sent as "abc123".
        String fnamesingup = fname.getText().toString().trim();
        String emailsingup = email.getText().toString().trim();
        String passwordsingup = password.getText().toString().trim();
        String repasswordsingup = conpassword.getText().toString().trim();


        // Checks run in order and stop at the first failure, which gets an inline error and focus;
        // with an empty email and a short password, only the email error is shown.
        if (fnamesingup.isEmpty()) {
            fname.setError(" Entry your name");
            fname.requestFocus();
        } else if (emailsingup.isEmpty()) {
            email.setError(" Entry your Email  ");
            email.requestFocus();
        } else if (passwordsingup.isEmpty()) {
            password.setError(" Entry your password  ");
            password.requestFocus();
        } else if (passwordsingup.length() < 6) {
            // Length is counted after trimming, so "abc12 " has 5 characters and is rejected.
            password.setError(" At last 6 digit password  ");
            password.requestFocus();
        } else if (repasswordsingup.isEmpty()) {
            conpassword.setError(" Entry confrim password ");
            conpassword.requestFocus();
        } else if (repasswordsingup.length() < 6) {
            conpassword.setError(" At last 6 digit password ");
            conpassword.requestFocus();
        } else if (!repasswordsingup.equals(passwordsingup)) {
            conpassword.setError(" Password not match ");
            conpassword.requestFocus();
        } else if (!checkBox.isChecked()) {
            // An unchecked terms box only shows a toast; no field error is set and no dialog
            // opens.
            Toast.makeText(Singup_Activity.this, " Accept Terms And Condition.\u0440\u0435\u0434", Toast.LENGTH_SHORT).show();
        } else {

            // ========================= Refer Dialog =================================================
            dialog = new Dialog(this);
            dialog.setContentView(R.layout.refer_input);
            dialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // Looked up in the dialog's own layout, not the activity's, because the view lives in
            // refer_input.
            final EditText refercodeinput = dialog.findViewById(R.id.referinput);

            // ============================ Submit Button ================================
            View subid = dialog.findViewById(R.id.submitid);
            subid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The referral code is trimmed and must not be empty on submit; the skip
                    // button is the way to register without one.
                    String refres = refercodeinput.getText().toString().trim();

                    if (refres.isEmpty()) {
                        refercodeinput.setError(" Entry your Refer Code  ");
                        refercodeinput.requestFocus();
                    } else {
                        // The form values are read again from the fields at click time instead of
                        // reusing the validated locals from uservalid.
                        String emal = email.getText().toString().trim();
                        String fnm = fname.getText().toString().trim();
                        String pas = password.getText().toString().trim();
                        datasave(emal, pas, fnm, refres);
                        progressDialog.show();

                    }

                }
            });


            // ===================== skip Button =====================================
            View skbid = dialog.findViewById(R.id.skipid);
            skbid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String emal = email.getText().toString().trim();
                    String fnm = fname.getText().toString().trim();
                    String pas = password.getText().toString().trim();
                    // Skip sends the literal referral code "1234" in place of user input.
                    datasave(emal, pas, fnm, "1234");
                    // The spinner is shown after datasave has only queued the request; the
                    // response is delivered later on the main thread, so the spinner is up before
                    // the callback can dismiss it.
                    progressDialog.show();


                }
            });


            // ==================================== Close Button Dialog =====================================
            View clobid = dialog.findViewById(R.id.closid);
            clobid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closing only hides the dialog; the form stays filled, and pressing register
                    // again validates and builds a new dialog.
                    dialog.dismiss();
                }
            });


            // Not cancelable, so back and outside touches leave it open; only the close button or
            // a successful response dismisses it.
            dialog.setCancelable(false);
            dialog.show();

        }

    }

    // ============================== User Register Api =====================================
    public void datasave(final String emal, final String pas, final String fnm, final String rfr) {
        // The device's ANDROID_ID is read on each call and sent to the server as the "fcmee"
        // parameter.
        String androidId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ================================================== Save data
        StringRequest stringRequest = new StringRequest(Request.Method.POST, api2.userRegister,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Dismissed before parsing, so the spinner closes even when the body
                            // is not valid JSON and the catch branch runs.
                            progressDialog.dismiss();
                            JSONObject jsonObject = new JSONObject(response);
                            // getBoolean throws JSONException when "error" is missing or not a
                            // boolean, which lands in the catch block and shows the exception
                            // text.
                            boolean error = jsonObject.getBoolean("error");
                            if (!error) {
                                Toast.makeText(Singup_Activity.this, " Account create Successful  ", Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                                // On success, the referral dialog is closed, login opens, and
                                // finish removes this screen so back does not return to the filled
                                // form.
                                startActivity(new Intent(Singup_Activity.this, Login_Activity.class));
                                overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
                                finish();

                            } else {
                                builder.setIcon(R.drawable.bell_ic);
                                // The server's "message" text is shown unchanged; if the key is
                                // missing, getString throws and the catch toast appears instead.
                                builder.setMessage(jsonObject.getString("message"));
                                builder.setTitle(" Oops... !");
                                builder.setCancelable(false);
                                // Specifying a listener allows you to take an action before dismissing the dialog.
                                // The dialog is automatically dismissed when a dialog button is clicked.
                                builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Closes only the alert; the referral dialog stays open so
                                        // the user can submit or skip again.
                                        dialog.cancel();
                                    }
                                });

                                builder.show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(Singup_Activity.this, "" + e, Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures and timeouts also dismiss the spinner and show the error's
                // text, leaving the referral dialog open for another try.
                progressDialog.dismiss();
                Toast.makeText(Singup_Activity.this, "" + error, Toast.LENGTH_SHORT).show();

            }
        }) {
            //adding parameters to send
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it builds the POST body, so these values are sent
                // form-encoded with the captured arguments.
                Map<String, String> parmas = new HashMap<>();
                parmas.put("email", emal);
                parmas.put("password", pas);
                parmas.put("fcmee", androidId);
                parmas.put("fname", fnm);
                parmas.put("refer", rfr);
                // The IP comes from the value Splash.jsonpars stored with save_ip, so it depends
                // on that lookup having succeeded earlier.
                parmas.put("ip", shareprefarDB.get_ip());
                return parmas;
            }

        };

        RequestQueue requestQueue = Api2.queue(Singup_Activity.this);
        // Each attempt waits up to 50000 ms, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);

    }


    // ====================================== Already have account Go To login page Button =======================================
    public void login(View view) {
        // Finishing returns to whichever screen started sign-up; the View parameter matches the
        // signature Android requires for a layout onClick handler.
        finish();
    }



}
