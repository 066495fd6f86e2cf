/*
 * Stand-in for the shop's PHP server, written from the app's callers: the acts are named by the
 * app's URLs, the parameters by the maps the screens post, and the answers by the parsers that read
 * them (http/JSONOperation and the screens' inline parsers). State lives in memory for the run,
 * seeded from stubs/shop-seed.json.
 */
package stub.shop;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopServer {

    private final HttpServer http;
    private final ExecutorService pool;
    private JSONObject db;
    private final Map<String, String> sessions = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    /** A refused request: answered as {"done":false,"msg":code,"retval":message}. */
    private static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private ShopServer(int port) throws IOException {
        reset();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "shop-stub");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public static ShopServer start() throws IOException {
        return start(0);
    }

    /** Starts on the given port, e.g. again on the port of one stopped (a test of the server down). */
    public static ShopServer start(int port) throws IOException {
        return new ShopServer(port);
    }

    /** Puts the data back to the seed (tests start each case from it). */
    public synchronized void reset() throws IOException {
        try {
            db = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/shop-seed.json")), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException("stubs/shop-seed.json: " + e.getMessage(), e);
        }
        sessions.clear();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.url());
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            if (!"/index.php".equals(ex.getRequestURI().getPath())) {
                send(ex, 404, "text/plain; charset=utf-8", "not found");
                return;
            }
            Map<String, String> query = form(ex.getRequestURI().getRawQuery(), new LinkedHashMap<>());
            Map<String, String> p = new LinkedHashMap<>(query);
            form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
            JSONObject answer;
            synchronized (this) {
                answer = answer(query.getOrDefault("app", ""), query.getOrDefault("act", ""), p, ex);
            }
            send(ex, 200, "application/json; charset=utf-8", answer.toString());
        } catch (Exception e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e));
        }
    }

    private static Map<String, String> form(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return into;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            into.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return into;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject answer(String app, String act, Map<String, String> p, HttpExchange ex) {
        try {
            Object retval = "member".equals(app) ? member(act, p, ex) : api(app, act, p);
            return new JSONObject().put("done", true).put("msg", "200").put("retval", retval);
        } catch (Fail f) {
            return fail(f.code, f.getMessage());
        } catch (JSONException | RuntimeException e) {
            return fail("500", String.valueOf(e));
        }
    }

    private static JSONObject fail(String code, String message) {
        try {
            return new JSONObject().put("done", false).put("msg", code).put("retval", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object api(String app, String act, Map<String, String> p) throws JSONException {
        if (!"api".equals(app)) throw new Fail("404", "unknown app " + app);
        switch (act) {
            case "getregion": return getregion(p);
            case "dologin": return dologin(p);
            case "getuser": return userRow(user(p));
            case "edituser": return edituser(p);
            case "getindex": return getindex(p);
            case "getmore": return getmore(p);
            case "getstore": return getstore(p);
            case "getstoreinfo": return getstoreinfo(p);
            case "getgoodslist": return getgoodslist(p);
            case "getgoodsinfo": return getgoodsinfo(p);
            case "getcomment": return comments(need(p, "goods_id"));
            case "searchgoods": return searchgoods(p);
            case "likegoods": return likegoods(p);
            case "addcollectgoods": return addcollect(p, "goods", "goods_id");
            case "addcollectstore": return addcollect(p, "store", "store_id");
            case "dropcollect": return dropcollect(p);
            case "getcollect": return getcollect(p);
            case "addcart": return addcart(p, false);
            case "gotocart": return addcart(p, true);
            case "getcartinfo": return cart(uid(p));
            case "cartsettlement": return cartsettlement(p);
            case "cartupdate": return cartupdate(p);
            case "cartdrop": return cartdrop(p);
            case "cartorder": return cartorder(p);
            case "addorder": return addorder(p);
            case "payorder": return payorder(p);
            case "gotopay": return gotopay(p);
            case "getbuyerorder": return getbuyerorder(p);
            case "vieworder": return vieworder(p);
            case "cancelorder": return changeOrder(p, "11", "0");
            case "confirmorder": return changeOrder(p, "30", "40");
            case "myaddress": return addresses(uid(p));
            case "actaddress": return actaddress(p);
            case "defaultaddress": return defaultaddress(p);
            case "dropaddress": return dropaddress(p);
            case "feedback": return feedback(p);
            case "getarticle": return getarticle(p);
            case "evaluate": return evaluate(p);
            default: throw new Fail("404", "unknown act " + act);
        }
    }

    // ---------------------------------------------------------------- state helpers

    private List<JSONObject> rows(String table) throws JSONException {
        if (!db.has(table)) db.put(table, new JSONArray());
        JSONArray a = db.getJSONArray(table);
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) list.add(a.getJSONObject(i));
        return list;
    }

    private List<JSONObject> where(String table, String key, String value) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : rows(table)) if (o.optString(key).equals(value)) list.add(o);
        return list;
    }

    private JSONObject find(String table, String key, String value) throws JSONException {
        List<JSONObject> list = where(table, key, value);
        return list.isEmpty() ? null : list.get(0);
    }

    private JSONObject get(String table, String key, String value, String what) throws JSONException {
        JSONObject o = find(table, key, value);
        if (o == null) throw new Fail("404", what + "不存在");
        return o;
    }

    private JSONObject insert(String table, String idKey, JSONObject row) throws JSONException {
        long max = 0;
        for (JSONObject o : rows(table)) max = Math.max(max, Long.parseLong(o.optString(idKey, "0")));
        row.put(idKey, String.valueOf(max + 1));
        db.getJSONArray(table).put(row);
        return row;
    }

    private void delete(String table, JSONObject row) throws JSONException {
        JSONArray a = db.getJSONArray(table), kept = new JSONArray();
        for (int i = 0; i < a.length(); i++) if (a.get(i) != row) kept.put(a.get(i));
        db.put(table, kept);
    }

    private static String s(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    private static String need(Map<String, String> p, String key) {
        String v = s(p, key);
        if (v.isEmpty()) throw new Fail("400", "缺少参数 " + key);
        return v;
    }

    private static int num(String v, String what) {
        try {
            return (int) Math.round(Double.parseDouble(v));
        } catch (NumberFormatException e) {
            throw new Fail("400", what + "格式不正确");
        }
    }

    private JSONObject user(Map<String, String> p) throws JSONException {
        JSONObject u = find("users", "user_id", s(p, "user_id"));
        if (u == null) throw new Fail("401", "请先登录");
        return u;
    }

    private String uid(Map<String, String> p) throws JSONException {
        return user(p).getString("user_id");
    }

    private static long cents(String money) {
        return Math.round(Double.parseDouble(money.isEmpty() ? "0" : money) * 100);
    }

    private static String money(long cents) {
        return String.format(Locale.ROOT, "%d.%02d", cents / 100, Math.abs(cents % 100));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    private static JSONObject copy(JSONObject from, String... keys) throws JSONException {
        JSONObject o = new JSONObject();
        for (String k : keys) o.put(k, from.optString(k, ""));
        return o;
    }

    // ---------------------------------------------------------------- regions

    private boolean under(String id, String ancestor) throws JSONException {
        for (int depth = 0; depth < 10 && !id.isEmpty(); depth++) {
            if (id.equals(ancestor)) return true;
            JSONObject r = find("regions", "region_id", id);
            id = r == null ? "" : r.optString("parent_id");
        }
        return false;
    }

    /** A store serves a region when one of the two lies inside the other; no known region = all. */
    private boolean serves(JSONObject store, String region) throws JSONException {
        if (region.isEmpty() || find("regions", "region_id", region) == null) return true;
        String at = store.optString("region_id");
        return under(at, region) || under(region, at);
    }

    private String regionPath(String id) throws JSONException {
        String path = "";
        for (int depth = 0; depth < 10; depth++) {
            JSONObject r = find("regions", "region_id", id);
            if (r == null) break;
            path = r.optString("region_name") + (path.isEmpty() ? "" : " " + path);
            id = r.optString("parent_id");
        }
        return path;
    }

    private JSONArray getregion(Map<String, String> p) throws JSONException {
        String id = s(p, "id").isEmpty() ? "0" : s(p, "id");
        List<JSONObject> children = where("regions", "parent_id", id);
        children.sort(Comparator.comparingInt(r -> Integer.parseInt(r.optString("sort_order", "0"))));
        JSONArray out = new JSONArray();
        for (JSONObject r : children) {
            out.put(copy(r, "region_id", "region_name", "parent_id", "sort_order", "portrait", "manage_name", "tel",
                    "mob", "join_time", "region_desc", "is_open", "address", "switchs")
                    .put("is_open", r.optString("is_open", "1")).put("switchs", r.optString("switchs", "1")));
        }
        return out;
    }

    // ---------------------------------------------------------------- users

    private JSONObject userRow(JSONObject u) throws JSONException {
        JSONObject o = copy(u, "user_id", "user_name", "email", "real_name", "gender", "birthday", "phone_tel",
                "phone_mob", "im_qq", "reg_time", "last_login", "last_ip", "logins", "ugrade", "portrait", "outer_id",
                "activation", "feed_config", "integral", "interest");
        o.put("password", "");
        o.put("reg_timedesc", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT)
                .format(new Date(Long.parseLong(u.optString("reg_time", "0")) * 1000)));
        return o;
    }

    private JSONObject login(String name, String password, boolean passwordGiven) throws JSONException {
        JSONObject u = find("users", "user_name", name);
        if (u == null || name.isEmpty()) throw new Fail("401", "用户不存在");
        if (passwordGiven && !u.optString("password").equals(password)) throw new Fail("401", "用户名或密码错误");
        u.put("last_login", String.valueOf(System.currentTimeMillis() / 1000));
        u.put("logins", String.valueOf(Integer.parseInt(u.optString("logins", "0")) + 1));
        return u;
    }

    /** LoginActivity posts username and password; FlashActivity's auto-login posts the user name only. */
    private JSONObject dologin(Map<String, String> p) throws JSONException {
        return userRow(login(s(p, "username"), p.getOrDefault("password", ""), p.containsKey("password")));
    }

    private JSONObject edituser(Map<String, String> p) throws JSONException {
        JSONObject u = user(p);
        String field = need(p, "fields"), val = s(p, "val");
        if (!field.equals("real_name") && !field.equals("phone_mob") && !field.equals("interest")) {
            throw new Fail("400", "不能修改 " + field);
        }
        if (field.equals("phone_mob") && !val.matches("1\\d{10}")) throw new Fail("400", "手机号码格式不正确");
        u.put(field, val);
        return userRow(u);
    }

    /** TestActivity: member login sets a session cookie; the member page answers the cookie's user. */
    private Object member(String act, Map<String, String> p, HttpExchange ex) throws JSONException {
        if ("login".equals(act)) {
            JSONObject u = login(s(p, "user_name"), p.getOrDefault("password", ""), true);
            String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
            sessions.put(token, u.getString("user_id"));
            ex.getResponseHeaders().add("Set-Cookie", "SESSID=" + token + "; path=/");
            return userRow(u);
        }
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        for (String part : cookie == null ? new String[0] : cookie.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals("SESSID") && sessions.containsKey(kv[1])) {
                return userRow(find("users", "user_id", sessions.get(kv[1])));
            }
        }
        throw new Fail("401", "请先登录");
    }

    // ---------------------------------------------------------------- stores and goods

    private JSONObject storeRow(JSONObject st) throws JSONException {
        JSONObject o = copy(st, "store_id", "store_name", "owner_name", "owner_card", "region_id", "address", "tel",
                "mob", "credit_value", "praise_rate", "store_banner", "store_logo", "credit_image", "description",
                "xsit", "ysit", "user_name");
        o.put("region_name", regionPath(st.optString("region_id")));
        o.put("goods_count", String.valueOf(where("goods", "store_id", st.optString("store_id")).size()));
        return o;
    }

    /** The store's goods category with this id, as {id, value, parent}; null when unknown. */
    private JSONObject gcate(String id) throws JSONException {
        for (JSONObject st : rows("stores")) {
            JSONArray top = st.optJSONArray("gcates");
            for (int i = 0; top != null && i < top.length(); i++) {
                JSONObject c = top.getJSONObject(i);
                if (c.optString("id").equals(id)) return copy(c, "id", "value").put("parent", "0");
                JSONArray ch = c.optJSONArray("children");
                for (int j = 0; ch != null && j < ch.length(); j++) {
                    if (ch.getJSONObject(j).optString("id").equals(id)) {
                        return copy(ch.getJSONObject(j), "id", "value").put("parent", c.optString("id"));
                    }
                }
            }
        }
        return null;
    }

    private List<JSONObject> images(String goodsId) throws JSONException {
        List<JSONObject> list = where("images", "goods_id", goodsId);
        list.sort(Comparator.comparingInt(i -> Integer.parseInt(i.optString("sort_order", "0"))));
        return list;
    }

    private String goodsImage(String goodsId) throws JSONException {
        List<JSONObject> list = images(goodsId);
        return list.isEmpty() ? "" : list.get(0).optString("thumbnail");
    }

    private boolean collected(String userId, String type, String itemId) throws JSONException {
        for (JSONObject c : where("collects", "user_id", userId)) {
            if (c.optString("type").equals(type) && c.optString("item_id").equals(itemId)) return true;
        }
        return false;
    }

    /** One goods row with every key the list parsers read (store goods, home, search, collections). */
    private JSONObject goodsRow(JSONObject g) throws JSONException {
        String id = g.getString("goods_id");
        JSONObject st = get("stores", "store_id", g.optString("store_id"), "店铺");
        JSONObject cate = gcate(g.optString("cate_id"));
        JSONObject o = copy(g, "goods_id", "store_id", "goods_name", "cate_id", "brand", "price", "market_price",
                "stock", "sales", "views", "title", "tags", "add_time", "recommended", "promotion", "activity");
        o.put("type", "material").put("cate_name", cate == null ? "" : cate.getString("value"));
        o.put("spec_qty", "0").put("spec_name_1", "").put("spec_name_2", "").put("if_show", "1").put("closed", "0");
        o.put("default_spec", id).put("spec_id", id).put("spec_1", "").put("spec_2", "").put("color_rgb", "");
        o.put("default_image", goodsImage(id));
        o.put("store_name", st.optString("store_name")).put("region_id", st.optString("region_id"));
        o.put("region_name", regionPath(st.optString("region_id")));
        o.put("credit_value", st.optString("credit_value")).put("sgrade", "1");
        o.put("comments", String.valueOf(where("comments", "goods_id", id).size()));
        int collects = 0;
        for (JSONObject c : where("collects", "item_id", id)) if (c.optString("type").equals("goods")) collects++;
        o.put("collects", String.valueOf(collects));
        return o;
    }

    private JSONArray goodsRows(List<JSONObject> goods) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject g : goods) out.put(goodsRow(g));
        return out;
    }

    /** Goods sold by the stores that serve the region, optionally only those with flag = "1". */
    private List<JSONObject> goodsOf(String region, String flag) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject g : rows("goods")) {
            JSONObject st = find("stores", "store_id", g.optString("store_id"));
            if (st != null && serves(st, region) && (flag == null || g.optString(flag).equals("1"))) list.add(g);
        }
        return list;
    }

    private JSONObject getindex(Map<String, String> p) throws JSONException {
        String region = s(p, "region_id");
        JSONObject banners = db.getJSONObject("banners"), o = new JSONObject();
        for (String ad : new String[]{"ad_one", "ad_two", "ad_three"}) {
            JSONArray out = new JSONArray(), in = banners.getJSONArray(ad);
            for (int i = 0; i < in.length(); i++) out.put(copy(in.getJSONObject(i), "ad_id", "logo", "ad_type", "ad_go_id"));
            o.put(ad, out);
        }
        o.put("activity", goodsRows(goodsOf(region, "activity")));
        o.put("promotion", goodsRows(goodsOf(region, "promotion")));
        return o;
    }

    private JSONArray getmore(Map<String, String> p) throws JSONException {
        String type = need(p, "type");
        if (!type.equals("activity") && !type.equals("promotion")) throw new Fail("400", "未知类型 " + type);
        return goodsRows(goodsOf(s(p, "region_id"), type));
    }

    private JSONObject getstore(Map<String, String> p) throws JSONException {
        String cate = need(p, "cate_id"), region = s(p, "region_id");
        JSONArray stores = new JSONArray();
        List<JSONObject> recommended = new ArrayList<>();
        for (JSONObject st : rows("stores")) {
            JSONArray cates = st.optJSONArray("cate_ids");
            boolean inCate = false;
            for (int i = 0; cates != null && i < cates.length(); i++) inCate |= cates.getString(i).equals(cate);
            if (!inCate || !serves(st, region)) continue;
            stores.put(storeRow(st));
            for (JSONObject g : where("goods", "store_id", st.getString("store_id"))) {
                if (g.optString("recommended").equals("1")) recommended.add(g);
            }
        }
        return new JSONObject().put("stores", stores).put("recommendeds", goodsRows(recommended));
    }

    private JSONObject getstoreinfo(Map<String, String> p) throws JSONException {
        JSONObject st = get("stores", "store_id", need(p, "store_id"), "店铺");
        JSONObject o = storeRow(st);
        JSONArray cates = new JSONArray(), top = st.optJSONArray("gcates");
        for (int i = 0; top != null && i < top.length(); i++) {
            JSONObject c = top.getJSONObject(i);
            JSONArray children = new JSONArray(), ch = c.optJSONArray("children");
            for (int j = 0; ch != null && j < ch.length(); j++) children.put(copy(ch.getJSONObject(j), "id", "value"));
            cates.put(copy(c, "id", "value").put("children", children));
        }
        o.put("store_gcates", cates);
        o.put("is_collect", collected(s(p, "user_id"), "store", st.getString("store_id")) ? "1" : "0");
        return o;
    }

    /** The store's goods; cate_id (a category or one of its children), order price|add_time, type asc|desc. */
    private JSONArray getgoodslist(Map<String, String> p) throws JSONException {
        String cate = s(p, "cate_id"), order = s(p, "order");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject g : where("goods", "store_id", need(p, "store_id"))) {
            JSONObject c = gcate(g.optString("cate_id"));
            if (cate.isEmpty() || g.optString("cate_id").equals(cate) || (c != null && c.getString("parent").equals(cate))) {
                list.add(g);
            }
        }
        if (order.equals("price") || order.equals("add_time")) {
            Comparator<JSONObject> by = Comparator.comparingDouble(g -> Double.parseDouble(g.optString(order, "0")));
            list.sort(s(p, "type").equals("asc") ? by : by.reversed());
        }
        return goodsRows(list);
    }

    private JSONArray comments(String goodsId) throws JSONException {
        List<JSONObject> list = where("comments", "goods_id", goodsId);
        list.sort(Comparator.comparing((JSONObject c) -> c.optString("evaluation_time")).reversed());
        JSONArray out = new JSONArray();
        for (JSONObject c : list) {
            JSONObject u = find("users", "user_id", c.optString("buyer_id"));
            out.put(copy(c, "goods_id", "order_id", "evaluation", "comment", "evaluation_time")
                    .put("buyer_name", u == null ? "" : u.optString("user_name"))
                    .put("portrait", u == null ? "" : u.optString("portrait")));
        }
        return out;
    }

    private JSONObject getgoodsinfo(Map<String, String> p) throws JSONException {
        JSONObject g = get("goods", "goods_id", need(p, "id"), "商品");
        g.put("views", String.valueOf(Integer.parseInt(g.optString("views", "0")) + 1));
        JSONObject goods = goodsRow(g).put("description", g.optString("description"));
        goods.put("is_collect", collected(s(p, "user_id"), "goods", g.getString("goods_id")) ? "1" : "0");
        JSONArray imgs = new JSONArray();
        for (JSONObject i : images(g.getString("goods_id"))) {
            imgs.put(copy(i, "image_id", "goods_id", "image_url", "thumbnail", "sort_order", "file_id"));
        }
        goods.put("_images", imgs);
        return new JSONObject().put("goods", goods)
                .put("store_data", storeRow(get("stores", "store_id", g.optString("store_id"), "店铺")))
                .put("comment_data", comments(g.getString("goods_id")));
    }

    private JSONArray searchgoods(Map<String, String> p) throws JSONException {
        String words = need(p, "keywords").toLowerCase(Locale.ROOT);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject g : goodsOf(s(p, "region_id"), null)) {
            if (g.optString("goods_name").toLowerCase(Locale.ROOT).contains(words)) list.add(g);
        }
        if (list.isEmpty()) throw new Fail("404", "暂无相关商品信息");
        return goodsRows(list);
    }

    /** Long-buy list: the region's goods, those the user bought most first, then by sales. */
    private JSONArray likegoods(Map<String, String> p) throws JSONException {
        String region = s(p, "id").isEmpty() ? s(p, "region_id") : s(p, "id");
        Map<String, Integer> bought = new HashMap<>();
        for (JSONObject o : where("orders", "buyer_id", s(p, "user_id"))) {
            if (o.optString("status").equals("0")) continue;
            JSONArray items = o.getJSONArray("goods");
            for (int i = 0; i < items.length(); i++) {
                JSONObject it = items.getJSONObject(i);
                bought.merge(it.getString("goods_id"), Integer.parseInt(it.getString("quantity")), Integer::sum);
            }
        }
        List<JSONObject> list = goodsOf(region, null);
        list.sort(Comparator.comparingInt((JSONObject g) -> bought.getOrDefault(g.optString("goods_id"), 0))
                .thenComparingInt(g -> Integer.parseInt(g.optString("sales", "0"))).reversed());
        return goodsRows(list);
    }

    // ---------------------------------------------------------------- collections

    private String addcollect(Map<String, String> p, String type, String idKey) throws JSONException {
        String userId = uid(p), item = need(p, idKey);
        get(type.equals("goods") ? "goods" : "stores", idKey, item, type.equals("goods") ? "商品" : "店铺");
        if (collected(userId, type, item)) return "已收藏";
        db.getJSONArray("collects").put(new JSONObject().put("user_id", userId).put("type", type)
                .put("item_id", item).put("add_time", now()));
        return "收藏成功";
    }

    private String dropcollect(Map<String, String> p) throws JSONException {
        String userId = uid(p), type = need(p, "type"), item = need(p, "item_id");
        for (JSONObject c : where("collects", "user_id", userId)) {
            if (c.optString("type").equals(type) && c.optString("item_id").equals(item)) {
                delete("collects", c);
                return "已取消收藏";
            }
        }
        throw new Fail("404", "没有这条收藏");
    }

    private JSONArray getcollect(Map<String, String> p) throws JSONException {
        String userId = uid(p), type = need(p, "type");
        JSONArray out = new JSONArray();
        for (JSONObject c : where("collects", "user_id", userId)) {
            if (!c.optString("type").equals(type)) continue;
            if (type.equals("goods")) {
                JSONObject g = find("goods", "goods_id", c.optString("item_id"));
                if (g != null) out.put(goodsRow(g));
            } else {
                JSONObject st = find("stores", "store_id", c.optString("item_id"));
                if (st != null) out.put(storeRow(st));
            }
        }
        if (out.length() == 0) throw new Fail("404", "还没有收藏");
        return out;
    }

    // ---------------------------------------------------------------- cart

    private List<JSONObject> cartRows(String userId) throws JSONException {
        return where("carts", "user_id", userId);
    }

    private JSONObject cartRow(String userId, String recId) throws JSONException {
        for (JSONObject r : cartRows(userId)) if (r.optString("rec_id").equals(recId)) return r;
        throw new Fail("404", "购物车中没有这件商品");
    }

    private String storeOf(JSONObject row) throws JSONException {
        return get("goods", "goods_id", row.optString("goods_id"), "商品").optString("store_id");
    }

    private long rowCents(JSONObject row) throws JSONException {
        JSONObject g = get("goods", "goods_id", row.optString("goods_id"), "商品");
        return cents(g.optString("price")) * Integer.parseInt(row.optString("quantity"));
    }

    /** The whole cart: status totals, then the rows grouped by store in the order stores first appear. */
    private JSONObject cart(String userId) throws JSONException {
        List<JSONObject> all = cartRows(userId);
        Map<String, List<JSONObject>> byStore = new LinkedHashMap<>();
        for (JSONObject r : all) byStore.computeIfAbsent(storeOf(r), k -> new ArrayList<>()).add(r);
        int pieces = 0, selected = 0;
        long amount = 0;
        JSONArray carts = new JSONArray();
        for (Map.Entry<String, List<JSONObject>> e : byStore.entrySet()) {
            int storePieces = 0, storeSelected = 0;
            long storeAmount = 0;
            JSONArray goods = new JSONArray();
            for (JSONObject r : e.getValue()) {
                JSONObject g = get("goods", "goods_id", r.optString("goods_id"), "商品");
                boolean on = r.optString("selected").equals("1");
                int q = Integer.parseInt(r.optString("quantity"));
                storePieces += q;
                if (on) {
                    storeSelected++;
                    storeAmount += rowCents(r);
                }
                goods.put(new JSONObject().put("rec_id", r.getString("rec_id")).put("user_id", userId)
                        .put("session_id", "").put("store_id", e.getKey()).put("goods_id", g.getString("goods_id"))
                        .put("goods_name", g.optString("goods_name")).put("spec_id", r.optString("spec_id"))
                        .put("specification", "").put("price", g.optString("price")).put("quantity", String.valueOf(q))
                        .put("goods_image", goodsImage(g.getString("goods_id"))).put("is_settlement", on ? "1" : "0"));
            }
            pieces += storePieces;
            selected += storeSelected;
            amount += storeAmount;
            carts.put(new JSONObject().put("store_id", e.getKey())
                    .put("store_name", get("stores", "store_id", e.getKey(), "店铺").optString("store_name"))
                    .put("amount", money(storeAmount)).put("quantity", String.valueOf(storePieces))
                    .put("is_selected", storeSelected == e.getValue().size() ? "1" : "0").put("goods", goods));
        }
        JSONObject status = new JSONObject().put("quantity", String.valueOf(pieces)).put("amount", money(amount))
                .put("kinds", String.valueOf(all.size()))
                .put("allselect", !all.isEmpty() && selected == all.size() ? "1" : "0")
                .put("no_select", String.valueOf(selected));
        return new JSONObject().put("status", status).put("carts", carts);
    }

    /** addcart adds a row (or more pieces to the same spec's row); gotocart then selects only it. */
    private String addcart(Map<String, String> p, boolean buyNow) throws JSONException {
        String userId = uid(p), spec = need(p, "spec_id");
        int quantity = s(p, "quantity").isEmpty() ? 1 : num(s(p, "quantity"), "数量");
        if (quantity < 1) throw new Fail("400", "数量不正确");
        JSONObject g = get("goods", "goods_id", spec, "商品");
        JSONObject row = null;
        for (JSONObject r : cartRows(userId)) if (r.optString("spec_id").equals(spec)) row = r;
        int total = quantity + (row == null ? 0 : Integer.parseInt(row.optString("quantity")));
        if (total > Integer.parseInt(g.optString("stock", "0"))) throw new Fail("409", "库存不足");
        if (row == null) {
            row = insert("carts", "rec_id", new JSONObject().put("user_id", userId).put("goods_id", g.getString("goods_id"))
                    .put("spec_id", spec));
        }
        row.put("quantity", String.valueOf(total)).put("selected", "1");
        if (!buyNow) return "加入购物车成功";
        for (JSONObject r : cartRows(userId)) r.put("selected", r == row ? "1" : "0");
        return row.getString("rec_id");
    }

    private JSONObject cartsettlement(Map<String, String> p) throws JSONException {
        String userId = uid(p), type = need(p, "type"), on = s(p, "settlement").equals("1") ? "1" : "0";
        if (!type.equals("1") && !type.equals("2") && !type.equals("3")) throw new Fail("400", "未知类型 " + type);
        String store = type.equals("2") ? need(p, "store_id") : "";
        String rec = type.equals("1") ? cartRow(userId, need(p, "rec_id")).getString("rec_id") : "";
        for (JSONObject r : cartRows(userId)) {
            if (type.equals("3") || r.optString("rec_id").equals(rec) || (type.equals("2") && storeOf(r).equals(store))) {
                r.put("selected", on);
            }
        }
        return cart(userId);
    }

    private JSONObject cartupdate(Map<String, String> p) throws JSONException {
        String userId = uid(p);
        JSONObject row = cartRow(userId, need(p, "rec_id"));
        int quantity = num(need(p, "quantity"), "数量");
        if (quantity < 1) throw new Fail("400", "数量不能小于 1");
        if (quantity > Integer.parseInt(get("goods", "goods_id", row.optString("goods_id"), "商品").optString("stock", "0"))) {
            throw new Fail("409", "库存不足");
        }
        row.put("quantity", String.valueOf(quantity));
        return cart(userId);
    }

    private JSONObject cartdrop(Map<String, String> p) throws JSONException {
        String userId = uid(p);
        delete("carts", cartRow(userId, need(p, "rec_id")));
        return cart(userId);
    }

    /** The rows an order is made of: the one rec_id given, else the selected rows. */
    private List<JSONObject> orderRows(Map<String, String> p, String userId) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        if (!s(p, "rec_id").isEmpty()) list.add(cartRow(userId, s(p, "rec_id")));
        else for (JSONObject r : cartRows(userId)) if (r.optString("selected").equals("1")) list.add(r);
        if (list.isEmpty()) throw new Fail("400", "请选择要结算的商品");
        return list;
    }

    private JSONObject defaultAddress(JSONObject u) throws JSONException {
        JSONArray list = addresses(u.getString("user_id"));
        return list.length() == 0 ? null : list.getJSONObject(0);
    }

    private JSONObject cartorder(Map<String, String> p) throws JSONException {
        JSONObject u = user(p);
        JSONArray goods = new JSONArray();
        long amount = 0;
        int pieces = 0;
        for (JSONObject r : orderRows(p, u.getString("user_id"))) {
            JSONObject g = get("goods", "goods_id", r.optString("goods_id"), "商品");
            amount += rowCents(r);
            pieces += Integer.parseInt(r.optString("quantity"));
            goods.put(new JSONObject().put("rec_id", r.getString("rec_id")).put("goods_id", g.getString("goods_id"))
                    .put("store_id", g.optString("store_id")).put("goods_name", g.optString("goods_name"))
                    .put("spec_id", r.optString("spec_id")).put("price", g.optString("price"))
                    .put("quantity", r.optString("quantity")).put("subtotal", money(rowCents(r)))
                    .put("goods_image", goodsImage(g.getString("goods_id"))));
        }
        JSONObject o = new JSONObject().put("goods", goods);
        o.put("total", new JSONObject().put("amount", money(amount)).put("quantity", String.valueOf(pieces))
                .put("integral", u.optString("integral", "0")));
        JSONObject address = defaultAddress(u);
        if (address != null) o.put("my_address", address);
        JSONArray shippings = new JSONArray();
        for (JSONObject s : rows("shippings")) shippings.put(copy(s, "shipping_id", "shipping_name", "shipping_desc", "first_price"));
        return o.put("shippings", shippings);
    }

    // ---------------------------------------------------------------- orders

    private String addorder(Map<String, String> p) throws JSONException {
        JSONObject u = user(p);
        String userId = u.getString("user_id");
        List<JSONObject> rows = orderRows(p, userId);
        JSONObject addr = get("addresses", "addr_id", need(p, "addr_id"), "收货地址");
        if (!addr.optString("user_id").equals(userId)) throw new Fail("404", "收货地址不存在");
        JSONObject ship = get("shippings", "shipping_id", s(p, "shipping_id").isEmpty() ? "1" : s(p, "shipping_id"), "配送方式");
        long goodsAmount = 0;
        JSONArray items = new JSONArray();
        for (JSONObject r : rows) {
            JSONObject g = get("goods", "goods_id", r.optString("goods_id"), "商品");
            int q = Integer.parseInt(r.optString("quantity")), stock = Integer.parseInt(g.optString("stock", "0"));
            if (q > stock) throw new Fail("409", g.optString("goods_name") + " 库存不足");
            goodsAmount += rowCents(r);
            items.put(new JSONObject().put("rec_id", String.valueOf(items.length() + 1)).put("goods_id", g.getString("goods_id"))
                    .put("spec_id", r.optString("spec_id")).put("price", g.optString("price"))
                    .put("quantity", String.valueOf(q)).put("evaluation", "").put("comment", ""));
        }
        int points = s(p, "integral").isEmpty() ? 0 : Math.max(0, num(s(p, "integral"), "积分"));
        points = (int) Math.min(Math.min(points, Integer.parseInt(u.optString("integral", "0"))), goodsAmount);
        long shippingFee = cents(ship.optString("first_price", "0"));
        for (JSONObject r : rows) {
            JSONObject g = get("goods", "goods_id", r.optString("goods_id"), "商品");
            g.put("stock", String.valueOf(Integer.parseInt(g.optString("stock")) - Integer.parseInt(r.optString("quantity"))));
            delete("carts", r);
        }
        u.put("integral", String.valueOf(Integer.parseInt(u.optString("integral", "0")) - points));
        JSONObject o = insert("orders", "order_id", new JSONObject());
        String sn = new SimpleDateFormat("yyMMdd", Locale.ROOT).format(new Date()) + String.format(Locale.ROOT, "%04d",
                Integer.parseInt(o.getString("order_id")));
        o.put("order_sn", sn).put("seller_id", storeOf(rows.get(0))).put("buyer_id", userId).put("status", "11")
                .put("add_time", now()).put("pay_time", "").put("ship_time", "").put("finished_time", "")
                .put("payment_id", "").put("payment_name", "").put("shipping_id", ship.getString("shipping_id"))
                .put("shipping_fee", money(shippingFee)).put("goods_amount", money(goodsAmount))
                .put("integral", String.valueOf(points)).put("order_amount", money(goodsAmount + shippingFee - points))
                .put("postscript", s(p, "postscript")).put("delivery_time", s(p, "delivery_time"))
                .put("evaluation_status", "0").put("consignee", addr.optString("consignee"))
                .put("region_id", addr.optString("region_id")).put("region_name", addr.optString("region_name"))
                .put("address", addr.optString("address")).put("phone_mob", addr.optString("phone_mob")).put("goods", items);
        return o.getString("order_id");
    }

    private JSONObject order(Map<String, String> p) throws JSONException {
        JSONObject o = get("orders", "order_id", need(p, "order_id"), "订单");
        if (!o.optString("buyer_id").equals(uid(p))) throw new Fail("404", "订单不存在");
        return o;
    }

    private JSONArray orderGoods(JSONObject o) throws JSONException {
        JSONArray out = new JSONArray(), items = o.getJSONArray("goods");
        for (int i = 0; i < items.length(); i++) {
            JSONObject it = items.getJSONObject(i);
            JSONObject g = find("goods", "goods_id", it.optString("goods_id"));
            out.put(copy(it, "rec_id", "goods_id", "spec_id", "price", "quantity", "evaluation", "comment")
                    .put("order_id", o.getString("order_id")).put("goods_name", g == null ? "" : g.optString("goods_name"))
                    .put("specification", "").put("goods_image", g == null ? "" : goodsImage(g.getString("goods_id")))
                    .put("credit_value", "0").put("is_valid", "1"));
        }
        return out;
    }

    private JSONObject orderRow(JSONObject o) throws JSONException {
        JSONObject st = find("stores", "store_id", o.optString("seller_id"));
        JSONObject buyer = find("users", "user_id", o.optString("buyer_id"));
        return copy(o, "order_id", "order_sn", "seller_id", "buyer_id", "status", "add_time", "pay_time", "ship_time",
                "finished_time", "payment_id", "payment_name", "goods_amount", "order_amount", "shipping_fee",
                "postscript", "delivery_time", "evaluation_status")
                .put("seller_name", st == null ? "" : st.optString("store_name"))
                .put("seller_mob", st == null ? "" : st.optString("mob")).put("seller_tel", st == null ? "" : st.optString("tel"))
                .put("buyer_name", buyer == null ? "" : buyer.optString("user_name"))
                .put("integral_pay", o.optString("integral", "0"))
                .put("discount", money(cents(o.optString("goods_amount")) + cents(o.optString("shipping_fee"))
                        - cents(o.optString("order_amount"))))
                .put("order_goods", orderGoods(o));
    }

    private JSONObject payorder(Map<String, String> p) throws JSONException {
        JSONObject o = order(p);
        if (!o.optString("status").equals("11")) throw new Fail("409", "订单不是待付款状态");
        JSONArray pay = new JSONArray();
        for (JSONObject m : rows("payments")) {
            pay.put(copy(m, "payment_id", "payment_code", "payment_name", "payment_desc", "is_online", "sort_order")
                    .put("store_id", o.optString("seller_id")).put("config", "").put("enabled", "1"));
        }
        return new JSONObject().put("order", copy(o, "order_id", "order_sn", "order_amount", "status")).put("pay", pay);
    }

    /** Cash on delivery (offline) moves the order to 20; online payment's stand-in always answers unpaid. */
    private String gotopay(Map<String, String> p) throws JSONException {
        JSONObject o = order(p);
        JSONObject m = get("payments", "payment_id", need(p, "payment_id"), "支付方式");
        if (!o.optString("status").equals("11")) throw new Fail("409", "订单不是待付款状态");
        if (m.optString("is_online").equals("1")) throw new Fail("402", m.optString("payment_name") + "未完成支付");
        o.put("status", "20").put("pay_time", now()).put("payment_id", m.getString("payment_id"))
                .put("payment_name", m.optString("payment_name"));
        return "下单成功，" + m.optString("payment_name");
    }

    private JSONObject getbuyerorder(Map<String, String> p) throws JSONException {
        String userId = uid(p), type = s(p, "type");
        Map<String, String> states = Map.of("pending", "11", "accepted", "20", "shipped", "30", "finished", "40",
                "canceled", "0", "closed", "0");
        if (!type.isEmpty() && !type.equals("all") && !states.containsKey(type)) throw new Fail("400", "未知类型 " + type);
        List<JSONObject> list = where("orders", "buyer_id", userId);
        list.sort(Comparator.comparingLong((JSONObject o) -> Long.parseLong(o.optString("order_id"))).reversed());
        JSONArray orders = new JSONArray();
        for (JSONObject o : list) {
            if (!states.containsKey(type) || o.optString("status").equals(states.get(type))) orders.put(orderRow(o));
        }
        return new JSONObject().put("orders", orders).put("count", String.valueOf(orders.length()));
    }

    private JSONObject vieworder(Map<String, String> p) throws JSONException {
        JSONObject o = order(p), row = orderRow(o);
        JSONObject ship = find("shippings", "shipping_id", o.optString("shipping_id"));
        JSONObject more = copy(o, "shipping_fee", "consignee", "region_id", "region_name", "address", "phone_mob",
                "delivery_time").put("shipping_name", ship == null ? "" : ship.optString("shipping_name"));
        return new JSONObject().put("order", row).put("order_more", more).put("order_goods", row.getJSONArray("order_goods"));
    }

    /** cancelorder 11 -> 0 (stock and points given back); confirmorder 30 -> 40 (goods count as sold). */
    private String changeOrder(Map<String, String> p, String from, String to) throws JSONException {
        JSONObject o = order(p);
        if (!o.optString("status").equals(from)) throw new Fail("409", "订单状态不允许此操作");
        JSONArray items = o.getJSONArray("goods");
        for (int i = 0; i < items.length(); i++) {
            JSONObject it = items.getJSONObject(i), g = find("goods", "goods_id", it.optString("goods_id"));
            if (g == null) continue;
            String key = to.equals("0") ? "stock" : "sales";
            g.put(key, String.valueOf(Integer.parseInt(g.optString(key, "0")) + Integer.parseInt(it.optString("quantity"))));
        }
        if (to.equals("0")) {
            JSONObject u = user(p);
            u.put("integral", String.valueOf(Integer.parseInt(u.optString("integral", "0"))
                    + Integer.parseInt(o.optString("integral", "0"))));
        } else {
            o.put("finished_time", now());
        }
        o.put("status", to);
        return to.equals("0") ? "订单已取消" : "已确认收货";
    }

    private String evaluate(Map<String, String> p) throws JSONException {
        JSONObject o = order(p);
        if (!o.optString("status").equals("40")) throw new Fail("409", "订单还未完成");
        if (o.optString("evaluation_status").equals("1")) throw new Fail("409", "订单已评价");
        int stars = num(need(p, "evaluation"), "评分");
        if (stars < 1 || stars > 5) throw new Fail("400", "评分应为 1 到 5");
        String comment = s(p, "comment"), time = now();
        JSONArray items = o.getJSONArray("goods");
        for (int i = 0; i < items.length(); i++) {
            JSONObject it = items.getJSONObject(i);
            it.put("evaluation", String.valueOf(stars)).put("comment", comment);
            db.getJSONArray("comments").put(new JSONObject().put("goods_id", it.optString("goods_id"))
                    .put("order_id", o.getString("order_id")).put("buyer_id", o.optString("buyer_id"))
                    .put("evaluation", String.valueOf(stars)).put("comment", comment).put("evaluation_time", time));
        }
        o.put("evaluation_status", "1");
        return "评价成功";
    }

    // ---------------------------------------------------------------- addresses

    private static final String[] ADDRESS_KEYS = {"addr_id", "user_id", "consignee", "region_id", "region_name", "address", "phone_mob"};

    private JSONArray addresses(String userId) throws JSONException {
        JSONObject u = get("users", "user_id", userId, "用户");
        List<JSONObject> list = where("addresses", "user_id", userId);
        String def = u.optString("default_addr");
        list.sort(Comparator.comparingInt((JSONObject a) -> a.optString("addr_id").equals(def) ? 0 : 1)
                .thenComparingLong(a -> Long.parseLong(a.optString("addr_id"))));
        JSONArray out = new JSONArray();
        for (JSONObject a : list) out.put(copy(a, ADDRESS_KEYS));
        return out;
    }

    private JSONObject address(Map<String, String> p, String key) throws JSONException {
        JSONObject a = get("addresses", "addr_id", need(p, key), "收货地址");
        if (!a.optString("user_id").equals(uid(p))) throw new Fail("404", "收货地址不存在");
        return a;
    }

    /** With id: edit that address; without: add one (the first one becomes the default). */
    private String actaddress(Map<String, String> p) throws JSONException {
        JSONObject u = user(p);
        JSONObject a = s(p, "id").isEmpty() ? null : address(p, "id");
        for (String k : new String[]{"consignee", "address", "phone_mob"}) {
            if ((a == null || p.containsKey(k)) && s(p, k).isEmpty()) throw new Fail("400", "缺少参数 " + k);
        }
        if (a == null) a = insert("addresses", "addr_id", new JSONObject().put("user_id", u.getString("user_id")));
        for (String k : new String[]{"consignee", "region_id", "region_name", "address", "phone_mob"}) {
            if (p.containsKey(k) || !a.has(k)) a.put(k, s(p, k));
        }
        if (find("addresses", "addr_id", u.optString("default_addr")) == null) u.put("default_addr", a.getString("addr_id"));
        return a.getString("addr_id");
    }

    private JSONArray defaultaddress(Map<String, String> p) throws JSONException {
        JSONObject a = address(p, "addr_id");
        user(p).put("default_addr", a.getString("addr_id"));
        return addresses(uid(p));
    }

    private String dropaddress(Map<String, String> p) throws JSONException {
        JSONObject a = address(p, "addr_id"), u = user(p);
        delete("addresses", a);
        if (u.optString("default_addr").equals(a.optString("addr_id"))) {
            JSONArray rest = addresses(u.getString("user_id"));
            u.put("default_addr", rest.length() == 0 ? "" : rest.getJSONObject(0).getString("addr_id"));
        }
        return "删除成功";
    }

    // ---------------------------------------------------------------- misc

    private String feedback(Map<String, String> p) throws JSONException {
        String userId = uid(p), content = need(p, "content");
        insert("feedbacks", "id", new JSONObject().put("user_id", userId).put("content", content).put("add_time", now()));
        return "提交成功";
    }

    private JSONObject getarticle(Map<String, String> p) throws JSONException {
        return copy(get("articles", "article_id", need(p, "article_id"), "文章"), "article_id", "cate_id", "title",
                "content", "add_time");
    }
}
