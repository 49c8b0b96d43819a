/*
 * Stores and reads the app's persisted settings and state through static getters and setters over
 * the key-value helpers inherited from BasePrefUtils, each tied to one of the string keys declared
 * here. The resetToDefault methods write connection presets: one common default plus blue, green
 * and black variants. The matching isDefault methods recognise those presets, so each pair must
 * agree value for value. Remaining free-tier connection time is kept both in storage and in two
 * static atomics, so a fresh update is read back once from memory before storage is consulted
 * again. A few setters, and resetToDefault, push changes to a static list of ValueObserver
 * listeners.
 */
package com.jaltatec.wasel.utils;

import android.content.Context;

import com.android.billingclient.api.Purchase;
import com.google.gson.Gson;
import com.jaltatec.smoke2library.SmokeOptions;
import com.jaltatec.vpnbase.R;
import com.jaltatec.wasel.App;
import com.jaltatec.wasel.de.blinkt.openvpn.VpnProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.joda.time.DateTime;

import timber.log.Timber;

/**
 * All members are static and take the Context on every call. The only shared mutable state is the
 * pair of free-time atomics and the observer list, and every caller in the process sees the same
 * copies.
 */
public class PrefUtils extends BasePrefUtils {

    /**
     * The string values below are the literal storage names. Renaming a string, rather than its
     * constant, leaves previously saved data under the old name, and each getter then falls back
     * to its default.
     */
    public static final String IS_RECONNECT_ACTION = "is_reconnect_action";
    public static final String LAST_VERSION = "last_app_version";
    private static final String SETTINGS_TRANSPORT_TYPE = "transport_type";
    private static final String SETTINGS_TRANSPORT_TYPE_V2 = "transport_type_v2";
    private static final String SETTINGS_HOP_FUNCTION = "hop_function";
    private static final String SETTING_CUSTOM_USE_ADVANCED = "setting_custom_use_advanced_settings";
    private static final String SETTING_CUSTOM_USE_BRIDGE = "setting_custom_use_bridge";
    private static final String SETTING_COMMON_VPN_PORT = "setting_common_vpn_port";
    private static final String SETTING_DRIVER = "setting_driver";
    private static final String SETTING_CONNECTION_TYPE = "setting_connection_type";
    private static final String SETTING_REMOTE_PORT = "setting_remote_port";
    private static final String SETTING_CONNECTION_LOST_TIMEOUT = "setting_connection_lost_timeout";
    private static final String SETTING_REMOTE_SSH_PORT = "setting_remote_ssh_port";
    private static final String SETTING_SSH_TYPE = "setting_ssh_type";
    private static final String CUSTOM_SETTINGS_WERE_SAVED = "custom_settings_were_saved";
    public static final String PREFS_FIELD_USERNAME = "username";
    public static final String PREFS_FIELD_PASS = "password";
    public static final String PREFS_RESEND_EMAIL_TIMESTAMP = "prefs_resend_email_timestamp";
    public static final String PREFS_RESEND_EMAIL_ACTIVE = "prefs_resend_email_active";
    public static final String PREFS_FIELD_ISFIRST = "isfirst";
    public static final String PREFS_FIELD_RUNSTARTUP = "run_stratup";
    public static final String PREFS_FIELD_RECONNECT = "reconnect";
    public static final String PREFS_SHOULD_RECONNECT = "should_reconnect";
    public static final String PREFS_FIELD_ISCONNECTED = "connected";
    public static final String PREFS_FIELD_ADDRESSES = "addresses";
    public static final String PREFS_FIELD_AUTO_SERVER = "autoserver";
    public static final String PREFS_FIELD_ISAUTOMATICALLYCONNECT = "automatically_connect";
    public static final String PREFS_FIELD_ISACTIVEADVANCEDSETTINGS = "is_active_advanced_settings";
    public static final String PREFS_FIELD_LAST_SERVERNAME = "last_servername";
    public static final String PREFS_FIELD_LAST_ADDRESS = "last_address";
    public static final String PREFS_FIELD_ACCSTATUS = "acc_status";
    public static final String PREFS_FIELD_DATE = "end_date";
    public static final String PREFS_USER_VOUCHER = "prefs:PREFS_USER_VOUCHER";
    public static final String PREFS_FIELD_SESSIONID = "session_id";
    public static final String PREFS_FIELD_USER_ACTIVE = "is_active";
    public static final String PREFS_FIELD_NOW_RUN_AUTOMATICALLY = "now_run_automatically";
    private static final String PREFS_APP_THEME_COLOR = "prefs:prefs_app_theme_color";

    /**
     * Of this group, setFreeIpAddress also passes FREE_IP_ADDRESS to observers as the change key.
     */
    public static final String FREE_IP_ADDRESS = "free_ip_address";
    public static final String NOBIND = "nobind";
    public static final String PERSIST_KEY = "persist-key";
    public static final String PROTO = "proto";
    public static final String REMOTE_IP = "remote-ip";
    public static final String REMOTE_PORT = "remote-port";
    public static final String TLS_EXIT = "tls-exit";
    public static final String CONNECT_RETRY = "connect-retry";
    public static final String CONNECT_RETRY_MAX = "connect-retry-max";
    public static final String RESOLVE_RETRY = "resolv-retry";
    public static final String SIMULT_REQUESTS = "simult_requests";
    public static final String USE_CUSTOM_SMOKE = "use_custom_smoke";
    public static final String HANDSHAKE_TIMEOUT = "handshake_timeout";
    public static final String SMOKE_V2_LAST_OPTIONS = "smokeV2_last_options";
    public static final String GENERATED_KEY_SMOKE_V2 = "generated_key_smokeV2";
    public static final String SMOKE_V2_LAST_SELECTED_SERVER = "smokeV2_last_selected_server";
    public static final String USE_CUSTOM = "use_custom";
    public static final String STIM_HANDSHAKE = "stim_handshake";
    public static final String DEV = "dev";
    public static final String PROFILE_LOADED_TIME = "profile_loaded_time";
    public static final String REDIRECT_GATEWAY = "redirect-gateway";
    public static final String ROUTE_DELAY = "route-delay";
    public static final String REQUEST_BIG_PACKETS = "request_big_packets";
    public static final String IS_PAYMENT_VIA_TELEGRAM = "is_payment_via_telegram";

