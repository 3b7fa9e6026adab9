/*
 * The builder makes an empty request, unlike AdMob's, which carries the targeting set on it.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's AdRequest (Play services ads are not served here): an empty request.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
