// Stand-in for the app's backend API server: home/search over personal services and shop items, and their
// publish/edit/delete/list. Search rows are one per provider (cheapest matching service; shops: average price),
// with the great-circle distance from lon/lat; limitDistance "true" keeps rows within 10 km.
// sortType: 0 综合 (score, then distance), 1 distance, 2 score, 3 orders served, 4 price up, 5 price down, 6 newest.
package mmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static mmserver.Store.empty;
import static mmserver.Store.s;

final class HomeApi {
    static final double LIMIT_METRES = 10_000;
    private static final String[] SERVICE_FIELDS = {"title", "features", "content", "imgUrl", "money", "addressId", "name", "phone",
            "province", "city", "area", "detailAddress", "lon", "lat", "petTypeId", "stock"};

    private HomeApi() {
    }

    static void register(MockServer s) {
        Store st = s.store;
        s.route("services/search", r -> search(st, r, "1"));
        s.route("bussinessServices/search", r -> search(st, r, "2"));
        s.route("services/findList", r -> goods(st, s(r.requireUser(), "id"), "1", r.param("petTypeId")));
        s.route("bussinessServices/findList", r -> goods(st, s(r.requireUser(), "id"), "2", r.param("petTypeId")));
        s.route("services/findUserList", r -> goods(st, r.param("uid"), "1", r.param("petTypeId")));
        s.route("bussinessServices/findUserList", r -> goods(st, r.param("uid"), "2", r.param("petTypeId")));
        s.route("services/publish", r -> save(st, r, "1", null));
        s.route("bussinessServices/publish", r -> save(st, r, "2", null));
        s.route("services/edit", r -> save(st, r, "1", r.param("id")));
        s.route("bussinessServices/edit", r -> save(st, r, "2", r.param("id")));
        s.route("services/delete", r -> delete(st, r, "1"));
        s.route("bussinessServices/delete", r -> delete(st, r, "2"));
    }

    /** A search candidate with its sort keys. */
    static final class Hit {
        final JsonObject row;
        final double dist, price, score;
        final int sales;
        final long time;

        Hit(JsonObject row, double dist, double price, double score, int sales, long time) {
            this.row = row;
            this.dist = dist;
            this.price = price;
            this.score = score;
            this.sales = sales;
            this.time = time;
        }
    }

    static void sort(List<Hit> hits, String sortType) {
        Comparator<Hit> byDist = Comparator.comparingDouble(h -> h.dist);
        Comparator<Hit> byScore = Comparator.comparingDouble((Hit h) -> -h.score);
        switch (sortType == null ? "0" : sortType) {
            case "1": hits.sort(byDist); break;
            case "2": hits.sort(byScore.thenComparing(byDist)); break;
            case "3": hits.sort(Comparator.comparingInt((Hit h) -> -h.sales).thenComparing(byDist)); break;
            case "4": hits.sort(Comparator.comparingDouble((Hit h) -> h.price).thenComparing(byDist)); break;
            case "5": hits.sort(Comparator.comparingDouble((Hit h) -> -h.price).thenComparing(byDist)); break;
            case "6": hits.sort(Comparator.comparingLong((Hit h) -> -h.time)); break;
            default: hits.sort(byScore.thenComparing(byDist));
        }
    }

    static JsonObject pageOf(List<Hit> hits, Req r) {
        sort(hits, r.param("sortType"));
        List<JsonObject> rows = new ArrayList<>();
        for (Hit h : hits) rows.add(h.row);
        return Store.page(rows, r.page());
    }

    /** Metres from the request's lon/lat to the row's, or MAX_VALUE when either is unknown. */
    static double distance(Req r, JsonObject row) {
        double lat = Store.num(r.param("lat"), Double.NaN), lon = Store.num(r.param("lon"), Double.NaN);
        double la = Store.num(s(row, "lat"), Double.NaN), lo = Store.num(s(row, "lon"), Double.NaN);
        if (Double.isNaN(lat) || Double.isNaN(lon) || Double.isNaN(la) || Double.isNaN(lo)) return Double.MAX_VALUE;
        return Store.distance(lat, lon, la, lo);
    }

