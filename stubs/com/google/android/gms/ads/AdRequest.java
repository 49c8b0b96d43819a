// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served): no ad
// ever fills here, so the app's own failure paths run.
package com.google.android.gms.ads;

public class AdRequest {
    /** The request went through, but there was no ad to show. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
