/*
 * Main hub after login: it animates an icon and three layouts, starts Tapdaq with auto-reload,
 * preloads a video, and handles taps for starting tasks, opening the Telegram link and opening the
 * store page. start first shows a video if one is ready, or loads one if not, and then gates
 * Home_Menu on api2.checkvpn, showing a notice dialog instead when that check returns false. Every
 * AdListener callback is empty, so ad results never affect navigation. The Telegram link is read
 * from shareprefarDB, where Splash stored the server's "telegram_link".
 */
package com.garritor.tabcash;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.startapp.sdk.adsbase.StartAppAd;
import com.tapdaq.sdk.STATUS;
import com.tapdaq.sdk.Tapdaq;
import com.tapdaq.sdk.TapdaqConfig;
import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.listeners.TMAdListener;
import com.tapdaq.sdk.listeners.TMInitListener;
import com.tapdaq.sdk.model.rewards.TDReward;

public class Task_Page extends AppCompatActivity {
    // ================================= Var =================================================
    RelativeLayout layoutanime1, layoutanime2, layoutanime3;
    Animation alayout1, alayout2;
    ImageView imageView;
    Animation topAnim, bottomAnim;


    private StartAppAd startAppAd;


    // ============================= Api and Share Prefarnce Var =============================\\
    Api2 api2;
    ShareprefarDB shareprefarDB;



    // ================================= tapdaq Ads inti =================================================\\
    private class InitListener extends TMInitListener {
        /**
         * Both init callbacks only call super; a failed SDK setup is not reported to the user.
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
        setContentView(R.layout.activity_task_page);

        // ======================================== Api and Share Prefarnce Inti ======================================= \\
        api2 = new Api2();
        shareprefarDB = new ShareprefarDB(this);


        imageView = findViewById(R.id.imageicon);
        topAnim = AnimationUtils.loadAnimation(this, R.anim.top_animation);
        imageView.setAnimation(topAnim);
        layoutanime1 = findViewById(R.id.layout1);
        layoutanime2 = findViewById(R.id.layout2);
        layoutanime3 = findViewById(R.id.layout3);
        alayout1 = AnimationUtils.loadAnimation(this, R.anim.left_to_right);
        alayout2 = AnimationUtils.loadAnimation(this, R.anim.right_to_left);
        // Layouts 1 and 3 share one Animation instance, so they slide in from the left together
        // while layout 2 slides from the right.
        layoutanime1.setAnimation(alayout1);
        layoutanime3.setAnimation(alayout1);
        layoutanime2.setAnimation(alayout2);




        // =========================================== Tapdaq Ads initialise  ========================================== \\
        TapdaqConfig config = Tapdaq.getInstance().config();
        config.setUserSubjectToGDPR(STATUS.TRUE);
        config.setConsentStatus(STATUS.TRUE);
        config.setAgeRestrictedUserStatus(STATUS.FALSE);
        // Auto-reload asks the SDK to fetch a new ad by itself after one is used, in addition to
        // the explicit loadVideo calls.
        config.setAutoReloadAds(true);
        Tapdaq.getInstance().initialize(this, api2.mAppId, api2.mClientKey, config, new InitListener());
        // Preloads a video so the first tap on start can show it at once.
        Tapdaq.getInstance().loadVideo(this, new AdListener());



    }

    // ================================== Tapdaq Ads load ============================================ \\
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

    // ===================================== Toast Fuction ================================================ \\
    private void message(String ms) {
        Toast.makeText(getApplicationContext(), "" + ms, Toast.LENGTH_SHORT).show();
    }


    // ======================================= start task button ============================================= \\
    public void start(View view) {
        // The ad call runs before the check, so an ad is shown or loaded on every tap, whether or
        // not Home_Menu opens.
        showinterseal();
        // When checkvpn returns true, Home_Menu opens; when it returns false, the notice dialog is
        // shown and the user stays here.
        if (!api2.checkvpn(this)) {
            vpnNotice();
        } else {
            startActivity(new Intent(this, Home_Menu.class));
            overridePendingTransition(R.anim.slide_left, R.anim.slide_right);

        }

    }


    // VPN notice
    public void vpnNotice() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.bell_ic);
        builder.setMessage("Please use VPN and select USA or UK server. Otherwise You cannot access this apps.");
        builder.setTitle(" Notice : ");
        builder.setCancelable(false);
        // Specifying a listener allows you to take an action before dismissing the dialog.
        // The dialog is automatically dismissed when a dialog button is clicked.
        builder.setPositiveButton("ok ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismissing only closes the notice; the user can tap start again to repeat the
                // check.
                dialog.dismiss();


            }
        });

        builder.show();

    }


    // ======================================= Invite Telegram Group ======================================== \\
    public void invite(View view) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // Uses the link Splash saved from the server response; a missing or empty value leaves
        // nothing valid to open.
        intent.setData(Uri.parse(shareprefarDB.getTelegramLink()));
        startActivity(intent);
    }



    // ======================================= Rate Apps ======================================================  \\
    public void rate(View view) {
        smartRating();
    }

    // ==================================== Open Play Store page ===================================================== \\
    public void smartRating() {
        final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // The running app's package name is appended to the store details URL, e.g.
        // id=com.garritor.tabcash.
        intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName));
        startActivity(intent);

    }


    // ======================================= Ads Show ==================================================== \\
    private void showinterseal() {

        // The readiness check uses an empty placement tag; when no video is ready, this tap only
        // starts a load, so the ad can appear on a later tap.
        if (Tapdaq.getInstance().isVideoReady(this, ""))
        {
            Tapdaq.getInstance().showVideo(this,new AdListener());
        }
        else
        {
            Tapdaq.getInstance().loadVideo(this,new AdListener());
        }

    }

}
