/*
 * Splash screen that fires two network calls: a GET to api2.json that stores the country name and
 * IP, and a POST to api2.api whose "Notice" object carries the app's remote settings. The settings
 * are written to shareprefarDB one by one and then pick the route: an update dialog when "version"
 * is not "1", a maintenance dialog when "maintan" is not "0", and otherwise Task_Page for a
 * logged-in user or Google_Sigin for anyone else. When a certain package is installed, the POST is
 * never sent and the screen shows only a toast. The two requests are queued independently, so
 * their callbacks may arrive in either order.
 */
package com.garritor.tabcash;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.tapdaq.sdk.TapdaqConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Splash extends AppCompatActivity {

    // ============================================= var declare ============================================= \\
    TapdaqConfig config;
    Animation topAnim,bottomAnim;
    ImageView imageView;


    // ============================================= SharePrefarnce var and api ============================================= \\
    ShareprefarDB shareprefarDB;

    Api2 api2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);



        // ============================================= SharePrefarnce var and api ============================================= \\
        shareprefarDB= new ShareprefarDB(this);
        api2= new Api2();

        imageView=findViewById(R.id.imageicon);
        topAnim= AnimationUtils.loadAnimation(this,R.anim.top_animation);
        imageView.setAnimation(topAnim);

        // ============================================= Json Append ============================================= \\
        jsonpars();

        // Being offline only triggers a warning; both requests are still queued and will end in
        // their error listeners.
        if (!isOnline()) {
            Toast.makeText(this, "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
        }


        // A match only shows a toast and skips datasave, so no navigation ever happens from this
        // screen in that case.
        if (isPackageInstalled("com.termux", getPackageManager())) {
            message("We detected Some unsecure apps on your device.");

        } else {
            // ============================ data Save ========================================
            datasave();

        }




    }



    // ===================================== Toast Fuction ================================================= \\
    private void message(String ms) {
        // Concatenating with "" turns a null message into the text "null" instead of failing.
        Toast.makeText(getApplicationContext(),"" + ms, Toast.LENGTH_SHORT).show();
    }


    // ===================================== Api Data Save ================================================= \\
    public void datasave() {
        // ================================================== Save data
        StringRequest stringRequest = new StringRequest(Request.Method.POST, api2.api,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getJSONObject throws when "Notice" is missing, ending in the catch
                            // toast with no navigation.
                            JSONObject userjasonobj = jsonObject.getJSONObject("Notice");
                            Log.v("tag", "tagll " + userjasonobj);
                            String name = userjasonobj.getString("name");

                            // If the name does not match this package, the response is ignored
                            // entirely: nothing is saved, nothing is shown, and the splash stays.
                            if (name.equals("com.garritor.tabcash")) {
                                // Each getString throws on a missing key, which stops the
                                // remaining saves and the routing; values saved before that key
                                // remain stored.
                                shareprefarDB.saveYoutubeLink(userjasonobj.getString("how_work"));
                                shareprefarDB.saveTelegramLink(userjasonobj.getString("telegram_link"));
                                shareprefarDB.saveAppsLink(userjasonobj.getString("dlink"));
                                shareprefarDB.save_notice(userjasonobj.getString("notice"));
                                shareprefarDB.save_strapps(userjasonobj.getString("strapps"));
                                shareprefarDB.save_ynotich(userjasonobj.getString("ynotich"));
                                shareprefarDB.save_videowallnotich(userjasonobj.getString("videowallnotich"));
                                shareprefarDB.save_dceking(userjasonobj.getString("dceking"));
                                shareprefarDB.save_dailyceking_message(userjasonobj.getString("dailyceking_message"));
                                shareprefarDB.save_hceking(userjasonobj.getString("hceking"));
                                shareprefarDB.save_spin_win(userjasonobj.getString("spin_win"));
                                shareprefarDB.save_spin_bonus(userjasonobj.getString("spin_bonus"));
                                shareprefarDB.save_spin_b_message(userjasonobj.getString("spin_b_message"));
                                shareprefarDB.save_wvideo_win(userjasonobj.getString("wvideo_win"));
                                shareprefarDB.save_scratch_win(userjasonobj.getString("scratch_win"));

                                // An exact string match is required, so "1" continues while any
                                // other value, such as "2", opens the update dialog with the
                                // "dlink" URL.
                                if (userjasonobj.getString("version").equals("1")) {

                                    // "0" is the only value that allows normal routing; anything
                                    // else shows the maintenance dialog.
                                    if (userjasonobj.getString("maintan").equals("0")) {

                                        if (shareprefarDB.getLogInState()) {
                                            Intent intent = new Intent(Splash.this, Task_Page.class);
                                            startActivity(intent);
                                            overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
                                            // Finish runs only on the logged-in branch; on the
                                            // sign-in branch this splash stays in the back stack.
                                            finish();

                                        } else {
                                            Intent intent = new Intent(Splash.this, Google_Sigin.class);
                                            startActivity(intent);
                                            overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
                                        }

                                    } else {
                                        mentaintmode();

                                    }


                                } else {

                                    newverson(userjasonobj.getString("dlink"));

                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            message("" + e);
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed config request shows a toast and does nothing else, so the user stays
                // on the splash with no retry.
                Toast.makeText(getApplicationContext(), "" + error, Toast.LENGTH_SHORT).show();
                Log.v("tag", "err" + error);
            }
        }) {
            //adding parameters to send
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> parmas = new HashMap<>();
                // The stored email is sent along with the fixed marker "mp"="OK"; Volley reads
                // these when it builds the body.
                parmas.put("mp", "OK");
                parmas.put("email", shareprefarDB.getEmail());
                return parmas;
            }
        };


        RequestQueue requestQueue = Api2.queue(Splash.this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);


    }

    // =========================================== Ip and country code Update ====================================== \\
    private void jsonpars() {


        RequestQueue requestQueue = Api2.queue(this);
        // A plain GET with no body; the response is parsed as a JSON object before onResponse
        // runs.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, api2.json, null,

                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            // The country is saved before the IP is read, so a response without
                            // "ip" still keeps the country, and that failure is only printed.
                            String countryname = response.getString("country_name");
                            shareprefarDB.savecountryname(countryname);


                            String ip = response.getString("ip");
                            shareprefarDB.save_ip(ip);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();

                    }
                });

        // The same 50000 ms timeout and default retry settings as the config request.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);



    }

    // ==========================================  New Version Available  ========================================================
    public void newverson(String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.bell_ic);
        builder.setMessage(" New Version Available Updrate your apps.");
        builder.setTitle("Updrate yopur apps. !");
        // Not cancelable, so the dialog can only be left through its button.
        builder.setCancelable(false);
        // Specifying a listener allows you to take an action before dismissing the dialog.
        // The dialog is automatically dismissed when a dialog button is clicked.
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // =============================== open download link ============================
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                // Opens the download link in an app that can view it; the dialog closes on click
                // and the splash stays behind it.
                startActivity(intent);

            }
        });

        builder.show();
    }



    // ========================================== Maintant Mood  ========================================================
    public void mentaintmode() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.bell_ic);
        builder.setMessage(" We are Maintenance our apps .Please try again after some time ..");
        builder.setTitle(" Maintenance");
        // Not cancelable, so its only exit is the button, which finishes this screen.
        builder.setCancelable(false);
        // Specifying a listener allows you to take an action before dismissing the dialog.
        // The dialog is automatically dismissed when a dialog button is clicked.
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();

            }
        });

        builder.show();
    }



    // ========================================== Check Internet Connection  ========================================================
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and that case counts as
        // offline.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    // ========================================== Check Installed Package  ========================================================

    private boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            // Flag 0 asks for no extra details; the call is used only to see whether
            // NameNotFoundException is thrown.
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }



}
