/*
 * Runs every cloud call through post. A new thread writes a multipart body of the site id and
 * secret, the call's own name/value fields and an optional file, then reads the JSON answer. A
 * true state has its data mapped by Gson into the caller's class and delivered as onNext then
 * onCompleted; any other answer or thrown error becomes onError. Each success stores the current
 * time under its route in the cache-time preferences. Callbacks, upload progress included, are
 * posted to the main looper and dropped if the subscriber has unsubscribed. init must come first,
 * since only it sets the preferences, base url and credentials.
 */
package com.drabetro.ctmediacloud;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.drabetro.ctmediacloud.base.UploadSubscriber;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import rx.Subscriber;

/**
 * Client of the cloud server: each request POSTs multipart form fields (with the site id and secret)
 * to baseUrl + route on its own thread. The answer {"state":true,"data":...} has its data parsed
 * with Gson into the given class for the subscriber; {"state":false,"message":"..."} is an error.
 * The subscriber is called on the main thread.
 */
public class CTMediaCloudRequest {
    /**
     * One boundary per process, fixed at class load. The random UUID suffix makes it unlikely to
     * turn up inside a field value or the file bytes, where it would cut a part short.
     */
    private static final String BOUNDARY = "cloud" + UUID.randomUUID();
    /**
     * Eager singleton whose fields stay null until init runs.
     */
    private static final CTMediaCloudRequest INSTANCE = new CTMediaCloudRequest();

    private final Gson gson = new Gson();
    /**
     * Maps each route to the time in milliseconds of its last successful request. post writes it,
     * and clearCacheTimePrefs wipes it.
     */
    private SharedPreferences cacheTimes;
    private String baseUrl;
    private String siteId;
    private String siteSecret;

    public static CTMediaCloudRequest getInstance() {
        return INSTANCE;
    }

    /**
     * Routes are appended to baseUrl as they are, so baseUrl must end with the separator the
     * routes lack. Before this runs, clearCacheTimePrefs throws NullPointerException and any
     * request ends in onError.
     */
    public void init(Context appContext, String baseUrl, String siteId, String siteSecret) {
        this.cacheTimes = appContext.getSharedPreferences("ctmediacloud_cache_time", Context.MODE_PRIVATE);
        this.baseUrl = baseUrl;
        this.siteId = siteId;
        this.siteSecret = siteSecret;
    }

    /** Forgets the time of every request made so far. */
    public void clearCacheTimePrefs() {
        // commit writes synchronously on the calling thread, unlike the apply used after each
        // request.
        cacheTimes.edit().clear().commit();
    }

    /** Posts a tip-off; {@code url} holds the comma-joined urls of its uploaded media. */
    public <T> void sendReport(String title, String name, String idCardNumber, String phone, String facts,
                               String appeal, String reason, String memberId, String content, String appId,
                               String appSecret, String anonymous, String category, String categoryId, String url,
                               Class<T> clazz, Subscriber<? super T> subscriber) {
        // Fields are given as alternating name/value pairs. write skips any pair whose value is
        // null, so optional fields can simply be passed as null.
        post("broke/report", null, clazz, subscriber, "title", title, "name", name, "idcard", idCardNumber,
                "phone", phone, "facts", facts, "appeal", appeal, "reason", reason, "memberid", memberId,
                "content", content, "appid", appId, "appsecret", appSecret, "anonymous", anonymous,
                "category", category, "categoryid", categoryId, "url", url);
    }

    public <T> void requestBrokeList(String contentId, Class<T> clazz, Subscriber<? super T> subscriber) {
        post("broke/list", null, clazz, subscriber, "contentid", contentId);
    }

    public <T> void requestBrokeCategories(Class<T> clazz, Subscriber<? super T> subscriber) {
        post("broke/categories", null, clazz, subscriber);
    }

    /** type 1 is a zan, type 2 a cai. */
    public <T> void requestAppZan(String key, int id, int type, Class<T> clazz, Subscriber<? super T> subscriber) {
        // Numbers are written as their string form, e.g. id 42 goes out as the text 42.
        post("ask/zan", null, clazz, subscriber, "key", key, "id", id, "type", type);
    }

    /** scope is the satisfaction level 1..5. */
    public <T> void requestAppraise(String key, int id, int scope, Class<T> clazz, Subscriber<? super T> subscriber) {
        post("ask/appraise", null, clazz, subscriber, "key", key, "id", id, "scope", scope);
    }

    public <T> void requestAskDetails(String key, String id, Class<T> clazz, Subscriber<? super T> subscriber) {
        post("ask/details", null, clazz, subscriber, "key", key, "id", id);
    }

    public <T> void requestRongJunQRCode(String memberId, Class<T> clazz, Subscriber<? super T> subscriber) {
        post("rongjun/qrcode", null, clazz, subscriber, "memberid", memberId);
    }

    public <T> void requestRongJunCommon(String memberId, Class<T> clazz, Subscriber<? super T> subscriber) {
        post("rongjun/common", null, clazz, subscriber, "memberid", memberId);
    }

    public <T> void requestRongJunSetting(Class<T> clazz, Subscriber<? super T> subscriber) {
        post("rongjun/setting", null, clazz, subscriber);
    }

    /** Sends a certification application; personAttr holds the comma-joined person type values. */
    public <T> void requestRongJunSubmit(String memberId, String name, String idNumber, String birthday, String gender,
                                         String enlistedTime, String retirementTime, String telephone, String domicile,
                                         String address, String firstImage, String secondImage, String thirdImage,
                                         String personAttr, Class<T> clazz, Subscriber<? super T> subscriber) {
        post("rongjun/submit", null, clazz, subscriber, "memberid", memberId, "name", name, "idnumber", idNumber,
                "birthday", birthday, "gender", gender, "enlistedtime", enlistedTime, "retirementtime", retirementTime,
                "telephone", telephone, "domicile", domicile, "address", address, "image1", firstImage,
                "image2", secondImage, "image3", thirdImage, "personattr", personAttr);
    }

