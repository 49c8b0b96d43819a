/*
 * Estimates whether the device user is in or from Iran by counting independent signals: locale
 * language and country, vendor system properties, input-method locales, telephony network and SIM
 * country, the default time zone, and a GeoIP2 lookup of a supplied IP address. The database for
 * that lookup ships as an asset. isUserFromIran is the single entry point and queries each helper
 * in turn. The helpers share no state, and each returns null or false when its source is
 * unavailable, so a missing signal simply does not count. The IP lookup copies the asset into
 * app-private storage on every call before opening it.
 */
package com.jaltatec.wasel.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import com.maxmind.geoip2.DatabaseReader;
import com.maxmind.geoip2.model.CountryResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import timber.log.Timber;

public class RegionIdentificationHelper {

    /**
     * Asset name of the bundled GeoIP2 country database; the same name is reused for the copy
     * under getFilesDir().
     */
    private static final String GEOIP_DATABASE_PATH = "geo_lite2_country.mmdb";

    // The user counts as being from Iran when at least two indicators match
    public static boolean isUserFromIran(Context context, String ipAddress) {
        // Leanback is the TV feature flag; on TV the two telephony indicators are skipped, so at
        // most 8 of the 10 indicators can fire there.
        boolean isTV = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);

        // Each check adds one; e.g. language "fa" plus time zone "Asia/Tehran" gives 2 and returns
        // true, while the language alone gives 1 and returns false.
        int irIndicatorCount = 0;

        String currentDeviceLanguage = getDeviceLanguage(context);
        Timber.d("isUserFromIran.currentDeviceLanguage: %s", currentDeviceLanguage);
        // Substring match on the lowercase ISO language code rather than an equality test;
        // Locale.getLanguage yields an empty string, not null, when no language is set.
        if (currentDeviceLanguage.contains("fa")) {
            irIndicatorCount++;
        }

        String currentDeviceRegion = getDeviceRegion(context);
        Timber.d("isUserFromIran.currentDeviceRegion: %s", currentDeviceRegion);
        // Same substring rule, applied to the uppercase country code of the first configured
        // locale.
        if (currentDeviceRegion.contains("IR")) {
            irIndicatorCount++;
        }

        String systemDeviceRegion = getSystemDeviceRegion();
        Timber.d("isUserFromIran.systemDeviceRegion: %s", systemDeviceRegion);
        // Null here means the manufacturer is not mapped in getSystemDeviceRegion, or the property
        // is empty or could not be read.
        if (systemDeviceRegion != null && systemDeviceRegion.contains("IR")) {
            irIndicatorCount++;
        }

        String systemKeyboardLanguages = getSystemKeyboardLanguages();
        Timber.d("isUserFromIran.systemKeyboardLanguages: %s", systemKeyboardLanguages);
        if (systemKeyboardLanguages != null && systemKeyboardLanguages.contains("fa")) {
            irIndicatorCount++;
        }

        // Telephony checks are skipped on TV devices
        if (!isTV) {
            String currentTelephonyNetworkCountry = getTelephonyNetworkCountry(context);
            Timber.d("isUserFromIran.currentTelephonyNetworkCountry: %s", currentTelephonyNetworkCountry);
            if (currentTelephonyNetworkCountry != null && currentTelephonyNetworkCountry.contains("IR")) {
                irIndicatorCount++;
            }

            String currentTelephonySimCountry = getTelephonySimCountry(context);
            Timber.d("isUserFromIran.currentTelephonySimCountry: %s", currentTelephonySimCountry);
            if (currentTelephonySimCountry != null && currentTelephonySimCountry.contains("IR")) {
                irIndicatorCount++;
            }
        }

        String currentKeyboardLanguage = getCurrentKeyboardLanguage(context);
        Timber.d("isUserFromIran.currentKeyboardLanguage: %s", currentKeyboardLanguage);
        if (currentKeyboardLanguage != null && currentKeyboardLanguage.contains("fa")) {
            irIndicatorCount++;
        }

