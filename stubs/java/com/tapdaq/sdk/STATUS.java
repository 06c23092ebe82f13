package com.tapdaq.sdk;

/** Stand-in for the Tapdaq SDK's consent values (see Tapdaq). */
public enum STATUS {
    TRUE, FALSE
}