    /**
     * These three keys are also the key argument observers receive when setUseSSH, setUseSmoke or
     * setUseSmokeV2 runs.
     */
    public static final String PREF_USE_SSH = "preferences_us_ssh";
    public static final String PREF_USE_SMOKE = "preference_use_smoke";
    public static final String PREF_USE_SMOKE_v2 = "preference_use_smoke_v2";
    public static final String IS_DISCONNECTED_ENABLED = "is_disconnected_enabled";
    private static final String RATE_APP_POPUP_WAS_SHOWN = "popup_for_rate_the_app_was_shown";
    private static final String SHARE_APP_POPUP_WAS_SHOWN = "popup_for_share_the_app_was_shown";
    private static final String RATE_DIALOG_WAS_SHOWN = "rate_dialog_was_shown";
    private static final String NEED_DESTROY_NOTIFICATION = "need_destroy_notification";
    private static final String TRIAL_BUTTON_WAS_CLICKED = "trial_button_was_clicked";
    private static final String FINISH_TRIAL_DATE = "finish_trial_date";
    private static final String SERVERS_INIT_LOAD = "servers_init_load";
    private static final String NEED_REPEAT_RATE_DIALOG = "need_repeat_rate_dialog";
    private static final String NEED_REPEAT_SHARE_DIALOG = "need_repeat_share_dialog";
    private static final String RATE_ALARM_ON = "rate_alarm_on";
    private static final String SHARE_ALARM_CANCELED = "shared_alarm_canceled";
    private static final String BUTTON_TRY_FREE_CLICKED = "button_try_free_clicked";
    private static final String LAST_SERVER_COUNTRY_CODE = "last_server_country_code";
    private static final String FASTEST_SERVER_FOUND = "fastest_server_found";
    private static final String CONNECTION_STATUS = "connection_status";
    private static final String FASTEST_SERVER_NAME = "fastest_server_name";
    private static final String SELECTED_SERVER = "selected_server";
    private static final String IS_FASTEST = "is_fastest";
    private static final String NEED_RECONNECT = "need_reconnect";
    private static final String NEED_SCREEN_RECONNECT = "need_screen_reconnect";
    private static final String IS_FREE_SMOKE_V2 = "prefs:is_free_smoke_v2";
    private static final String IS_FREE_SMOKE_V2_USED = "prefs:is_free_smoke_v2_used";
    private static final String FREE_USER_USERNAME = "free_user_username";
    private static final String FREE_USER_PASSWORD = "free_user_password";
    private static final String FREE_TIME_LAST_UPDATE = "free_time_last_update";
    private static final String FREE_USER_CONNECTION_TIME = "free_user_connection_time";
    private static final String LAST_TIME_FREE_VERSION_API_CHECK = "last_time_free_version_api_check";
    private static final String FREE_PURCHASE = "free_purchase";
    private static final String WAS_CONNECTED = "was_connected";
    private static final String NO_INTERNET_TIME = "no_internet_time";
    private static final String NO_INTERNET_SERVER_NAME = "no_internet_server_name";

    private static final String IS_SHOW_WARNING_DIALOG_FOR_CHINA_DEVICES = "warning_dialog_for_china_devices";
    public static final String IS_BATTERY_SAVING_SERVICE_ENABLED = "is_battery_saving_service_enabled";

    private static final String SORT_BY_NAME = "sort_by_name";

    private static final String IS_FRAGMENTATION = "is_hope_enabled";
    private static final String IS_TCP_TRICK = "is_tcp_trick";
    private static final String PREFS_HOME_FIRST_RUN = "prefs:home_first_run";
    private static final String REWARD_AD_LAST_UPDATE = "reward_ad_last_update";
    /**
     * Backs isNeedWatchRewardedAds. It is written only through setIsNeedWatchRewardedAds, which
     * may also stamp the reward ad time.
     */
    private static final String PREFS_IS_15_MIN_OVER = "prefs:is_15_min_over";
    private static final String PREFS_IS_TIME_OVER_NOTIFICATION_SHOWN = "prefs:is_time_over_notification_shown";

    private static final String LAST_USE_FREE_TIME = "last_free_time_click";
    private static final String NEED_SHOW_FIRST_RUN_AD = "need_show_first_run_ad";
    public static final String LAST_PAGE = "last_page";
    public static final String LAST_VERSION_CODE = "last_version_code";

    public static final String LAST_PURCHASE_REPORT_TIME = "prefs:last_purchase_report_time";

    /**
     * Smoke v2 tuning values are stored as strings, so presets compare them with String.equals
     * rather than numerically. A value saved as "1420.0" would not count as the default "1420".
     */
    public static final String SETTING_SMOKE2_PORTS_CONFIG = "prefs:setting_smoke2_ports_config";
    public static final String SETTING_SMOKE2_CONNECTION_ATTEMPTS = "prefs:setting_smoke2_connection_attempts";
    public static final String SETTING_SMOKE2_CONNECTION_TIMEOUT = "prefs:setting_smoke2_connection_timeout";
    public static final String SETTING_SMOKE2_CONNECTION_SIMULTANEOUS_REQUESTS = "prefs:setting_smoke2_connection_simultaneous_requests";
    public static final String SETTING_SMOKE2_HOP_INTERVAL = "prefs:setting_smoke2_hop_interval";
    public static final String SETTING_SMOKE2_MSSFIX = "prefs:setting_smoke2_mssfix";
    public static final String SETTING_SMOKE2_TUN_MTU = "prefs:setting_smoke2_tun_mtu";
    public static final String SETTING_SMOKE2_TXQUEUELEN = "prefs:setting_smoke2_txqueuelen";
    public static final String SETTING_SMOKE2_DNS = "prefs:setting_smoke2_dns";
    public static final String SETTING_SMOKE2_HOP_ENABLED = "prefs:setting_smoke2_hop_enabled";
    public static final String SETTING_SMOKE2_VERBOSE = "prefs:setting_smoke2_verbose";
    public static final String SETTING_SMOKE2_AUTO_RESTART = "prefs:setting_smoke2_auto_restart";
    public static final String SETTING_SMOKE2_IS_TRICK_CHAOS = "prefs:setting_smoke2_trick_chaos";



    /**
     * Returns true only when every connection setting equals what resetToDefault writes: advanced
     * mode off, six string settings unset, hop function equal to the R.string.full text,
     * lost-connection timeout "10", fragmentation and SSH off, and at least one smoke mode on.
     * Each check runs only while all earlier ones passed, so the first mismatch decides the answer
     * and the later getters are not called.
     */
    public static boolean isDefault(Context context) {
        boolean result = !isCustomSettingsUseAdvanced(context);

        // These string getters all default to null, so a setting that was never written passes the
        // same way as one cleared by resetToDefault.
        if (result) {
            result = getSettingCommonVpnPort(context) == null;
        }
        if (result) {
            result = getSettingDriver(context) == null;
        }
        if (result) {
            result = getSettingConnectionType(context) == null;
        }
        // getSettingRemoteShhPort reads the same key that setSettingRemoteSshPort writes.
        if (result) {
            result = getSettingRemoteShhPort(context) == null;
        }
        if (result) {
            result = getSettingSshType(context) == null;
        }
        if (result) {
            result = getSettingRemotePort(context) == null;
        }
        if (result) {
            result = context.getString(R.string.full).equals(getSettingHopFunction(context));
        }
        if (result) {
            // Compared as text. getConnectionLostTimeout defaults to null, so a fresh install
            // fails here until resetToDefault stores "10".
            result = "10".equals(getConnectionLostTimeout(context));
        }
        if (result) {
            result = !isFragmentation(context);
        }
        if (result) {
            result = !isUseSSH(context);
        }
        // resetToDefault turns smoke on only when SSH was on. After a reset with SSH, smoke and
        // smoke v2 all off, this check still returns false.
        if (result) {
            result = isUseSmoke(context) || isUseSmokeV2(context);
        }
        // Smoke v2 values join the comparison only when this App flag is on, and they must match
        // the literals resetToDefault writes under the same flag. Each getter defaults to the same
        // literal, so keys that were never written also pass: attempts "10", timeout "5", requests
        // "2", hop interval "1800", mssfix and MTU "1420", queue "1000".
        if (App.SMOKE_V2_SETTINGS_ENABLED) {
            if (result) {
                result = "10".equals(getSmokeV2ConnectionAttempts(context));
            }
            if (result) {
                result = "5".equals(getSmokeV2ConnectionTimeout(context));
            }
            if (result) {
                result = "2".equals(getSmokeV2ConnectionSimultaneousRequests(context));
            }
            if (result) {
                result = "1800".equals(getSmokeV2HopInterval(context));
            }
            if (result) {
                result = "1420".equals(getSmokeV2Mssfix(context));
            }
            if (result) {
                result = "1420".equals(getSmokeV2TunMtu(context));
            }
            if (result) {
                result = "1000".equals(getSmokeV2Txqueuelen(context));
            }
            // Hop enabled and auto restart default to true and verbose defaults to false, matching
            // resetToDefault, so unset values pass.
            if (result) {
                result = isSmokeV2HopEnabled(context);
            }
            if (result) {
                result = !isSmokeV2Verbose(context);
            }
            if (result) {
                result = isSmokeV2AutoRestart(context);
            }
        }

        Timber.d("isDefault: %s", result);

        return result;
    }

