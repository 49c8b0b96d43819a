/*
 * Fills in the fields of Settings with this build's values when it is constructed. Every web
 * address is built from one host string, and every broadcast action and extra name from one
 * package-qualified prefix. The flags turn on all pricing plans and the optional screens and
 * checks. Settings' static getters read these fields, such as the plan checks PricingAdapter makes
 * and the database name Database asks for.
 */
package com.jaltatec.bvpn;

import com.jaltatec.wasel.utils.Settings;

/**
 * The settings of this build, found by Settings through the application package. The back end
 * and its web pages are on this machine (see also the anchors in res/values/anchors.xml). No
 * purchase key is set.
 */
public class SettingsImplementation extends Settings {

    /**
     * Each URL below appends a path to this host, so changing it moves the registration, support,
     * chat and home pages together; the info host and default URL are the bare host.
     */
    private static final String HOST = "http://127.0.0.1:18080";
    /**
     * Ending in a dot, the prefix yields names like com.jaltatec.bvpn.action.START_COUNT, so every
     * action and extra is scoped to this application id.
     */
    private static final String ACTION = "com.jaltatec.bvpn.action.";

    public SettingsImplementation() {
        mInfoHost = HOST;
        mUrlDefault = HOST;
        mUrlSupport = HOST + "/support/";
        mUrlSiteHome = HOST + "/";
        mUrlRegistration = HOST + "/backend/registration/";
        mChatSupportUrl = HOST + "/chat/";
        mSupportEmail = "support@127.0.0.1";
        mSubscribtionIdMonth = "com.vpnpremium.bvpn.access_month_1";
        mSubscribtionIdQuarter = "com.vpnpremium.bvpn.access_month_3";
        mSubscribtionIdHalfYear = "com.vpnpremium.bvpn.access_month_6";
        mSubscribtionIdYear = "com.vpnpremium.bvpn.access_month_12";
        mSubscribtionId30DaysFree = "com.vpnpremium.bvpn.access_day_31";
        mApplicationId = "com.jaltatec.bvpn";
        // Database.getInstance uses this name instead of its own default file name.
        mApplicationDatabaseName = "bvpn.db";
        mTempSaveDirName = "bvpn";
        mPlatformName = "android";
        mVersionCode = 1;

        mActionStartCount = ACTION + "START_COUNT";
        mActionStartCountService = ACTION + "START_COUNT_SERVICE";
        mActionStopCount = ACTION + "STOP_COUNT";
        mActionUpdateViews = ACTION + "UPDATE_VIEWS";
        mActionAlarmEnableResendEmail = ACTION + "ALARM_ENABLE_RESEND_EMAIL";
        mExtraConnectionStatus = ACTION + "EXTRA_CONNECTION_STATUS";
        mActionStartService = ACTION + "START_SERVICE";
        mActionStartServiceSticky = ACTION + "START_SERVICE_STICKY";
        mActionAlwaysShowNotification = ACTION + "ALWAYS_SHOW_NOTIFICATION";
        mActionStopService = ACTION + "STOP_SERVICE";
        mActionLoadTime = ACTION + "LOAD_TIME";
        mActionVpnStatus = ACTION + "VPN_STATUS";
        mActionServiceResponse = ACTION + "SERVICE_RESPONSE";
        mActionConnectVpn = ACTION + "CONNECT_VPN";
        mActionStopVpn = ACTION + "STOP_VPN";
        mActionDisconnectVpn = ACTION + "DISCONNECT_VPN";
        mActionPauseVpn = ACTION + "PAUSE_VPN";
        mActionResumeVpn = ACTION + "RESUME_VPN";

        // All five plan flags are true, so PricingAdapter lists five rows.
        mPricing30DaysFreeAvailable = true;
        mPricing1Available = true;
        mPricing3Available = true;
        mPricing6Available = true;
        mPricing12Available = true;
        mServerListWithFlags = true;
        showAds = true;
        mNeedRateTheApp = true;
        mNeedShareApp = true;
        mCustomConnectionSettings = true;
        mNeedFindFastestServer = true;
        mNeedCheckTrialTime = true;
        mNeedShowExpiredDialog = true;
    }
}
