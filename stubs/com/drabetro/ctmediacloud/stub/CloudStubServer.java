package com.drabetro.ctmediacloud.stub;

import com.google.gson.Gson;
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
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stands in for the cloud server of CTMediaCloudRequest, which cannot be had here. Its store is
 * cloud-stub-data.json (loaded at start) plus what clients post. POST routes take multipart form
 * fields and answer {"state":true,"data":...} or {"state":false,"message":"..."};
 * GET serves uploaded files and generated pictures.
 */
public class CloudStubServer {
    private static final String NO_APPLICATION = "未找到认证申请: ";
    private final HttpServer server;
    private final String baseUrl;
    private final Gson gson = new Gson();
    private final Map<String, byte[]> files = new HashMap<>();
    private final JsonObject data;
    private int nextId = 1000;

    private CloudStubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try (InputStream in = getClass().getResourceAsStream("cloud-stub-data.json")) {
            data = JsonParser.parseString(new String(in.readAllBytes(), UTF_8).replace("{base}", baseUrl)).getAsJsonObject();
        }
        server.createContext("/", this::handle); // one thread handles every request in turn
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

    /** Runs the server on the given port (8080 by default, the app's default) until killed. */
    public static void main(String[] args) throws IOException {
        CloudStubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(stub.getBaseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        String route = ex.getRequestURI().getPath().substring(1);
        try {
            if ("GET".equals(ex.getRequestMethod())) {
                serveBytes(ex, route);
            } else {
                reply(ex, 200, true, "data", answer(route, readForm(ex)));
            }
        } catch (RuntimeException e) {
            boolean fail = e instanceof Fail;
            reply(ex, fail ? ((Fail) e).status : 500, false, "message", fail ? e.getMessage() : e.toString());
        }
    }

    private JsonElement answer(String route, Map<String, Object> form) {
        switch (route) {
            case "broke/categories":
                return obj("list", data.get("brokeCategories"));
            case "broke/list":
                return brokeList(need(form, "contentid"));
            case "broke/report":
                return report(form);
            case "ask/details":
                return obj("app", ask(form));
            case "ask/zan": {
                JsonObject sug = ask(form).getAsJsonObject("sug");
                String type = need(form, "type");
                if (!type.matches("[12]")) {
                    throw new Fail("type 只能是 1 或 2");
                }
                String field = type.equals("1") ? "znum" : "cnum";
                sug.addProperty(field, sug.get(field).getAsInt() + 1);
                return obj("znum", sug.get("znum"), "cnum", sug.get("cnum"));
            }
            case "ask/appraise": {
                JsonObject sug = ask(form).getAsJsonObject("sug");
                String scope = need(form, "scope");
                if (!scope.matches("[1-5]")) {
                    throw new Fail("评价等级须在 1 到 5 之间");
                }
                sug.addProperty("scope", Integer.parseInt(scope));
                if (sug.get("cstatus").getAsInt() == 3) {
                    sug.addProperty("cstatus", 4);
                    sug.addProperty("status_str", "已评价");
                }
                return obj("scope", sug.get("scope"));
            }
            case "rongjun/setting":
                return data.get("rongjun");
            case "rongjun/common": {
                JsonObject app = find("applications", "memberid", need(form, "memberid"), null);
                return obj("state", app == null ? -1 : app.get("state"), "reason", app == null ? null : app.get("reason"));
            }
            case "rongjun/submit":
                return submit(form);
            case "rongjun/qrcode": {
                String memberId = need(form, "memberid");
                JsonObject app = find("applications", "memberid", memberId, NO_APPLICATION);
                return obj("name", app.get("name"), "number", app.get("idnumber"),
                        "url", baseUrl + "rongjun/code/" + URLEncoder.encode(memberId, UTF_8));
            }
            case "upload": {
                need(form, "type");
                if (!(form.get("file") instanceof byte[])) {
                    throw new Fail("缺少参数 file");
                }
                String key = (nextId++) + "/" + String.valueOf(form.get("filename")).replaceAll("[^A-Za-z0-9._-]", "_");
                files.put(key, (byte[]) form.get("file"));
                return obj("url", baseUrl + "files/" + key);
            }
            default:
                throw new Fail(404, "未知接口 " + route);
        }
    }

    /** A report is stored and shown at the head of its category's list, under review (status 5). */
    private JsonObject report(Map<String, Object> form) {
        JsonObject list = brokeList(need(form, "categoryid"));
        need(form, "memberid", "title", "name", "phone");
        String id = String.valueOf(nextId++);
        JsonArray items = new JsonArray();
        items.add(obj("id", id, "title", form.get("title"), "content", form.get("content"),
                "author", "1".equals(form.get("anonymous")) ? "匿名" : form.get("name"),
                "created", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()), "status", 5,
                "thumb", String.valueOf(form.getOrDefault("url", "")).split(",")[0].trim()));
        items.addAll(list.getAsJsonArray("list"));
        list.add("list", items);
        return obj("id", id);
    }

