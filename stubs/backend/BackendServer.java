package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the product's own server (sign-in, config, products, orders, spot lists), for tests
 * and the start command only. It listens on 127.0.0.1 and works on stubs/backend/data.json (beside
 * this file, read from the project folder, the tests' working directory), loaded afresh by each
 * start and kept in memory. Billing: an order stays PENDING until a test calls markPaid; a paid
 * order gives its user the product's features.
 *
 * <p>POST JSON to api/user/login, device, register, delete, features; api/product/list;
 * api/order/create, status; api/spot/search; api/country/list. Answers {code (200 = ok), msg,
 * data}; the caller is the user of the "token" header. GET img/* is a poster, pano/* a page.
 */
public final class BackendServer {

    private static final Gson GSON = new Gson();
    private static final int PAGE_SIZE = 20;
    private static final long DAY = 86_400_000L;
    private static final byte[] POSTER = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAQAAAADCAIAAAA7ljmRAAAAEElEQVR42mOInn0VjhhwcgCeDBWFL/ZEkwAAAABJRU5ErkJggg==");

    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final JsonObject config;
    private final JsonArray users;
    private final JsonArray products;
    private final JsonArray countries;
    private final List<JsonObject> spots = new ArrayList<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, JsonObject> orders = new HashMap<>();
    private final Map<String, JsonObject> orderUsers = new HashMap<>();
    private String lastOrderNo;

    private BackendServer(int port) throws IOException {
        String base = "http://127.0.0.1:" + port + "/";
        JsonObject data;
        try (InputStream in = Files.newInputStream(Paths.get("stubs", "backend", "data.json"))) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        config = data.getAsJsonObject("config");
        for (String key : config.keySet()) {
            config.addProperty(key, config.get(key).getAsString().replace("{base}", base));
        }
        users = data.getAsJsonArray("users");
        products = data.getAsJsonArray("products");
        countries = data.getAsJsonArray("countries");
        for (JsonElement group : data.getAsJsonArray("spots")) {
            JsonObject g = group.getAsJsonObject();
            String[] titles = g.get("titles").getAsString().split(" ");
            for (int i = 0; i < titles.length; i++) {
                int id = spots.size() + 1;
                JsonObject spot = new JsonObject();
                spot.addProperty("id", id);
                spot.addProperty("title", titles[i]);
                spot.addProperty("poster", id + ".png");
                spot.addProperty("url", base + "pano/" + id);
                spot.addProperty("vip", i % 3 == 2);
                spot.addProperty("tags", g.get("tag").getAsString());
                spot.addProperty("international", g.get("country").getAsLong() > 0);
                spot.addProperty("countryId", g.get("country").getAsLong());
                spots.add(spot);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(pool);
    }

    /** Starts a server with fresh data on 127.0.0.1:port. */
    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(port);
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** Test only: marks a pending order paid and gives its user the product's features. */
    public synchronized boolean markPaid(String orderNo) {
        JsonObject order = orders.get(orderNo);
        if (order == null || !"PENDING".equals(order.get("payStatus").getAsString())) {
            return false;
        }
        order.addProperty("payStatus", "PAID");
        JsonArray features = orderUsers.get(orderNo).getAsJsonArray("features");
        JsonObject product = find(products, "id", order.get("productId"));
        for (JsonElement e : product.getAsJsonArray("productFeatures")) {
            JsonObject pf = e.getAsJsonObject();
            JsonObject held = find(features, "feature", pf.get("feature"));
            if (held == null) {
                held = new JsonObject();
                held.add("feature", pf.get("feature"));
                held.addProperty("expireTime", 0L);
                features.add(held);
            }
            if (!pf.get("limitExpireTime").getAsBoolean() || !held.has("expireTime")) {
                held.remove("expireTime");
                continue;
            }
            String unit = pf.get("expireUnit").getAsString();
            long length = pf.get("expireLength").getAsLong() * DAY
                    * ("YEAR".equals(unit) ? 365 : "MONTH".equals(unit) ? 30 : 1);
            long from = Math.max(System.currentTimeMillis(), held.get("expireTime").getAsLong());
            held.addProperty("expireTime", from + length);
        }
        return true;
    }

    /** Test only: sets an order's status (e.g. REFUNDED, CLOSED) without touching features. */
    public synchronized void setOrderStatus(String orderNo, String status) {
        orders.get(orderNo).addProperty("payStatus", status);
    }

    /** Test only: the number of the last order created. */
    public synchronized String lastOrderNo() {
        return lastOrderNo;
    }

    /** Test only: changes a config value; logins from now on get it. */
    public synchronized void setConfig(String key, String value) {
        config.addProperty(key, value);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] out;
        String type = "application/json; charset=utf-8";
        if (path.startsWith("/img/")) {
            out = POSTER;
            type = "image/png";
        } else if (path.startsWith("/pano/")) {
            out = "<html><body>全景</body></html>".getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else {
            String reply;
            try {
                JsonElement body = JsonParser.parseReader(
                        new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
                synchronized (this) {
                    reply = GSON.toJson(api(path, body.isJsonObject() ? body.getAsJsonObject() : new JsonObject(),
                            tokens.get(exchange.getRequestHeaders().getFirst("token"))));
                }
            } catch (RuntimeException e) {
                reply = GSON.toJson(reply(500, e.toString(), null));
            }
            out = reply.getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject api(String path, JsonObject body, JsonObject user) {
        String name = text(body, "name");
        switch (path) {
            case "/api/user/login": {
                JsonObject found = find(users, "name", body.get("name"));
                if (found == null || !found.get("password").getAsString().equals(text(body, "password"))) {
                    return fail("用户名或密码错误");
                }
                return ok(login(found));
            }
            case "/api/user/device": {
                JsonObject found = find(users, "device", body.get("deviceId"));
                if (found == null) {
                    found = new JsonObject();
                    found.add("device", body.get("deviceId"));
                    found.add("features", new JsonArray());
                    users.add(found);
                }
                return ok(login(found));
            }
            case "/api/user/register": {
                if (name.isEmpty() || text(body, "password").isEmpty()) {
                    return fail("用户名和密码不能为空");
                }
                if (find(users, "name", body.get("name")) != null) {
                    return fail("用户名已存在");
                }
                JsonObject created = body.deepCopy();
                created.add("features", new JsonArray());
                users.add(created);
                return ok(login(created));
            }
            case "/api/user/delete":
                if (user == null || !user.has("name") || !user.get("name").getAsString().equals(name)) {
                    return fail("用户名错误");
                }
                if (!user.get("password").getAsString().equals(text(body, "password"))) {
                    return fail("密码错误");
                }
                users.remove(user);
                tokens.values().removeIf(u -> u == user);
                return ok(null);
            case "/api/user/features":
                return user == null ? fail("请先登录") : ok(user.get("features"));
            case "/api/product/list":
                return ok(products);
            case "/api/order/create":
                return createOrder(body, user);
            case "/api/order/status": {
                JsonObject order = orders.get(text(body, "orderNo"));
                return order == null ? fail("订单不存在") : ok(order);
            }
            case "/api/spot/search":
                return ok(search(body));
            case "/api/country/list":
                return ok(countries);
            default:
                return reply(404, "not found: " + path, null);
        }
    }

    private JsonObject login(JsonObject user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        JsonObject vo = new JsonObject();
        vo.addProperty("token", token);
        vo.add("config", config);
        vo.add("userFeatures", user.get("features"));
        return vo;
    }

    private JsonObject createOrder(JsonObject body, JsonObject user) {
        if (user == null) {
            return fail("请先登录");
        }
        JsonObject product = find(products, "id", body.get("productId"));
        if (product == null) {
            return fail("商品不存在");
        }
        String orderNo = "NO" + System.currentTimeMillis() + orders.size();
        // The payment parameters here are made up: partnerId is a fixed value and sign is only the
        // hex hash code of the order number. The orderString carries no signature either, whereas
        // a real payment server gets its prepay data from the payment provider and signs it with
        // the merchant's key.
        JsonObject params = new JsonObject();
        params.add("appId", config.get("wxappId"));
        params.addProperty("partnerId", "1900000000");
        params.addProperty("prepayId", "wx" + orderNo);
        params.addProperty("packageValue", "Sign=WXPay");
        params.addProperty("nonceStr", UUID.randomUUID().toString().replace("-", ""));
        params.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.addProperty("sign", Integer.toHexString(orderNo.hashCode()));
        params.addProperty("orderString", "out_trade_no=" + orderNo + "&total_amount=" + product.get("price"));
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", orderNo);
        order.addProperty("payStatus", "PENDING");
        order.add("productId", product.get("id"));
        order.add("payType", body.get("payType"));
        order.add("attach", body.get("attach"));
        order.add("remark", body.get("remark"));
        order.add("payParams", params);
        orders.put(orderNo, order);
        orderUsers.put(orderNo, user);
        lastOrderNo = orderNo;
        return ok(order);
    }

    /** Filters by tag, keyword in the title, international and country (-1: all); pages of 20. */
    private JsonObject search(JsonObject body) {
        String tag = text(body, "tag");
        String keyword = text(body, "keyword");
        JsonElement international = body.get("international");
        long countryId = body.has("countryId") ? body.get("countryId").getAsLong() : -1;
        JsonArray matches = new JsonArray();
        for (JsonObject spot : spots) {
            if ((tag.isEmpty() || tag.equals(spot.get("tags").getAsString()))
                    && spot.get("title").getAsString().contains(keyword)
                    && (international == null || international.equals(spot.get("international")))
                    && (countryId < 0 || countryId == spot.get("countryId").getAsLong())) {
                matches.add(spot);
            }
        }
        int from = (body.has("pageIndex") ? body.get("pageIndex").getAsInt() : 0) * PAGE_SIZE;
        JsonArray content = new JsonArray();
        for (int i = from; i < Math.min(from + PAGE_SIZE, matches.size()); i++) {
            content.add(matches.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("content", content);
        page.addProperty("total", matches.size());
        return page;
    }

    private static JsonObject find(JsonArray array, String key, JsonElement value) {
        for (JsonElement e : array) {
            if (value != null && value.equals(e.getAsJsonObject().get(key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String text(JsonObject body, String key) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject ok(JsonElement data) {
        return reply(200, "成功", data);
    }

    private static JsonObject fail(String msg) {
        return reply(400, msg, null);
    }

    private static JsonObject reply(int code, String msg, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        reply.add("data", data);
        return reply;
    }
}