    /**
     * Adds the blue preset checks on top of isDefault: both transport types equal the hybrid
     * resource text, the TCP trick is on, and the ports config equals the default-both text.
     * getSmokeV2PortsConfig falls back to that same text and isTcpTrick defaults to true. As a
     * result, only the two transport types need to have been stored for an otherwise default
     * install to match.
     */
    public static boolean isDefaultV2Blue(Context context) {
        boolean result = isDefault(context);

        if (result) {
            result = context.getString(R.string.transport_type_hybrid).equals(getSettingTransportType(context));
        }
        if (result) {
            result = isTcpTrick(context);
        }
        if (result) {
            result = context.getString(R.string.transport_type_hybrid).equals(getSettingTransportTypeV2(context));
        }
        if (result) {
            result = context.getString(R.string.smoke2_config_port_default_both).equals(PrefUtils.getSmokeV2PortsConfig(context));
        }

        return result;
    }

    /**
     * Mirrors isDefaultV2Blue, but with the TCP transport text for both transport settings, the
     * TCP trick on and the main-only ports config. Each value must stay in step with
     * resetToDefaultV2Green.
     */
    public static boolean isDefaultV2Green(Context context) {
        boolean result = isDefault(context);

        if (result) {
            result = context.getString(R.string.transport_type_tcp).equals(getSettingTransportType(context));
        }
        if (result) {
            result = isTcpTrick(context);
        }
        if (result) {
            result = context.getString(R.string.transport_type_tcp).equals(getSettingTransportTypeV2(context));
        }
        if (result) {
            result = context.getString(R.string.smoke2_config_port_main_only).equals(PrefUtils.getSmokeV2PortsConfig(context));
        }

        return result;
    }

    /**
     * The black preset differs from the other two by requiring the TCP trick off, alongside UDP
     * transport and the range-only ports config. isTcpTrick defaults to true, so this preset never
     * matches until false has been explicitly stored.
     */
    public static boolean isDefaultV2Black(Context context) {
        boolean result = isDefault(context);

        if (result) {
            result = context.getString(R.string.transport_type_udp).equals(getSettingTransportType(context));
        }
        if (result) {
            result = !isTcpTrick(context);
        }
        if (result) {
            result = context.getString(R.string.transport_type_udp).equals(getSettingTransportTypeV2(context));
        }
        if (result) {
            result = context.getString(R.string.smoke2_config_port_range_only).equals(PrefUtils.getSmokeV2PortsConfig(context));
        }

        return result;
    }

    /**
     * Writes the common default profile that isDefault tests for, and also clears the server
     * choice: fastest, selected and last server names become empty strings and fastest selection
     * is turned on. isDefault does not check those server values.
     */
    public static void resetToDefault(Context context) {
        Timber.d("resetToDefault: ");

        // getFastestServer and getSelectedServer default to "", so these writes look the same as a
        // fresh install. getLastServerName defaults to null, so after a reset it returns "" rather
        // than null.
        setFastestServer(context, "");
        setIsFastest(context, true);
        setSelectedServer(context, "");
        setLastServerName(context, "");

        setCustomSettingsUseAdvanced(context, false);
        // isDefault compares these six settings with == null, so they are reset with null rather
        // than with empty text.
        setSettingCommonVpnPort(context, null);
        setSettingDriver(context, null);
        setSettingConnectionType(context, null);
        setSettingRemoteSshPort(context, null);
        setSettingSshType(context, null);
        setSettingRemotePort(context, null);
        // The hop function is stored as resource text, and isDefault compares it against the same
        // resource string.
        setSettingHopFunction(context, context.getString(R.string.full));
        setConnectionLostTimeout(context, "10");

        // Written only under the same App flag that isDefault uses. With the flag off, the stored
        // smoke v2 values are left as they were.
        if (App.SMOKE_V2_SETTINGS_ENABLED) {
            setSmokeV2ConnectionAttempts(context, "10");
            setSmokeV2ConnectionTimeout(context, "5");
            setSmokeV2ConnectionSimultaneousRequests(context, "2");
            setSmokeV2HopInterval(context, "1800");
            setSmokeV2Mssfix(context, "1420");
            setSmokeV2TunMtu(context, "1420");
            setSmokeV2Txqueuelen(context, "1000");
            setSmokeV2HopEnabled(context, true);
            setSmokeV2Verbose(context, false);
            setSmokeV2AutoRestart(context, true);
        }
        // Fragmentation is always cleared, but SSH is swapped for smoke only when it was on. With
        // SSH off, the smoke flags are left untouched. setUseSSH and setUseSmoke each notify
        // observers before the final batch notification below.
        setFragmentation(context,  false);
        if (isUseSSH(context)) {
            setUseSSH(context,  false);
            setUseSmoke(context,  true);
        }

        // Sent after all writes, so observers see the complete profile. The empty key and null
        // value name no single setting.
        notifyChanged("", null);
    }

    /**
     * The preset-specific values are written before resetToDefault so that its closing
     * notification reaches observers only after the whole preset, including these four values, is
     * stored.
     */
    public static void resetToDefaultV2Blue(Context context) {
        setSettingTransportType(context, context.getString(R.string.transport_type_hybrid));
        setTcpTrick(context, true);
        setSettingTransportTypeV2(context, context.getString(R.string.transport_type_hybrid));
        setSmokeV2PortsConfig(context, context.getString(R.string.smoke2_config_port_default_both));

        resetToDefault(context);
    }

    /**
     * Same order as resetToDefaultV2Blue, using the TCP transport text, the TCP trick on and the
     * main-only ports config, which isDefaultV2Green expects.
     */
    public static void resetToDefaultV2Green(Context context) {
        setSettingTransportType(context, context.getString(R.string.transport_type_tcp));
        setTcpTrick(context, true);
        setSettingTransportTypeV2(context, context.getString(R.string.transport_type_tcp));
        setSmokeV2PortsConfig(context, context.getString(R.string.smoke2_config_port_main_only));

        resetToDefault(context);
    }

    /**
     * Same order as the other presets, but with UDP transport text, the TCP trick stored as false
     * and the range-only ports config, which isDefaultV2Black expects.
     */
    public static void resetToDefaultV2Black(Context context) {
        setSettingTransportType(context, context.getString(R.string.transport_type_udp));
        setTcpTrick(context, false);
        setSettingTransportTypeV2(context, context.getString(R.string.transport_type_udp));
        setSmokeV2PortsConfig(context, context.getString(R.string.smoke2_config_port_range_only));

        resetToDefault(context);
    }

    /**
     * Delegates to the base class clearPrefs. The in-memory free-time atomics and the observer
     * list are not touched. A cached remaining time can therefore still be returned once by
     * getFreeUserConnectionTime, and it remains the fallback default afterwards.
     */
    public static void clearAllPrefs(Context context) {
        clearPrefs(context);
    }
    /**
     * Stores the billing Purchase as Gson JSON of its fields, or null to clear it. getFreePurchase
     * parses that JSON back.
     */
    public static void setFreePurchase(Context context, Purchase purchase) {
        if (purchase == null) {
            putString(context, FREE_PURCHASE, null);
        } else {
            String json = new Gson().toJson(purchase);
            Timber.d("setFreePurchase: %s", json);
            putString(context, FREE_PURCHASE, json);
        }
    }

