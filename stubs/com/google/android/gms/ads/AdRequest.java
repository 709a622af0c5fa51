// Stand-in for the Google Mobile Ads SDK's AdRequest: an empty request for the stand-in AdView.
package com.google.android.gms.ads;

/**
 * An ad request, made with new AdRequest.Builder().build(). It carries nothing.
 */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
