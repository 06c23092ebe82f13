/*
 * Runs a screen where the user opens YouTube videos from a server-supplied list and earns points
 * after a countdown. On creation it shows a blocking progress dialog and sends two POST requests
 * in parallel. One fetches the point balance and timer state, and the other fetches the video list
 * into jsonArray. Tapping the watch view calls youtbe, which picks a video, starts a random 45 to
 * 74 second CountDownTimer and opens the URL. When the timer finishes, the locally stored watch
 * count goes up and the reward is posted back, which in turn refreshes the balance. The shared
 * state lives in the activity fields and in ShareprefarDB.
 */
package com.garritor.tabcash;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.startapp.sdk.ads.banner.Mrec;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Youtube_task extends AppCompatActivity {

    TextView youtbe;
    TextView cointextid;
    TextView countid;
    boolean button1=false;
    /**
     * Video list from the youtube endpoint; it stays null until that response arrives, which
     * youtbe guards against.
     */
    JSONArray jsonArray;
    JSONObject jsonObject1;
    /**
     * Default URL, overwritten by a random entry once the list loads.
     */
    String link="https://www.youtube.com/channel/UC0000000000000000000000";
    ShareprefarDB shareprefarDB;
    TextView ynotich;
    RelativeLayout layoutanime1;
    RelativeLayout layoutanime2;
    Animation alayout1;
    Animation alayout2;
    Api2 api2;

    /**
     * Wires the toolbar, the progress dialog, both network loads, the banner and the entry
     * animations.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_task);
        shareprefarDB=new ShareprefarDB(this);
        api2=new Api2();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // The dialog is not cancelable, so the screen stays blocked until a response or error
        // handler dismisses it.
        progressDialog = new ProgressDialog(this,R.style.Theme_MyDialog);
        progressDialog.getWindow().setGravity(Gravity.BOTTOM);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();

        // Both requests run at once and each handler dismisses the same dialog; whichever returns
        // first unblocks the screen.
        watchvideo_get();
        youtubelinkd();

        cointextid=findViewById(R.id.cointextid);

        youtbe=findViewById(R.id.youtbe);
        // Stays disabled until watchvideo_get reports the value "Claim" for the timer field.
        youtbe.setClickable(false);
        countid=findViewById(R.id.countid);

        ynotich=findViewById(R.id.ynotich);
        // Notice text comes from local preferences, not from the network.
        ynotich.setText(shareprefarDB.get_ynotiich());

        ////////////////////////banner
        RelativeLayout layout = findViewById(R.id.mainLayout);
        // The ad view is added in code at the bottom centre of mainLayout.
        final Mrec mrec = new Mrec(this);
        RelativeLayout.LayoutParams mrecParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        mrecParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mrecParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout.addView(mrec, mrecParams);

        /////////////////////////////////////////////////////anime
        layoutanime1=findViewById(R.id.layout1);
        layoutanime2=findViewById(R.id.layout2);
        alayout1 = AnimationUtils.loadAnimation(this,R.anim.left_to_right);
        alayout2 = AnimationUtils.loadAnimation(this,R.anim.right_to_left);

        layoutanime1.setAnimation(alayout1);
        layoutanime2.setAnimation(alayout2);

    }
    /**
     * Clears any running countdown, both before and after the superclass call, when the activity
     * becomes visible again. As a result a countdown started before leaving for YouTube only fires
     * onFinish if it reaches zero while the activity is in the background.
     */
    @Override
    protected void onStart()
    {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onStart();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;

        }
    }
    /**
     * Same cancellation on restart, so coming back from the video before the timer ends discards
     * that countdown.
     */
    protected void onRestart()
    {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onRestart();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;

        }
    }

    /**
     * Modal dialog that cannot be dismissed by tapping outside; both buttons close the dialog and
     * also finish the activity.
     */
    public void notice(String messege){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.bell_ic);
        builder.setMessage(" "+messege);
        builder.setTitle("  Notice !");
        builder.setCancelable(false);
        builder.setPositiveButton(
                "Ok",
                (dialog, id) -> {
                    dialog.dismiss();
                    finish();
                });
        builder.setNegativeButton("Not Now",
                (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // Gravity is set after show() so that it applies to the window the dialog actually
        // created.
        alertDialog.getWindow().setGravity(Gravity.BOTTOM);
    }
    Toolbar toolbar;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any items, so only the home arrow is shown.
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
    CountDownTimer countDownTimer;
    ProgressDialog progressDialog;
    /**
     * Loads the user's points and the server-side timer state. When the server reports "Claim",
     * the watch view becomes tappable; otherwise the returned text, such as a remaining time, is
     * shown in it and the view stays disabled.
     */
    private void watchvideo_get() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, api2.watchvideo_get,
                response -> {
                    progressDialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        boolean error = jsonObject.getBoolean("error");

                        // When error is true, nothing on screen is updated and the dialog is still
                        // dismissed.
                        if (!error) {
                            cointextid.setText(jsonObject.getString("poin"));

                            if( jsonObject.getString("l_youtube_timer").equals("Claim")){
                                youtbe.setClickable(true);
                                youtbe.setText("Watch Now");
                            }else {
                                youtbe.setClickable(false);
                                youtbe.setText(jsonObject.getString("l_youtube_timer"));
                            }
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                },
                error -> {
                    Log.v("tag", "home2 " + error.getMessage());
                    progressDialog.dismiss();
                    messageerror("" + error);
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("email", shareprefarDB.getEmail());
                params.put("password",shareprefarDB.gethash());

                return params;
            }

            public Map<String, String> getHeaders () {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization","Authorization22");
                return params;
            }
        };

        RequestQueue requestQueue = Api2.queue(Youtube_task.this);
        // Allows 50000 ms per attempt, with Volley's default retry count and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);

    }
    /**
     * Posts an earned amount and its source label, with location and app id. On a success response
     * it calls watchvideo_get, so the balance and button state reflect the server after each
     * reward.
     */
    private void watchvideo_updrate(String points, final String way) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, api2.watchvideo_updrate,
                response -> {
                    try {
                        // Dismisses the load dialog in case this response arrives before the
                        // initial ones.
                        progressDialog.dismiss();
                        JSONObject jsonObject = new JSONObject(response);
                        boolean error = jsonObject.getBoolean("error");
                        if (!error) {
                            watchvideo_get();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                },
                error -> messageerror("" + error)) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("email", shareprefarDB.getEmail());
                params.put("points", points);
                params.put("way", way);
                params.put("locationa",shareprefarDB.getcountryname());
                params.put("FCM_APP_ID", api2.FCM_APP_ID);
                params.put("password",shareprefarDB.gethash());
                return params;
            }

            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization","Authorization22");
                params.put("email", shareprefarDB.getEmail());
                params.put("password",shareprefarDB.gethash());
                return params;
            }
        };

        RequestQueue requestQueue = Api2.queue(Youtube_task.this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);

    }
    /**
     * Click handler for the watch view. When the stored watch count is a positive multiple of 10,
     * for example 10 or 20, a random video is opened with a success toast. Otherwise the count is
     * used directly as the list index, for example count 3 opens entry 3.
     */
    public void youtbe(View view) {
        // Guards against a tap before youtubelinkd has filled the list, or against an empty list.
        if (jsonArray == null || jsonArray.length() == 0) {
            messageerror("No video found. Please try again later.");
            return;
        }
        if (shareprefarDB.get_yvideo()%10==0 && shareprefarDB.get_yvideo()>0){
            messagesucces2("\u098f\u0987 \u09ad\u09bf\u09a1\u09bf\u0993 \u09a5\u09c7\u0995\u09c7 \u098f\u0995\u099f\u09bf \u098f\u09a1\u09c7 \u0995\u09bf\u09b2\u09bf\u0995 \u0995\u09b0\u09c1\u09a8\u0964");
            Random r = new Random();
            // nextInt(length) yields an index from 0 to length-1, so it stays within bounds.
            int i1 = r.nextInt(jsonArray.length() );

            try {
                jsonObject1 = jsonArray.getJSONObject(i1);
                link = jsonObject1.getString("url");
                youtubelink(link);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            message(" এই ভিডিওটি কম পক্ষে এক মিনিট দেখুন. ");

            try {
                jsonObject1 = jsonArray.getJSONObject(shareprefarDB.get_yvideo());
                link = jsonObject1.getString("url");
                youtubelink(link);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // Ends a cycle once the count reaches the last index. For example, with 5 videos and a
        // count of 4, 4 >= 4 holds, so an update with amount "00" is posted, the count is adjusted
        // by its own negative, and the button is disabled.
        if(shareprefarDB.get_yvideo()>=jsonArray.length()-1){
            String point="00";
            String way="YouTube Video";
            watchvideo_updrate(point,way);
            shareprefarDB.save_yvideo(-shareprefarDB.get_yvideo());
            youtbe.setClickable(false);

        }
    }

    public void messagesucces2(String text) {
        Toasty.success(this, "" + text, Toast.LENGTH_LONG).show();
    }

    /**
     * Starts the countdown before launching the browsable VIEW intent, so that the timer is
     * already running while the user is in YouTube.
     */
    public void youtubelink(String url) {
        Random r = new Random();
        // nextInt(30) gives 0 to 29, so the duration is 45 to 74 seconds; a roll of 10 gives 55 s,
        // which is 55000 ms.
        timer(r.nextInt(30)+45,shareprefarDB.get_wvideo_win(),"YouTube Video Play");

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }
    /**
     * Counts down in one-second ticks, shown on the watch view. When it finishes, the view is
     * re-enabled, the stored count is increased by 1, the progress label is updated, and the win
     * amount is posted under the given way label.
     */
    private void timer(int sec, final String win, final String way){

        // Disabled for the whole countdown so that a second tap cannot start a parallel timer.
        youtbe.setClickable(false);

        // The previous timer reference is replaced without being cancelled here; the lifecycle
        // callbacks are what clear it.
        countDownTimer=new CountDownTimer(sec * 1000L,1000L) {
            public void onTick(long millisUntilFinished) {
                youtbe.setText(""+millisUntilFinished / 1000);
            }

            public void onFinish() {
                youtbe.setText("Start Now");
                youtbe.setClickable(true);

                message("Watch Video Successful. ");
                shareprefarDB.save_yvideo(1);
                // Label format is count/total, for example "4/10".
                countid.setText(shareprefarDB.get_yvideo()+"/"+jsonArray.length());
                watchvideo_updrate(win,way);
            }
        }.start();

    }
    private void message(String text) {
        Toast.makeText(getApplicationContext(), "" + text, Toast.LENGTH_LONG).show();
    }
    /**
     * Fetches the video list under the "link" key, picks a random initial URL and shows progress
     * against the list size. If the body has no "link" array, JSONException is caught and
     * jsonArray keeps its previous value.
     */
    public void youtubelinkd() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, api2.youtube,
                response -> {
                    try {
                        progressDialog.dismiss();
                        JSONObject jsonObject = new JSONObject(response);
                        jsonArray = jsonObject.getJSONArray("link");
                        // Skips the random pick for an empty list, because nextInt(0) would throw.
                        if (jsonArray.length() > 0) {
                            Random r = new Random();
                            int i1 = r.nextInt(jsonArray.length());
                            jsonObject1 = jsonArray.getJSONObject(i1);
                            link = jsonObject1.getString("url");
                        }
                        // This runs even for an empty list, showing for example "0/0".
                        countid.setText(shareprefarDB.get_yvideo()+"/"+jsonArray.length());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                },
                error -> {
                    progressDialog.dismiss();
                    messageerror("" + error);
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String>  params = new HashMap<>();
                // The parameter is named "link" but carries the stored email.
                params.put("link", shareprefarDB.getEmail());
                return params;
            }
        };
        RequestQueue requestQueue = Api2.queue(this);

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);

    }



    public void messagesucces(String text) {
        Toasty.success(this, "" + text, Toast.LENGTH_LONG).show();
    }
    /**
     * The concatenation with "" makes a null message print as "null" instead of failing.
     */
    public void messageerror(String messageError) {
        Toasty.error(this, "" + messageError, Toast.LENGTH_LONG).show();
    }

}
