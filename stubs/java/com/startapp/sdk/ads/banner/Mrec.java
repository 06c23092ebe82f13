package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** Stand-in for the StartApp SDK's MREC banner (see com.startapp.sdk.adsbase.StartAppAd): a plain "Ad" placeholder. */
public class Mrec extends TextView {
    public Mrec(Context context) {
        super(context);
        setText("Ad");
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0, 121, 107));
        setGravity(Gravity.CENTER);
        setMinimumWidth(300);
        setMinimumHeight(250);
    }
}