    public static Purchase getFreePurchase(Context context) {
        Purchase purchase = null;
        String json = getString(context, FREE_PURCHASE, null);
        Timber.d("getFreePurchase: %s", json);

        // Only text beginning with "{" is handed to Gson, so a cleared or non-object value yields
        // null instead of a parse attempt.
        if (json != null && json.startsWith("{")) {
            purchase = new Gson().fromJson(json, Purchase.class);
            Timber.d("getFreePurchase: %s, %s", json, purchase);
        }

        return purchase;
    }

    /**
     * Same JSON round trip as setFreePurchase, applied to the last SmokeOptions. A null argument
     * clears the stored value.
     */
    public static void setSmokeV2LastOptions(Context context, SmokeOptions options) {
        if (options == null) {
            putString(context, SMOKE_V2_LAST_OPTIONS, null);
        } else {
            putString(context, SMOKE_V2_LAST_OPTIONS, new Gson().toJson(options));
        }
    }

    public static SmokeOptions getSmokeV2LastOptions(Context context) {
        String json = getString(context, SMOKE_V2_LAST_OPTIONS, null);

        // Returns null unless the stored text starts with "{", the same guard getFreePurchase
        // uses.
        return (json != null && json.startsWith("{")) ? new Gson().fromJson(json, SmokeOptions.class) : null;
    }

    public static void setLastPage(Context context, int value) {
        putInt(context, LAST_PAGE, value);
    }

    /**
     * The page defaults to 1, not 0, when nothing was stored.
     */
    public static int getLastPage(Context context) {
        return getInt(context, LAST_PAGE, 1);
    }

    public static void setLastVersion(Context context, int value) {
        putInt(context, LAST_VERSION, value);
    }

    public static int getLastVersion(Context context) {
        // Returns 0 when no version was saved, so any real stored version compares as newer.
        return getInt(context, LAST_VERSION, 0);
    }

    public static void setLastVersionCode(Context context, int value) {
        putInt(context, LAST_VERSION_CODE, value);
    }

    public static int getLastVersionCode(Context context) {
        return getInt(context, LAST_VERSION_CODE, 0);
    }

    public static void setLastServerCountryCode(Context context, String value) {
        putString(context, LAST_SERVER_COUNTRY_CODE, value);
    }

    public static String getLastServerCountryCode(Context context) {
        return getString(context, LAST_SERVER_COUNTRY_CODE, null);
    }

    public static boolean isFragmentation(Context context) {
        return getBoolean(context, IS_FRAGMENTATION, false);
    }

    public static void setFragmentation(Context context, boolean value) {
        putBoolean(context, IS_FRAGMENTATION, value);
    }

    /**
     * Defaults to true. The blue and green presets expect true, and the black preset must override
     * it.
     */
    public static boolean isTcpTrick(Context context) {
        return getBoolean(context, IS_TCP_TRICK, true);
    }

    public static void setTcpTrick(Context context, boolean value) {
        putBoolean(context, IS_TCP_TRICK, value);
    }

    public static boolean isSmokeV2TrickChaos(Context context) {
        return getBoolean(context, SETTING_SMOKE2_IS_TRICK_CHAOS, false);
    }

    public static void setSmokeV2TrickChaos(Context context, boolean value) {
        putBoolean(context, SETTING_SMOKE2_IS_TRICK_CHAOS, value);
    }

    public static boolean isSortByName(Context context) {
        return getBoolean(context, SORT_BY_NAME, false);
    }

    public static void setSortByName(Context context, boolean value) {
        putBoolean(context, SORT_BY_NAME, value);
    }

    public static void setCustomSettingsUseBridge(Context context, boolean value) {
        putBoolean(context, SETTING_CUSTOM_USE_BRIDGE, value);
    }

    public static boolean isCustomSettingsUseBridge(Context context) {
        return getBoolean(context, SETTING_CUSTOM_USE_BRIDGE, false);
    }

    public static void setProfileLoadedTime(Context context, long value) {
        putLong(context, PROFILE_LOADED_TIME, value);
    }

    public static long getProfileLoadedTime(Context context) {
        // Returns 0 when no load time has been recorded.
        return getLong(context, PROFILE_LOADED_TIME, 0);
    }

    public static void setNoInternetTime(Context context, long value) {
        putLong(context, NO_INTERNET_TIME, value);
    }

    public static long getNoInternetTime(Context context) {
        return getLong(context, NO_INTERNET_TIME, 0);
    }

    public static void setNoInternetServerName(Context context, String value) {
        putString(context, NO_INTERNET_SERVER_NAME, value);
    }

    public static String getNoInternetServerName(Context context) {
        return getString(context, NO_INTERNET_SERVER_NAME, null);
    }

    public static void setSettingTransportType(Context context, String value) {
        putString(context, SETTINGS_TRANSPORT_TYPE, value);
    }

    public static String getSettingTransportType(Context context) {
        String str = getString(context, SETTINGS_TRANSPORT_TYPE, null);
        Timber.d("getSettingTransportType: " + str);

        return str;
    }

    public static void setSettingTransportTypeV2(Context context, String value) {
        putString(context, SETTINGS_TRANSPORT_TYPE_V2, value);
    }

    public static String getSettingTransportTypeV2(Context context) {
        return getString(context, SETTINGS_TRANSPORT_TYPE_V2, null);
    }

    public static void setSettingHopFunction(Context context, String value) {
        putString(context, SETTINGS_HOP_FUNCTION, value);
    }

    public static String getSettingHopFunction(Context context) {
        return getString(context, SETTINGS_HOP_FUNCTION, null);
    }

    public static void setCustomSettingsUseAdvanced(Context context, boolean value) {
        putBoolean(context, SETTING_CUSTOM_USE_ADVANCED, value);
    }

    public static boolean isCustomSettingsUseAdvanced(Context context) {
        return getBoolean(context, SETTING_CUSTOM_USE_ADVANCED, false);
    }

    public static void setCustomSettingsWereSaved(Context context, boolean value) {
        putBoolean(context, CUSTOM_SETTINGS_WERE_SAVED, value);
    }

    public static boolean isCustomSettingsWereSaved(Context context) {
        return getBoolean(context, CUSTOM_SETTINGS_WERE_SAVED, false);
    }

    public static void setSettingCommonVpnPort(Context context, String value) {
        putString(context, SETTING_COMMON_VPN_PORT, value);
    }

    public static String getSettingCommonVpnPort(Context context) {
        return getString(context, SETTING_COMMON_VPN_PORT, null);
    }

    public static void setSettingDriver(Context context, String value) {
        putString(context, SETTING_DRIVER, value);
    }

    public static String getSettingDriver(Context context) {
        return getString(context, SETTING_DRIVER, null);
    }

    public static void setSettingConnectionType(Context context, String value) {
        putString(context, SETTING_CONNECTION_TYPE, value);
    }

    public static String getSettingConnectionType(Context context) {
        return getString(context, SETTING_CONNECTION_TYPE, null);
    }

    public static void setSettingRemotePort(Context context, String value) {
        putString(context, SETTING_REMOTE_PORT, value);
    }

    public static String getSettingRemotePort(Context context) {
        return getString(context, SETTING_REMOTE_PORT, null);
    }

    public static void setConnectionLostTimeout(Context context, String value) {
        putString(context, SETTING_CONNECTION_LOST_TIMEOUT, value);
    }

    public static String getConnectionLostTimeout(Context context) {
        return getString(context, SETTING_CONNECTION_LOST_TIMEOUT, null);
    }

    public static void setSettingRemoteSshPort(Context context, String value) {
        putString(context, SETTING_REMOTE_SSH_PORT, value);
    }

    public static String getSettingRemoteShhPort(Context context) {
        return getString(context, SETTING_REMOTE_SSH_PORT, null);
    }

    public static void setSettingSshType(Context context, String value) {
        putString(context, SETTING_SSH_TYPE, value);
    }

    public static String getSettingSshType(Context context) {
        return getString(context, SETTING_SSH_TYPE, null);
    }

