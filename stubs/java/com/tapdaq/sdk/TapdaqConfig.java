package com.tapdaq.sdk;

/** Stand-in for the Tapdaq SDK's consent settings (see Tapdaq): accepted, they change nothing here. */
public class TapdaqConfig {
    public void setUserSubjectToGDPR(STATUS status) {
    }

    public void setConsentStatus(STATUS status) {
    }

    public void setAgeRestrictedUserStatus(STATUS status) {
    }

    public void setAutoReloadAds(boolean autoReload) {
    }
}
