/*
 * Carries no data, while the public builder can add keywords.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's ad request (the service is not rebuilt): a request carries
 * nothing.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