    public static void setRateDialogWasShown(Context context, boolean value) {
        putBoolean(context, RATE_DIALOG_WAS_SHOWN, value);
    }

    public static boolean isRateDialogWasShown(Context context) {
        return getBoolean(context, RATE_DIALOG_WAS_SHOWN, false);
    }

    public static void setNeedRepeateRateDialog(Context context, boolean value) {
        putBoolean(context, NEED_REPEAT_RATE_DIALOG, value);
    }

    public static void setNeedRepeateShareDialog(Context context, boolean value) {
        putBoolean(context, NEED_REPEAT_SHARE_DIALOG, value);
    }

    public static boolean isNeedRepeateRateDialog(Context context) {
        return getBoolean(context, NEED_REPEAT_RATE_DIALOG, false);
    }

    public static boolean isNeedRepeateShareDialog(Context context) {
        return getBoolean(context, NEED_REPEAT_SHARE_DIALOG, false);
    }

    public static void setShareAlarmCanceled(Context context, boolean value) {
        putBoolean(context, SHARE_ALARM_CANCELED, value);
    }

    public static void setRateAlarmOn(Context context, boolean value) {
        putBoolean(context, RATE_ALARM_ON, value);
    }

    public static void setRateAppPopupWasShown(Context context, boolean value) {
        putBoolean(context, RATE_APP_POPUP_WAS_SHOWN, value);
    }

    public static void setShareAppPopupWasShown(Context context, boolean value) {
        putBoolean(context, SHARE_APP_POPUP_WAS_SHOWN, value);
    }

    public static boolean isRateAppPopupWasShown(Context context) {
        return getBoolean(context, RATE_APP_POPUP_WAS_SHOWN, false);
    }

    public static boolean isShareAppPopupWasShown(Context context) {
        return getBoolean(context, SHARE_APP_POPUP_WAS_SHOWN, false);
    }

    public static boolean isRateAlarmOn(Context context) {
        return getBoolean(context, RATE_ALARM_ON, false);
    }

    public static boolean isShareAlarmCanceled(Context context) {
        return getBoolean(context, SHARE_ALARM_CANCELED, false);
    }

    public static void setNeedDestroyNotification(Context context, boolean value) {
        putBoolean(context, NEED_DESTROY_NOTIFICATION, value);
    }

    public static boolean isNeedDestroyNotification(Context context) {
        return getBoolean(context, NEED_DESTROY_NOTIFICATION, false);
    }

    /**
     * Returns 0 when no trial end has been stored.
     */
    public static void setFinishTrialDate(Context context, long value) {
        putLong(context, FINISH_TRIAL_DATE, value);
    }

    public static long getFinishTrialDate(Context context) {
        return getLong(context, FINISH_TRIAL_DATE, 0);
    }

    public static void setTrialButtonWasClicked(Context context, boolean value) {
        putBoolean(context, TRIAL_BUTTON_WAS_CLICKED, value);
    }

    public static boolean isTrialButtonWasClicked(Context context) {
        return getBoolean(context, TRIAL_BUTTON_WAS_CLICKED, false);
    }

    public static boolean isInitialLoad(Context context) {
        return getBoolean(context, SERVERS_INIT_LOAD, false);
    }

    public static void setInitialLoad(Context context, boolean value) {
        putBoolean(context, SERVERS_INIT_LOAD, value);
    }

    /**
     * Writes the flag, then synchronously calls every registered observer on the caller's thread
     * with this key and the boxed value.
     */
    public static void setUseSSH(Context context, boolean b){
        putBoolean(context, PREF_USE_SSH, b);
        notifyChanged(PREF_USE_SSH, b);
    }

    public static boolean isUseSSH(Context context){
        return getBoolean(context, PREF_USE_SSH, false);
    }

    /**
     * Notifies observers the same way as setUseSSH, with the PREF_USE_SMOKE key.
     */
    public static void setUseSmoke(Context context, boolean b){
        putBoolean(context, PREF_USE_SMOKE, b);
        notifyChanged(PREF_USE_SMOKE, b);
    }

    public static boolean isUseSmoke(Context context){
        return getBoolean(context, PREF_USE_SMOKE, false);
    }

    /**
     * Notifies observers the same way as setUseSSH, with the PREF_USE_SMOKE_v2 key.
     */
    public static void setUseSmokeV2(Context context, boolean b){
        putBoolean(context, PREF_USE_SMOKE_v2, b);
        notifyChanged(PREF_USE_SMOKE_v2, b);
    }

    public static boolean isUseSmokeV2(Context context){
        return getBoolean(context, PREF_USE_SMOKE_v2, false);
    }

    public static void setConnected(Context context, boolean isConnected) {
        putBoolean(context, PREFS_FIELD_ISCONNECTED, isConnected);
    }

    public static boolean isConnected(Context context) {
        return getBoolean(context, PREFS_FIELD_ISCONNECTED, false);
    }

    public static void setSessionID(Context context, String s) {
        putString(context, PREFS_FIELD_SESSIONID, s);
    }
    public static String getSessionID(Context context) {
        return getString(context, PREFS_FIELD_SESSIONID, null);
    }


    public static void setUsername(Context context, String s) {
        putString(context, PREFS_FIELD_USERNAME, s);
    }
    public static String getUsername(Context context) {
        return getString(context, PREFS_FIELD_USERNAME, null);
    }

    public static String getUserDate(Context context) {
        return getString(context, PREFS_FIELD_DATE, null);
    }

    public static void setUserDate(Context context, String s) {
        putString(context, PREFS_FIELD_DATE, s);
    }

    public static String getUserVoucher(Context context) {
        return getString(context, PREFS_USER_VOUCHER, null);
    }

    public static void setUserVoucher(Context context, String s) {
        putString(context, PREFS_USER_VOUCHER, s);
    }

    public static void setUserActive(Context context, boolean b) {
        putBoolean(context, PREFS_FIELD_USER_ACTIVE, b);
    }

    public static boolean isUserActive(Context context) {
        return getBoolean(context, PREFS_FIELD_USER_ACTIVE, false);
    }

    public static void setPassword(Context context, String s) {
        putString(context, PREFS_FIELD_PASS, s);
    }

    public static String getPassword(Context context) {
        return getString(context, PREFS_FIELD_PASS, null);
    }

    public static void removeUsername(Context context) {
        remove(context, PREFS_FIELD_USERNAME);
    }

    public static void removePassword(Context context){
        remove(context, PREFS_FIELD_PASS);
    }

    public static void removeSessionID(Context context){
        remove(context, PREFS_FIELD_SESSIONID);
    }

    public static void removeLastServerName(Context context) {
        remove(context, PREFS_FIELD_LAST_SERVERNAME);
    }

    public static void removeLastServerAddress(Context context) {
        remove(context, PREFS_FIELD_LAST_ADDRESS);
    }

    public static void setFastestServerFound(Context context, boolean fastest) {
        putBoolean(context, FASTEST_SERVER_FOUND, fastest);
    }

    public static boolean isFastestServerFound(Context context) {
        return getBoolean(context, FASTEST_SERVER_FOUND, false);
    }

    public static void setIsFirstRun(Context context, boolean b) {
        putBoolean(context, PREFS_FIELD_ISFIRST, b);
    }

    public static boolean isFirstRun(Context context) {
        // Defaults to true, so a fresh install reports a first run until false is stored through
        // setIsFirstRun.
        return getBoolean(context, PREFS_FIELD_ISFIRST, true);
    }

    public static void setIsHomeFirstRun(Context context, boolean b) {
        putBoolean(context, PREFS_HOME_FIRST_RUN, b);
    }

