package com.garritor.tabcash;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.tapdaq.sdk.Tapdaq;
import com.tapdaq.sdk.listeners.TMAdListener;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Video_Wall extends AppCompatActivity {
    Toolbar toolbar;
    TextView cointextid, notichid;
    Button watch;
    Api2 api2;
    ShareprefarDB shareprefarDB;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_wall);
        shareprefarDB = new ShareprefarDB(this);
        api2 = new Api2();

        //Toolbar
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressDialog = new ProgressDialog(this, R.style.Theme_MyDialog);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("Loading...");
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();

        cointextid = findViewById(R.id.cointextid);
        notichid = findViewById(R.id.notichid);
        notichid.setText(shareprefarDB.get_videowallnotich());
        watch = findViewById(R.id.watchid);
        Tapdaq.getInstance().loadVideo(this, new AdListener());
        videowall_get();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    private void videowall_get() {
        api2.post(this, api2.videowall_get, new HashMap<>(), response -> {
            progressDialog.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (!jsonObject.getBoolean("error")) {
                    cointextid.setText(jsonObject.getString("poin"));
                    if (jsonObject.getString("video_wall").equals("Claim")) {
                        watch.setClickable(true);
                        watch.setText("Watch Video");
                    } else {
                        watch.setClickable(false);
                        watch.setText(jsonObject.getString("video_wall"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    // ======================================= Watch a video ==================================================== \\
    public void watch(View view) {
        if (Tapdaq.getInstance().isVideoReady(this, "")) {
            Tapdaq.getInstance().showVideo(this, new AdListener());
        } else {
            Tapdaq.getInstance().loadVideo(this, new AdListener());
            Toast.makeText(this, "No video yet, please try again.", Toast.LENGTH_SHORT).show();
        }
    }

    // ================================== the video is closed: credit it ============================================ \\
    public class AdListener extends TMAdListener {
        @Override
        public void didClose() {
            watch.setClickable(false);
            api2.updrate(Video_Wall.this, api2.videowall_updrate, shareprefarDB.get_wvideo_win(), "video_wall",
                    response -> videowall_get());
        }
    }
}
