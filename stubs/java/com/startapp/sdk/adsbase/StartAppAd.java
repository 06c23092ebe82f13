package com.startapp.sdk.adsbase;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

/**
 * Stand-in for the StartApp ad SDK, which is not served: no ads are fetched. After loadAd, showAd shows a
 * plain placeholder dialog with the word "Ad" and reports adDisplayed; a tap on it reports adClicked and
 * closes it; closing it otherwise reports adHidden. With nothing loaded it reports adNotDisplayed.
 */
public class StartAppAd {
    private final Context context;
    private boolean loaded;

    public StartAppAd(Context context) {
        this.context = context;
    }

    public static void disableSplash() {
    }

    public void loadAd() {
        loaded = true;
    }

    public void showAd() {
        showAd(null);
    }

    public void showAd(AdDisplayListener listener) {
        Ad ad = new Ad();
        if (!loaded) {
            if (listener != null) listener.adNotDisplayed(ad);
            return;
        }
        loaded = false;
        Dialog dialog = new Dialog(context);
        TextView text = new TextView(context);
        text.setText("Ad");
        text.setTextSize(48);
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(Color.rgb(0, 121, 107));
        text.setGravity(Gravity.CENTER);
        text.setMinimumHeight(400);
        text.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) listener.adClicked(ad);
        });
        dialog.setOnCancelListener(d -> {
            if (listener != null) listener.adHidden(ad);
        });
        dialog.setContentView(text);
        dialog.show();
        if (listener != null) listener.adDisplayed(ad);
    }
}