    public static boolean isHomeFirstRun(Context context) {
        // Defaults to true in the same way as isFirstRun, but is stored under a separate key, so
        // the two flags are cleared independently.
        return getBoolean(context, PREFS_HOME_FIRST_RUN, true);
    }

    /**
     * Passing true also stamps the current time as the reward ad last update. Passing false
     * changes only the flag and leaves the earlier timestamp in place.
     */
    public static void setIsNeedWatchRewardedAds(Context context, boolean need) {
        if (need) {
            setRewardAdLastUpdate(context, System.currentTimeMillis());
        }

        putBoolean(context, PREFS_IS_15_MIN_OVER, need);
    }

    public static boolean isNeedWatchRewardedAds(Context context) {
        return getBoolean(context, PREFS_IS_15_MIN_OVER, false);
    }

    public static void setIsTimeOverNotificationShown(Context context, boolean need) {
        putBoolean(context, PREFS_IS_TIME_OVER_NOTIFICATION_SHOWN, need);
    }

    public static boolean isTimeOverNotificationShown(Context context) {
        return getBoolean(context, PREFS_IS_TIME_OVER_NOTIFICATION_SHOWN, false);
    }

    public static boolean isActiveAdvancedSettings(Context context) {
        return getBoolean(context, PREFS_FIELD_ISACTIVEADVANCEDSETTINGS, false);
    }

    public static void setIsAdvancedSettings(Context context, boolean b) {
        putBoolean(context, PREFS_FIELD_ISACTIVEADVANCEDSETTINGS, b);
    }

    public static void setAutomaticallyConnect(Context context, boolean b) {
        putBoolean(context, PREFS_FIELD_ISAUTOMATICALLYCONNECT, b);
    }

    public static boolean isAutomaticallyConnect(Context context) {
        return getBoolean(context, PREFS_FIELD_ISAUTOMATICALLYCONNECT, false);
    }

    public static void setRunSturtup(Context context, boolean b) {
        putBoolean(context, PREFS_FIELD_RUNSTARTUP, b);
    }

    public static boolean isRunStartup(Context context) {
        return getBoolean(context, PREFS_FIELD_RUNSTARTUP, false);
    }

    public static void setAutoServerSelection(Context context, boolean b) {
        putBoolean(context, PREFS_FIELD_AUTO_SERVER, b);
    }

    public static boolean isAutoServerSelection(Context context) {
        return getBoolean(context, PREFS_FIELD_AUTO_SERVER, false);
    }

    public static void setLastServerAddress(Context context, String s) {
        putString(context, PREFS_FIELD_LAST_ADDRESS, s);
    }

    public static void setLastServerName(Context context, String s) {
        putString(context, PREFS_FIELD_LAST_SERVERNAME, s);
    }

    public static String getLastServerName(Context context) {
        return getString(context, PREFS_FIELD_LAST_SERVERNAME, null);
    }

    public static String getLastAddress(Context context) {
        return getString(context, PREFS_FIELD_LAST_ADDRESS, null);
    }

    public static void saveVPNProfile(Context context, VpnProfile profile) {
        String json = new Gson().toJson(profile.toString());
        putString(context, "vpn_profile", json);
    }

    public static VpnProfile getVPNProfile(Context context) {
        String json = new Gson().toJson(getString(context, "vpn_profile", ""));
        return new Gson().fromJson(json, VpnProfile.class);
    }

    /**
     * Stores whether dateTime is after the current time at this call, not the date itself, and the
     * flag is not re-evaluated later. For example, an end date one day ahead stores true, and
     * isAccountActive keeps returning true past that date until this is called again. A null
     * dateTime throws NullPointerException.
     */
    public static void setAccountActive(Context context, DateTime dateTime) {
        putBoolean(context, PREFS_FIELD_ACCSTATUS, dateTime.isAfter(DateTime.now()));
    }

    public static boolean isAccountActive(Context context) {
        return getBoolean(context, PREFS_FIELD_ACCSTATUS, false);
    }

    public static void setNowRunAutomatically(Context context, boolean b) {
        putBoolean(context, PREFS_FIELD_NOW_RUN_AUTOMATICALLY, b);
    }

    public static boolean isRunAutomaticallyNow(Context context) {
        return getBoolean(context, PREFS_FIELD_NOW_RUN_AUTOMATICALLY, false);
    }

    public static void setResendEmailButtonActive(Context context, boolean active){
        putBoolean(context, PREFS_RESEND_EMAIL_ACTIVE, active);
    }

    public static boolean isResendEmailButtonActive(Context context){
        // Defaults to true, so the resend button state starts enabled until false is stored.
        return getBoolean(context, PREFS_RESEND_EMAIL_ACTIVE, true);
    }

    public static void setNeedReconnect(Context context, boolean needReconnect) {
        Timber.d("setNeedReconnect: %s", needReconnect);
        putBoolean(context, NEED_RECONNECT, needReconnect);
    }

    public static boolean getNeedReconnect(Context context) {
        // Returns false when nothing was stored; each read is logged.
        boolean r = getBoolean(context, NEED_RECONNECT, false);
        Timber.d("getNeedReconnect: %s", r);
        return r;
    }


    public static void setNeedScreenReconnect(Context context, boolean needReconnect) {
        putBoolean(context, NEED_SCREEN_RECONNECT, needReconnect);
    }

    public static boolean getNeedScreenReconnect(Context context) {
        boolean r = getBoolean(context, NEED_SCREEN_RECONNECT, false);
        Timber.d("getNeedScreenReconnect: %s", r);
        return r;
    }



    public static void setWasConnected(Context context, boolean wasConnected) {
        putBoolean(context, WAS_CONNECTED, wasConnected);
    }

    public static boolean wasConnected(Context context) {
        return getBoolean(context, WAS_CONNECTED, false);
    }

    public static boolean getIsShowDialogForChinaDevices(Context context) {
        // Defaults to true, so the warning is shown until false is stored.
        return getBoolean(context, IS_SHOW_WARNING_DIALOG_FOR_CHINA_DEVICES, true);
    }

    public static void setIsShowDialogForChinaDevices(Context context, boolean isShow) {
        putBoolean(context, IS_SHOW_WARNING_DIALOG_FOR_CHINA_DEVICES, isShow);
    }

    public static String getConnectionStatus(Context context) {
        // Falls back to the disconnected-state text from resources when no status was saved, so
        // callers never receive null for a fresh install.
        return getString(context, CONNECTION_STATUS, context.getString(R.string.state_disconnected));
    }

    public static void setConnectionStatus(Context context, String status) {
        putString(context, CONNECTION_STATUS, status);
    }

    public static void setFastestServer(Context context, String serverName) {
        Timber.d("setSelectedServer: %s", serverName);
        putString(context, FASTEST_SERVER_NAME, serverName);
    }

    public static String getFastestServer(Context context) {
        return getString(context, FASTEST_SERVER_NAME, "");
    }

    public static void setSelectedServer(Context context, String serverName) {
        Timber.d("setSelectedServer: %s", serverName);
        putString(context, SELECTED_SERVER, serverName);
    }

    public static String getSelectedServer(Context context) {
        return getString(context, SELECTED_SERVER, "");
    }

    public static void setIsFastest(Context context, boolean fastest) {
        putBoolean(context, IS_FASTEST, fastest);
    }

    public static boolean isFastest(Context context) {
        // Defaults to true, the same value resetToDefault writes.
        return getBoolean(context, IS_FASTEST, true);
    }

    public static void setFreeVersion(Context context, boolean b) {
        putBoolean(context, BUTTON_TRY_FREE_CLICKED, b);
    }

    public static boolean isFreeVersion(Context context) {
        // Defaults to true, so any install without a stored value is treated as free. isFree
        // returns this same value.
        return getBoolean(context, BUTTON_TRY_FREE_CLICKED, true);
    }

