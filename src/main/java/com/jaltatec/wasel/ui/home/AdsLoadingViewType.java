package com.jaltatec.wasel.ui.home;

/**
 * What the ads overlay of HomeActivity shows: the loading spinner, the offer to watch a rewarded
 * ad, or the offer to retry after an ad failed.
 */
public enum AdsLoadingViewType {
    COMMON,
    REWARDED_ADS,
    FAILS
}
