/*
 * Lists the events that screens hand to the host's onAction, covering navigation such as BACK as
 * well as ads, subscription, account and chat events.
 */
package com.jaltatec.wasel.ui.home;

public enum  Action {
    RATE_US,
    SETTINGS,
    ACCOUNT,
    ACCOUNT_FROM_DIALOG,
    SUPPORT,
    SUBSCRIPTION,
    SHARE,
    BACK,
    BACK_AND_UPDATE,
    TIME_END,
    PREMIUM_SERVER,
    SUBS_SMOKE_V2,
    TERMS,
    ADS,
    ADS_CANCEL,
    REWARDED_ADS,
    FREE_30_DAYS,
    ACCOUNT_IS_EXPIRED,
    PROXY_APPS,
    OPEN_WEB_CHAT_BOT,
    CLOSE_GO_PREMIUM_VIEW,
    OPEN_MAIN_TV
}
