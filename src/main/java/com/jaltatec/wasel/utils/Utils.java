/*
 * Static helpers used across the app: countdown and date formatting, cooldown checks against
 * timestamps read through PrefUtils, weighted random choice of home-screen prompts, Realm
 * transaction wrappers, validators for addresses, host names and vouchers, and small Android
 * actions such as hiding the keyboard, copying, sharing and opening links. The only state shared
 * between calls is the static formatters and the single Random. The GMT methods set the GMT zone
 * on their shared formatter before each use, and timeToEnd sets UTC on LEFT_FORMAT. The three
 * Realm helpers differ in which configuration they open, whether they block, and whether they
 * return the transaction's result.
 */
package com.jaltatec.wasel.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.jaltatec.vpnbase.R;
import com.jaltatec.wasel.App;
import com.jaltatec.wasel.de.blinkt.openvpn.core.VpnStatus;
import com.jaltatec.wasel.ui.home.Action;
import com.jaltatec.wasel.ui.home.HomeInterface;

import io.realm.Realm;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.joda.time.DateTime;

import timber.log.Timber;

public class Utils {

    public static final boolean IS_TEST = false;

    /**
     * One hour of free time expressed in seconds (60 * 60 = 3600).
     */
    public static final int FREE_TIME_PERIOD_IN_SEC = 60 * 60;
    /**
     * Durations in milliseconds, used by the cooldown checks below.
     */
    private static final long MINUTE = 60 * 1000;
    private static final long SECOND = 1000;
    private static final long HOUR = MINUTE * 60;

