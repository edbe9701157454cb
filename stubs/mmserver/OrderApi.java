// Stand-in for the app's backend API server: service orders (orderService/*), demand orders (orderNeed/*, except
// select: DemandApi), payment (a trade is recorded unpaid; nothing here pays it), order reviews and the order
// messages of the business assistant (message/order/*).
// Orders are swept on every call here: a trade marked paid moves its order 101 → 102; 101 past expirePayTime
// (from acceptTime) is closed (205); 103 past expireConfirmTime (from startTime) is confirmed (104).
// Confirming credits the servant's wallet with the total and writes an income walletRecords row (status "0").
// Reviews: isComment "1" servant reviewed, "2" orderer reviewed, "3" both (the order is then 200).
package mmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static mmserver.Store.empty;
import static mmserver.Store.s;

final class OrderApi {
    private OrderApi() {
    }

    static void register(MockServer s) {
        Store st = s.store;
        s.route("orderService/submit", r -> submit(st, r, null));
        s.route("orderService/edit", r -> submit(st, r, r.param("orderId")));
        s.route("orderService/detail", r -> detail(st, r, "1"));
        s.route("orderNeed/detail", r -> detail(st, r, "2"));
        s.route("orderService/search", r -> search(st, r, "1"));
        s.route("orderNeed/search", r -> search(st, r, "2"));
        s.route("orderService/undertake", r -> undertake(st, r));
        s.route("orderService/cancel", r -> cancel(st, r));
        s.route("orderNeed/cancel", r -> cancel(st, r));
        s.route("orderService/finish", r -> finish(st, r));
        s.route("orderNeed/finish", r -> finish(st, r));
        s.route("orderService/confirm", r -> confirm(st, r, "1"));
        s.route("orderNeed/confirm", r -> confirm(st, r, "2"));
        s.route("order/common/comment", r -> comment(st, r));
        s.route("payment/unifiedorder", r -> unifiedOrder(st, r));
        s.route("payment/check", r -> check(st, r));
        s.route("payment/close", r -> {
            sweep(st);
            JsonObject t = trade(st, r);
            if (!"true".equals(s(t, "paid"))) t.addProperty("closed", "true");
            return null;
        });
        s.route("message/order/list", r -> messages(st, r));
        s.route("message/order/count", r -> {
            int n = 0;
            for (JsonObject m : st.findAll("orderMessages", "uid", s(r.requireUser(), "id"))) if ("0".equals(s(m, "readFlag"))) n++;
            return String.valueOf(n);
        });
    }

    // ---- state sweep, payment settlement, expiry ----

    static void sweep(Store st) {
        JsonObject c = CommonApi.config(st);
        long now = System.currentTimeMillis();
        long payMs = (long) Store.num(s(c, "expirePayTime"), 30) * 60_000L, confirmMs = (long) Store.num(s(c, "expireConfirmTime"), 1440) * 60_000L;
        for (JsonObject o : new ArrayList<>(st.table("orders"))) {
            String status = s(o, "status");
            if (status.equals("101")) {
                JsonObject paid = null;
                for (JsonObject t : st.findAll("trades", "orderId", s(o, "id"))) if ("true".equals(s(t, "paid"))) paid = t;
                if (paid != null) {
                    o.addProperty("status", "102");
                    o.addProperty("payTime", empty(s(paid, "payTime")) ? Store.now() : s(paid, "payTime"));
                    o.addProperty("updateTime", Store.now());
                    notify(st, o, "", "支付成功，等待对方服务", "对方已付款，请按时完成服务");
                } else {
                    String from = empty(s(o, "acceptTime")) ? s(o, "createTime") : s(o, "acceptTime");
                    if (now > (long) Store.num(from, now) + payMs) {
                        close(st, o, "205", "超时未支付，订单已自动关闭");
                        notify(st, o, "", "超时未支付，订单已关闭", "对方超时未支付，订单已关闭");
                    }
                }
            } else if (status.equals("103") && now > (long) Store.num(s(o, "startTime"), now) + confirmMs) {
                settle(st, o);
                notify(st, o, "", "系统已自动确认完成，快去评价吧", "系统已自动确认完成，快去评价吧");
            }
        }
    }

