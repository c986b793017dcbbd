/*
 * Fetches ad ids, placement switches and the network chosen per placement from the app's server,
 * and uploads error logs. Every public method builds a path and hands it to request, which joins
 * it to baseUrl, runs one HttpURLConnection on a new thread and parses the JSON with Gson into the
 * given answer class. setBaseUrl has to be called first, as the address is read when request runs.
 */
package com.galderel.moduletencentad;

import android.os.Handler;
import android.os.Looper;

import com.commonlib.entity.BaseEntity;
import com.commonlib.entity.PangolinAdIdEntity;
import com.commonlib.entity.TencentAdIdEntity;
import com.commonlib.entity.TencentAdSwitchEntity;
import com.commonlib.entity.ad.AdShowTypeEntity;
import com.commonlib.entity.ad.KuaishouAdIdEntity;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Requests to the app's server. Each answer is parsed on a background thread and reaches its
 * callback on the main thread: success for code 0, error for any other code or a failed request.
 */
public class AdRequestManager {

    private static final Gson gson = new Gson();
    /**
     * Starts empty, so a request before setBaseUrl builds a URL with no scheme, new URL throws,
     * and the callback gets error -1.
     */
    private static String baseUrl = "";

    /**
     * The app server's address, set by the host app.
     */
    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    /**
     * body is null here and in the next three methods, so the connection is never set to output
     * and HttpURLConnection sends a GET.
     */
    public static void tencentADIdList(SimpleHttpCallback<TencentAdIdEntity> callback) {
        request("/ad/tencent", null, TencentAdIdEntity.class, callback);
    }

    public static void pangolinAdList(SimpleHttpCallback<PangolinAdIdEntity> callback) {
        request("/ad/pangolin", null, PangolinAdIdEntity.class, callback);
    }

    public static void kuaishouAdList(SimpleHttpCallback<KuaishouAdIdEntity> callback) {
        request("/ad/kuaishou", null, KuaishouAdIdEntity.class, callback);
    }

    public static void getAdSwitchList(SimpleHttpCallback<TencentAdSwitchEntity> callback) {
        request("/ad/switch", null, TencentAdSwitchEntity.class, callback);
    }

    public static void adGetShowAdType(String key, SimpleHttpCallback<AdShowTypeEntity> callback) {
        // The key is URL-encoded as UTF-8 so spaces and symbols survive in the query, for example
        // a key of a b is sent as a+b.
        request("/ad/show_type?key=" + URLEncoder.encode(key, StandardCharsets.UTF_8), null, AdShowTypeEntity.class, callback);
    }

    public static void uploadErrorLog(String userId, String deviceId, String appVersion, String osVersion,
                                      String type, String msg, String extra, SimpleHttpCallback<BaseEntity> callback) {
        // LinkedHashMap keeps insertion order, so the JSON fields come out in the order written
        // here; Gson's default settings drop entries whose value is null.
        Map<String, String> log = new LinkedHashMap<>();
        log.put("user_id", userId);
        log.put("device_id", deviceId);
        log.put("app_version", appVersion);
        log.put("os_version", osVersion);
        log.put("type", type);
        log.put("msg", msg);
        log.put("extra", extra);
        // A non-null body makes request send a JSON POST.
        request("/ad/error_log", gson.toJson(log), BaseEntity.class, callback);
    }

    /**
     * Returns at once; for each call exactly one of error or success is later posted to the main
     * thread. A status other than 200, an empty body, a non-zero code or any exception each lead
     * to error.
     */
    private static <T extends BaseEntity> void request(String path, String body, Class<T> entityClass, SimpleHttpCallback<T> callback) {
        String url = baseUrl + path;
        // Created on the caller's thread but bound to the main looper, so the posts land on the
        // main thread whichever thread called request.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // Both timeouts are 10 seconds, so a server that never answers ends as error -1
                // instead of blocking the thread for good.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                // setDoOutput(true) switches the default method from GET to POST, and the body is
                // written before getResponseCode, which is the call that sends the request and
                // waits for the reply.
                if (body != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                }
                int status = connection.getResponseCode();
                // Any other status, say 404 or 500, goes to error with the status as its code, and
                // the body is not parsed.
                if (status != HttpURLConnection.HTTP_OK) {
                    mainHandler.post(() -> callback.error(status, "HTTP " + status));
                    return;
                }
                T entity;
                try (InputStreamReader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                    // Gson returns null for an empty body, which the check below turns into error
                    // -1.
                    entity = gson.fromJson(reader, entityClass);
                }
                if (entity == null) {
                    mainHandler.post(() -> callback.error(-1, "empty answer"));
                } else if (entity.getCode() != 0) {
                    mainHandler.post(() -> callback.error(entity.getCode(), entity.getMsg()));
                } else {
                    mainHandler.post(() -> callback.success(entity));
                }
            } catch (Exception e) {
                // Network failures, a malformed URL and JSON syntax errors all end here as code
                // -1; String.valueOf turns a null message into the text null.
                mainHandler.post(() -> callback.error(-1, String.valueOf(e.getMessage())));
            }
        }).start();
    }
}
