/*
 * Only the close callback exists here, unlike the public class.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's ad listener (the service is not rebuilt): told when a shown ad is
 * closed.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
