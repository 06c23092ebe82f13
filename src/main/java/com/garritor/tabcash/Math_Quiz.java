/*
 * Runs an addition quiz screen. Each correct sum of two random numbers shows a win dialog; after a
 * short countdown the win is reported to the server and a stored quiz counter advances. Once that
 * counter reaches api2.spin, a correct answer opens a bonus dialog instead, and the bonus is
 * reported only after the user clicks the ad it shows. Server calls go through quiz_updrate, which
 * on success calls quiz_get. quiz_get refreshes the coin balance and decides whether the submit
 * button is usable. The single countDownTimer field is shared by both flows and is cancelled when
 * the screen is left.
 */
package com.garritor.tabcash;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.startapp.sdk.ads.banner.Mrec;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class Math_Quiz extends AppCompatActivity {
    Toolbar toolbar;
    TextView cointextid ,quizno ,math1 ,math2;
    EditText result;
    Button submit;
    /**
     * Operands of the current question, each 0 to 19 from nextmath; a submitted answer counts only
     * if it equals r1 + r2.
     */
    int r1, r2;
    Api2 api2;
    ShareprefarDB shareprefarDB;
    /**
     * countDownTimer holds whichever countdown popup or bonus started last, so leaving the screen
     * can cancel it. progressDialog is shown while the final bonus report is pending and is
     * dismissed by quiz_updrate's callbacks.
     */
    CountDownTimer countDownTimer; ProgressDialog progressDialog;
    private StartAppAd startAppAd; AdDisplayListener adDisplayListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppAd.disableSplash();
        setContentView(R.layout.activity_math__quiz);
        shareprefarDB = new ShareprefarDB(Math_Quiz.this);
        api2 = new Api2();

        //Toolbar
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        progressDialog = new ProgressDialog(Math_Quiz.this, R.style.Theme_MyDialog);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("Loading...");
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //offer
        StartAppSDK.init(this, shareprefarDB.get_strapps(), true);
        startAppAd = new StartAppAd(this);
        startAppAd.loadAd();
        startAppAd.showAd();

        cointextid = findViewById(R.id.cointextid);
        quizno = findViewById(R.id.quizno);
        // Label reads stored count over target, e.g. a count of 3 shows as "3/" followed by
        // api2.spin.
        quizno.setText(shareprefarDB.get_quiz_no() + "/" + api2.spin);
        submit = findViewById(R.id.submitid);
        result = findViewById(R.id.textinput);

        math1 = findViewById(R.id.math1);
        math2 = findViewById(R.id.math2);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming lets input such as " 19 " parse; an empty field gets an inline error
                // instead of a toast.
                String input = result.getText().toString().trim();
                if (input.isEmpty()) {
                    result.setError(" Entry your Result ");
                    result.requestFocus();
                } else {
                    int answer;
                    try {
                        // Input such as "1.5", or a number beyond int range, throws here and gets
                        // the same retry toast as a wrong sum.
                        answer = Integer.parseInt(input);
                    } catch (NumberFormatException e) {
                        message("Please try again !");
                        return;
                    }
                    // Example: with r1 = 7 and r2 = 12 only 19 is accepted; any other number shows
                    // the retry toast and keeps the same question.
                    if (answer == (r1 + r2)) {
                        // The counter is checked before anything is saved, so once it reaches the
                        // target every further correct answer leads to the bonus dialog rather
                        // than a normal win.
                        if (shareprefarDB.get_quiz_no() >=api2.spin) {
                            bonus();
                        } else {
                            // The answer is stored as text, then the field is cleared and a new
                            // question drawn before the win dialog covers the screen.
                            shareprefarDB.save_wine(answer+"");
                            result.setText("");
                            nextmath();
                            popup();
                        }
                    } else {
                        message("Please try again !");
                    }
                }
            }
        });
        // The MREC banner is added in code to the root layout, centred at the bottom.
        RelativeLayout mainLayout = findViewById(R.id.mainLayout);
        // MREC Banner
        Mrec mrecAd = new Mrec(Math_Quiz.this);
        // Add to the layout, centered horizontally at the bottom.
        RelativeLayout.LayoutParams bannerParameters = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mainLayout.addView(mrecAd, bannerParameters);
        // A first question is drawn, then server state is fetched; the reply may disable submit
        // and replace its label.
        nextmath();
        quiz_get();
    }

    protected void nextmath() {
        // nextInt(20) yields 0 to 19, so a correct sum is always between 0 and 38.
        r1 = new Random().nextInt(20);
        math1.setText(r1 + "");
        r2 = new Random().nextInt(20);
        math2.setText(r2 + "");
        // The label refreshed here still shows the count from before the collect countdown runs;
        // that countdown's onFinish sets it again after save_quiz_no.
        quizno.setText(shareprefarDB.get_quiz_no()+"/"+api2.spin);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The timer is cancelled along with finishing, so a pending onFinish cannot send a
                // report or touch views after the screen closes.
                finish();
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void message(String m) {
        // Prefixing "" turns a null message into the text "null" instead of failing.
        Toast.makeText(Math_Quiz.this, "" + m, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Loads and shows a full-screen ad; popup calls it when Collect is tapped and again when its
     * countdown ends.
     */
    public void offer1() {
        startAppAd.loadAd();
        startAppAd.showAd();
    }

    protected void offer2() {
        startAppAd.loadAd();
        startAppAd.showAd();
    }

    /**
     * Shows a cancellable dialog with fixed explanatory text and an ok button that only dismisses
     * it.
     */
    public void notice() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Math_Quiz.this);
        builder.setIcon(R.drawable.bell_ic);
        builder.setMessage(" Earn points through Play " +
                "math quiz . And earn after completing 15 Quiz. " +
                "\nYou can complete the Quiz again after 1 minutes by completing one Quiz each time. " +
                "\nYou will see an ad to double the bonus you get by clicking the bonus button." +
                "\nIf you do not want to double the bonus, you can take the bonus by clicking the Collect button." +
                "\n After completing 15 Quiz you will get an offer. If you complete the offer, you will get $0.10." +
                "You will get an offer every 1 hours. "
        );
        builder.setTitle(" Math Quiz Notice: !");
        builder.setCancelable(true);
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Win dialog for a normal correct answer. Its Collect button starts the six-second countdown
     * that reports the win and advances the stored quiz counter.
     */
    protected void popup() {
        final Dialog dialog = new Dialog(Math_Quiz.this);
        dialog.setContentView(R.layout.win_layout);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView wincointext = dialog.findViewById(R.id.wincointext);
        wincointext.setText(" Congratulation \n you win " + shareprefarDB.get_spin_win() + " $");
        dialog.findViewById(R.id.collectid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                offer1();
                // Making submit unclickable keeps new answers out while the countdown runs;
                // onFinish restores it.
                submit.setClickable(false);
                // The button shows whole seconds left by integer division, e.g. 4999 / 1000 = 4,
                // until onFinish puts back the " Submit " label.
                countDownTimer = new CountDownTimer(6000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        submit.setText(millisUntilFinished / 1000 + "");
                    }

                    @Override
                    public void onFinish() {
                        submit.setText(" Submit ");
                        submit.setClickable(true);
                        // The win amount is reported under the way "math_quiz", then
                        // save_quiz_no(1) is called and the count label is refreshed.
                        quiz_updrate(shareprefarDB.get_spin_win(), "math_quiz");
                        message("You Got " + shareprefarDB.get_spin_win() + " $");
                        shareprefarDB.save_quiz_no(1);
                        offer1();quizno.setText(shareprefarDB.get_quiz_no()+"/"+api2.spin);
                    }
                }.start();
            }
        });
        // The dialog cannot be cancelled, so Collect is its only way out and the countdown and
        // report always start once it appears.
        dialog.setCancelable(false);
        dialog.show();
    }

    //quiz get update
    private void quiz_updrate(String points, final String way) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, api2.quiz_updrate, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Dismissed before parsing, so the bonus spinner closes whatever the body
                    // holds.
                    progressDialog.dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    boolean error = jsonObject.getBoolean("error");
                    if (!error) {
                        quiz_get();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    message("" + e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                message("" + error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                param.put("email", shareprefarDB.getEmail());
                param.put("points", points);
                param.put("way", way);
                param.put("locationa", shareprefarDB.getcountryname());
                param.put("FCM_APP_ID", api2.FCM_APP_ID);
                param.put("password", shareprefarDB.gethash());
                return param;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                param.put("Authorization", "Authorization22");
                param.put("email", shareprefarDB.getEmail());
                param.put("password", shareprefarDB.gethash());
                return param;
            }
        };
        RequestQueue requestQueue = Api2.queue(this);
        // Each attempt may wait up to 50000 ms, with Volley's default retry count and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Fetches the user's balance and quiz state; it runs on screen open and after each successful
     * report.
     */
    private void quiz_get() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, api2.quiz_get, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean error = jsonObject.getBoolean("error");
                    if (!error) {
                        cointextid.setText(jsonObject.getString("poin"));
                        // "Claim" means the quiz is open and submit is enabled. Any other value,
                        // such as a waiting message, disables submit and becomes its label.
                        if (jsonObject.getString("math_quiz").equals("Claim")){
                            submit.setClickable(true);
                        } else {
                            submit.setClickable(false);
                            submit.setText(jsonObject.getString("math_quiz"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.v("tag", "home2 " + error.getMessage());
                message("" + error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                param.put("email", shareprefarDB.getEmail());
                param.put("password", shareprefarDB.gethash());
                return param;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                param.put("Authorization", "Authorization22");
                return param;
            }
        };
        RequestQueue requestQueue = Api2.queue(this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Bonus dialog shown once the counter reaches the target. The bonus is reported only through
     * the ad click callback below, while closing the dialog changes nothing.
     */
    protected void bonus() {
        //offer
        startAppAd.loadAd();
        final Dialog dialog = new Dialog(Math_Quiz.this);
        dialog.setContentView(R.layout.win_layout2);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView winid = dialog.findViewById(R.id.winid);
        winid.setText("You Got " + shareprefarDB.get_spin_bonus() + " $ Bonus .");
        TextView wincointext = dialog.findViewById(R.id.wincointext);
        wincointext.setText(shareprefarDB.get_spin_b_message());
        dialog.findViewById(R.id.bonusid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit.setClickable(false);
                dialog.dismiss();
                // Only adClicked acts; the hidden, displayed and not-displayed callbacks are
                // empty, so an ad shown without a click sends no report.
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(Ad ad) {
                    }
                    @Override
                    public void adDisplayed(Ad ad) {
                    }
                    @Override
                    public void adClicked(Ad ad) {
                        // A "0.00" report goes out first. Then save_quiz_no receives the negative
                        // of the current count, and submit stays unclickable.
                        quiz_updrate("0.00", "quiz_play_bonus");
                        shareprefarDB.save_quiz_no(-shareprefarDB.get_quiz_no());
                        submit.setClickable(false);
                        // Nothing happens per tick. After 50 seconds the real bonus is reported
                        // and progressDialog shown; Volley delivers the reply on the main thread
                        // after this call returns, so the dismiss in quiz_updrate comes after the
                        // show.
                        countDownTimer = new CountDownTimer(50000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                            }
                            @Override
                            public void onFinish() {
                                quiz_updrate(shareprefarDB.get_spin_bonus(), "quiz_play_bonus");
                                progressDialog.show();
                            }
                        }.start();
                    }
                    @Override
                    public void adNotDisplayed(Ad ad) {
                    }
                });
            }
        });
        dialog.findViewById(R.id.closeid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only dismisses; the counter is untouched, so the next correct answer
                // opens this dialog again.
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Cancelling before destruction keeps a pending onFinish from sending a report or touching
        // this activity's views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back navigation also cancels any countdown, for the same reason as the up button.
        super.onBackPressed();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
