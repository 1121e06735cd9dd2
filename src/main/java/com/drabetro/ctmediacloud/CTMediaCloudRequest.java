package com.drabetro.ctmediacloud;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.drabetro.ctmediacloud.base.UploadSubscriber;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Subscriber;

/**
 * Client of the cloud server. Every request is a POST to baseUrl + route with form fields (the
 * site id and secret always included) on a background thread. The answer is an envelope
 * {"state":true,"data":...} or {"state":false,"message":"..."}; data is parsed with Gson into the
 * given class and handed to the subscriber on the main thread.
 */
public class CTMediaCloudRequest {
    private static final String CACHE_TIME_PREFS = "ctmediacloud_cache_time";
    private static final int CHUNK = 8 * 1024;
    private static CTMediaCloudRequest instance;

    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "cloud-request");
        t.setDaemon(true);
        return t;
    });
    private final Gson gson = new Gson();
    private Context context;
    private String baseUrl;
    private String siteId;
    private String siteSecret;

    public static synchronized CTMediaCloudRequest getInstance() {
        if (instance == null) {
            instance = new CTMediaCloudRequest();
        }
        return instance;
    }

    public void init(Context appContext, String baseUrl, String siteId, String siteSecret) {
        this.context = appContext;
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        this.siteId = siteId;
        this.siteSecret = siteSecret;
    }

    /** Forgets the time of every request made so far. */
    public void clearCacheTimePrefs() {
        if (context != null) {
            cacheTimePrefs().edit().clear().commit();
        }
    }

    /** Posts a tip-off; {@code url} holds the comma-joined urls of its uploaded media. */
    public <T> void sendReport(String title, String name, String idCardNumber, String phone, String facts,
                               String appeal, String reason, String memberId, String content, String appId,
                               String appSecret, String anonymous, String category, String categoryId, String url,
                               Class<T> clazz, Subscriber<? super T> subscriber) {
        post("broke/report", new Object[]{"title", title, "name", name, "idcard", idCardNumber, "phone", phone,
                "facts", facts, "appeal", appeal, "reason", reason, "memberid", memberId, "content", content,
                "appid", appId, "appsecret", appSecret, "anonymous", anonymous, "category", category,
                "categoryid", categoryId, "url", url}, null, clazz, subscriber);
    }

    public <T> void requestBrokeList(String contentId, Class<T> clazz, Subscriber<? super T> subscriber) {
        post("broke/list", new Object[]{"contentid", contentId}, null, clazz, subscriber);
    }

    public <T> void requestBrokeCategories(Class<T> clazz, Subscriber<? super T> subscriber) {
        post("broke/categories", new Object[0], null, clazz, subscriber);
    }

    /** type 1 is a zan, type 2 a cai. */
    public <T> void requestAppZan(String key, int id, int type, Class<T> clazz, Subscriber<? super T> subscriber) {
        post("ask/zan", new Object[]{"key", key, "id", id, "type", type}, null, clazz, subscriber);
    }

    /** scope is the satisfaction level 1..5. */
    public <T> void requestAppraise(String key, int id, int scope, Class<T> clazz, Subscriber<? super T> subscriber) {
        post("ask/appraise", new Object[]{"key", key, "id", id, "scope", scope}, null, clazz, subscriber);
    }

    public <T> void requestAskDetails(String key, String id, Class<T> clazz, Subscriber<? super T> subscriber) {
        post("ask/details", new Object[]{"key", key, "id", id}, null, clazz, subscriber);
    }

    public <T> void requestRongJunQRCode(String memberId, Class<T> clazz, Subscriber<? super T> subscriber) {
        post("rongjun/qrcode", new Object[]{"memberid", memberId}, null, clazz, subscriber);
    }

    public <T> void requestRongJunCommon(String memberId, Class<T> clazz, Subscriber<? super T> subscriber) {
        post("rongjun/common", new Object[]{"memberid", memberId}, null, clazz, subscriber);
    }

    public <T> void requestRongJunSetting(Class<T> clazz, Subscriber<? super T> subscriber) {
        post("rongjun/setting", new Object[0], null, clazz, subscriber);
    }

    /** Sends a certification application; personAttr holds the comma-joined person type values. */
    public <T> void requestRongJunSubmit(String memberId, String name, String idNumber, String birthday, String gender,
                                         String enlistedTime, String retirementTime, String telephone, String domicile,
                                         String address, String firstImage, String secondImage, String thirdImage,
                                         String personAttr, Class<T> clazz, Subscriber<? super T> subscriber) {
        post("rongjun/submit", new Object[]{"memberid", memberId, "name", name, "idnumber", idNumber,
                "birthday", birthday, "gender", gender, "enlistedtime", enlistedTime, "retirementtime", retirementTime,
                "telephone", telephone, "domicile", domicile, "address", address, "image1", firstImage,
                "image2", secondImage, "image3", thirdImage, "personattr", personAttr}, null, clazz, subscriber);
    }

    /**
     * Uploads the file at path as multipart form data; an {@link UploadSubscriber} hears
     * onLoading(current, total) in bytes of the file while it is written.
     */
    public <T> void uploadRongJunFile(String type, String path, int compress, int maxSize, Class<T> clazz,
                                      Subscriber<? super T> subscriber) {
        post("upload", new Object[]{"type", type, "compress", compress, "maxsize", maxSize},
                new File(path), clazz, subscriber);
    }

    /** fields alternate name, value; null values are left out. A file makes it a multipart upload. */
    private <T> void post(final String route, final Object[] fields, final File file, final Class<T> clazz,
                          final Subscriber<? super T> subscriber) {
        final Object[] all = new Object[fields.length + 4];
        all[0] = "siteid";
        all[1] = siteId;
        all[2] = "secret";
        all[3] = siteSecret;
        System.arraycopy(fields, 0, all, 4, fields.length);
        final String url = baseUrl + route;
        executor.execute(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(30000);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                if (file == null) {
                    writeForm(conn, all);
                } else {
                    writeMultipart(conn, all, file, subscriber);
                }
                int code = conn.getResponseCode();
                InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                JsonObject answer;
                try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    answer = JsonParser.parseReader(reader).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new IOException("HTTP " + code + " from " + route, e);
                }
                if (!answer.has("state") || !answer.get("state").getAsBoolean()) {
                    JsonElement msg = answer.get("message");
                    throw new CloudException(msg == null || msg.isJsonNull() ? "HTTP " + code : msg.getAsString());
                }
                T data = gson.fromJson(answer.get("data"), clazz);
                if (context != null) {
                    cacheTimePrefs().edit().putLong(route, System.currentTimeMillis()).apply();
                }
                onMain(() -> {
                    subscriber.onNext(data);
                    subscriber.onCompleted();
                }, subscriber);
            } catch (Throwable e) {
                onMain(() -> subscriber.onError(e), subscriber);
            }
        });
    }

    private static void writeForm(HttpURLConnection conn, Object[] fields) throws IOException {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            if (fields[i + 1] != null) {
                body.append(body.length() == 0 ? "" : "&").append(fields[i]).append('=')
                        .append(URLEncoder.encode(String.valueOf(fields[i + 1]), "UTF-8"));
            }
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        conn.setFixedLengthStreamingMode(bytes.length);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(bytes);
        }
    }

    private void writeMultipart(HttpURLConnection conn, Object[] fields, File file, Subscriber<?> subscriber)
            throws IOException {
        String boundary = "----cloud" + UUID.randomUUID().toString().replace("-", "");
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        for (int i = 0; i < fields.length; i += 2) {
            if (fields[i + 1] != null) {
                head.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fields[i]
                        + "\"\r\n\r\n" + fields[i + 1] + "\r\n").getBytes(StandardCharsets.UTF_8));
            }
        }
        head.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                .getBytes(StandardCharsets.UTF_8));
        byte[] tail = ("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
        final long total = file.length();
        try (InputStream in = new FileInputStream(file)) {
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            conn.setFixedLengthStreamingMode(head.size() + total + tail.length);
            try (OutputStream out = conn.getOutputStream()) {
                head.writeTo(out);
                byte[] buffer = new byte[CHUNK];
                long written = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    written += n;
                    if (subscriber instanceof UploadSubscriber) {
                        final long current = written;
                        onMain(() -> ((UploadSubscriber<?>) subscriber).onLoading(current, total), subscriber);
                    }
                }
                out.write(tail);
            }
        }
    }

    private static void onMain(Runnable action, Subscriber<?> subscriber) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!subscriber.isUnsubscribed()) {
                action.run();
            }
        });
    }

    private SharedPreferences cacheTimePrefs() {
        return context.getSharedPreferences(CACHE_TIME_PREFS, Context.MODE_PRIVATE);
    }

    /** An error answer of the server; the message is the server's own. */
    public static class CloudException extends Exception {
        public CloudException(String message) {
            super(message);
        }
    }
}