    /** Uploads the file; an UploadSubscriber hears onLoading(bytes sent, file size). */
    public <T> void uploadRongJunFile(String type, String path, int compress, int maxSize, Class<T> clazz,
                                      Subscriber<? super T> subscriber) {
        // The file is only opened and sized on the request thread, so a path to a missing file
        // shows up as onError. The compress and maxSize values go out as text fields.
        post("upload", new File(path), clazz, subscriber, "type", type, "compress", compress, "maxsize", maxSize);
    }

    /** fields alternate name, value; null values are left out. A file goes last, as part "file". */
    private <T> void post(String route, File file, Class<T> clazz, Subscriber<? super T> subscriber, Object... fields) {
        // Computed on the calling thread before the thread starts, so a later init does not change
        // where this request goes.
        String url = baseUrl + route;
        // Each call gets its own plain thread. Unsubscribing only stops delivery; the transfer
        // itself goes on.
        new Thread(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                // A connect taking over ten seconds, or thirty seconds without data while reading,
                // throws SocketTimeoutException, which reaches onError through the catch.
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(30000);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
                // write sets fixed-length streaming, which HttpURLConnection only accepts before
                // connecting. So it has to run before getResponseCode.
                write(conn, file, subscriber, fields);
                int code = conn.getResponseCode();
                // For codes of 400 and above the body comes from the error stream, so the server's
                // JSON message can still reach onError.
                InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                JsonObject answer = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                        .getAsJsonObject();
                in.close();
                // A missing or false state is an error. Its message becomes the IOException text,
                // or "HTTP 200" / "HTTP 500" when there is none, and CmsSubscriber passes that
                // text on to onFailure.
                if (!answer.has("state") || !answer.get("state").getAsBoolean()) {
                    throw new IOException(answer.has("message") ? answer.get("message").getAsString() : "HTTP " + code);
                }
                // When there is no data field, Gson gets null and returns null, so onNext can
                // receive null.
                T data = gson.fromJson(answer.get("data"), clazz);
                // Recorded only after a successful answer has parsed, and keyed by route, so a
                // failed request never moves the time. apply saves in the background.
                cacheTimes.edit().putLong(route, System.currentTimeMillis()).apply();
                // Handler runs posts in order and this one comes after every progress post, so all
                // onLoading calls arrive before onNext.
                onMain(subscriber, () -> {
                    subscriber.onNext(data);
                    subscriber.onCompleted();
                });
            } catch (Throwable e) {
                onMain(subscriber, () -> subscriber.onError(e));
            }
        }).start();
    }

    /** Writes the multipart body, telling an UploadSubscriber of the file's bytes as they go. */
    private void write(HttpURLConnection conn, File file, Subscriber<?> subscriber, Object[] fields) throws IOException {
        // Text parts come first: the site id and secret, then the caller's pairs. Each part is a
        // boundary line, a disposition header, a blank line, the value and CRLF.
        StringBuilder head = new StringBuilder();
        for (Object[] list : new Object[][]{{"siteid", siteId, "secret", siteSecret}, fields}) {
            for (int i = 0; i < list.length; i += 2) {
                // A null value drops the whole pair. The fields array must have even length, or
                // reading the last value throws ArrayIndexOutOfBoundsException.
                if (list[i + 1] != null) {
                    // part gets the name plus its closing quote, e.g. title" becomes the header
                    // name="title".
                    head.append(part(list[i] + "\"")).append(list[i + 1]).append("\r\n");
                }
            }
        }
        if (file != null) {
            // This header closes its own quotes and adds the filename. The file bytes follow it
            // directly, so end has to start with CRLF.
            head.append(part("file\"; filename=\"" + file.getName() + "\""));
        }
        byte[] start = head.toString().getBytes(StandardCharsets.UTF_8);
        // Without a file, the last text part already ends in CRLF, so end is only the closing
        // boundary with its trailing dashes: 47 bytes, or 49 with a file.
        byte[] end = ((file == null ? "" : "\r\n") + "--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8);
        long total = file == null ? 0 : file.length();
        try (InputStream in = file == null ? null : new FileInputStream(file)) {
            // The length must be known before writing: header bytes + file length + trailer, e.g.
            // 300 + 10000 + 49. Streaming this way avoids buffering the whole body in memory.
            conn.setFixedLengthStreamingMode(start.length + total + end.length);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(start);
                byte[] buffer = new byte[8192];
                long current = 0;
                // in is null when there is no file, so the loop is skipped and only the header and
                // trailer are sent.
                for (int n; in != null && (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    // sent is a fresh, effectively final copy of the running total for the lambda.
                    // For a 20000-byte file it goes 8192, 16384, 20000.
                    long sent = current += n;
                    if (subscriber instanceof UploadSubscriber) {
                        // One main-thread post per buffer read. The last one has current equal to
                        // total as long as the file does not change while it is sent.
                        onMain(subscriber, () -> ((UploadSubscriber<?>) subscriber).onLoading(sent, total));
                    }
                }
                out.write(end);
            }
        }
    }

    private static String part(String name) {
        // The name must bring its own closing quote. The header ends with the blank line, so the
        // caller appends the value straight after it.
        return "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name + "\r\n\r\n";
    }

    private static void onMain(Subscriber<?> subscriber, Runnable action) {
        // The unsubscribe check runs when the post is delivered, so a subscriber that unsubscribes
        // in the meantime gets nothing more.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!subscriber.isUnsubscribed()) {
                action.run();
            }
        });
    }
}