    /** Ends an order as refused (204) or cancelled (205), giving shop items their stock back. */
    private static void close(Store st, JsonObject o, String status, String reason) {
        o.addProperty("status", status);
        o.addProperty("reason", reason);
        o.addProperty("updateTime", Store.now());
        if (!"1".equals(s(o, "orderType"))) return;
        for (JsonElement e : o.getAsJsonArray("items")) {
            JsonObject it = e.getAsJsonObject(), sv = st.find("services", "id", s(it, "serviceId"));
            if (sv != null && "2".equals(s(sv, "serviceType")))
                sv.addProperty("stock", String.valueOf(Long.parseLong(s(sv, "stock")) + Long.parseLong(s(it, "count"))));
        }
    }

    /** 103 → 104: credits the servant's wallet with the order total. */
    private static void settle(Store st, JsonObject o) {
        String now = Store.now();
        o.addProperty("status", "104");
        o.addProperty("finishTime", now);
        o.addProperty("updateTime", now);
        JsonObject servant = st.find("users", "id", s(o, "servantUid"));
        if (servant == null) return;
        BigDecimal wallet = new BigDecimal(Store.money(empty(s(servant, "wallet")) ? "0" : s(servant, "wallet")));
        servant.addProperty("wallet", wallet.add(new BigDecimal(s(o, "totalAmount"))).toPlainString());
        JsonObject rec = new JsonObject();
        rec.addProperty("uid", s(servant, "id"));
        rec.addProperty("cashNo", "");
        rec.addProperty("money", s(o, "totalAmount"));
        rec.addProperty("totalFee", s(o, "totalAmount"));
        rec.addProperty("serviceFee", "0.00");
        rec.addProperty("actualMoney", s(o, "totalAmount"));
        rec.addProperty("status", "0");
        rec.addProperty("orderId", s(o, "id"));
        rec.addProperty("updateTime", now);
        st.insert("walletRecords", rec);
    }

    // ---- order messages ----

