/*
 * Runs the spin wheel task. The backend's status decides whether the spin button works, a random
 * rotation ends in a win dialog, and collecting reports the win and stores the spin count. When
 * the stored count reaches Api2.spin, the button opens a bonus dialog instead, whose reward is
 * sent only when its ad is clicked. Spin_play2 overrides way and the count accessors to run a
 * second wheel on this same code.
 */
package com.garritor.tabcash;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

import java.util.Random;

public class Spin_play extends Task_Activity {
    TextView countid;
    ImageView wheel;
    Button spin;
    private StartAppAd startAppAd;
    // the way of the update, and the key of its wait in the status
    String way = "lucky_spin";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppAd.disableSplash();
        setup(R.layout.activity_spin_play);
        progressDialog.show();
        StartAppSDK.init(this, shareprefarDB.get_strapps(), true);
        startAppAd = new StartAppAd(this);

        countid = findViewById(R.id.countid);
        wheel = findViewById(R.id.wheelid);
        spin = findViewById(R.id.spinid);
        // Sets the first counter text; for example, 3 stored spins and an Api2.spin of 15 show
        // 3/15.
        countid.setText(spin_no() + "/" + api2.spin);
        spin_get();
    }

    // ========================= the count of spins before the bonus ========================= \\
    protected int spin_no() {
        return shareprefarDB.getspin_no1();
    }

    protected void save_spin_no(int i) {
        shareprefarDB.savespin_no1(i);
    }

    private void spin_get() {
        task_get(api2.spin_get, way, spin, "Spin");
    }

    private void spin_updrate(String points) {
        // After the backend records the points, the status is fetched again, so the button follows
        // the new wait.
        api2.updrate(this, api2.spin_updrate, points, way, response -> spin_get());
    }

    public void spin(View view) {
        // Checked before any animation: at or above the limit, for example 15 of 15, a tap opens
        // the bonus instead of spinning.
        if (spin_no() >= api2.spin) {
            bonus();
            return;
        }
        // Blocks taps while the wheel turns; the task_get that follows the update sets it again
        // from the backend's answer.
        spin.setClickable(false);
        // Turns three full times plus 0 to 359 degrees about the wheel's centre, so a random 90
        // gives 1170 degrees over 3000 ms. The landing angle does not pick the prize, which popup
        // always reads from get_spin_win.
        RotateAnimation rotate = new RotateAnimation(0, 1080 + new Random().nextInt(360),
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(3000);
        // Keeps the wheel at its end angle; each spin starts again from 0 degrees.
        rotate.setFillAfter(true);
        rotate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                popup();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        wheel.startAnimation(rotate);
    }

    private Dialog dialog(int layout) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(layout);
        // A full-screen dialog with a transparent background that cannot be cancelled, so only its
        // own buttons close it.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        return dialog;
    }

    protected void popup() {
        final Dialog dialog = dialog(R.layout.win_layout);
        TextView wincointext = dialog.findViewById(R.id.wincointext);
        wincointext.setText(" Congratulation \n you win " + shareprefarDB.get_spin_win() + " $");
        dialog.findViewById(R.id.collectid).setOnClickListener(v -> {
            dialog.dismiss();
            // Reports the win before the count is saved; the counter text is then read back from
            // storage rather than computed here.
            spin_updrate(shareprefarDB.get_spin_win());
            save_spin_no(1);
            countid.setText(spin_no() + "/" + api2.spin);
            Toast.makeText(this, "You Got " + shareprefarDB.get_spin_win() + " $", Toast.LENGTH_LONG).show();
        });
        dialog.show();
    }

    protected void bonus() {
        // Starts loading the ad when the dialog opens, so it may be ready by the time the bonus
        // button is tapped.
        startAppAd.loadAd();
        final Dialog dialog = dialog(R.layout.win_layout2);
        TextView winid = dialog.findViewById(R.id.winid);
        winid.setText("You Got " + shareprefarDB.get_spin_bonus() + " $ Bonus .");
        TextView wincointext = dialog.findViewById(R.id.wincointext);
        wincointext.setText(shareprefarDB.get_spin_b_message());
        dialog.findViewById(R.id.bonusid).setOnClickListener(v -> {
            dialog.dismiss();
            startAppAd.showAd(new AdDisplayListener() {
                @Override
                public void adHidden(Ad ad) {
                }

                @Override
                public void adDisplayed(Ad ad) {
                }

                @Override
                public void adClicked(Ad ad) {
                    // Only a click on the ad sends the bonus and passes minus the current count to
                    // save_spin_no; a hidden or failed ad leaves the count at its limit, so the
                    // next tap offers the bonus again.
                    spin_updrate(shareprefarDB.get_spin_bonus());
                    save_spin_no(-spin_no());
                    countid.setText(spin_no() + "/" + api2.spin);
                }

                @Override
                public void adNotDisplayed(Ad ad) {
                }
            });
        });
        dialog.findViewById(R.id.closeid).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
