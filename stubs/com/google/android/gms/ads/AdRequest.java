/*
 * Stand-in for the Google Mobile Ads SDK class of this name: only the members the app calls.
 * No ad network is reached and no ad ever loads.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
