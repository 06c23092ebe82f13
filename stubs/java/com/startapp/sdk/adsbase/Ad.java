package com.startapp.sdk.adsbase;

/** Stand-in for the StartApp SDK's ad (see StartAppAd). */
public class Ad {
}
