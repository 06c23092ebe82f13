package com.tapdaq.sdk.listeners;

import com.tapdaq.sdk.common.TMAdError;

/** Stand-in for the Tapdaq SDK's start-up listener (see com.tapdaq.sdk.Tapdaq). */
public class TMInitListener {
    public void didInitialise() {
    }

    public void didFailToInitialise(TMAdError error) {
    }
}