    public static boolean isFree(Context context) {
        return isFreeVersion(context);
    }

    public static void setFreeSmokeV2(Context context, boolean b) {
        putBoolean(context, IS_FREE_SMOKE_V2, b);
    }

    public static boolean isFreeSmokeV2(Context context) {
        return getBoolean(context, IS_FREE_SMOKE_V2, false);
    }

    public static void setFreeSmokeV2Used(Context context, boolean b) {
        putBoolean(context, IS_FREE_SMOKE_V2_USED, b);
    }

    public static boolean isFreeSmokeV2Used(Context context) {
        return getBoolean(context, IS_FREE_SMOKE_V2_USED, false);
    }

    public static void setFreeUserUsername(Context context, String username) {
        putString(context, FREE_USER_USERNAME, username);
    }

    public static String getFreeUserUsername(Context context) {
        return getString(context, FREE_USER_USERNAME, null);
    }

    public static void setFreeUserPassword(Context context, String password) {
        putString(context, FREE_USER_PASSWORD, password);
    }

    public static String getFreeUserPassword(Context context) {
        return getString(context, FREE_USER_PASSWORD, null);
    }

    public static void setFreeIpAddress(Context context, String address) {
        putString(context, FREE_IP_ADDRESS, address);
        // After the write, observers receive FREE_IP_ADDRESS and the new address.
        // updateFreeUserConnectionTime compares incoming start addresses against this stored
        // value.
        notifyChanged(FREE_IP_ADDRESS, address);
    }

    public static String getFreeIpAddress(Context context) {
        // Returns an empty string, not null, when no address was stored.
        return getString(context, FREE_IP_ADDRESS, "");
    }

    /**
     * In-memory copy of the remaining free seconds. The update methods set mIsChanged and
     * mLeftTime together, and getFreeUserConnectionTime clears the flag, so the memory value is
     * served once before storage is read again.
     */
    private static AtomicBoolean mIsChanged = new AtomicBoolean();
    /**
     * Also passed as the fallback when no time is stored, so its value keeps acting as the default
     * even after the flag has been cleared.
     */
    private static AtomicInteger mLeftTime = new AtomicInteger();

    /**
     * Rounds the remaining free time down to whole minutes and writes only when seconds were
     * dropped. For example, 125 becomes 120 through updateFreeConnectionTime, while 120 causes no
     * write. Integer division truncates toward zero, so -5 trims to 0 and is stored as 0. Reading
     * the time here also consumes any pending in-memory change.
     */
    public static void trimSeconds(final Context context) {
        int time = getFreeUserConnectionTime(context);
        int trimedTime = (time / 60) * 60;

        if (time - trimedTime != 0) {
            updateFreeConnectionTime(context, trimedTime);
        }
    }

    /**
     * Clamps negative input to 0, so -30 is stored as 0. The memory cache is set before
     * persisting, so the next getFreeUserConnectionTime returns this value from memory.
     */
    public static void updateFreeConnectionTime(final Context context, int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        mIsChanged.set(true);
        mLeftTime.set(seconds);

        setFreeUserConnectionTime(context, seconds);
    }

