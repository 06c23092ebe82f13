/*
 * Runs the rewarded video task: Tapdaq preloads a video, the Watch button shows it once it is
 * ready, and closing the video reports the win through videowall_updrate and refreshes the button
 * from the video_wall status.
 */
package com.garritor.tabcash;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.tapdaq.sdk.Tapdaq;
import com.tapdaq.sdk.listeners.TMAdListener;

public class Video_Wall extends Task_Activity {
    TextView notichid;
    Button watch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setup(R.layout.activity_video_wall);
        progressDialog.show();

        notichid = findViewById(R.id.notichid);
        notichid.setText(shareprefarDB.get_videowallnotich());
        watch = findViewById(R.id.watchid);
        // Preloads a video so that the first tap can find one ready.
        Tapdaq.getInstance().loadVideo(this, new AdListener());
        videowall_get();
    }

    private void videowall_get() {
        task_get(api2.videowall_get, "video_wall", watch, "Watch Video");
    }

    // ======================================= Watch a video ==================================================== \\
    public void watch(View view) {
        // When no video is ready, a new load starts and a toast asks the user to try again.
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
            // Blocks taps until the refreshed status sets the button again; the credit is sent on
            // any close that the SDK reports.
            watch.setClickable(false);
            api2.updrate(Video_Wall.this, api2.videowall_updrate, shareprefarDB.get_wvideo_win(), "video_wall",
                    response -> videowall_get());
        }
    }
}
