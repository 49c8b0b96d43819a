/*
 * Holds unrelated helpers: one that switches the stored connection type to smoke v2, an address
 * lookup over the device's network interfaces, and a touch listener that turns horizontal flings
 * into left or right swipe callbacks. OnSwipeTouchListener routes every touch to a
 * GestureDetector, whose fling callback makes the decision.
 */
package com.jaltatec.wasel.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.jaltatec.wasel.App;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Helpers shared by the screens.
 */
public class CommonUtils {

    /**
     * Makes smoke v2 the connection type: smoke and SSH are turned off.
     */
    public static void switchToSmokeV2inPref() {
        // The app context lets this run without a screen, and the three flags end with only smoke
        // v2 set.
        Context context = App.getAppContext();
        PrefUtils.setUseSSH(context, false);
        PrefUtils.setUseSmoke(context, false);
        PrefUtils.setUseSmokeV2(context, true);
    }

    /**
     * The first non-loopback address of this device (IPv4 when useIPv4), or "" when there is none.
     */
    public static String getIPAddress(boolean useIPv4) {
        // Any exception, including a null interface list, ends the search with "".
        try {
            // The first matching address in system enumeration order wins.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address.isLoopbackAddress()) {
                        continue;
                    }
                    boolean isIPv4 = address instanceof Inet4Address;
                    // With useIPv4 false, the first non-IPv4 address, such as an IPv6 one, is
                    // returned.
                    if (useIPv4 == isIPv4) {
                        String text = address.getHostAddress();
                        // Scoped IPv6 text carries a zone suffix, so "fe80::1%wlan0" becomes
                        // "fe80::1".
                        int zone = text.indexOf('%');
                        return zone < 0 ? text : text.substring(0, zone);
                    }
                }
            }
        } catch (Exception ignore) {
        }
        return "";
    }

    /**
     * Tells horizontal swipes on a view; override onSwipeLeft and onSwipeRight.
     */
    public static class OnSwipeTouchListener implements View.OnTouchListener {

        /**
         * Distance is in pixels and velocity in pixels per second.
         */
        private static final int SWIPE_DISTANCE = 100;
        private static final int SWIPE_VELOCITY = 100;
        private final GestureDetector gestureDetector;

        public OnSwipeTouchListener(Context context) {
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    // Returning true from onDown lets the detector keep receiving the gesture,
                    // which it needs in order to report a fling.
                    return true;
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    // The detector can pass a null first event when it missed the down event, so
                    // no swipe is reported.
                    if (e1 == null) {
                        return false;
                    }
                    float dx = e2.getX() - e1.getX();
                    // The move must be mostly horizontal and exceed both thresholds. Example: dx
                    // -150, dy 40 and velocityX -800 give onSwipeLeft.
                    if (Math.abs(dx) > Math.abs(e2.getY() - e1.getY())
                            && Math.abs(dx) > SWIPE_DISTANCE && Math.abs(velocityX) > SWIPE_VELOCITY) {
                        if (dx > 0) {
                            onSwipeRight();
                        } else {
                            onSwipeLeft();
                        }
                        return true;
                    }
                    return false;
                }
            });
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The detector's result is returned, so the event is consumed once the listener has
            // accepted the down event.
            return gestureDetector.onTouchEvent(event);
        }

        public void onSwipeLeft() {
        }

        public void onSwipeRight() {
        }
    }
}
