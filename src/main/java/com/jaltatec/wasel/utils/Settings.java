/*
 * Holds build-specific application configuration behind a lazily created singleton whose concrete
 * class is chosen at runtime. get() loads a class named SettingsImplementation from the
 * application's package by reflection and expects it to be a subclass that fills in these
 * protected fields. setAppContext must run before the first get(), because the package name comes
 * from that context. Every static accessor goes through get(), so the first accessor call anywhere
 * fixes the instance for the life of the process.
 */
package com.jaltatec.wasel.utils;

import android.content.Context;

public class Settings {

    /**
     * Simple class name appended to the package name; for example, package "com.example.app" gives
     * "com.example.app.SettingsImplementation".
     */
    private static final String CLASS_IMPLEMENTATION = "SettingsImplementation";
    /**
     * Cached singleton; once set it is never replaced, even when it is the plain fallback
     * instance.
     */
    private static Settings mSettings;
    /**
     * URL and host values; the base class leaves them null, so they only hold data when a subclass
     * assigns them.
     */
    protected String mInfoHost;
    protected String mUrlDefault;
    protected String mUrlSupport;
    protected String mUrlSiteHome;
    protected String mUrlFlush;
    protected String mUrlProfile;
    protected String mUrlAuth;
    protected String mUrlRegistration;
    protected String mUrlConnect;
    protected String mUrlGetServers;
    protected String mUrlGetSSHServers;
    protected String mUrlVerifyPurchase;
    protected String mUrlResendActivationEmail;
    protected String mUrlRegisterNewProfile;
    protected String mUrlTemplate;
    /**
     * Subscription identifier strings read by the getSubscribtionId accessors; null unless the
     * subclass sets them.
     */
    protected String mSubscribtionIdYear;
    protected String mSubscribtionIdHalfYear;
    protected String mSubscribtionIdQuarter;
    protected String mSubscribtionIdMonth;
    protected String mSubscribtionId30DaysFree;
    protected String mApplicationId;
    protected String mApplicationDatabaseName;
    protected String mTempSaveDirName; // Directory for temp files
    protected String mSupportEmail;
    protected String mBaseEndpoint;
    protected String mPurchasesKey;
    protected String mChatSupportUrl;
    /**
     * Action and extra name strings exposed through the getAction and getExtra accessors; they
     * stay null unless the subclass sets them, so code that builds intents from them depends on
     * the subclass having loaded.
     */
    protected String mActionStartCount;
    protected String mActionStartCountService;
    protected String mActionStopCount;
    protected String mActionUpdateViews;
    protected String mActionAlarmEnableResendEmail;
    protected String mExtraConnectionStatus;
    protected String mActionStartService;
    protected String mActionStartServiceSticky;
    protected String mActionAlwaysShowNotification;
    protected String mActionStopService;
    protected String mActionLoadTime;
    protected String mActionVpnStatus;
    protected String mActionServiceResponse;
    protected String mActionConnectVpn;
    protected String mActionStopVpn;
    protected String mActionDisconnectVpn;
    protected String mActionPauseVpn;
    protected String mActionResumeVpn;
    protected String mRemotePool;
    /**
     * Flags default to false in the base class, so the fallback instance turns every one of them
     * off.
     */
    protected boolean mPricing30DaysFreeAvailable;
    protected boolean mPricing1Available;
    protected boolean mPricing3Available;
    protected boolean mPricing6Available;
    protected boolean mPricing12Available;
    protected boolean mInDebugMode;
    protected boolean mServerListWithFlags;
    protected boolean showAds;
    protected boolean mNeedRateTheApp;
    protected boolean mNeedShareApp;
    /**
     * The explicit false matches the Java default; a subclass can still set it to true.
     */
    protected boolean showTrialScreen = false;
    protected boolean mCustomConnectionSettings;
    protected boolean mNeedFindFastestServer;
    protected boolean mNeedCheckDNS;
    protected boolean mNeedCheckTrialTime;
    protected boolean mNeedShowExpiredDialog;
    protected String mPlatformName;
    /**
     * Stays 0 unless the subclass sets it.
     */
    protected int mVersionCode;
    /**
     * Used only to derive the package name for the reflective lookup; being static, it keeps the
     * referenced context alive for the whole process, which is why an application-wide context
     * suits it.
     */
    private static Context mAppContext;