    /** Updates (service orders: creates) both sides' message rows for the order; the actor's row is marked read. */
    private static void notify(Store st, JsonObject o, String actorUid, String tipsServiced, String tipsServant) {
        String type = "1".equals(s(o, "orderType")) ? "11" : "13";
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : st.findAll("orderMessages", "objectId", s(o, "id"))) if (type.equals(s(m, "type"))) rows.add(m);
        if (rows.isEmpty() && type.equals("11")) {
            rows.add(newMessage(st, o, s(o, "uid"), "serviced", s(o, "servantUid")));
            rows.add(newMessage(st, o, s(o, "servantUid"), "servant", s(o, "uid")));
        }
        for (JsonObject m : rows) {
            boolean serviced = "serviced".equals(s(m, "role"));
            m.addProperty("objectStatus", s(o, "status"));
            m.addProperty("tips", serviced ? tipsServiced : tipsServant);
            m.addProperty("totalPrice", s(o, "totalAmount"));
            m.addProperty("time", s(o, "serviceTime"));
            m.addProperty("readFlag", actorUid.equals(s(m, "uid")) ? "1" : "0");
            m.addProperty("updateTime", Store.now());
        }
    }

    private static JsonObject newMessage(Store st, JsonObject o, String uid, String role, String otherUid) {
        JsonObject m = new JsonObject();
        m.addProperty("uid", uid);
        m.addProperty("type", "11");
        m.addProperty("role", role);
        m.addProperty("objectId", s(o, "id"));
        m.addProperty("grabld", "");
        m.addProperty("otherUid", otherUid);
        JsonArray items = o.getAsJsonArray("items");
        List<String> titles = new ArrayList<>();
        for (JsonElement e : items) titles.add(s(e.getAsJsonObject(), "title"));
        m.addProperty("imgUrl", items.size() == 0 ? "" : s(items.get(0).getAsJsonObject(), "imgUrl").split(",")[0]);
        m.addProperty("content", String.join("、", titles));
        return st.insert("orderMessages", m);
    }

    private static void markRead(Store st, JsonObject o, String uid) {
        for (JsonObject m : st.findAll("orderMessages", "objectId", s(o, "id")))
            if (uid.equals(s(m, "uid")) && ("1".equals(s(o, "orderType")) ? "11" : "13").equals(s(m, "type"))) m.addProperty("readFlag", "1");
    }

    private static long changed(JsonObject m) {
        return (long) Store.num(empty(s(m, "updateTime")) ? s(m, "createTime") : s(m, "updateTime"), 0);
    }

    private static Object messages(Store st, Req r) {
        sweep(st);
        List<JsonObject> rows = new ArrayList<>(st.findAll("orderMessages", "uid", s(r.requireUser(), "id")));
        rows.sort(Comparator.comparingLong((JsonObject m) -> -changed(m)));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : rows) {
            JsonObject other = st.find("users", "id", s(m, "otherUid")), o = new JsonObject();
            for (String f : new String[]{"id", "type", "role", "objectId", "objectStatus", "grabld", "tips", "otherUid", "readFlag", "createTime"})
                o.addProperty(f, s(m, f));
            o.addProperty("nickName", s(other, "nickName"));
            o.addProperty("avatarUrl", s(other, "avatarUrl"));
            o.addProperty("ryUid", other == null ? "" : "mm" + s(other, "id"));
            JsonObject body = new JsonObject();
            for (String f : new String[]{"imgUrl", "content", "time", "totalPrice"}) body.addProperty(f, s(m, f));
            o.add("body", body);
            out.add(o);
        }
        return Store.page(out, r.page());
    }

    // ---- service orders ----

    private static Object submit(Store st, Req r, String orderId) {
        sweep(st);
        JsonObject u = r.requireUser(), old = null;
        if (orderId != null) {
            old = st.need("orders", orderId, "订单不存在");
            if (!s(old, "uid").equals(s(u, "id")) || !"1".equals(s(old, "orderType"))) throw new ApiError("400", "只能修改自己的订单");
            if (!"100".equals(s(old, "status"))) throw new ApiError("400", "对方已接单，订单无法修改");
        }
        JsonObject addr = st.find("addresses", "id", r.param("userAddressId"));
        if (addr == null || !s(addr, "uid").equals(s(u, "id"))) throw new ApiError("400", "请选择用户地址");
        if (empty(r.param("serviceTime"))) throw new ApiError("400", "请选择服务时间");
        String servantUid = r.param("servantUid", "");
        if (st.find("users", "id", servantUid) == null) throw new ApiError("400", "服务者不存在");
        if (servantUid.equals(s(u, "id"))) throw new ApiError("400", "不能预约自己的服务");
        JsonArray wanted;
        try {
            wanted = JsonParser.parseString(r.param("serviceJson", "")).getAsJsonArray();
        } catch (Exception e) {
            throw new ApiError("400", "请选择服务");
        }
        if (wanted.size() == 0) throw new ApiError("400", "请选择服务");
        Map<String, Long> booked = new HashMap<>();
        if (old != null) for (JsonElement e : old.getAsJsonArray("items"))
            booked.merge(s(e.getAsJsonObject(), "serviceId"), Long.parseLong(s(e.getAsJsonObject(), "count")), Long::sum);
        Map<String, Long> counts = new LinkedHashMap<>();
        for (JsonElement e : wanted) {
            JsonObject w = e.getAsJsonObject();
            long n;
            try {
                n = Long.parseLong(s(w, "count"));
            } catch (NumberFormatException ex) {
                n = 0;
            }
            if (n < 1) throw new ApiError("400", "请选择服务数量");
            counts.merge(s(w, "serviceId"), n, Long::sum);
        }
        String type = null;
        JsonArray items = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        for (Map.Entry<String, Long> e : counts.entrySet()) {
            JsonObject sv = st.find("services", "id", e.getKey());
            if (sv == null) throw new ApiError("400", "服务已下架");
            if (!servantUid.equals(s(sv, "uid"))) throw new ApiError("400", "只能预约同一服务者的服务");
            if (type != null && !type.equals(s(sv, "serviceType"))) throw new ApiError("400", "服务与商品需分开下单");
            type = s(sv, "serviceType");
            if (type.equals("2") && Long.parseLong(s(sv, "stock")) + booked.getOrDefault(e.getKey(), 0L) < e.getValue())
                throw new ApiError("400", "库存不足：" + s(sv, "title"));
            JsonObject it = new JsonObject();
            it.addProperty("serviceId", s(sv, "id"));
            it.addProperty("serviceType", type);
            it.addProperty("uid", servantUid);
            for (String f : new String[]{"title", "content", "money", "imgUrl", "petTypeId"}) it.addProperty(f, s(sv, f));
            it.addProperty("price", s(sv, "money"));
            it.addProperty("count", String.valueOf(e.getValue()));
            items.add(it);
            total = total.add(new BigDecimal(s(sv, "money")).multiply(BigDecimal.valueOf(e.getValue())));
        }
        if (old != null) close(st, old, "100", "");
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject(), sv = st.find("services", "id", s(it, "serviceId"));
            if (type.equals("2")) sv.addProperty("stock", String.valueOf(Long.parseLong(s(sv, "stock")) - Long.parseLong(s(it, "count"))));
        }
        String now = Store.now(), money = total.setScale(2, RoundingMode.HALF_UP).toPlainString();
        JsonObject o = old != null ? old : new JsonObject();
        if (old == null) {
            String id = st.nextId("orders");
            o.addProperty("id", id);
            o.addProperty("orderNo", "S" + now + id);
            o.addProperty("orderType", "1");
            o.addProperty("uid", s(u, "id"));
            o.addProperty("isComment", "0");
            o.addProperty("createTime", now);
            o.addProperty("acceptTime", "");
            o.addProperty("startTime", "");
        }
        o.addProperty("status", "100");
        o.addProperty("servantUid", servantUid);
        o.addProperty("serviceType", type);
        o.addProperty("money", money);
        o.addProperty("totalAmount", money);
        o.addProperty("servicePrice", money);
        o.addProperty("serviceTime", r.param("serviceTime"));
        o.addProperty("note", r.param("note", ""));
        o.addProperty("userAddressId", s(addr, "id"));
        for (String f : new String[]{"name", "phone", "sex", "province", "city", "area", "detailAddress"}) o.addProperty(f, s(addr, f));
        o.addProperty("reason", "");
        o.add("items", items);
        o.addProperty("updateTime", now);
        if (old == null) st.insert("orders", o);
        notify(st, o, s(u, "id"), old == null ? "订单已提交，等待对方接单" : "订单已修改，等待对方接单",
                old == null ? "您有新的订单，请尽快接单" : "对方修改了订单，请尽快接单");
        return null;
    }

    /** The order by orderId, for one of its two parties. */
    private static JsonObject party(Store st, Req r, JsonObject u) {
        JsonObject o = st.need("orders", r.param("orderId"), "订单不存在");
        if (!s(o, "uid").equals(s(u, "id")) && !s(o, "servantUid").equals(s(u, "id"))) throw new ApiError("400", "无权操作该订单");
        return o;
    }

    private static Object detail(Store st, Req r, String orderType) {
        sweep(st);
        JsonObject u = r.requireUser(), o = party(st, r, u);
        if (!orderType.equals(s(o, "orderType"))) throw new ApiError("400", "订单不存在");
        markRead(st, o, s(u, "id"));
        JsonObject d = o.deepCopy();
        for (JsonElement e : d.getAsJsonArray("items")) {
            JsonObject it = e.getAsJsonObject(), sv = st.find("services", "id", s(it, "serviceId"));
            if ("1".equals(orderType) && sv != null && "2".equals(s(sv, "serviceType")))
                it.addProperty("stock", String.valueOf(Long.parseLong(s(sv, "stock")) + Long.parseLong(s(it, "count"))));
        }
        return d;
    }

    private static Object search(Store st, Req r, String orderType) {
        sweep(st);
        JsonObject u = r.requireUser();
        boolean asServant = "true".equals(r.param("userType"));
        String status = r.param("status"), kw = r.param("keyword", "").trim();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : st.findAll("orders", asServant ? "servantUid" : "uid", s(u, "id"))) {
            if (!orderType.equals(s(o, "orderType")) || (!empty(status) && !status.equals(s(o, "status")))) continue;
            boolean hit = kw.isEmpty() || s(o, "orderNo").contains(kw);
            for (JsonElement e : o.getAsJsonArray("items")) hit |= s(e.getAsJsonObject(), "title").contains(kw);
            if (!hit) continue;
            JsonObject row = new JsonObject();
            for (String f : new String[]{"id", "orderNo", "orderType", "status", "isComment", "totalAmount", "servicePrice", "createTime", "servantUid"})
                row.addProperty(f, s(o, f));
            JsonObject servant = st.find("users", "id", s(o, "servantUid")), serviced = st.find("users", "id", s(o, "uid"));
            row.addProperty("servantName", s(servant, "nickName"));
            row.addProperty("servantAvatarUrl", s(servant, "avatarUrl"));
            row.addProperty("servicedUid", s(o, "uid"));
            row.addProperty("servicedName", s(serviced, "nickName"));
            row.addProperty("servicedAvatarUrl", s(serviced, "avatarUrl"));
            JsonArray items = new JsonArray();
            for (JsonElement e : o.getAsJsonArray("items")) {
                JsonObject it = new JsonObject();
                for (String f : new String[]{"imgUrl", "title", "content", "money", "count"}) it.addProperty(f, s(e.getAsJsonObject(), f));
                items.add(it);
            }
            row.add("items", items);
            rows.add(row);
        }
        rows.sort(Comparator.comparingLong((JsonObject o) -> -Long.parseLong(s(o, "createTime"))));
        return Store.page(rows, r.page());
    }

    private static Object undertake(Store st, Req r) {
        sweep(st);
        JsonObject u = r.requireUser(), o = party(st, r, u);
        if (!s(o, "servantUid").equals(s(u, "id"))) throw new ApiError("400", "只有服务者可以接单");
        if (!"100".equals(s(o, "status"))) throw new ApiError("400", "订单状态已变更，请刷新");
        if ("1".equals(r.param("flag"))) {
            o.addProperty("status", "101");
            o.addProperty("acceptTime", Store.now());
            o.addProperty("updateTime", Store.now());
            notify(st, o, s(u, "id"), "对方已接单，请尽快支付", "接单成功，等待对方支付");
        } else {
            close(st, o, "204", "服务者已拒绝接单");
            notify(st, o, s(u, "id"), "对方已拒绝接单", "已拒绝接单");
        }
        return null;
    }

    private static Object cancel(Store st, Req r) {
        sweep(st);
        JsonObject u = r.requireUser(), o = party(st, r, u);
        if (empty(r.param("reason"))) throw new ApiError("400", "请选择取消原因");
        if (!s(o, "status").matches("10[01]")) throw new ApiError("400", "当前订单状态无法取消");
        close(st, o, "205", r.param("reason"));
        boolean byBuyer = s(o, "uid").equals(s(u, "id"));
        notify(st, o, s(u, "id"), byBuyer ? "您已取消订单" : "对方已取消订单", byBuyer ? "对方已取消订单" : "您已取消订单");
        return null;
    }

    private static Object finish(Store st, Req r) {
        sweep(st);
        JsonObject u = r.requireUser(), o = party(st, r, u);
        if (!s(o, "servantUid").equals(s(u, "id"))) throw new ApiError("400", "只有服务者可以完成服务");
        if (!"102".equals(s(o, "status"))) throw new ApiError("400", "订单未支付或已完成");
        o.addProperty("status", "103");
        o.addProperty("startTime", Store.now());
        o.addProperty("updateTime", Store.now());
        notify(st, o, s(u, "id"), "服务已完成，请确认", "已提交完成，等待对方确认");
        return null;
    }

    private static Object confirm(Store st, Req r, String orderType) {
        sweep(st);
        JsonObject u = r.requireUser(), o = party(st, r, u);
        if (!orderType.equals(s(o, "orderType"))) throw new ApiError("400", "订单不存在");
        if (!s(o, "uid").equals(s(u, "id"))) throw new ApiError("400", "只有下单者可以确认完成");
        if (!"103".equals(s(o, "status"))) throw new ApiError("400", "服务者尚未完成服务");
        settle(st, o);
        notify(st, o, s(u, "id"), "您已确认完成，快去评价吧", "对方已确认完成，款项已到账");
        return null;
    }

    private static Object comment(Store st, Req r) {
        sweep(st);
        JsonObject u = r.requireUser(), o = party(st, r, u);
        if (empty(r.param("content"))) throw new ApiError("400", "请输入评论内容");
        String score = r.param("score", "");
        if (!score.matches("-1|0|1")) throw new ApiError("400", "请给订单打分");
        if (!"104".equals(s(o, "status"))) throw new ApiError("400", "订单当前无法评价");
        boolean buyer = s(o, "uid").equals(s(u, "id"));
        String mine = buyer ? "2" : "1", isComment = s(o, "isComment");
        if (isComment.equals(mine)) throw new ApiError("400", "您已评价过该订单");
        JsonObject c = new JsonObject();
        c.addProperty("orderType", s(o, "orderType"));
        c.addProperty("orderId", s(o, "id"));
        c.addProperty("uid", s(u, "id"));
        c.addProperty("targetUid", buyer ? s(o, "servantUid") : s(o, "uid"));
        c.addProperty("content", r.param("content").trim());
        c.addProperty("score", score);
        c.addProperty("label", r.param("label", ""));
        st.insert("orderComments", c);
        if (isComment.equals("0")) {
            o.addProperty("isComment", mine);
            notify(st, o, s(u, "id"), buyer ? "您已评价，等待对方评价" : "对方已评价，快去评价吧",
                    buyer ? "对方已评价，快去评价吧" : "您已评价，等待对方评价");
        } else {
            o.addProperty("status", "200");
            o.addProperty("isComment", "3");
            notify(st, o, s(u, "id"), "双方已互评，订单已完成", "双方已互评，订单已完成");
        }
        o.addProperty("updateTime", Store.now());
        return null;
    }

    // ---- payment ----

    private static Object unifiedOrder(Store st, Req r) throws Exception {
        sweep(st);
        JsonObject u = r.requireUser(), o = party(st, r, u);
        if (!s(o, "uid").equals(s(u, "id"))) throw new ApiError("400", "只有下单者可以支付");
        if (!"101".equals(s(o, "status"))) throw new ApiError("400", "订单状态已变更，无法支付");
        String payType = r.param("payType", "");
        if (!payType.matches("[12]")) throw new ApiError("400", "请选择支付方式");
        JsonObject t = new JsonObject();
        String id = st.nextId("trades");
        t.addProperty("id", id);
        t.addProperty("outTradeNo", "T" + Store.now() + id);
        t.addProperty("orderId", s(o, "id"));
        t.addProperty("orderType", s(o, "orderType"));
        t.addProperty("payType", payType);
        t.addProperty("money", s(o, "totalAmount"));
        t.addProperty("paid", "false");
        t.addProperty("closed", "false");
        t.addProperty("payTime", "");
        st.insert("trades", t);
        JsonObject out = new JsonObject();
        out.addProperty("outTradeNo", s(t, "outTradeNo"));
        if (payType.equals("2")) {
            String content = "app_id=mm-local&method=alipay.trade.app.pay&out_trade_no=" + s(t, "outTradeNo")
                    + "&subject=" + s(o, "orderNo") + "&total_amount=" + s(t, "money") + "&timestamp=" + Store.now();
            out.addProperty("orderString", content + "&sign_type=SHA256&sign=" + sha256(content));
        } else {
            JsonObject p = new JsonObject();
            p.addProperty("appId", "mm-local");
            p.addProperty("partnerId", "mm-local");
            p.addProperty("prepayId", s(t, "outTradeNo"));
            p.addProperty("packageValue", "Sign=WXPay");
            p.addProperty("nonceStr", UUID.randomUUID().toString().replace("-", ""));
            p.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            p.addProperty("sign", sha256(s(p, "prepayId") + s(p, "nonceStr") + s(p, "timeStamp")));
            out.add("params", p);
        }
        return out;
    }

    private static JsonObject trade(Store st, Req r) {
        JsonObject t = st.find("trades", "outTradeNo", r.param("outTradeNo"));
        if (t == null) throw new ApiError("400", "交易不存在");
        return t;
    }

    /** Success only for a paid trade (the app takes any success as paid). */
    private static Object check(Store st, Req r) {
        sweep(st);
        JsonObject t = trade(st, r);
        if (!"true".equals(s(t, "paid"))) throw new ApiError("400", "true".equals(s(t, "closed")) ? "交易已关闭" : "订单未支付");
        return "支付成功";
    }

    private static String sha256(String s) throws Exception {
        StringBuilder b = new StringBuilder();
        for (byte x : MessageDigest.getInstance("SHA-256").digest(s.getBytes("UTF-8"))) b.append(String.format("%02x", x));
        return b.toString();
    }
}