    /**
     * Counts down one second per accepted call: the stored and cached time become seconds minus
     * one, so 120 is saved as 119, and the last-update time is set to now. The write happens only
     * when Utils.isCanUpdateFreeTime allows it or the start address differs from the saved free
     * IP; otherwise the call changes nothing.
     */
    public static void updateFreeUserConnectionTime(final Context context, int seconds, String startAddress) {
        boolean needToUpdateUserTime = false;

        try {
            // A null startAddress never forces the update. Any exception during the comparison is
            // printed and treated as no address change.
            if (startAddress != null && !startAddress.equals(PrefUtils.getFreeIpAddress(context))) {
                needToUpdateUserTime = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Utils.isCanUpdateFreeTime(context) || needToUpdateUserTime) {
            setFreeTimeLastUpdate(context, System.currentTimeMillis());
            // The clamp happens before the subtraction, so an input of 0 or below stores -1.
            seconds = seconds < 0 ? 0 : seconds;
            mIsChanged.set(true);
            // Memory and storage both receive the decremented value, so the next read agrees
            // whichever path it takes.
            mLeftTime.set(seconds - 1);
            setFreeUserConnectionTime(context, seconds - 1);

        }
    }

    /**
     * Writes storage only. The public update methods call it after setting the in-memory cache, so
     * the cache and storage stay in step.
     */
    private static void setFreeUserConnectionTime(final Context context, int seconds) {
        putInt(context, FREE_USER_CONNECTION_TIME, seconds);
    }

    public static int getFreeUserConnectionTime(Context context) {

        // getAndSet reads and clears the flag in one atomic step, so after an update exactly one
        // call returns mLeftTime directly. Later calls read storage, falling back to mLeftTime
        // when no value is stored.
        return mIsChanged.getAndSet(false) ? mLeftTime.get() : getInt(context, FREE_USER_CONNECTION_TIME, mLeftTime.get());
    }

    public static void setDisconnectEnabled(Context context, boolean isEnabled) {
        putBoolean(context, IS_DISCONNECTED_ENABLED, isEnabled);
    }

    public static boolean isDisconnectEnabled(Context context) {
        return getBoolean(context, IS_DISCONNECTED_ENABLED, false);
    }

    public static final String IS_DISCONNECTED_BY_SCREEN = "is_disconnected_by_screen";

    public static void setIsDisconnected(Context context, boolean isDisconnected) {
        putBoolean(context, IS_DISCONNECTED_BY_SCREEN, isDisconnected);
    }

    public static boolean isDisconnected(Context context) {
        return getBoolean(context, IS_DISCONNECTED_BY_SCREEN, false);
    }

    public static void setNeedShowFirstRunAd(Context context, boolean need) {
        putBoolean(context, NEED_SHOW_FIRST_RUN_AD, need);
    }

    public static boolean isNeedShowFirstRunAd(Context context) {
        // Defaults to true, so the first-run ad is due until false is stored.
        return getBoolean(context, NEED_SHOW_FIRST_RUN_AD, true);
    }


    public static void setLastTimeFreeVersionApiCheck(Context context, long value) {
        putLong(context, LAST_TIME_FREE_VERSION_API_CHECK, value);
    }

    public static long getLastTimeFreeVersionApiCheck(Context context) {
        return getLong(context, LAST_TIME_FREE_VERSION_API_CHECK, 0);
    }

    public static void setFreeTimeClick(Context context, long value) {
        putLong(context, LAST_USE_FREE_TIME, value);
    }

    public static long getFreeTimeClick(Context context) {
        return getLong(context, LAST_USE_FREE_TIME, 0);
    }


    /**
     * Written with System.currentTimeMillis() by updateFreeUserConnectionTime whenever it accepts
     * an update. Returns 0 before the first accepted update.
     */
    public static void setFreeTimeLastUpdate(Context context, long value) {
        putLong(context, FREE_TIME_LAST_UPDATE, value);
    }

    public static long getFreeTimeLastUpdate(Context context) {
        return getLong(context, FREE_TIME_LAST_UPDATE, 0);
    }

    /**
     * Also stamped with the current time by setIsNeedWatchRewardedAds(true).
     */
    public static void setRewardAdLastUpdate(Context context, long value) {
        putLong(context, REWARD_AD_LAST_UPDATE, value);
    }

    public static long getRewardAdLastUpdate(Context context) {
        return getLong(context, REWARD_AD_LAST_UPDATE, 0);
    }

    public static void setGeneratedKeySmokeV2(Context context, String value) {
        putString(context, GENERATED_KEY_SMOKE_V2, value);
    }

    public static String getGeneratedKeySmokeV2(Context context) {
        return getString(context, GENERATED_KEY_SMOKE_V2, null);
    }

    public static void setSmokeV2LastSelectedServer(Context context, String value) {
        putString(context, SMOKE_V2_LAST_SELECTED_SERVER, value);
    }

    public static String getSmokeV2LastSelectedServer(Context context) {
        return getString(context, SMOKE_V2_LAST_SELECTED_SERVER, null);
    }


    public static final String IS_ALLOW_LOCAL_LAN = "is_allow_local_lan";

    public static void setAllowLocalLAN(Context context, boolean value) {
        putBoolean(context, IS_ALLOW_LOCAL_LAN, value);
    }

    public static boolean isAllowLocalLAN(Context context) {
        return getBoolean(context, IS_ALLOW_LOCAL_LAN, false);
    }

    public static void setReconnectAction(Context context, boolean value) {
        putBoolean(context, IS_RECONNECT_ACTION, value);
    }

    public static boolean isReconnectAction(Context context) {
        return getBoolean(context, IS_RECONNECT_ACTION, false);
    }

    public static void setBatterySavingServiceEnabled(Context context, boolean enabled) {
        putBoolean(context, IS_BATTERY_SAVING_SERVICE_ENABLED, enabled);
    }

    public static boolean isBatterySavingServiceEnabled(Context context) {
        return getBoolean(context, IS_BATTERY_SAVING_SERVICE_ENABLED, false);
    }

    public static void setLastPurchaseReportTime(Context context, long value) {
        putLong(context, LAST_PURCHASE_REPORT_TIME, value);
    }

    public static long getLastPurchaseReportTime(Context context) {
        return getLong(context, LAST_PURCHASE_REPORT_TIME, 0);
    }


    public static void setSmokeV2PortsConfig(Context context, String value) {
        putString(context, SETTING_SMOKE2_PORTS_CONFIG, value);
    }

    public static String getSmokeV2PortsConfig(Context context) {
        // Falls back to the default-both resource text, which is what the blue preset stores, so
        // an unset value satisfies that preset's check but not the green or black ones.
        return getString(context, SETTING_SMOKE2_PORTS_CONFIG, context.getResources().getString(R.string.smoke2_config_port_default_both));
    }

    public static void setSmokeV2ConnectionAttempts(Context context, String value) {
        putString(context, SETTING_SMOKE2_CONNECTION_ATTEMPTS, value);
    }

    public static String getSmokeV2ConnectionAttempts(Context context) {
        // The defaults in these smoke v2 getters match the values resetToDefault writes and
        // isDefault expects. Changing one here without the other two would make an unset install
        // and a freshly reset install disagree.
        return getString(context, SETTING_SMOKE2_CONNECTION_ATTEMPTS, "10");
    }


    public static void setSmokeV2ConnectionTimeout(Context context, String value) {
        putString(context, SETTING_SMOKE2_CONNECTION_TIMEOUT, value);
    }

    public static String getSmokeV2ConnectionTimeout(Context context) {
        return getString(context, SETTING_SMOKE2_CONNECTION_TIMEOUT, "5");
    }


    public static void setSmokeV2ConnectionSimultaneousRequests(Context context, String value) {
        putString(context, SETTING_SMOKE2_CONNECTION_SIMULTANEOUS_REQUESTS, value);
    }

    public static String getSmokeV2ConnectionSimultaneousRequests(Context context) {
        return getString(context, SETTING_SMOKE2_CONNECTION_SIMULTANEOUS_REQUESTS, "2");
    }


    public static void setSmokeV2HopInterval(Context context, String value) {
        putString(context, SETTING_SMOKE2_HOP_INTERVAL, value);
    }

    public static String getSmokeV2HopInterval(Context context) {
        return getString(context, SETTING_SMOKE2_HOP_INTERVAL, "1800");
    }

    public static void setSmokeV2Mssfix(Context context, String value) {
        putString(context, SETTING_SMOKE2_MSSFIX, value);
    }

    public static String getSmokeV2Mssfix(Context context) {
        return getString(context, SETTING_SMOKE2_MSSFIX, "1420");
    }


    public static void setSmokeV2TunMtu(Context context, String value) {
        putString(context, SETTING_SMOKE2_TUN_MTU, value);
    }

    public static String getSmokeV2TunMtu(Context context) {
        return getString(context, SETTING_SMOKE2_TUN_MTU, "1420");
    }


    public static void setSmokeV2Txqueuelen(Context context, String value) {
        putString(context, SETTING_SMOKE2_TXQUEUELEN, value);
    }

    public static String getSmokeV2Txqueuelen(Context context) {
        return getString(context, SETTING_SMOKE2_TXQUEUELEN, "1000");
    }


    public static void setSmokeV2Dns(Context context, String value) {
        putString(context, SETTING_SMOKE2_DNS, value);
    }

    public static String getSmokeV2Dns(Context context) {
        // DNS is not part of any preset and defaults to an empty string.
        return getString(context, SETTING_SMOKE2_DNS, "");
    }


    public static void setSmokeV2HopEnabled(Context context, boolean value) {
        putBoolean(context, SETTING_SMOKE2_HOP_ENABLED, value);
    }

    public static boolean isSmokeV2HopEnabled(Context context) {
        return getBoolean(context, SETTING_SMOKE2_HOP_ENABLED, true);
    }


    public static void setSmokeV2Verbose(Context context, boolean value) {
        putBoolean(context, SETTING_SMOKE2_VERBOSE, value);
    }

    public static boolean isSmokeV2Verbose(Context context) {
        return getBoolean(context, SETTING_SMOKE2_VERBOSE, false);
    }


    public static void setSmokeV2AutoRestart(Context context, boolean value) {
        putBoolean(context, SETTING_SMOKE2_AUTO_RESTART, value);
    }

    public static boolean isSmokeV2AutoRestart(Context context) {
        return getBoolean(context, SETTING_SMOKE2_AUTO_RESTART, true);
    }


    public static void setAppThemeColor(Context context, int color) {
        putInt(context, PREFS_APP_THEME_COLOR, color);
    }

    public static int getAppThemeColor(Context context) {
        // Returns 0 when no theme color was saved.
        return getInt(context, PREFS_APP_THEME_COLOR, 0);
    }

    public static boolean isRequiredPaymentViaTelegram(Context context) {
        return getBoolean(context, IS_PAYMENT_VIA_TELEGRAM, false);
    }

    public static void setRequiredPaymentViaTelegram(Context context, boolean value) {
        putBoolean(context, IS_PAYMENT_VIA_TELEGRAM, value);
    }

    /**
     * Listeners are held by strong references in a plain ArrayList until removeObserver is called.
     * notifyChanged loops over this list directly, so adding or removing observers from inside
     * onValueChanged can throw ConcurrentModificationException.
     */
    private static List<ValueObserver> mObservers = new ArrayList<>();

    /**
     * Callback for setters that broadcast changes. The key is the storage key and the value is the
     * new boxed value, or an empty key with a null value after resetToDefault.
     */
    public interface ValueObserver {
        void onValueChanged(String key, Object value);
    }

    /**
     * Calls observers in registration order on the calling thread. An exception thrown by one
     * observer stops the remaining ones from being called.
     */
    private static void notifyChanged(String key, Object value) {
        for (ValueObserver observer : mObservers) {
            observer.onValueChanged(key, value);
        }
    }

    /**
     * contains uses equals, so an observer equal to one already registered is not added a second
     * time.
     */
    public static void addObserver(ValueObserver observer) {
        if (!mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    /**
     * ArrayList.remove(Object) drops the first equal entry; removing an observer that was never
     * added has no effect.
     */
    public static void removeObserver(ValueObserver observer) {
        mObservers.remove(observer);
    }
}