    /**
     * Must be called before the first get(); a later call changes the stored context but not an
     * instance that has already been created.
     */
    public static void setAppContext(Context appContext) {
        mAppContext = appContext;
    }

    /**
     * Lazy creation: the first caller triggers createNewSettings, and every later caller receives
     * the same cached object.
     */
    public static Settings get() {
        if (mSettings == null) {
            mSettings = createNewSettings();
        }

        return mSettings;
    }

    /**
     * Instantiates the subclass through its public no-argument constructor. The class may be
     * missing, may not be a Settings subclass or may fail to construct, and an unset context
     * throws NullPointerException. Any of these exceptions is printed, and a plain Settings with
     * null strings, false flags and a zero version is returned.
     */
    private static Settings createNewSettings() {
        try {
            Class<?> aClass = Class.forName(mAppContext.getPackageName() + "." + CLASS_IMPLEMENTATION);
            return (Settings) aClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return new Settings();
        }
    }

    /**
     * Each accessor below is a static read of one field on the singleton, so calling any of them
     * creates the instance on first use.
     */
    public static String getApplicationId() {
        return get().mApplicationId;
    }

    public static String getPurchasesKey() {
        return get().mPurchasesKey;
    }

    public static String getChatSupportUrl() {
        return get().mChatSupportUrl;
    }

    public static String getSupportEmail() {
        return get().mSupportEmail;
    }

    public static String getActionServiceResponse() {
        return get().mActionServiceResponse;
    }

    public static String getActionStopService() {
        return get().mActionStopService;
    }

    public static String getExtraConnectionStatus() {
        return get().mExtraConnectionStatus;
    }

    public static String getActionUpdateViews() {
        return get().mActionUpdateViews;
    }

    public static String getUrlVerifyPurchase() {
        return get().mUrlVerifyPurchase;
    }

    public static String getUrlResendActivationEmail() {
        return get().mUrlResendActivationEmail;
    }

    public static String getActionAlarmEnableResendEmail() {
        return get().mActionAlarmEnableResendEmail;
    }

    public static String getInfoHost() {
        return get().mInfoHost;
    }

    public static String getRemotePool() {
        return get().mRemotePool;
    }

    /**
     * Identifier getters return null on the fallback instance, so callers must handle a missing
     * product identifier.
     */
    public static String getSubscribtionIdYear() {
        return get().mSubscribtionIdYear;
    }

    public static String getSubscribtionIdHalfYear() {
        return get().mSubscribtionIdHalfYear;
    }

    public static String getSubscribtionIdQuarter() {
        return get().mSubscribtionIdQuarter;
    }

    public static String getSubscribtionIdMonth() {
        return get().mSubscribtionIdMonth;
    }

    public static String getSubscribtionId30DaysFree() {
        return get().mSubscribtionId30DaysFree;
    }

    public static String getApplicationDatabaseName() {
        return get().mApplicationDatabaseName;
    }

    public static String getTempSaveDirName() {
        return get().mTempSaveDirName;
    }

    /**
     * URL getters return exactly what the subclass assigned, with no joining against the base
     * endpoint.
     */
    public static String getUrlDefault() {
        return get().mUrlDefault;
    }

    public static String getUrlTemplate() {
        return get().mUrlTemplate;
    }

    public static String getUrlAuth() {
        return get().mUrlAuth;
    }

    public static String getUrlProfile() {
        return get().mUrlProfile;
    }

    public static String getUrlRegistration() {
        return get().mUrlRegistration;
    }

    public static String getBaseEndpoint() {
        return get().mBaseEndpoint;
    }

