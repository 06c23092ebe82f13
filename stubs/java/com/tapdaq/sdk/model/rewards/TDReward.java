package com.tapdaq.sdk.model.rewards;

/** Stand-in for the Tapdaq SDK's video reward (see com.tapdaq.sdk.Tapdaq); the stand-in grants none. */
public class TDReward {
}
