// Stand-in for the platform's and the SDK's server, on 127.0.0.1 at the app's configUrl: channel
// params for signed requests, sign-in and sessions, orders and billing, the data config and upload,
// and update info. Its apps, channels and configs come from stubs/server-data.json. Billing answers
// unpaid until a test's own call to setPaymentsMade(true). It also starts the game server stand-in.
package com.fenredor.standin;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenredor.powerking.sdkclient.Util;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class SdkServer {
    private final JSONObject data;
    private final HttpServer http;
    private GameServer gameServer;
    /** authToken -> uId of every session issued */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    private final List<String> uploads = new CopyOnWriteArrayList<>();
    private final AtomicInteger nextUser = new AtomicInteger(10001);
    private volatile boolean paymentsMade;

    /**
     * Starts this server at the configUrl and the game server at the GameServer setting of the
     * app's sdk_config.properties.
     */
    public static SdkServer start(Context context) throws IOException {
        Properties config = new Properties();
        try (InputStream in = context.getAssets().open("sdk_config.properties")) {
            config.load(in);
        }
        SdkServer server = new SdkServer(URI.create(config.getProperty("configUrl")).getPort());
        String[] game = config.getProperty("GameServer").split(":");
        server.gameServer = new GameServer(server, Integer.parseInt(game[1]));
        return server;
    }

    public SdkServer(int port) throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs", "server-data.json")),
                StandardCharsets.UTF_8));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        http.stop(0);
        if (gameServer != null) {
            gameServer.stop();
        }
    }

    /** Billing answers paid for the orders made from now on. */
    public void setPaymentsMade(boolean paymentsMade) {
        this.paymentsMade = paymentsMade;
    }

    /** Each upload's body, in the order they arrived. */
    public List<String> getUploads() {
        return uploads;
    }

    /** The data config the server gives (clientSendInterval, clientSendBatch, ...). */
    public JSONObject getDataConfig() {
        return data.getJSONObject("dataConfig");
    }

    JSONObject getOrder(String orderId) {
        return orders.get(orderId);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        String answer;
        try {
            switch (path.length > 2 ? path[1] + "/" + path[2] : "") {
                case "channel/param":
                    answer = channelParam(path[3], path[4], q.get("ts"), q.get("sign"));
                    break;
                case "platform/login":
                    answer = login(q);
                    break;
                case "platform/verifySession":
                    answer = verifySession(q.get("authInfo"));
                    break;
                case "platform/order":
                    answer = order(q);
                    break;
                case "platform/verifyPay":
                    JSONObject order = orders.get(String.valueOf(q.get("orderId")));
                    answer = order == null ? "unknown" : order.getString("state");
                    break;
                case "data/config":
                    answer = app(path[3]) == null ? null : getDataConfig().toJSONString();
                    break;
                case "data/push":
                    answer = upload(exchange.getRequestBody());
                    break;
                case "update/latest":
                    answer = data.getJSONObject("update").toJSONString();
                    break;
                default:
                    answer = null;
            }
        } catch (RuntimeException e) {
            answer = null;
        }
        byte[] body = (answer == null ? "not found" : answer).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject app(String appId) {
        return data.getJSONObject("apps").getJSONObject(appId);
    }

    private static String result(String code, String msg, Object resultData) {
        JSONObject rsp = new JSONObject();
        rsp.put("code", code);
        rsp.put("msg", msg);
        rsp.put("data", resultData);
        return rsp.toJSONString();
    }

    /** The sign is md5 of "channelId=..sdkAppid=..ts=.." followed by the app's key. */
    private String channelParam(String channelId, String appId, String ts, String sign) {
        JSONObject app = app(appId);
        if (app == null) {
            return result("2", "unknown app " + appId, null);
        }
        String expected = Util.getMD5Str("channelId=" + channelId + "sdkAppid=" + appId + "ts=" + ts + app.getString("appKey"));
        if (!expected.equals(sign)) {
            return result("3", "bad sign", null);
        }
        JSONObject params = app.getJSONObject("channels").getJSONObject(channelId);
        return params == null ? result("4", "unknown channel " + channelId, null) : result("1", "ok", params);
    }

    private String login(Map<String, String> q) {
        JSONObject app = app(String.valueOf(q.get("appId")));
        if (app == null || !app.getJSONObject("channels").containsKey(q.get("channelId"))) {
            return result("2", "unknown app or channel", null);
        }
        JSONObject user = new JSONObject();
        user.put("uId", "u" + nextUser.getAndIncrement());
        user.put("authToken", UUID.randomUUID().toString());
        user.put("platform", q.get("platform"));
        sessions.put(user.getString("authToken"), user.getString("uId"));
        return result("1", "ok", user);
    }

    /** authInfo is Base64 of {"uId", "authToken"}; valid only for a session issued here. */
    private String verifySession(String authInfo) {
        try {
            JSONObject auth = JSON.parseObject(new String(Base64.getDecoder().decode(authInfo), StandardCharsets.UTF_8));
            String uId = sessions.get(auth.getString("authToken"));
            return uId != null && uId.equals(auth.getString("uId")) ? "valid" : "invalid";
        } catch (RuntimeException e) {
            return "invalid";
        }
    }

    private String order(Map<String, String> q) {
        if (app(String.valueOf(q.get("appId"))) == null) {
            return result("2", "unknown app", null);
        }
        JSONObject order = new JSONObject(new HashMap<String, Object>(q));
        order.put("orderId", UUID.randomUUID().toString().replace("-", ""));
        order.put("state", paymentsMade ? "paid" : "unpaid");
        orders.put(order.getString("orderId"), order);
        JSONObject answer = new JSONObject();
        answer.put("orderId", order.getString("orderId"));
        answer.put("state", order.getString("state"));
        return result("1", "ok", answer);
    }

    private String upload(InputStream in) throws IOException {
        String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        uploads.add(text);
        System.out.println("data server received: " + text);
        return "ok";
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }
}
