package com.jaltatec.wasel.utils;

import com.jaltatec.wasel.App;

import timber.log.Timber;

/**
 * Writes the app's diagnostic lines to the debug log when logging is on.
 */
public class LogWriter {

    public static void write(String text) {
        if (App.LOG_ENABLED) {
            Timber.tag("LogWriter").d(text);
        }
    }
}