        if (isKeyboardContainLanguage(context, "fa")) {
            irIndicatorCount++;
        }

        String deviceTimeZone = getDeviceTimeZone();
        Timber.d("isUserFromIran.deviceTimeZone: %s", deviceTimeZone);
        if (deviceTimeZone != null && deviceTimeZone.equals("Asia/Tehran")) {
            irIndicatorCount++;
        }

        // ipAddress must be non-null; newlines are stripped so the text can be parsed as an
        // address by InetAddress.getByName.
        ipAddress = ipAddress.replace("\n", "");
        Timber.d("isUserFromIran.ipAddress: %s", ipAddress);

        String countryByIP = getCountryByIP(context, ipAddress);
        Timber.d("isUserFromIran.countryByIP: %s", countryByIP);
        // Compared against the exact country name from the database record, not an ISO code, so a
        // null lookup or any other name adds nothing.
        if (countryByIP != null && countryByIP.equals("Iran")) {
            irIndicatorCount++;
        }

        return irIndicatorCount >= 2;
    }

    /**
     * Walks every enabled input method and its enabled subtypes, including implicitly selected
     * ones because of the true flag. Only subtypes in "keyboard" mode are considered. Returns true
     * on the first locale string containing the language, or false when none match.
     */
    private static boolean isKeyboardContainLanguage(Context context, String language) {
        InputMethodManager systemService = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        List<InputMethodInfo> enabledInputMethodList = systemService.getEnabledInputMethodList();
        for (InputMethodInfo inputMethodInfo : enabledInputMethodList) {
            List<InputMethodSubtype> enabledInputMethodSubtypeList = systemService.getEnabledInputMethodSubtypeList(inputMethodInfo, true);

            for (InputMethodSubtype inputMethodSubtype : enabledInputMethodSubtypeList) {
                if (inputMethodSubtype.getMode().equals("keyboard")) {
                    String inputMethodLocale = inputMethodSubtype.getLocale();
                    Timber.d("isKeyboardContainLanguage.Available_input_method_locale: %s", inputMethodLocale);
                    // getLocale() returns the legacy subtype locale string, so a value such as
                    // "fa_IR" matches as well as a plain "fa".
                    if (inputMethodLocale.contains(language)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns the language tag of the active input subtype; below API 24 getLanguageTag is
     * unavailable, so older devices always yield null and this indicator never counts.
     */
    private static String getCurrentKeyboardLanguage(Context context) {
        InputMethodSubtype ims = null;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            ims = imm.getCurrentInputMethodSubtype();

            if (ims != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return ims.getLanguageTag();
            }
        }
        return null;
    }

    /**
     * Reads the first locale in the user's preference list on API 24+, or the single legacy
     * configuration locale before that.
     */
    public static String getDeviceLanguage(Context context) {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
        return locale.getLanguage();
    }

    public static String getDeviceRegion(Context context) {
        Locale locale;
        Configuration configuration = context.getResources().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = configuration.getLocales().get(0);
        } else {
            locale = configuration.locale;
        }
        return locale.getCountry();
    }

    /**
     * Reads a manufacturer-specific region property through the hidden
     * SystemProperties.get(String) via reflection, since that class is not in the public SDK. Only
     * four manufacturer names are mapped; any other returns null without reflection.
     */
    public static String getSystemDeviceRegion() {
        String manufacturer = Build.MANUFACTURER;
        String propName = null;

        if ("Xiaomi".equalsIgnoreCase(manufacturer)) {
            propName = "ro.miui.region";
        } else if ("Huawei".equalsIgnoreCase(manufacturer) || "Honor".equalsIgnoreCase(manufacturer)) {
            propName = "ro.config.hw_region";
        } else if ("Samsung".equalsIgnoreCase(manufacturer)) {
            propName = "ro.csc.countryiso";
        }

        if (propName != null) {
            try {
                @SuppressLint("PrivateApi") Class<?> spClass = Class.forName("android.os.SystemProperties");
                Method getMethod = spClass.getMethod("get", String.class);
                // get is static, so the receiver argument is ignored; an unset property comes back
                // as an empty string, which is turned into null so callers need only a null check.
                String value = (String) getMethod.invoke(spClass, propName);
                return value != null && !value.isEmpty() ? value : null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Same reflective lookup as getSystemDeviceRegion, but only one manufacturer is mapped to a
     * locale property; every other device returns null.
     */
    public static String getSystemKeyboardLanguages() {
        String propName = null;

        if ("Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            propName = "ro.product.locale";
        }

        if (propName != null) {
            try {
                @SuppressLint("PrivateApi") Class<?> spClass = Class.forName("android.os.SystemProperties");
                Method getMethod = spClass.getMethod("get", String.class);
                String value = (String) getMethod.invoke(spClass, propName);
                return value != null && !value.isEmpty() ? value : null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private static String getDeviceTimeZone() {
        // Returns the zone ID of the default time zone, which isUserFromIran compares by exact
        // equality.
        return TimeZone.getDefault().getID();
    }

    public static String getTelephonyNetworkCountry(Context context) {
        PackageManager packageManager = context.getPackageManager();

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // On API 33+ the finer radio-access feature is required, while older releases only offer
        // the general telephony feature; without it the method returns null instead of querying.
        if (telephonyManager != null && packageManager.hasSystemFeature(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? PackageManager.FEATURE_TELEPHONY_RADIO_ACCESS : PackageManager.FEATURE_TELEPHONY)) {
            String networkCountryISO = telephonyManager.getNetworkCountryIso();

            // An empty ISO string means no network country is known; the code is uppercased with
            // Locale.ROOT so "ir" becomes "IR" whatever the device locale, matching the
            // contains("IR") check.
            return networkCountryISO != null && !networkCountryISO.isEmpty() ? networkCountryISO.toUpperCase(Locale.ROOT) : null;
        }
        return null;
    }

    public static String getTelephonySimCountry(Context context) {
        PackageManager packageManager = context.getPackageManager();

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Same gating as the network check, except that API 33+ requires the subscription feature,
        // since this value comes from the SIM.
        if (telephonyManager != null && packageManager.hasSystemFeature(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? PackageManager.FEATURE_TELEPHONY_SUBSCRIPTION : PackageManager.FEATURE_TELEPHONY)) {
            String simCountryISO = telephonyManager.getSimCountryIso();
            return simCountryISO != null && !simCountryISO.isEmpty() ? simCountryISO.toUpperCase(Locale.ROOT) : null;
        }
        return null;
    }

    /**
     * Copies the database out of assets, opens a reader and resolves the address, closing the
     * reader in finally even when the lookup throws. Any Throwable, including an unparseable
     * address or one absent from the database, yields null.
     */
    private static String getCountryByIP(Context context, String ipAddress) {
        try {
            File database = copyMMDBFileToInternalStorage(context, GEOIP_DATABASE_PATH);

            DatabaseReader reader = new DatabaseReader.Builder(database).build();

            try {
                // A hostname instead of a literal IP would trigger a DNS lookup here.
                InetAddress inetAddress = InetAddress.getByName(ipAddress);
                CountryResponse countryResponse = reader.country(inetAddress);

                return countryResponse.getCountry().getName();
            } finally {
                reader.close();
            }
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    /**
     * Rewrites the asset into getFilesDir() in 1 KB chunks, overwriting any earlier copy, and
     * always returns the target File. If the copy throws IOException, the file may be missing or
     * truncated, and DatabaseReader then fails inside getCountryByIP's catch.
     */
    private static File copyMMDBFileToInternalStorage(Context context, String mmdbFileName) {
        AssetManager assetManager = context.getAssets();
        File outputFile = new File(context.getFilesDir(), mmdbFileName);

        try (InputStream inputStream = assetManager.open(mmdbFileName);
             OutputStream outputStream = new FileOutputStream(outputFile)) {

            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return outputFile;
    }

}
