package com.garritor.tabcash;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.onesignal.OneSignal;
import com.squareup.picasso.Picasso;
import com.startapp.sdk.ads.banner.Mrec;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.tapdaq.sdk.STATUS;
import com.tapdaq.sdk.Tapdaq;
import com.tapdaq.sdk.TapdaqConfig;
import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.listeners.TMAdListener;
import com.tapdaq.sdk.listeners.TMInitListener;
import com.tapdaq.sdk.model.rewards.TDReward;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Home_Menu extends AppCompatActivity {
        TextView emailid,idid,nameid,cekingitmerid2;
        CircleImageView profile_image;
        ProgressDialog progressDialog;
        private boolean ceking=false,ceking2=false;
        ShareprefarDB shareprefarDB;
        Api2 api2;
        CountDownTimer countDownTimer;
        LinearLayout layoutanime1,layoutanime2,layoutanime3,layoutanime4,layoutanime5,layoutanime6;
        Animation alayout1,alayout2;
    TextView cointextid,cekingitmerid;
    LinearLayout inviteid,redeemid;



        TextView notichid;

    private StartAppAd startAppAd;

    private static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppAd.disableSplash();
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        OneSignal.initWithContext(this);
        OneSignal.setAppId(ONESIGNAL_APP_ID);
        setContentView(R.layout.activity_home__menu);
        shareprefarDB=new ShareprefarDB(this);
        api2=new Api2();
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this,R.color.colorPrimary));

        StartAppSDK.init(this, shareprefarDB.get_strapps(), true);
        startAppAd = new StartAppAd(this);
        startAppAd.loadAd();

        progressDialog = new ProgressDialog(this,R.style.Theme_MyDialog);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();
        if(!api2.checkvpn(Home_Menu.this)){
            vpnNotice();
        }


        cointextid=findViewById(R.id.cointextid);
        cekingitmerid=findViewById(R.id.cekingitmerid);
        inviteid=findViewById(R.id.inviteid);
        redeemid=findViewById(R.id.redeemid);

        nameid=findViewById(R.id.nameid);
        emailid=findViewById(R.id.emailid);
        idid=findViewById(R.id.idid);
        profile_image=findViewById(R.id.profile_image);


        cekingitmerid2=findViewById(R.id.cekingitmerid2);
        notichid=findViewById(R.id.notichid);
        notichid.setText(shareprefarDB.get_notic());

        inviteid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showinterseal();
                startActivity(new Intent(Home_Menu.this,Invite_Activity.class));
                overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
            }
        });
        redeemid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showinterseal();
                startActivity(new Intent(Home_Menu.this,Withdrow.class));
                overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
            }
        });

        //  Tapdaq Ads

        // Create and set user consent
        TapdaqConfig config = Tapdaq.getInstance().config();
        config.setUserSubjectToGDPR(STATUS.TRUE);
        config.setConsentStatus(STATUS.TRUE);
        config.setAgeRestrictedUserStatus(STATUS.FALSE);
        config.setAutoReloadAds( true );
        Tapdaq.getInstance().initialize(this, api2.mAppId, api2.mClientKey, config, new InitListener());
        //loading interstitial
        Tapdaq.getInstance().loadVideo(Home_Menu.this, new AdListener());

        // Get your ad view
        Mrec mrec = new Mrec(this);

        RelativeLayout layout = findViewById(R.id.mainLayout);

        // Set relative layout parameters
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        // Add the ad to your app
        layout.addView(mrec, params);




        layoutanime1=findViewById(R.id.layoutanime1);
        layoutanime2=findViewById(R.id.layoutanime2);
        layoutanime3=findViewById(R.id.layoutanime3);
        layoutanime4=findViewById(R.id.layoutanime4);
        layoutanime5=findViewById(R.id.layoutanime5);
        layoutanime6=findViewById(R.id.layoutanime6);
        alayout1=AnimationUtils.loadAnimation(this,R.anim.left_to_right);
        alayout2=AnimationUtils.loadAnimation(this,R.anim.right_to_left);
        layoutanime1.setAnimation(alayout1);
        layoutanime2.setAnimation(alayout2);
        layoutanime3.setAnimation(alayout1);
        layoutanime4.setAnimation(alayout2);
        layoutanime5.setAnimation(alayout1);
        layoutanime6.setAnimation(alayout2);

        home_data();





    }

    private void showinterseal() {
        if (Tapdaq.getInstance().isVideoReady(Home_Menu.this, "")) {
            Tapdaq.getInstance().showVideo(Home_Menu.this, new AdListener());
        } else {
            // No ad loaded in cache, try load one..
            Tapdaq.getInstance().loadVideo(Home_Menu.this, new AdListener());
        }
    }

    public void scratch(View view) {
        showinterseal();
        startActivity(new Intent(this,Scratch.class));
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
    }

    private void home_data() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, api2.home,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if(! jsonObject.getBoolean("error")){
                                Picasso.get().load(jsonObject.getString("photourl")).into(profile_image);
                                cointextid.setText("$ "+jsonObject.getString("poin"));
                                nameid.setText(jsonObject.getString("name"));
                                emailid.setText(jsonObject.getString("email"));
                                idid.setText("ID: "+jsonObject.getString("refer_code"));
                                shareprefarDB.savename(jsonObject.getString("name"));
                                if (!jsonObject.getString("User_Stat").equals("1")){
                                    accountblock();
                                }

                                if(jsonObject.getString("d_bonus1").equals("Claim")){
                                    ceking=true;
                                    cekingitmerid.setText("Checking Your Daily Bonus");
                                }else{
                                    cekingitmerid.setText("Wait : " + jsonObject.getString("d_bonus1"));
                                    ceking=false;
                                }


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error
                        Log.v("tag","home2 "+error.getMessage());
                        progressDialog.dismiss();
                        message(""+error);
                    }
                }
        ){
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String>  params = new HashMap<String, String>();
                params.put("email",shareprefarDB.getEmail());
                params.put("password",shareprefarDB.gethash());
                return params;
            }
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization","Authorization22");
                return params;
            }
        };

        RequestQueue queue = Api2.queue(this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }

    public void message(String message){
        Toast.makeText(this, ""+message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {
        backq();
    }

    public void accountblock(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.bell_ic);
        builder.setMessage(" Sorry ! Your Account Has been Blocked ?");
        builder.setTitle(" Block !");
        builder.setCancelable(false);
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.show();
    }
    public void backq(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.bell_ic);
        builder.setMessage(" Do you want to you Exit ?");
        builder.setTitle(" Exit !");
        builder.setCancelable(true);
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
                if(countDownTimer!=null){
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
            }
        });

        builder.setNegativeButton("Rate us", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                smartRating();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.getWindow().setGravity(Gravity.BOTTOM);

    }

    public void smartRating() {
        String url = "http://play.google.com/store/apps/details?id="+getPackageName();
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        i.addCategory(Intent.CATEGORY_BROWSABLE);
        i.setData(Uri.parse(url));
        startActivity(i);
    }
    public void notice(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.bell_ic);
        builder.setMessage(shareprefarDB.get_notic());
        builder.setTitle(" Notice !");
        builder.setCancelable(true);
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }


    public void mathquiz(View view) {
        showinterseal();
        startActivity(new Intent(this,Math_Quiz.class));
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
    }

    public void videowall(View view) {
        showinterseal();
        startActivity(new Intent(this,Video_Wall.class));
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
    }

    public void watchvideo(View view) {
        showinterseal();
        startActivity(new Intent(this,Youtube_task.class));
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
    }

    public void refer(View view) {
        showinterseal();
        startActivity(new Intent(this,Invite_Activity.class));
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
    }

    public void luckyspin(View view) {
        showinterseal();
        startActivity(new Intent(this,Spin_play.class));
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
    }

    public void paymentcl(View view) {
        showinterseal();
        startActivity(new Intent(this,Withdrow.class));
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
    }


    public void rateus(View view) {
        smartRating();
    }

    public void youtube(View view) {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        i.addCategory(Intent.CATEGORY_BROWSABLE);
        i.setData(Uri.parse(shareprefarDB.getYoutubeLink()));
        startActivity(i);

    }

    public void telegramid(View view) {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        i.addCategory(Intent.CATEGORY_BROWSABLE);
        i.setData(Uri.parse(shareprefarDB.getTelegramLink()));
        startActivity(i);
    }

    public void aboutus(View view) {
        startActivity(new Intent(this,About.class));
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        if(countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
    private void daily_ceking(String points,String way) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, api2.daily_ceking,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            progressDialog.dismiss();
                            JSONObject jsonObject = new JSONObject(response);
                            jsonObject.getBoolean("error");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        message(""+error);
                    }
                }
        ){
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String>  params = new HashMap<String, String>();
                params.put("email", shareprefarDB.getEmail());
                params.put("points", points);
                params.put("way", way);
                params.put("locationa", shareprefarDB.getcountryname());
                params.put("FCM_APP_ID", api2.FCM_APP_ID);
                params.put("password", shareprefarDB.gethash());
                return params;
            }
            @Override
            public Map<String, String> getHeaders()  {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization","Authorization22");
                params.put("email", shareprefarDB.getEmail());
                params.put("password", shareprefarDB.gethash());
                return params;
            }
        };

        RequestQueue queue = Api2.queue(this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }
    public void vpnNotice(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.bell_ic);
        builder.setMessage("Please use VPN and select USA or UK server. Otherwise You cannot access this apps.");
        builder.setTitle(" Notice : ");
        builder.setCancelable(false);
        builder.setPositiveButton("ok ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }


    public void hardspin(View view) {
        startActivity(new Intent(this,Spin_play2.class));
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
    }

    public void youtubelink(View view) {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        i.addCategory(Intent.CATEGORY_BROWSABLE);
        i.setData(Uri.parse(shareprefarDB.getYoutubeLink()));
        startActivity(i);

    }

    public void ceking(View view) {
        if(ceking){
            ceking=false;
            bonus();
        }else{
            message("Try again after Sometime.");
        }
    }

    protected void bonus(){
        startAppAd.loadAd();
        final Dialog dialog=new Dialog(Home_Menu.this);
        dialog.setContentView(R.layout.win_layout2);

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

        WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
        wlp.windowAnimations = R.style.Don_to_up;

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView winid = dialog.findViewById(R.id.winid);
        winid.setText("You Got "+shareprefarDB.get_dceking()+" $ Bonus .");


        TextView wincointext = dialog.findViewById(R.id.wincointext);
        wincointext.setText(shareprefarDB.get_dailyceking_message());

        dialog.findViewById(R.id.bonusid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Show the ad
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden( Ad ad ) {

                    }

                    @Override
                    public void adDisplayed( Ad ad ) {

                    }

                    @Override
                    public void adClicked( Ad ad ) {
                        daily_ceking("0.00","checking");
                        countDownTimer = new CountDownTimer(40000, 1000) {
                            public void onFinish() {
                                daily_ceking(shareprefarDB.get_dceking(),"checking");
                                progressDialog.show();
                            }

                            public void onTick(long millisUntilFinished) {
                            }
                        }.start();
                    }

                    @Override
                    public void adNotDisplayed( Ad ad ) {
                        // Load the Ad for next attempt
                        startAppAd.loadAd();
                    }

                });
            }
        });
        dialog.findViewById(R.id.closeid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setCancelable(false);
        dialog.show();
    }

    public void hceking(View view) {
        showinterseal();
    }

    public class AdListener extends TMAdListener {

        @Override
        public void didLoad() {

        }

        @Override
        public void willDisplay() {
        }

        @Override
        public void didDisplay() {
        }

        @Override
        public void didFailToLoad(TMAdError tmAdError) {
        }

        @Override
        public void didClick() {
        }

        // Called when a fullscreen ad has been closed.
        @Override
        public void didClose() {
        }

        @Override
        public void didVerify(TDReward reward) {
        }
    }

    private class InitListener extends TMInitListener {

        @Override
        public void didInitialise() {
            super.didInitialise();
        }

        @Override
        public void didFailToInitialise(TMAdError tmAdError) {
            super.didFailToInitialise(tmAdError);
        }
    }

}
