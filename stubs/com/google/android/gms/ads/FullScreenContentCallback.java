// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served): no ad
// ever fills here, so the app's own failure paths run.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
