// Stand-in for the app's backend API server: demands (needs/*) and choosing a grabber (orderNeed/select).
//
// Order records (table "orders"; OrderApi works on the same shape):
//   id, orderNo, orderType ("1" service order, "2" demand order),
//   status (100 awaiting acceptance (service orders only), 101 awaiting payment, 102 paid / awaiting service,
//           103 awaiting confirmation, 104 awaiting review, 200 done, 204 refused, 205 cancelled),
//   uid (buyer / demand publisher: "serviced"), servantUid (provider / grabber: "servant"),
//   money = totalAmount (total, "12.00"), servicePrice, serviceType (service orders: "1" personal, "2" shop),
//   needsId, grabId (demand orders), serviceTime (text), note, userAddressId, name, phone, sex, province, city, area,
//   detailAddress, isComment ("0" none, "1" servant reviewed, "2" orderer reviewed), reason (cancel reason),
//   items: JsonArray of {serviceId, serviceType, uid, title, content, money, price, imgUrl, count},
//   createTime, acceptTime (accepted / grabber chosen), payTime, startTime (servant finished → 103), finishTime,
//   updateTime — all epoch-ms strings.
// A grab writes orderMessages rows (type "13") for both sides; select moves them to the new order (status 101).
package mmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static mmserver.Store.empty;
import static mmserver.Store.s;

final class DemandApi {
    private static final String[] NEED_FIELDS = {"title", "subTitle", "content", "imgUrl", "money", "addressId", "name", "phone",
            "province", "city", "area", "detailAddress", "lon", "lat", "frequency", "total", "startTime", "whatTime", "petTypeId"};

    private DemandApi() {
    }

    static void register(MockServer s) {
        Store st = s.store;
        s.route("needs/search", r -> search(st, r));
        s.route("needs/detail", r -> detail(st, r));
        s.route("needs/publish", r -> save(st, r, null));
        s.route("needs/edit", r -> save(st, r, r.param("id")));
        s.route("needs/delete", r -> delete(st, r));
        s.route("needs/lu", r -> {
            JsonObject n = own(st, r, "只能撸自己的需求");
            n.addProperty("luTime", Store.now());
            return null;
        });
        s.route("needs/grab", r -> grab(st, r));
        s.route("needs/findList", r -> list(st, s(r.requireUser(), "id")));
        s.route("needs/findUserList", r -> list(st, r.param("uid")));
        s.route("orderNeed/select", r -> select(st, r));
    }

    private static long newest(JsonObject n) {
        return Math.max(Long.parseLong(s(n, "createTime")), (long) Store.num(s(n, "luTime"), 0));
    }

    private static Object search(Store st, Req r) {
        HomeApi.countKeyword(st, r);
        List<HomeApi.Hit> hits = new ArrayList<>();
        for (JsonObject n : st.findAll("needs", "status", "1")) {
            JsonObject u = st.find("users", "id", s(n, "uid"));
            if (u == null) continue;
            double d = HomeApi.distance(r, n);
            if (!HomeApi.matches(r, n, u, d, s(n, "title"), s(n, "content"), s(u, "nickName"))) continue;
            JsonObject row = new JsonObject();
            for (String f : new String[]{"id", "uid", "imgUrl", "title", "content", "money", "city", "area", "lat", "lon",
                    "petTypeId", "status", "createTime"}) row.addProperty(f, s(n, f));
            row.addProperty("avatarUrl", s(u, "avatarUrl"));
            row.addProperty("nickName", s(u, "nickName"));
            row.addProperty("distant", d == Double.MAX_VALUE ? "" : String.valueOf(Math.round(d)));
            String[] level = AccountApi.level(st, s(u, "id"));
            row.addProperty("iconType", level[0]);
            row.addProperty("iconCount", level[1]);
            row.add("labelList", new JsonArray());
            hits.add(new HomeApi.Hit(row, d, Store.num(s(n, "money"), 0), Double.parseDouble(HomeApi.score(st, s(u, "id"))),
                    HomeApi.sales(st, s(u, "id")), newest(n)));
        }
        return HomeApi.pageOf(hits, r);
    }