    /** Stores an application with audit state 0; one that is pending or passed cannot be sent again. */
    private JsonObject submit(Map<String, Object> form) {
        String memberId = need(form, "memberid", "name", "idnumber", "telephone");
        JsonObject old = find("applications", "memberid", memberId, null);
        if (old != null && old.get("state").getAsInt() != 2) {
            throw new Fail("认证申请已提交，请勿重复提交");
        }
        form.remove("siteid");
        form.remove("secret");
        int hasSensitive = 0;
        for (Object value : form.values()) {
            for (JsonElement word : data.getAsJsonArray("sensitiveWords")) {
                hasSensitive |= String.valueOf(value).contains(word.getAsString()) ? 1 : 0;
            }
        }
        JsonObject app = gson.toJsonTree(form).getAsJsonObject();
        app.addProperty("state", 0);
        app.add("reason", null);
        data.getAsJsonArray("applications").remove(old);
        data.getAsJsonArray("applications").add(app);
        return obj("hasSensitive", hasSensitive);
    }

    private JsonObject ask(Map<String, Object> form) {
        return find("ask", "id", need(form, "id"), "诉求不存在: ");
    }

    /** The item of the data's array whose key has the value; else the missing error (or null if none). */
    private JsonObject find(String array, String key, String value, String missing) {
        for (JsonElement e : data.getAsJsonArray(array)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        if (missing != null) {
            throw new Fail(missing + value);
        }
        return null;
    }

    /** The broke items of a content id; a category without any starts with an empty list. */
    private JsonObject brokeList(String contentId) {
        JsonObject broke = data.getAsJsonObject("broke");
        if (!broke.has(contentId)) {
            find("brokeCategories", "id", contentId, "爆料栏目不存在: ");
            broke.add(contentId, obj("list", new JsonArray()));
        }
        return broke.getAsJsonObject(contentId);
    }

    /** A JSON object of the given name, value pairs. */
    private JsonObject obj(Object... pairs) {
        JsonObject out = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            out.add((String) pairs[i], gson.toJsonTree(pairs[i + 1]));
        }
        return out;
    }

    /** files/<id>/<name>: an upload; rongjun/code/<memberid>: the member's code; images/<name>: a picture. */
    private void serveBytes(HttpExchange ex, String route) throws IOException {
        if (route.startsWith("files/") && files.containsKey(route.substring(6))) {
            send(ex, 200, "application/octet-stream", files.get(route.substring(6)));
        } else if (route.startsWith("rongjun/code/")) {
            JsonObject app = find("applications", "memberid", route.substring(13), NO_APPLICATION);
            send(ex, 200, "image/png", picture(app.get("name").getAsString() + app.get("idnumber").getAsString()));
        } else if (route.startsWith("images/")) {
            send(ex, 200, "image/png", picture(route));
        } else {
            throw new Fail(404, "文件不存在");
        }
    }

    /** A 21x21 black and white PNG whose pattern follows the text (a stand-in for a QR image). */
    private static byte[] picture(String text) throws IOException {
        Random bits = new Random(text.hashCode());
        BufferedImage image = new BufferedImage(21, 21, BufferedImage.TYPE_BYTE_BINARY);
        for (int i = 0; i < 21 * 21; i++) {
            image.setRGB(i % 21, i / 21, bits.nextBoolean() ? 0 : 0xffffff);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The multipart form's fields as strings; a file comes as "file" (byte[]) and "filename". */
    private static Map<String, Object> readForm(HttpExchange ex) throws IOException {
        Map<String, Object> form = new LinkedHashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), ISO_8859_1);
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        for (String part : body.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0 || !part.endsWith("\r\n")) {
                continue;
            }
            String head = part.substring(0, split);
            byte[] value = part.substring(split + 4, part.length() - 2).getBytes(ISO_8859_1);
            String name = head.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            boolean file = head.contains("filename=\"");
            form.put(name, file ? value : new String(value, UTF_8));
            if (file) {
                form.put("filename", head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"));
            }
        }
        return form;
    }

    /** Checks that every named field is given; answers the first one's value. */
    private static String need(Map<String, Object> form, String... names) {
        for (String name : names) {
            Object value = form.get(name);
            if (!(value instanceof String) || ((String) value).trim().isEmpty()) {
                throw new Fail("缺少参数 " + name);
            }
        }
        return (String) form.get(names[0]);
    }

    private void reply(HttpExchange ex, int status, boolean state, String key, Object value) throws IOException {
        send(ex, status, "application/json; charset=UTF-8", gson.toJson(obj("state", state, key, value)).getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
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