    public static String getUrlGetServers() {
        return get().mUrlGetServers;
    }

    public static String getUrlGetSSHServers() {
        return get().mUrlGetSSHServers;
    }

    public static String getUrlSupport() {
        return get().mUrlSupport;
    }

    public static String getUrlSiteHome() {
        return get().mUrlSiteHome;
    }

    public static String getUrlFlush() {
        return get().mUrlFlush;
    }

    public static String getUrlConnect() {
        return get().mUrlConnect;
    }

    /**
     * VPN action names come from the same singleton, so the senders and receivers of these actions
     * agree only while both read through this class.
     */
    public static String getActionVpnStatus() {
        return get().mActionVpnStatus;
    }

    public static String getActionLoadTime() {
        return get().mActionLoadTime;
    }

    public static String getActionStartService() {
        return get().mActionStartService;
    }

    public static String getActionStartServiceSticky() {
        return get().mActionStartServiceSticky;
    }

    public static String getActionAlwaysShowNotification() {
        return get().mActionAlwaysShowNotification;
    }

    public static String getActionConnectVpn() {
        return get().mActionConnectVpn;
    }

    public static String getActionStopVpn() {
        return get().mActionStopVpn;
    }

    public static String getActionDisconnectVpn() {
        return get().mActionDisconnectVpn;
    }

    public static String getActionPauseVpn() {
        return get().mActionPauseVpn;
    }

    public static String getActionResumeVpn() {
        return get().mActionResumeVpn;
    }

    public static String getUrlRegisterNewProfile() {
        return get().mUrlRegisterNewProfile;
    }

    public static String getActionStartCount() {
        return get().mActionStartCount;
    }

    public static String getActionStartCountService() {
        return get().mActionStartCountService;
    }

    public static String getActionStopCount() {
        return get().mActionStopCount;
    }

    /**
     * Pricing flags come straight from the loaded implementation; with the fallback instance every
     * plan reports unavailable.
     */
    public static boolean isPricing12Available() {
        return get().mPricing12Available;
    }

    public static boolean isPricing6Available() {
        return get().mPricing6Available;
    }

    public static boolean isPricing3Available() {
        return get().mPricing3Available;
    }

    public static boolean isPricing1Available() {
        return get().mPricing1Available;
    }

    public static boolean isPricing30DaysFreeAvailable() {
        return get().mPricing30DaysFreeAvailable;
    }

    /**
     * False on the fallback instance, so a failed implementation lookup always behaves as a
     * non-debug build.
     */
    public static boolean isDebugMode() {
        return get().mInDebugMode;
    }

    public static boolean isServerListWithFlags() {
        return get().mServerListWithFlags;
    }

    public static boolean isNeedFindFastestServer() {
        return get().mNeedFindFastestServer;
    }

    public static String getPlatformName() {
        return get().mPlatformName;
    }

    public static boolean isNeedCheckTrialTime() {
        return get().mNeedCheckTrialTime;
    }

    public static boolean isNeedRateApp() {
        return get().mNeedRateTheApp;
    }

    public static boolean isNeedShareApp() {
        return get().mNeedShareApp;
    }

    public static boolean isCustomConnectionSettings() {
        return get().mCustomConnectionSettings;
    }

    public static boolean isNeedCheckDNS() {
        return get().mNeedCheckDNS;
    }

    public static boolean isNeedShowExpiredDialog() {
        return get().mNeedShowExpiredDialog;
    }

    /**
     * Reads showAds, a field without the m prefix, so it is easy to miss when a subclass assigns
     * its fields.
     */
    public static boolean isNeedShowAds() {
        return get().showAds;
    }

    /**
     * Returns false unless the subclass sets showTrialScreen.
     */
    public static boolean isShowTrialScreen() {
        return get().showTrialScreen;
    }

    /**
     * Version code as assigned by the implementation; it is 0 on the fallback instance or when the
     * field is left unset.
     */
    public static int getVersionCode() {
        return get().mVersionCode;
    }

}
