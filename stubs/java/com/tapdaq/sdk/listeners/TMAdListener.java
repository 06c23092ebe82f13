package com.tapdaq.sdk.listeners;

import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.model.rewards.TDReward;

/** Stand-in for the Tapdaq SDK's ad listener (see com.tapdaq.sdk.Tapdaq). */
public class TMAdListener {
    public void didLoad() {
    }

    public void didFailToLoad(TMAdError error) {
    }

    public void willDisplay() {
    }

    public void didDisplay() {
    }

    public void didClick() {
    }

    public void didClose() {
    }

    public void didVerify(TDReward reward) {
    }
}
