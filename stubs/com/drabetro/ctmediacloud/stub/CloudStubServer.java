package com.drabetro.ctmediacloud.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Stands in for the cloud server that the app's CTMediaCloudRequest talks to, which cannot be had
 * here. It loads cloud-stub-data.json (next to this class on the class path) at start and keeps
 * what clients post in memory; every answer is computed from that store and the request.
 * POST routes take form fields (multipart for "upload") and answer {"state":true,"data":...} or
 * {"state":false,"message":"..."}; GET serves uploaded files and generated pictures.
 */
public class CloudStubServer {
    private final HttpServer server;
    private final String baseUrl;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<Integer, JsonObject> asks = new LinkedHashMap<>();
    private final Map<String, JsonObject> brokeLists = new LinkedHashMap<>();
    private final Map<String, JsonObject> applications = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<String> sensitiveWords = new ArrayList<>();
    private JsonArray brokeCategories;
    private JsonObject rongjunSetting;
    private int nextId = 1000;

    private CloudStubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        loadData();
        server.createContext("/", this::handle);
    }

    /** Starts a server on the loopback port (0 = any free one). */
    public static CloudStubServer start(int port) throws IOException {
        CloudStubServer stub = new CloudStubServer(port);
        stub.server.start();
        return stub;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    /** Runs the server on the given port (8080 by default, the app's default setting) until killed. */
    public static void main(String[] args) throws IOException {
        CloudStubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(stub.getBaseUrl());
    }

    private void loadData() throws IOException {
        String text;
        try (InputStream in = CloudStubServer.class.getResourceAsStream("cloud-stub-data.json")) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", baseUrl);
        }
        JsonObject data = JsonParser.parseString(text).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("ask")) {
            asks.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
        rongjunSetting = data.getAsJsonObject("rongjun");
        for (JsonElement e : data.getAsJsonArray("applications")) {
            applications.put(e.getAsJsonObject().get("memberid").getAsString(), e.getAsJsonObject());
        }
        brokeCategories = data.getAsJsonArray("brokeCategories");
        for (JsonElement e : brokeCategories) {
            JsonObject empty = new JsonObject();
            empty.add("list", new JsonArray());
            brokeLists.put(e.getAsJsonObject().get("id").getAsString(), empty);
        }
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("broke").entrySet()) {
            brokeLists.put(e.getKey(), e.getValue().getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("sensitiveWords")) {
            sensitiveWords.add(e.getAsString());
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String route = ex.getRequestURI().getPath().substring(1);
        try {
            synchronized (this) {
                if ("GET".equals(ex.getRequestMethod())) {
                    serveBytes(ex, route);
                } else {
                    send(ex, 200, envelope(true, "data", answer(route, readForm(ex))));
                }
            }
        } catch (Fail f) {
            send(ex, f.status, envelope(false, "message", f.getMessage() == null ? null : gson.toJsonTree(f.getMessage())));
        } catch (RuntimeException e) {
            send(ex, 500, envelope(false, "message", gson.toJsonTree(String.valueOf(e))));
        }
    }

    private JsonElement answer(String route, Map<String, Object> form) {
        JsonObject out = new JsonObject();
        switch (route) {
            case "broke/categories":
                out.add("list", brokeCategories);
                return out;
            case "broke/list":
                return find(brokeLists, need(form, "contentid"), "爆料栏目不存在: ");
            case "broke/report":
                return report(form);
            case "ask/details": {
                JsonObject ask = find(asks, number(need(form, "id")), "诉求不存在: ");
                out.add("sug", ask.get("sug"));
                out.add("zwen", ask.get("zwen"));
                JsonObject root = new JsonObject();
                root.add("app", out);
                return root;
            }
            case "ask/zan": {
                JsonObject sug = find(asks, number(need(form, "id")), "诉求不存在: ").getAsJsonObject("sug");
                String type = need(form, "type");
                String field = "1".equals(type) ? "znum" : "2".equals(type) ? "cnum" : null;
                if (field == null) {
                    throw new Fail("type 只能是 1 或 2");
                }
                sug.addProperty(field, sug.get(field).getAsInt() + 1);
                out.add("znum", sug.get("znum"));
                out.add("cnum", sug.get("cnum"));
                return out;
            }
            case "ask/appraise": {
                JsonObject sug = find(asks, number(need(form, "id")), "诉求不存在: ").getAsJsonObject("sug");
                int scope = number(need(form, "scope"));
                if (scope < 1 || scope > 5) {
                    throw new Fail("评价等级须在 1 到 5 之间");
                }
                sug.addProperty("scope", scope);
                if (sug.get("cstatus").getAsInt() == 3) {
                    sug.addProperty("cstatus", 4);
                    sug.addProperty("status_str", "已评价");
                }
                out.addProperty("scope", scope);
                return out;
            }
            case "rongjun/setting":
                return rongjunSetting;
            case "rongjun/common": {
                JsonObject app = applications.get(need(form, "memberid"));
                out.addProperty("state", app == null ? -1 : app.get("state").getAsInt());
                out.add("reason", app == null ? null : app.get("reason"));
                return out;
            }
            case "rongjun/submit":
                return submit(form);
            case "rongjun/qrcode": {
                String memberId = need(form, "memberid");
                JsonObject app = find(applications, memberId, "未找到认证申请: ");
                out.add("name", app.get("name"));
                out.add("number", app.get("idnumber"));
                out.addProperty("url", baseUrl + "rongjun/code.png?memberid=" + encode(memberId));
                return out;
            }
            case "upload": {
                need(form, "type");
                if (!(form.get("file") instanceof byte[])) {
                    throw new Fail("缺少参数 file");
                }
                String key = (nextId++) + "/" + String.valueOf(form.get("filename")).replaceAll("[^A-Za-z0-9._-]", "_");
                files.put(key, (byte[]) form.get("file"));
                out.addProperty("url", baseUrl + "files/" + key);
                return out;
            }
            default:
                throw new Fail(404, "未知接口 " + route);
        }
    }

    /** A report is stored and shown at the head of its category's list, under review (status 5). */
    private JsonObject report(Map<String, Object> form) {
        JsonObject list = find(brokeLists, need(form, "categoryid"), "爆料栏目不存在: ");
        for (String name : new String[]{"memberid", "title", "name", "phone"}) {
            need(form, name);
        }
        String id = String.valueOf(nextId++);
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("title", (String) form.get("title"));
        item.addProperty("content", (String) form.get("content"));
        item.addProperty("author", "1".equals(form.get("anonymous")) ? "匿名" : (String) form.get("name"));
        item.addProperty("created", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        item.addProperty("status", 5);
        JsonArray thumbs = new JsonArray();
        String urls = (String) form.get("url");
        for (String url : urls == null ? new String[0] : urls.split(",")) {
            if (!url.trim().isEmpty()) {
                thumbs.add(url.trim());
            }
        }
        item.addProperty("thumb", thumbs.size() > 0 ? thumbs.get(0).getAsString() : "");
        item.add("thumbs", thumbs);
        JsonArray items = new JsonArray();
        items.add(item);
        items.addAll(list.getAsJsonArray("list"));
        list.add("list", items);
        JsonObject out = new JsonObject();
        out.addProperty("id", id);
        return out;
    }

    /** Stores an application with audit state 0; one that is pending or passed cannot be sent again. */
    private JsonObject submit(Map<String, Object> form) {
        String memberId = need(form, "memberid");
        JsonObject old = applications.get(memberId);
        if (old != null && old.get("state").getAsInt() != 2) {
            throw new Fail("认证申请已提交，请勿重复提交");
        }
        for (String name : new String[]{"name", "idnumber", "telephone"}) {
            need(form, name);
        }
        form.remove("siteid");
        form.remove("secret");
        int hasSensitive = 0;
        for (Object value : form.values()) {
            for (String word : sensitiveWords) {
                if (value instanceof String && ((String) value).contains(word)) {
                    hasSensitive = 1;
                }
            }
        }
        JsonObject app = gson.toJsonTree(form).getAsJsonObject();
        app.addProperty("state", 0);
        app.add("reason", null);
        applications.put(memberId, app);
        JsonObject out = new JsonObject();
        out.addProperty("hasSensitive", hasSensitive);
        return out;
    }

    private static <K> JsonObject find(Map<K, JsonObject> store, K key, String missing) {
        JsonObject found = store.get(key);
        if (found == null) {
            throw new Fail(missing + key);
        }
        return found;
    }

    /** files/<id>/<name>: an upload; rongjun/code.png?memberid=: the member's code; images/<name>: a picture. */
    private void serveBytes(HttpExchange ex, String route) throws IOException {
        byte[] bytes;
        String type = "image/png";
        if (route.startsWith("files/") && files.containsKey(route.substring(6))) {
            bytes = files.get(route.substring(6));
            type = "application/octet-stream";
        } else if (route.equals("rongjun/code.png")) {
            String query = ex.getRequestURI().getRawQuery();
            JsonObject app = find(applications, decode(String.valueOf(query).replaceFirst("^memberid=", "")), "未找到认证申请: ");
            bytes = picture(app.get("name").getAsString() + app.get("idnumber").getAsString());
        } else if (route.startsWith("images/")) {
            bytes = picture(route);
        } else {
            throw new Fail(404, "文件不存在");
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A 21x21-cell black and white PNG whose pattern follows the text (a stand-in for a QR image). */
    private static byte[] picture(String text) throws IOException {
        Random bits = new Random(text.hashCode());
        BufferedImage image = new BufferedImage(168, 168, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 21 * 21; i++) {
            int color = bits.nextBoolean() ? 0x000000 : 0xffffff;
            for (int p = 0; p < 64; p++) {
                image.setRGB(i % 21 * 8 + p % 8, i / 21 * 8 + p / 8, color);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Form fields as strings; a multipart file part arrives as "file" (byte[]) and "filename". */
    private static Map<String, Object> readForm(HttpExchange ex) throws IOException {
        Map<String, Object> form = new LinkedHashMap<>();
        String body;
        try (InputStream in = ex.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
        String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (contentType.startsWith("multipart/form-data")) {
            String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
            for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0 || !part.endsWith("\r\n")) {
                    continue;
                }
                String head = part.substring(0, split);
                String value = part.substring(split + 4, part.length() - 2);
                String name = head.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
                if (head.contains("filename=\"")) {
                    form.put("filename", head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"));
                    form.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    form.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        } else {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }
        return form;
    }

    private static String need(Map<String, Object> form, String name) {
        Object value = form.get(name);
        if (!(value instanceof String) || ((String) value).trim().isEmpty()) {
            throw new Fail("缺少参数 " + name);
        }
        return (String) value;
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            throw new Fail("参数不是数字: " + text);
        }
    }

    private JsonObject envelope(boolean state, String key, JsonElement value) {
        JsonObject out = new JsonObject();
        out.addProperty("state", state);
        out.add(key, value);
        return out;
    }

    private void send(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String encode(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    /** An error answer with its HTTP status. */
    private static class Fail extends RuntimeException {
        final int status;

        Fail(String message) {
            this(400, message);
        }

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
