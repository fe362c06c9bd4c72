/*
 * Forwards debug, warning and error messages with their tag unchanged to android.util.Log; the
 * class is package-private and cannot be instantiated.
 */
package com.telverel.qi.sdk.core;

import android.util.Log;

/**
 * The SDK's log, written to the Android log.
 */
final class Logger {

    private Logger() {
    }

    static void d(String tag, String message) {
        Log.d(tag, message);
    }

    static void w(String tag, String message) {
        Log.w(tag, message);
    }

    static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