    private static Object detail(Store st, Req r) {
        JsonObject n = st.need("needs", r.param("id"), "需求不存在");
        JsonObject viewer = r.user(), u = st.find("users", "id", s(n, "uid"));
        JsonObject o = n.deepCopy();
        o.addProperty("moneyStr", s(n, "money"));
        o.addProperty("petTypeName", s(st.find("petTypes", "id", s(n, "petTypeId")), "name"));
        o.addProperty("nickName", s(u, "nickName"));
        o.addProperty("avatarUrl", s(u, "avatarUrl"));
        String vid = s(viewer, "id"), grab = "";
        if (!vid.isEmpty() && vid.equals(s(n, "uid"))) grab = "0";
        else if (!vid.isEmpty()) for (JsonObject g : st.findAll("needGrabs", "needsId", s(n, "id"))) if (vid.equals(s(g, "uid"))) grab = "1";
        o.addProperty("userGrabStatus", grab);
        boolean follows = false;
        for (JsonObject a : st.findAll("attentions", "uid", vid)) follows |= s(n, "uid").equals(s(a, "attentionUid"));
        o.addProperty("attentionStatus", String.valueOf(follows));
        return o;
    }

    private static JsonObject own(Store st, Req r, String msg) {
        JsonObject u = r.requireUser(), n = st.need("needs", r.param("id"), "需求不存在");
        if (!s(n, "uid").equals(s(u, "id"))) throw new ApiError("400", msg);
        return n;
    }

    private static Object save(Store st, Req r, String id) {
        JsonObject u = r.requireUser();
        if (s(u, "userType").equals("0")) throw new ApiError("400", "请先完成认证");
        JsonObject row = id == null ? new JsonObject() : own(st, r, "只能修改自己的需求");
        if (id != null && !s(row, "status").equals("1")) throw new ApiError("400", "需求已被抢单，无法修改");
        JsonObject next = row.deepCopy();
        Store.putAll(next, r, NEED_FIELDS);
        for (String f : new String[]{"title", "content", "imgUrl", "money", "addressId", "petTypeId"})
            if (empty(s(next, f))) throw new ApiError("400", "请完善需求信息");
        if (st.find("petTypes", "id", s(next, "petTypeId")) == null) throw new ApiError("400", "宠物类型不存在");
        next.addProperty("money", Store.money(s(next, "money")));
        if (!empty(s(next, "whatTime"))) {
            try {
                JsonParser.parseString(s(next, "whatTime")).getAsJsonArray();
            } catch (Exception e) {
                throw new ApiError("400", "服务时间格式错误");
            }
        }
        HomeApi.fillAddress(st, next, s(u, "id"));
        next.addProperty("uid", s(u, "id"));
        next.addProperty("status", "1");
        for (Map.Entry<String, JsonElement> e : next.entrySet()) row.add(e.getKey(), e.getValue());
        if (id == null) st.insert("needs", row);
        return null;
    }

    private static Object delete(Store st, Req r) {
        JsonObject n = own(st, r, "只能删除自己的需求");
        if (s(n, "status").equals("3")) throw new ApiError("400", "需求已成交，无法删除");
        for (JsonObject g : st.findAll("needGrabs", "needsId", s(n, "id"))) {
            st.table("needGrabs").remove(g);
            for (JsonObject m : st.findAll("orderMessages", "grabld", s(g, "id"))) {
                m.addProperty("objectStatus", "205");
                m.addProperty("tips", "需求已被删除");
            }
        }
        st.table("needs").remove(n);
        return null;
    }

    /** Service time shown for a demand: first whatTime entry ("date start-end") or startTime. */
    private static String timeText(JsonObject n) {
        try {
            JsonObject w = JsonParser.parseString(s(n, "whatTime")).getAsJsonArray().get(0).getAsJsonObject();
            return s(w, "date") + " " + s(w, "startTime") + "-" + s(w, "endTime");
        } catch (Exception e) {
            return s(n, "startTime");
        }
    }

    private static JsonObject message(Store st, String uid, String role, JsonObject n, String grabId, String otherUid, String tips) {
        JsonObject m = new JsonObject();
        m.addProperty("uid", uid);
        m.addProperty("type", "13");
        m.addProperty("role", role);
        m.addProperty("objectId", s(n, "id"));
        m.addProperty("objectStatus", "100");
        m.addProperty("grabld", grabId);
        m.addProperty("otherUid", otherUid);
        m.addProperty("tips", tips);
        m.addProperty("imgUrl", s(n, "imgUrl").split(",")[0]);
        m.addProperty("content", s(n, "title"));
        m.addProperty("time", timeText(n));
        m.addProperty("totalPrice", s(n, "money"));
        m.addProperty("readFlag", "0");
        return st.insert("orderMessages", m);
    }

