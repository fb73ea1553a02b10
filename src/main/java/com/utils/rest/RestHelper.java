/*
 * Posts a request object as JSON to a path under the base url on a new background thread, then
 * parses a 200 answer into the asked class. The receiver always gets exactly one call on the main
 * thread: with the parsed object, or with null when the status is not 200 or anything throws. Only
 * @Expose fields are written or read.
 */
package com.utils.rest;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.utils.log.Logger;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts JSON to a REST API off the main thread and hands the parsed answer, or null on any
 * failure, to the receiver on the main thread.
 */
public class RestHelper {
    private static final String TAG = "RestHelper";
    private static final Gson GSON = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    private final String baseUrl;

    public RestHelper(final String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public <T> void sendPost(final String path, final Object input, final Class<T> outputClass,
                             final RestResultReceiver<T> receiver) {
        // Bound to the main looper whatever thread calls this, so onCompleted always runs on the
        // main thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            T output = null;
            try {
                output = post(path, input, outputClass);
            } catch (final Exception e) {
                Logger.logWarn(TAG, path + ": " + e);
            }
            final T result = output;
            mainHandler.post(() -> receiver.onCompleted(result));
        }).start();
    }

    private <T> T post(final String path, final Object input, final Class<T> outputClass) throws Exception {
        final HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
        try {
            // A connection taking over 15 s, or a read waiting over 30 s, throws and so ends as
            // null for the receiver.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setDoOutput(true);
            try (OutputStream outputStream = connection.getOutputStream()) {
                // The body is closed before the response code is read, which sends the request.
                outputStream.write(GSON.toJson(input).getBytes(StandardCharsets.UTF_8));
            }
            // Any other status, e.g. 404 or 500, returns null without reading the body, so an
            // error detail sent with it is not parsed.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                return GSON.fromJson(reader, outputClass);
            }
        } finally {
            // Runs on every path, including the early null return and exceptions.
            connection.disconnect();
        }
    }
}
