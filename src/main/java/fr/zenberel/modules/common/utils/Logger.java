/*
 * Sends info messages to the Android log under one fixed tag.
 */
package fr.zenberel.modules.common.utils;

import android.util.Log;

public final class Logger {

    private static final String TAG = "Zenberel";

    private Logger() {
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }
}
