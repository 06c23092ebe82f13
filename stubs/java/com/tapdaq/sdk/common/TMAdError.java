package com.tapdaq.sdk.common;

/** Stand-in for the Tapdaq SDK's ad error (see com.tapdaq.sdk.Tapdaq); the stand-in reports none. */
public class TMAdError {
}
