// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served): no ad
// ever fills here, so the app's own failure paths run.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() ->
                listener.onInitializationComplete(new InitializationStatus()));
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
