package com.tapdaq.sdk;

import android.app.Activity;

import com.tapdaq.sdk.listeners.TMAdListener;
import com.tapdaq.sdk.listeners.TMInitListener;

/**
 * Stand-in for the Tapdaq ad SDK, which is not served: no ads are fetched or shown. It reports what
 * the SDK would: initialize reports didInitialise, loadVideo reports didLoad, a loaded video is ready
 * until showVideo reports willDisplay, didDisplay and didClose. It never reloads by itself.
 */
public class Tapdaq {
    private static final Tapdaq INSTANCE = new Tapdaq();
    private final TapdaqConfig config = new TapdaqConfig();
    private boolean videoReady;

    public static Tapdaq getInstance() {
        return INSTANCE;
    }

    public TapdaqConfig config() {
        return config;
    }

    public void initialize(Activity activity, String appId, String clientKey, TapdaqConfig config, TMInitListener listener) {
        listener.didInitialise();
    }

    public void loadVideo(Activity activity, TMAdListener listener) {
        videoReady = true;
        listener.didLoad();
    }

    public boolean isVideoReady(Activity activity, String placementTag) {
        return videoReady;
    }

    public void showVideo(Activity activity, TMAdListener listener) {
        videoReady = false;
        listener.willDisplay();
        listener.didDisplay();
        listener.didClose();
    }
}
