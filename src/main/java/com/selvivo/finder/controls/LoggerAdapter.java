/*
 * Routes OkHttp log lines to Android's debug log, tagged with the OkHttpClient simple class name,
 * so they show up in logcat.
 */
package com.selvivo.finder.controls;

import android.util.Log;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

class LoggerAdapter implements HttpLoggingInterceptor.Logger {
    final DirectionsControl owner;

    LoggerAdapter(DirectionsControl owner) {
        this.owner = owner;
    }

    @Override
    public void log(String message) {
        Log.d(OkHttpClient.class.getSimpleName(), message);
    }
}