    private static Object grab(Store st, Req r) {
        JsonObject u = r.requireUser(), n = st.need("needs", r.param("id"), "需求不存在");
        if (s(n, "uid").equals(s(u, "id"))) throw new ApiError("400", "不能抢自己的需求");
        if (s(u, "userType").equals("0")) throw new ApiError("400", "请先完成认证");
        if (!s(n, "status").equals("1")) throw new ApiError("400", "该需求已被他人抢单");
        JsonObject g = new JsonObject();
        g.addProperty("needsId", s(n, "id"));
        g.addProperty("uid", s(u, "id"));
        g.addProperty("status", "0");
        st.insert("needGrabs", g);
        n.addProperty("status", "2");
        n.addProperty("grabUid", s(u, "id"));
        message(st, s(n, "uid"), "serviced", n, s(g, "id"), s(u, "id"), "有人抢了你的需求，快去选择TA吧");
        message(st, s(u, "id"), "servant", n, s(g, "id"), s(n, "uid"), "抢单成功，等待对方选择");
        return null;
    }

    private static Object list(Store st, String uid) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : st.findAll("needs", "uid", uid)) {
            JsonObject o = new JsonObject();
            for (String f : new String[]{"id", "uid", "title", "content", "money", "city", "area", "createTime", "imgUrl", "status", "petTypeId"})
                o.addProperty(f, s(n, f));
            rows.add(o);
        }
        rows.sort(Comparator.comparingLong((JsonObject o) -> -Long.parseLong(s(o, "createTime"))));
        // the user's home page shows this createTime as it comes: a date, not epoch ms
        for (JsonObject o : rows)
            o.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(Long.parseLong(s(o, "createTime")))));
        return rows;
    }

    private static Object select(Store st, Req r) {
        JsonObject u = r.requireUser();
        JsonObject g = st.need("needGrabs", r.param("needsGrapId"), "抢单记录不存在");
        JsonObject n = st.need("needs", s(g, "needsId"), "需求不存在");
        if (!s(n, "uid").equals(s(u, "id"))) throw new ApiError("400", "只能选择自己需求的接单人");
        if (!s(n, "status").equals("2") || !s(g, "status").equals("0")) throw new ApiError("400", "该需求已选择接单人");
        String now = Store.now();
        JsonObject o = new JsonObject();
        String id = st.nextId("orders");
        o.addProperty("id", id);
        o.addProperty("orderNo", "N" + now + id);
        o.addProperty("orderType", "2");
        o.addProperty("status", "101");
        o.addProperty("uid", s(n, "uid"));
        o.addProperty("servantUid", s(g, "uid"));
        o.addProperty("money", s(n, "money"));
        o.addProperty("totalAmount", s(n, "money"));
        o.addProperty("servicePrice", s(n, "money"));
        o.addProperty("needsId", s(n, "id"));
        o.addProperty("grabId", s(g, "id"));
        o.addProperty("serviceTime", timeText(n));
        o.addProperty("note", s(n, "content"));
        o.addProperty("userAddressId", s(n, "addressId"));
        for (String f : new String[]{"name", "phone", "province", "city", "area", "detailAddress"}) o.addProperty(f, s(n, f));
        o.addProperty("sex", s(st.find("addresses", "id", s(n, "addressId")), "sex"));
        o.addProperty("isComment", "0");
        o.addProperty("reason", "");
        JsonObject item = new JsonObject();
        item.addProperty("serviceId", s(n, "id"));
        item.addProperty("uid", s(n, "uid"));
        item.addProperty("title", s(n, "title"));
        item.addProperty("content", s(n, "content"));
        item.addProperty("money", s(n, "money"));
        item.addProperty("price", s(n, "money"));
        item.addProperty("imgUrl", s(n, "imgUrl").split(",")[0]);
        item.addProperty("count", "1");
        JsonArray items = new JsonArray();
        items.add(item);
        o.add("items", items);
        o.addProperty("createTime", now);
        o.addProperty("acceptTime", now);
        o.addProperty("startTime", "");
        o.addProperty("updateTime", now);
        st.insert("orders", o);
        g.addProperty("status", "1");
        n.addProperty("status", "3");
        n.addProperty("orderId", id);
        for (JsonObject m : st.findAll("orderMessages", "grabld", s(g, "id"))) {
            m.addProperty("objectId", id);
            m.addProperty("objectStatus", "101");
            m.addProperty("readFlag", "0");
            m.addProperty("tips", "serviced".equals(s(m, "role")) ? "已选择TA，请尽快支付" : "对方已选择你，等待对方支付");
        }
        return null;
    }
}
