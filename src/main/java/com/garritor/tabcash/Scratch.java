/*
 * Runs a scratch-card screen. On start it shows a blocking progress dialog, sets up a randomly
 * chosen card cover with eight images and a random point figure, then asks the server through
 * Volley whether a scratch is available. If the server answers with anything other than "Claim", a
 * full-screen waiting dialog shows that answer, and closing it ends the activity. When the scratch
 * library reports the card finished, scratching is turned off, a win toast shows the stored
 * scratch win amount, and that amount is posted back to the server. Both requests send the email
 * and hash read from ShareprefarDB and go through the queue from Api2.queue.
 */
package com.garritor.tabcash;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import dev.skymansandy.scratchcardlayout.listener.ScratchListener;
import dev.skymansandy.scratchcardlayout.ui.ScratchCardLayout;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own ScratchListener, so the three callbacks below are driven by the
 * ScratchCardLayout registered in initSketch.
 */
public class Scratch extends AppCompatActivity implements ScratchListener {

    /**
     * sketch is read only in setcardImage, where it wraps to 0 on reaching SKETCH.length;
     * currentScratch is not assigned in this class, so here it holds Java's default 0 and selects
     * the win branch in onScratchComplete.
     */
    int sketch = 0, currentScratch;
    Api2 api2;
    ProgressDialog progressDialog;
    /**
     * Only the length of this array (4) is used, as the bound for the random card choice and for
     * the sketch wrap; setcardImage names the cover drawables directly.
     */
    private static final Integer[] SKETCH = new Integer[]{
            R.drawable.card_one,
            R.drawable.card_two,
            R.drawable.card_three,
            R.drawable.card_four
    };
    TextView point_tv;
    /**
     * Holds a number from 1 to 20 set by genarateRandom, and text holds the same number as a
     * string; both serve only the point_tv label.
     */
    int Scratch_point=0;
    String  text;
    ShareprefarDB shareprefarDB;
    ImageView img1,img2,img3,img4,img5,img6,img7,img8;