    /** Common filters: pet type, distance limit, provider sex and age range, keyword over the given texts. */
    static boolean matches(Req r, JsonObject row, JsonObject user, double dist, String... texts) {
        String pet = r.param("petTypeId");
        if (!empty(pet) && !pet.equals(s(row, "petTypeId"))) return false;
        if ("true".equals(r.param("limitDistance")) && dist > LIMIT_METRES) return false;
        String sex = r.param("sex");
        if (!empty(sex) && !sex.equals(s(user, "sex"))) return false;
        if (!empty(r.param("ageMin")) || !empty(r.param("ageMax"))) {
            double age = Store.num(AccountApi.age(s(user, "birth")), -1);
            if (age < 0 || age < Store.num(r.param("ageMin"), 0) || age > Store.num(r.param("ageMax"), 1000)) return false;
        }
        String kw = r.param("keyword");
        if (empty(kw)) return true;
        for (String t : texts) if (t != null && t.contains(kw.trim())) return true;
        return false;
    }

    static void countKeyword(Store st, Req r) {
        if (r.page() == 1) CommonApi.countWord(st, r.param("keyword"));
    }

    private static Object search(Store st, Req r, String type) {
        countKeyword(st, r);
        Map<String, List<JsonObject>> byUser = new LinkedHashMap<>();
        Map<String, Double> nearest = new HashMap<>();
        for (JsonObject sv : st.findAll("services", "serviceType", type)) {
            JsonObject u = st.find("users", "id", s(sv, "uid"));
            if (u == null) continue;
            double d = distance(r, sv);
            if (!matches(r, sv, u, d, s(sv, "title"), s(sv, "content"), s(u, "nickName"), s(u, "brief"))) continue;
            byUser.computeIfAbsent(s(u, "id"), k -> new ArrayList<>()).add(sv);
            nearest.merge(s(u, "id"), d, Math::min);
        }
        List<Hit> hits = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : byUser.entrySet()) {
            JsonObject u = st.find("users", "id", e.getKey());
            List<JsonObject> items = e.getValue();
            JsonObject cheapest = items.get(0), newest = items.get(0);
            BigDecimal sum = BigDecimal.ZERO;
            for (JsonObject sv : items) {
                if (Store.num(s(sv, "money"), 0) < Store.num(s(cheapest, "money"), 0)) cheapest = sv;
                if (Long.parseLong(s(sv, "createTime")) > Long.parseLong(s(newest, "createTime"))) newest = sv;
                sum = sum.add(new BigDecimal(s(sv, "money")));
            }
            double d = nearest.get(e.getKey());
            JsonObject row = new JsonObject();
            row.addProperty("id", s(cheapest, "id"));
            row.addProperty("uid", e.getKey());
            row.addProperty("serviceType", type);
            row.addProperty("avatarUrl", s(u, "avatarUrl"));
            row.addProperty("nickName", s(u, "nickName"));
            row.addProperty("brief", s(u, "brief"));
            row.addProperty("title", type.equals("2") ? s(u, "nickName") : s(cheapest, "title"));
            row.addProperty("content", s(cheapest, "content"));
            row.addProperty("money", s(cheapest, "money"));
            row.addProperty("avgPrice", sum.divide(BigDecimal.valueOf(items.size()), 2, RoundingMode.HALF_UP).toPlainString());
            row.addProperty("imgUrl", s(cheapest, "imgUrl"));
            row.addProperty("petTypeId", s(cheapest, "petTypeId"));
            row.addProperty("distant", d == Double.MAX_VALUE ? "" : String.valueOf(Math.round(d)));
            String score = score(st, e.getKey());
            row.addProperty("totalScore", score);
            row.add("labelList", labels(st, e.getKey()));
            String[] level = AccountApi.level(st, e.getKey());
            row.addProperty("iconType", level[0]);
            row.addProperty("iconCount", level[1]);
            row.addProperty("lat", s(cheapest, "lat"));
            row.addProperty("lon", s(cheapest, "lon"));
            row.addProperty("createTime", s(newest, "createTime"));
            hits.add(new Hit(row, d, Store.num(type.equals("2") ? s(row, "avgPrice") : s(cheapest, "money"), 0),
                    Double.parseDouble(score), sales(st, e.getKey()), Long.parseLong(s(newest, "createTime"))));
        }
        return pageOf(hits, r);
    }

    /** Star score 1–5 (one decimal) from reviews received: -1 → 1, 0 → 3, 1 → 5; "5.0" with none. */
    static String score(Store st, String uid) {
        List<JsonObject> cs = st.findAll("orderComments", "targetUid", uid);
        if (cs.isEmpty()) return "5.0";
        double sum = 0;
        for (JsonObject c : cs) sum += 3 + 2 * Store.num(s(c, "score"), 0);
        return BigDecimal.valueOf(sum / cs.size()).setScale(1, RoundingMode.HALF_UP).toPlainString();
    }

    /** Up to three most frequent review labels received. */
    static JsonArray labels(Store st, String uid) {
        Map<String, Integer> count = new LinkedHashMap<>();
        for (JsonObject c : st.findAll("orderComments", "targetUid", uid))
            for (String l : s(c, "label").split(",")) if (!l.trim().isEmpty()) count.merge(l.trim(), 1, Integer::sum);
        List<String> names = new ArrayList<>(count.keySet());
        names.sort((a, b) -> count.get(b) - count.get(a));
        return Store.strings(names.subList(0, Math.min(3, names.size())));
    }

    /** Orders taken and paid or further (102–104, 200) as servant. */
    static int sales(Store st, String uid) {
        int n = 0;
        for (JsonObject o : st.findAll("orders", "servantUid", uid))
            if (s(o, "status").matches("10[234]|200")) n++;
        return n;
    }

    /** GoodsBean list: the user's services (type "1") or shop items ("2"), newest first. */
    private static Object goods(Store st, String uid, String type, String petTypeId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject sv : st.findAll("services", "uid", uid)) {
            if (!type.equals(s(sv, "serviceType")) || (!empty(petTypeId) && !petTypeId.equals(s(sv, "petTypeId")))) continue;
            JsonObject g = sv.deepCopy();
            g.addProperty("price", s(sv, "money"));
            g.addProperty("serviceId", s(sv, "id"));
            rows.add(g);
        }
        rows.sort(Comparator.comparingLong((JsonObject g) -> -Long.parseLong(s(g, "createTime"))));
        return rows;
    }

    /** Checks addressId is the user's address and fills name/phone/region/lat/lon from it for fields not sent. */
    static void fillAddress(Store st, JsonObject row, String uid) {
        JsonObject a = st.find("addresses", "id", s(row, "addressId"));
        if (a == null || !uid.equals(s(a, "uid"))) throw new ApiError("400", "请选择地址");
        for (String f : new String[]{"name", "phone", "province", "city", "area", "detailAddress", "lat", "lon"})
            if (empty(s(row, f))) row.addProperty(f, s(a, f));
    }

    private static Object save(Store st, Req r, String type, String id) {
        JsonObject u = r.requireUser();
        if (!type.equals(s(u, "userType")))
            throw new ApiError("400", type.equals("1") ? "请先完成个人认证" : "请先完成商家认证");
        JsonObject row = id == null ? new JsonObject() : st.need("services", id, "服务不存在");
        if (id != null && (!s(row, "uid").equals(s(u, "id")) || !type.equals(s(row, "serviceType"))))
            throw new ApiError("400", "只能修改自己的服务");
        JsonObject next = row.deepCopy();
        Store.putAll(next, r, SERVICE_FIELDS);
        for (String f : new String[]{"title", "content", "imgUrl", "money", "addressId", "petTypeId"})
            if (empty(s(next, f))) throw new ApiError("400", "请完善服务信息");
        if (st.find("petTypes", "id", s(next, "petTypeId")) == null) throw new ApiError("400", "宠物类型不存在");
        next.addProperty("money", Store.money(s(next, "money")));
        if (type.equals("2") && !s(next, "stock").matches("\\d{1,9}")) throw new ApiError("400", "请输入正确的库存");
        if (type.equals("1")) next.remove("stock");
        fillAddress(st, next, s(u, "id"));
        next.addProperty("uid", s(u, "id"));
        next.addProperty("serviceType", type);
        for (Map.Entry<String, com.google.gson.JsonElement> e : next.entrySet()) row.add(e.getKey(), e.getValue());
        if (id == null) st.insert("services", row);
        return null;
    }

    private static Object delete(Store st, Req r, String type) {
        JsonObject u = r.requireUser();
        JsonObject row = st.need("services", r.param("id"), "服务不存在");
        if (!s(row, "uid").equals(s(u, "id")) || !type.equals(s(row, "serviceType")))
            throw new ApiError("400", "只能删除自己的服务");
        st.table("services").remove(row);
        return null;
    }
}