    /**
     * Shared formatter for countdowns; timeToEnd switches it to UTC so a raw millisecond
     * difference prints as hours, minutes and seconds.
     */
    private static final DateFormat LEFT_FORMAT = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    private static final DateFormat VIEW_DATE_FORMAT = new SimpleDateFormat("dd MMM yyyy, HH:mm:ss", Locale.getDefault());
    /**
     * Locale.US keeps the digits and separators fixed, so stamps written by getGmtStamp parse back
     * in formatGmt whatever the device language.
     */
    private static final DateFormat gmtFormat =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS",
                    Locale.US);
    private static final Random RANDOM = new Random();
    private static final Pattern IPV4_PATTERN = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");
    private static final Pattern IPV6_PATTERN = Pattern.compile(
            "^(([0-9a-fA-F]{1,4}:){7}[0-9a-fA-F]{1,4}"
                    + "|([0-9a-fA-F]{1,4}:){1,7}:"
                    + "|([0-9a-fA-F]{1,4}:){1,6}:[0-9a-fA-F]{1,4}"
                    + "|([0-9a-fA-F]{1,4}:){1,5}(:[0-9a-fA-F]{1,4}){1,2}"
                    + "|([0-9a-fA-F]{1,4}:){1,4}(:[0-9a-fA-F]{1,4}){1,3}"
                    + "|([0-9a-fA-F]{1,4}:){1,3}(:[0-9a-fA-F]{1,4}){1,4}"
                    + "|([0-9a-fA-F]{1,4}:){1,2}(:[0-9a-fA-F]{1,4}){1,5}"
                    + "|[0-9a-fA-F]{1,4}:(:[0-9a-fA-F]{1,4}){1,6}"
                    + "|:((:[0-9a-fA-F]{1,4}){1,7}|:))$");

    /**
     * Formats a seconds count as minutes and seconds, e.g. 125 gives minutes 2, remainder 5, so
     * "02:05". Minutes are not capped at 59, so 6000 gives "100:00".
     */
    public static String secondsToLabel(int seconds) {
        int minutes = seconds / 60;
        return leadingZero(minutes) + ":" + leadingZero((seconds - minutes * 60));
    }

    /**
     * Parses a "dd.MM.yyyy" string into a Joda DateTime at local midnight of that day. A null
     * input or a parse error gives null instead of an exception.
     */
    public static DateTime getPaidDate(String dateString) {
        DateTime result = null;
        try {
            SimpleDateFormat formatter =
                    new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
            //      "20.01.2017"
            Date curDate = null;
            if (dateString != null)
                curDate = formatter.parse(dateString);
            result = curDate != null ? new DateTime(curDate.getTime()) : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Pads only 0 to 9 with a leading zero: 7 gives "07", 12 gives "12", and -3 stays "-3".
     */
    public static String leadingZero(int k) {
        return (k >= 0) && (k < 10) ? ("0" + k) : String.valueOf(k);
    }

    /**
     * The zone is set on every call because the formatter is shared with formatGmt.
     */
    public static String getGmtStamp() {
        gmtFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return gmtFormat.format(new Date());
    }

    /**
     * Reads a stamp in the getGmtStamp format as GMT and rewrites it in VIEW_DATE_FORMAT, which
     * uses the device zone. A null or malformed input gives an empty string.
     */
    public static String formatGmt(String gmtDate) {
        try {
            gmtFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date gmt = gmtFormat.parse(gmtDate);
            return VIEW_DATE_FORMAT.format(gmt);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Wraps the host from Settings in a colored font tag for HTML text.
     */
    public static String getInfoHtml() {
        String anchor = Settings.getInfoHost();
        return "<font color='#ffc600'> " + anchor + "</font>";
    }

    public static String getInfoHtml(final String email) {
        String anchor;
        if (hideAnchor(email)) {
            anchor = Settings.getInfoHost();
            return "<font color='#ffc600'> " + anchor + "</font>";
        } else {
            anchor = email;
            return "<font color='#ffc600'> www." + anchor + "</font>";
        }
    }

    /**
     * True only for a non-null value that contains the fixed host suffix.
     */
    public static boolean hideAnchor(String anchor) {
        return anchor != null && anchor.contains("amazonaws.com");
    }

    /**
     * The callback always runs on the main thread, whatever thread calls this. No handle is
     * returned, so a posted callback cannot be cancelled through this method.
     */
    public static void delay(Runnable callback, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(callback, delayMillis);
    }

    /**
     * Matches on the fully qualified class name of each running service. On recent Android
     * versions getRunningServices reports only the caller's own services, which is enough for
     * checking this app's services.
     */
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        if (context == null) return false;

        final ActivityManager manager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) return false;
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * nextInt(4) + 1 gives 1 to 4, and only 3 passes the % 3 test. ADS therefore comes back about
     * one call in four, and null otherwise.
     */
    public static Action decideAdsAction() {
        int action = RANDOM.nextInt(4) + 1;
        Timber.d("decideAdsAction: %s", action);
        if (action % 3 == 0) {
            return Action.ADS;
        }
        return null;
    }

    /**
     * Draws 0 to 299: 199 gives RATE_US and 299 gives SHARE, each with a 1-in-300 chance. Every
     * other value gives null.
     */
    public static Action decideProAction() {
        int action = RANDOM.nextInt(300);
        Timber.d("decideProAction: %s", action);
        if (action == 199) {
            return Action.RATE_US;
        }
        if (action == 299) {
            return Action.SHARE;
        }
        return null;
    }

    /**
     * Builds 200 entries: one RATE, one SHARE and 198 ADS. A uniform pick then gives RATE_US or
     * SHARE each with a 1-in-200 chance. ADS maps to null here, and the enum weights are not used.
     */
    public static Action decideProShareRate() {
        List<Probability> adsRate = new ArrayList<>();
        adsRate.add(Probability.RATE);
        adsRate.add(Probability.SHARE);
        for (int i = 0; i < (200 - 2); i++) {
            adsRate.add(Probability.ADS);
        }
        Collections.shuffle(adsRate);
        Probability probability = adsRate.get(RANDOM.nextInt(adsRate.size()));
        Timber.d("decideAction: %s", probability);
        switch (probability) {
            case RATE:
                return Action.RATE_US;
            case SHARE:
                return Action.SHARE;
            case ADS:
            case FREE_30_DAYS:
            default:
                return null;
        }
    }

    /**
     * Each value appears weight times, 70 + 5 + 5 + 20 = 100 entries in all. The pick is therefore
     * ADS 70%, FREE_30_DAYS 20%, and SHARE and RATE_US 5% each. Unlike the other deciders, this
     * never returns null.
     */
    public static Action decideAction() {
        List<Probability> healthList = new ArrayList<>();
        for (Probability a : Probability.values()) healthList.addAll(Collections.nCopies(a.weight, a));
        Collections.shuffle(healthList);
        Probability probability = healthList.get(RANDOM.nextInt(healthList.size()));
        Timber.d("decideAction: %s", probability);
        switch (probability) {
            case RATE:
                return Action.RATE_US;
            case SHARE:
                return Action.SHARE;
            case FREE_30_DAYS:
                return Action.FREE_30_DAYS;
            case ADS:
            default:
                return Action.ADS;
        }
    }

    /**
     * Does nothing when no view has focus, because the window token comes from the focused view.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null && activity.getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Groups connection states into three icons: connected, in progress or waiting, and everything
     * else. The status must not be null, since a switch on a null enum throws.
     */
    public static int getIconByConnectionStatus(VpnStatus.ConnectionStatus status) {
        switch (status) {
            case LEVEL_CONNECTED:
                return R.drawable.ic_notification_online;
            case LEVEL_AUTH_FAILED:
            case LEVEL_CONNECTING_NO_SERVER_REPLY_YET:
            case LEVEL_CONNECTING_SERVER_REPLIED:
            case LEVEL_WAITING_FOR_USER_INPUT:
                return R.drawable.ic_notification_waiting;
            default:
                return R.drawable.ic_notification_offline;
        }
    }

    /**
     * Uses the same three groups as getIconByConnectionStatus, so icon and color stay in step.
     */
    public static int getIconColorByConnectionStatus(VpnStatus.ConnectionStatus status) {
        switch (status) {
            case LEVEL_CONNECTED:
                return R.color.statusColorGreen;
            case LEVEL_AUTH_FAILED:
            case LEVEL_CONNECTING_NO_SERVER_REPLY_YET:
            case LEVEL_CONNECTING_SERVER_REPLIED:
            case LEVEL_WAITING_FOR_USER_INPUT:
                return R.color.statusColorOrange;
            default:
                return R.color.statusColorRed;
        }
    }

    /**
     * A stored 0 means no click was ever recorded and allows it. Otherwise more than 24 hours must
     * have passed, with exactly 24 hours still refused.
     */
    public static boolean canFreeClick(Context context) {
        long freeTime = PrefUtils.getFreeTimeClick(context);
        return freeTime == 0 || (System.currentTimeMillis() - freeTime) > 24 * HOUR;
    }

    /**
     * Same rule with a two-hour gap since the last free-time update.
     */
    public static boolean isCanUpdateFreeTime(Context context) {
        long freeTime = PrefUtils.getFreeTimeLastUpdate(context);
        return freeTime == 0 || ((System.currentTimeMillis() - freeTime) > 2 * HOUR);
    }

    /**
     * Same rule with a six-hour gap since the last reward-ad update.
     */
    public static boolean isCanUpdateRewardAdTime(Context context) {
        long time = PrefUtils.getRewardAdLastUpdate(context);
        return time == 0 || (System.currentTimeMillis() - time) > (6 * HOUR);
    }

    /**
     * True when the seconds are a whole number of minutes: 120 is true, 125 is false.
     */
    public static boolean isMinuteRounded(int seconds) {
        int minutes = seconds / 60;
        int trim = seconds - minutes * 60;
        return trim == 0;
    }

    /**
     * Returns what is left after whole hours, e.g. 3725 gives 1 hour and leaves 125.
     */
    public static int getTrimSecondsOfFreeTime(int seconds) {
        int hours = seconds / 3600;
        return seconds - hours * 3600;
    }

    /**
     * Checks run in order, so null or empty fails before the other checks. Any URL containing
     * "unknown" is rejected before URLUtil's scheme-prefix check.
     */
    public static boolean isValidUrl(String url) {
        return !TextUtils.isEmpty(url) && !url.contains("unknown") && URLUtil.isValidUrl(url);
    }

    /**
     * Compares calendar dates in the device zone, not elapsed time. 23:59 and 00:01 on the next
     * day count as a new day, while 00:01 and 23:59 on the same day do not.
     */
    public static boolean isDayPast(long lastActivateClick) {
        Calendar begin = Calendar.getInstance();
        begin.setTimeInMillis(System.currentTimeMillis());
        int curDay = begin.get(Calendar.DAY_OF_MONTH);
        int curMonth = begin.get(Calendar.MONTH);
        int curYear = begin.get(Calendar.YEAR);

        begin.setTimeInMillis(lastActivateClick);
        int click30Day = begin.get(Calendar.DAY_OF_MONTH);
        int click30Month = begin.get(Calendar.MONTH);
        int click30Year = begin.get(Calendar.YEAR);
        boolean result = !(curYear == click30Year && curMonth == click30Month && curDay == click30Day);
        Timber.d("isDayPast: %b", result);
        return result;
    }

    /**
     * Counts down to the next midnight in the Europe/Paris zone. After setTimeZone, the add and
     * the field sets work on Paris wall-clock fields. At 22:30:15 Paris time the difference is 1 h
     * 29 min 45 s, printed as "01:29:45".
     */
    public static String timeToEnd() {
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTimeInMillis(System.currentTimeMillis());
        endCalendar.setTimeZone(TimeZone.getTimeZone("Europe/Paris"));
        endCalendar.add(Calendar.DAY_OF_MONTH, 1); //Add 1 day to the current day
        endCalendar.set(Calendar.HOUR_OF_DAY, 0);
        endCalendar.set(Calendar.MINUTE, 0);
        endCalendar.set(Calendar.SECOND, 0);
        endCalendar.set(Calendar.MILLISECOND, 0);

        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTimeInMillis(System.currentTimeMillis());
        startCalendar.setTimeZone(TimeZone.getTimeZone("Europe/Paris"));

        long diff = endCalendar.getTimeInMillis() - startCalendar.getTimeInMillis();
        // the difference is a duration, so format it without the device time zone offset
        LEFT_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
        return LEFT_FORMAT.format(new Date(diff));
    }

    /**
     * Returns the start of the current day in the device zone. At 15:42 it gives today's 00:00.
     */
    public static long getCurrentTimeMillis() {
        Calendar current = Calendar.getInstance();
        // Both hour fields and AM_PM are cleared because Calendar can work out the hour from
        // either hour field, and HOUR adds 12 hours when AM_PM is PM.
        current.clear(Calendar.AM_PM);
        current.clear(Calendar.HOUR);
        current.clear(Calendar.HOUR_OF_DAY);
        current.clear(Calendar.MINUTE);
        current.clear(Calendar.SECOND);
        current.clear(Calendar.MILLISECOND);
        return current.getTimeInMillis();
    }

    /**
     * The result goes through a list because a lambda cannot assign a local variable. Null comes
     * back when the transaction throws, which Realm rolls back and this method logs, and also when
     * the transaction itself returns null.
     */
    public static <T> T executeRealm(RealTransaction<T> transaction) {
        Realm realm = Realm.getInstance(App.getInstance().getRealmConfiguration());
        List<T> results = new ArrayList<>();
        try {
            realm.executeTransaction(r -> results.add(transaction.onReady(r)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return !results.isEmpty() ? results.get(0) : null;
    }

    /**
     * Runs on the calling thread against the default Realm. A failure cancels the open transaction
     * and is swallowed, and the instance is closed in every case. The transaction's return value
     * is discarded.
     */
    public static <T> void executeSyncRealm(RealTransaction<T> transaction) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.beginTransaction();
            transaction.onReady(realm);
            realm.commitTransaction();
        } catch (Exception e) {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
        } finally {
            realm.close();
        }
    }

    /**
     * Opens the configured Realm in the background and runs the transaction in onSuccess. Realm
     * needs a Looper thread for getInstanceAsync, such as the main thread. Callers get no result
     * and no error signal.
     */
    public static <T> void executeAsyncRealm(final RealTransaction<T> transaction) {
        Realm.getInstanceAsync(App.getInstance().getRealmConfiguration(), new Realm.Callback() {
            @Override
            public void onSuccess(Realm realm) {
                try {
                    realm.executeTransaction(transaction::onReady);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    realm.close();
                }
            }
        });
    }

    /**
     * The top of the visible display frame equals the status bar height while the bar is shown.
     */
    public static int getStatusBarHeight(Activity activity) {
        Rect rectangle = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        return rectangle.top;
    }

    public static boolean isValidIp4Address(String address) {
        try {
            // Only a dotted-quad literal passes the pattern, so getByName never does a DNS
            // lookup here. Null, an empty string, a host name or IPv6 gives false.
            if (address == null || !IPV4_PATTERN.matcher(address).matches()) return false;
            InetAddress inetAddress = Inet4Address.getByName(address);
            return inetAddress instanceof Inet4Address;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Java turns IPv4-mapped literals such as "0:0:0:0:0:ffff:102:304" into Inet4Address, so they
     * give false here.
     */
    public static boolean isValidIp6Address(String address) {
        try {
            if (address == null || !IPV6_PATTERN.matcher(address).matches()) return false;
            InetAddress inetAddress = Inet6Address.getByName(address);
            return inetAddress instanceof Inet6Address;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Big-endian, so {0x7F, 0, 0, 1} gives 0x7F000001 = 2130706433. The & 0xFF stops negative
     * bytes from sign-extending over the higher bits. At least four bytes are required, and any
     * beyond the fourth are ignored.
     */
    public static int byteArrayToInt(byte[] arr) {
        return (arr[0] & 0xFF) << 24
                | (arr[1] & 0xFF) << 16
                | (arr[2] & 0xFF) << 8
                | (arr[3] & 0xFF);
    }

    /**
     * Appends each custom route on its own line. "a" with [b, c] gives "a\nb\nc", and null with
     * [b] gives "b". A null or empty list returns riplist unchanged.
     */
    public static String addExcludedRoutes(String riplist, List<String> customRoutes) {
        try {
            if (customRoutes != null && !customRoutes.isEmpty()) {
                for (String route : customRoutes) {
                    if (riplist != null && !riplist.isEmpty()) riplist += "\n" + route;
                    else riplist = route;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return riplist;
    }

    /**
     * Dot-separated labels of letters, digits and inner hyphens, with no trailing dot and no
     * length limit. "my-host.example" passes and "-a.b" fails. A null input throws inside the try
     * and gives false.
     */
    public static boolean isDnsValid(String dns) {
        try {
            return dns.matches("^(([a-zA-Z0-9]|[a-zA-Z0-9][a-zA-Z0-9\\-]*[a-zA-Z0-9])\\.)*([A-Za-z0-9]|[A-Za-z0-9][A-Za-z0-9\\-]*[A-Za-z0-9])$");
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Nine groups of four word characters (letters, digits or underscore) joined by hyphens, 44
     * characters in all. A null input gives false.
     */
    public static boolean isPaymentVoucherValid(String voucher) {
        String regex = "^\\w{4}-\\w{4}-\\w{4}-\\w{4}-\\w{4}-\\w{4}-\\w{4}-\\w{4}-\\w{4}$";
        try {
            return Pattern.matches(regex, voucher);

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Only a local part of exactly 16 characters before the first '@' is used, split into four
     * groups of four after the prefix with a fixed masked tail. "abcdefghijklmnop@x" gives
     * "euvp-abcd-efgh-ijkl-mnop-****-****-****-****", and any other length gives "None".
     */
    public static String getPartTokenFromEmail(String email) {
        int monkeyIndex = email.indexOf('@');
        if (monkeyIndex != -1 && email.substring(0, monkeyIndex).length() == 16) {
            String part = email.substring(0, monkeyIndex);
            StringBuilder builder = new StringBuilder();
            builder.append("euvp-");
            builder.append(part.substring(0, 4));
            builder.append("-");
            builder.append(part.substring(4, 8));
            builder.append("-");
            builder.append(part.substring(8, 12));
            builder.append("-");
            builder.append(part.substring(12, 16));
            builder.append("-");
            builder.append("****-****-****-****");
            return builder.toString();
        }
        return "None";
    }

    /**
     * The key becomes the clip's user-visible label, not part of the copied text.
     */
    public static void copyToClipboard(Context context, String key, String value) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(key, value);
        if (clipboard != null) clipboard.setPrimaryClip(clip);
    }

    /**
     * Always shows the system chooser, titled from R.string.choose, instead of a default app.
     */
    public static void shareTextByIntent(Context context, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.choose)));
    }

    /**
     * When no installed app can handle the link, startActivity throws and the user sees a toast
     * instead.
     */
    public static void openChatBot(Context context) {
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(App.VOUCHER_CHAT_BOT_LINK));
            context.startActivity(browserIntent);
        } catch (Exception e) {
            Toast.makeText(context, context.getString(R.string.error_cant_find_telegram_app), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Routes the request through the home screen as OPEN_WEB_CHAT_BOT. A null interface does
     * nothing.
     */
    public static void openChatBot(Context context, HomeInterface homeInterface) {
        if (homeInterface != null) {
            homeInterface.onAction(com.jaltatec.wasel.ui.home.Action.OPEN_WEB_CHAT_BOT);
        }
    }

    /**
     * Work run inside a Realm transaction. Only executeRealm passes the returned value back to its
     * caller.
     */
    public interface RealTransaction<V> {
        V onReady(Realm realm);
    }

    /**
     * Inverse of byteArrayToInt: 2130706433 gives {0x7F, 0, 0, 1}.
     */
    public static byte[] intToByteArray(int a) {
        return new byte[]{
                (byte) ((a >> 24) & 0xFF),
                (byte) ((a >> 16) & 0xFF),
                (byte) ((a >> 8) & 0xFF),
                (byte) (a & 0xFF)
        };
    }

    /**
     * Strictly more than 24 hours, so the argument order matters: an end before the start gives
     * false.
     */
    public static boolean is24HAfter(long timeStart, long timeEnd) {
        return (timeEnd - timeStart) > 24 * HOUR;
    }

    /**
     * Accepts the listed 2xx codes plus 226 and 300 to 308. Codes such as 209, 299 and 404 give
     * false.
     */
    public static boolean isResponseCodeValid(int responseCode) {
        switch (responseCode) {
            case 200:
            case 201:
            case 202:
            case 203:
            case 204:
            case 205:
            case 206:
            case 207:
            case 208:
            case 226:
            case 300:
            case 301:
            case 302:
            case 303:
            case 304:
            case 305:
            case 306:
            case 307:
            case 308:
                return true;
            default:
                return false;
        }
    }

    /**
     * Weights are copy counts in decideAction and add up to 100, so each weight is a percentage.
     */
    enum Probability {
        ADS(70),
        SHARE(5),
        RATE(5),
        FREE_30_DAYS(20);

        private int weight;

        Probability(int weight) {
            this.weight = weight;
        }
    }
}