    ScratchCardLayout scratchCardLayout;
    /**
     * Order matters: the views must be found before initSketch, because setcardImage writes into
     * point_tv and img1 to img8, and the progress dialog must exist before get_scratch, whose
     * callbacks dismiss it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratch);
        api2=new Api2();
        shareprefarDB=new ShareprefarDB(this);
       point_tv=findViewById(R.id.pointid);
        img1=findViewById(R.id.img1);
        img2=findViewById(R.id.img2);
        img3=findViewById(R.id.img3);
        img4=findViewById(R.id.img4);
        img5=findViewById(R.id.img5);
        img6=findViewById(R.id.img6);
        img7=findViewById(R.id.img7);
        img8=findViewById(R.id.img8);
        progressDialog = new ProgressDialog(this,R.style.Theme_MyDialog);
        // Not cancelable, so the screen stays covered until one of the get_scratch callbacks
        // dismisses the dialog.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();
        initSketch();
        get_scratch();
    }

    /**
     * POSTs the stored credentials to api2.get_scratch and uses the reply to decide whether the
     * user may scratch now or must wait; either callback dismisses the loader first.
     */
    private void get_scratch() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, api2.get_scratch, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean error = jsonObject.getBoolean("error");
                    // When error is false and "scratch" equals "Claim", nothing is shown and the
                    // card stays open for scratching; when error is true the reply is ignored.
                    if (!error) {

                        // Any other value, for example a remaining-time text, is shown as "<value>
                        // Left" in a full-screen dialog that slides in from the bottom.
                        if (!jsonObject.getString("scratch").equals("Claim")) {
                            final Dialog dialog = new Dialog(Scratch.this);
                            dialog.setContentView(R.layout.waiter_layout);
                            dialog.getWindow().setGravity(Gravity.BOTTOM);
                            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                            dialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;
                            TextView timer_tv = dialog.findViewById(R.id.timer);
                            timer_tv.setText(jsonObject.getString("scratch") + " Left");

                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            // The dialog is not cancelable, so this close view is the only way
                            // out, and it also finishes the activity.
                            View view = dialog.findViewById(R.id.closid);
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                            dialog.setCancelable(false);
                            dialog.show();
                        }

                    }

                } catch (JSONException e) {
                    // A reply that is not the expected JSON is only printed; the loader was
                    // already dismissed, so the screen stays usable.
                    e.printStackTrace();

                }
            }

        }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server failure the loader is dismissed so the screen is not left
                // locked, and the error's string form is toasted.
                Log.v("tag", "home2 "+error.getMessage());
                progressDialog.dismiss();
                Toast.makeText(Scratch.this, "" + error, Toast.LENGTH_SHORT).show();

            }

        }) {
            @Override
            protected Map<String, String> getParams() {

                // Form body: the stored email and the stored hash sent as "password";
                // ShareprefarDB returns "not found" and "no" when these were never saved.
                Map<String, String> params = new HashMap<String, String>();

                params.put("email", shareprefarDB.getEmail());
                params.put("password", shareprefarDB.gethash());
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> param = new HashMap<String, String>();

                // A fixed Authorization header value goes with every check request.
                param.put("Authorization", "Authorization22");

                return param;
            }


        };
        RequestQueue requestQueue = Api2.queue(this);
        // 50000 ms initial timeout, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);

    }

    /**
     * Registers this activity as the listener before setcardImage resets the layout, so the fresh
     * card reports its completion to onScratchComplete.
     */
    private void initSketch() {
        scratchCardLayout = findViewById(R.id.scratchCard);
        scratchCardLayout.setScratchListener(this);
        setcardImage();
    }

    @Override
    public void onScratchComplete() {
        scratchCardLayout.setScratchEnabled(false);
        if (currentScratch < 0 || currentScratch > 11) {
            Toast.makeText(this, "No More Card Left....", Toast.LENGTH_SHORT).show();
        }
        if (currentScratch >= 0 && currentScratch <= 10) {
            // The amount is the string stored by save_scratch_win ("00" if never saved), not
            // Scratch_point; the same string is posted with way "scratch".
            message("You Won "+shareprefarDB.get_scratch_win()+" $ .");
            scratch_updrate(shareprefarDB.get_scratch_win(),"scratch");
        }

    }

    /**
     * Required by ScratchListener; nothing happens while scratching is in progress or when it
     * starts.
     */
    @Override
    public void onScratchProgress(ScratchCardLayout scratchCardLayout, int atLeastScratchedPercent) {

    }

    @Override
    public void onScratchStarted() {

    }

    /**
     * Shows a bottom-aligned alert with the given text. Both buttons dismiss it and finish the
     * activity, while a back press, allowed by setCancelable(true), closes only the alert.
     */
    public void notice(String notice) {

        AlertDialog.Builder builder = new AlertDialog.Builder(Scratch.this);
        builder.setIcon(R.drawable.bell_ic);
        builder.setMessage(" " + notice);
        builder.setTitle("  Notice !");
        builder.setCancelable(true);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                finish();
            }
        });

        builder.setNegativeButton("Not Now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                finish();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.getWindow().setGravity(Gravity.BOTTOM);
    }



    /**
     * Clears any earlier scratching and refreshes the point figure. nextInt(4) then picks one of
     * four layouts with equal chance; each sets a cover and fills the eight images from a wrapping
     * run of img1 to img14, e.g. case 1 uses img9 to img14 and then img1 and img2.
     */
    private void setcardImage() {
        scratchCardLayout.resetScratch();

        // Keeps sketch inside 0 to 3 by wrapping it when it reaches 4.
        if (sketch == SKETCH.length) {
            sketch = 0;
        }
        genarateRandom();
        switch (new Random().nextInt(SKETCH.length)) {
            case 0:
                scratchCardLayout.setScratchDrawable(getResources().getDrawable(R.drawable.card_four));
                img1.setImageDrawable(getResources().getDrawable(R.drawable.img1));
                img2.setImageDrawable(getResources().getDrawable(R.drawable.img2));
                img3.setImageDrawable(getResources().getDrawable(R.drawable.img3));
                img4.setImageDrawable(getResources().getDrawable(R.drawable.img4));
                img5.setImageDrawable(getResources().getDrawable(R.drawable.img5));
                img6.setImageDrawable(getResources().getDrawable(R.drawable.img6));
                img7.setImageDrawable(getResources().getDrawable(R.drawable.img7));
                img8.setImageDrawable(getResources().getDrawable(R.drawable.img8));
                break;
            case 1:
                scratchCardLayout.setScratchDrawable(getResources().getDrawable(R.drawable.card_one));
                img1.setImageDrawable(getResources().getDrawable(R.drawable.img9));
                img2.setImageDrawable(getResources().getDrawable(R.drawable.img10));
                img3.setImageDrawable(getResources().getDrawable(R.drawable.img11));
                img4.setImageDrawable(getResources().getDrawable(R.drawable.img12));
                img5.setImageDrawable(getResources().getDrawable(R.drawable.img13));
                img6.setImageDrawable(getResources().getDrawable(R.drawable.img14));
                img7.setImageDrawable(getResources().getDrawable(R.drawable.img1));
                img8.setImageDrawable(getResources().getDrawable(R.drawable.img2));
                break;
            case 2:
                scratchCardLayout.setScratchDrawable(getResources().getDrawable(R.drawable.card_two));
                img1.setImageDrawable(getResources().getDrawable(R.drawable.img3));
                img2.setImageDrawable(getResources().getDrawable(R.drawable.img4));
                img3.setImageDrawable(getResources().getDrawable(R.drawable.img5));
                img4.setImageDrawable(getResources().getDrawable(R.drawable.img6));
                img5.setImageDrawable(getResources().getDrawable(R.drawable.img7));
                img6.setImageDrawable(getResources().getDrawable(R.drawable.img8));
                img7.setImageDrawable(getResources().getDrawable(R.drawable.img9));
                img8.setImageDrawable(getResources().getDrawable(R.drawable.img10));
                break;
            case 3:
                scratchCardLayout.setScratchDrawable(getResources().getDrawable(R.drawable.card_three));
                img1.setImageDrawable(getResources().getDrawable(R.drawable.img11));
                img2.setImageDrawable(getResources().getDrawable(R.drawable.img12));
                img3.setImageDrawable(getResources().getDrawable(R.drawable.img13));
                img4.setImageDrawable(getResources().getDrawable(R.drawable.img14));
                img5.setImageDrawable(getResources().getDrawable(R.drawable.img1));
                img6.setImageDrawable(getResources().getDrawable(R.drawable.img2));
                img7.setImageDrawable(getResources().getDrawable(R.drawable.img3));
                img8.setImageDrawable(getResources().getDrawable(R.drawable.img4));
                break;
        }
    }

    private void genarateRandom() {
        // nextInt(20) yields 0 to 19, and adding 1 gives 1 to 20; e.g. a draw of 0 becomes 1 and
        // is shown as "1 \n BP .".
        Scratch_point = new Random().nextInt(20)+1 ;
        text =String.valueOf(Scratch_point);
        point_tv.setText(text+" \n BP .");


    }
    /**
     * Shows the text as a long success-styled Toasty toast.
     */
    private void message(String text) {

        Toasty.success(Scratch.this, "" + text, Toast.LENGTH_LONG).show();
    }
    /**
     * POSTs a win to api2.scratch_updrate; points and way are final so the anonymous getParams can
     * read them later, when Volley builds the request body.
     */
    private void scratch_updrate(final String points , final String way) {


        StringRequest stringRequest = new StringRequest(Request.Method.POST, api2.scratch_updrate, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


                try {
                    // Dismisses the loader in case it is still showing; the error flag is parsed
                    // but does not change what the user sees, and a JSON failure is only printed.
                    progressDialog.dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    jsonObject.getBoolean("error");

                } catch (JSONException e) {
                    e.printStackTrace();

                }

            }

        }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed post is only toasted; no further attempt is made beyond Volley's retry
                // policy set below.
                Toast.makeText(Scratch.this, "" + error, Toast.LENGTH_SHORT).show();
            }

        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();

                params.put("email", shareprefarDB.getEmail());
                params.put("points",points);
                params.put("way", way);
                // locationa carries the stored country ("BD" if unset), and FCM_APP_ID is taken
                // from Api2.
                params.put("locationa", shareprefarDB.getcountryname());
                params.put("FCM_APP_ID", api2.FCM_APP_ID);
                params.put("password", shareprefarDB.gethash());
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> param = new HashMap<String, String>();

                param.put("Authorization", "Authorization22");
                // Unlike get_scratch, the headers repeat the email and hash that are also sent in
                // the body.
                param.put("email", shareprefarDB.getEmail());
                param.put("password", shareprefarDB.gethash());

                return param;
            }


        };
        RequestQueue requestQueue = Api2.queue(this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Public, void, with one View parameter: the form a layout android:onClick handler needs; it
     * just closes the screen.
     */
    public void backa(View view) {
        finish();
    }
}
