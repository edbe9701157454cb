// Stand-in for the app's backend API server: wallet (payout accounts, withdrawals, records), feedback and the
// user's addresses. A withdrawal takes the amount off the balance at once and stays "1" (待审核): nothing here
// reviews or transfers it. Income rows (status "0") are written by OrderApi when an order is confirmed.
package mmserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static mmserver.Store.empty;
import static mmserver.Store.s;

final class WalletApi {
    private static final String[] ADDRESS_FIELDS = {"name", "phone", "sex", "province", "city", "area", "detailAddress", "lat", "lon", "tag"};

    private WalletApi() {
    }

    static void register(MockServer s) {
        Store st = s.store;
        s.route("walletCashRecord/getBindStatus", r -> bindStatus(st, r.requireUser()));
        s.route("walletCashRecord/bindAliAccount", r -> bind(st, r.requireUser(), "2", r.param("aliUserId"), r.param("authCode")));
        s.route("walletCashRecord/bindWxAccount", r -> bind(st, r.requireUser(), "1", r.param("openid"), r.param("access_token")));
        s.route("walletCashRecord/submitCash", r -> submitCash(st, r));
        s.route("walletCashRecord/getAllForPage", r -> {
            List<JsonObject> rows = new ArrayList<>(st.findAll("walletRecords", "uid", s(r.requireUser(), "id")));
            rows.sort(Comparator.comparingLong((JsonObject o) -> -Long.parseLong(s(o, "createTime"))));
            return Store.page(rows, r.page());
        });
        s.route("feedback/submit", r -> {
            JsonObject u = r.requireUser();
            if (empty(r.param("content"))) throw new ApiError("400", "请填写反馈内容");
            JsonObject f = new JsonObject();
            f.addProperty("uid", s(u, "id"));
            f.addProperty("content", r.param("content").trim());
            f.addProperty("imgUrl", r.param("imgUrl", ""));
            st.insert("feedbacks", f);
            return null;
        });
        s.route("userAddress/getAddress", r -> {
            List<JsonObject> rows = new ArrayList<>(st.findAll("addresses", "uid", s(r.requireUser(), "id")));
            rows.sort(Comparator.comparing((JsonObject a) -> !"1".equals(s(a, "defaultFlag"))));
            return rows;
        });
        s.route("userAddress/saveAddress", r -> saveAddress(st, r));
        s.route("userAddress/setDefaultAddress", r -> {
            JsonObject a = ownAddress(st, r);
            for (JsonObject o : st.findAll("addresses", "uid", s(a, "uid"))) o.addProperty("defaultFlag", "0");
            a.addProperty("defaultFlag", "1");
            return null;
        });
        s.route("userAddress/deleteAddress", r -> {
            JsonObject a = ownAddress(st, r);
            st.table("addresses").remove(a);
            List<JsonObject> rest = st.findAll("addresses", "uid", s(a, "uid"));
            if ("1".equals(s(a, "defaultFlag")) && !rest.isEmpty()) rest.get(0).addProperty("defaultFlag", "1");
            return null;
        });
    }

    // ---- payout accounts and withdrawals ----

    /** The user's bound payout account of the type ("1" WeChat, "2" Alipay), or null. */
    private static JsonObject account(Store st, JsonObject u, String type) {
        for (JsonObject a : st.findAll("payAccounts", "uid", s(u, "id"))) if (type.equals(s(a, "accountType"))) return a;
        return null;
    }

    private static Object bindStatus(Store st, JsonObject u) {
        JsonObject ali = account(st, u, "2"), wx = account(st, u, "1"), o = new JsonObject();
        o.addProperty("bindAli", String.valueOf(ali != null));
        o.addProperty("bindWx", String.valueOf(wx != null));
        o.addProperty("zfbNickName", s(ali, "nickName"));
        o.addProperty("wxNickName", s(wx, "nickName"));
        return o;
    }

    private static Object bind(Store st, JsonObject u, String type, String accountNo, String code) {
        if (empty(accountNo) || empty(code)) throw new ApiError("400", "授权失败，请重试");
        for (JsonObject a : st.findAll("payAccounts", "accountNo", accountNo))
            if (type.equals(s(a, "accountType")) && !s(a, "uid").equals(s(u, "id"))) throw new ApiError("400", "该账号已被其他用户绑定");
        JsonObject a = account(st, u, type);
        if (a == null) {
            a = new JsonObject();
            a.addProperty("uid", s(u, "id"));
            a.addProperty("accountType", type);
            st.insert("payAccounts", a);
        }
        a.addProperty("accountNo", accountNo);
        String tail = accountNo.length() > 4 ? accountNo.substring(accountNo.length() - 4) : accountNo;
        a.addProperty("nickName", (type.equals("2") ? "支付宝用户" : "微信用户") + tail);
        return null;
    }

    private static Object submitCash(Store st, Req r) {
        JsonObject u = r.requireUser();
        String type = r.param("accountType", "");
        if (empty(r.param("money"))) throw new ApiError("400", "请输入提现金额");
        BigDecimal money = new BigDecimal(Store.money(r.param("money")));
        if (money.signum() <= 0) throw new ApiError("400", "请输入提现金额");
        JsonObject acc = account(st, u, type);
        if (acc == null) throw new ApiError("400", "请先绑定提现账户");
        BigDecimal wallet = new BigDecimal(Store.money(empty(s(u, "wallet")) ? "0" : s(u, "wallet")));
        if (money.compareTo(wallet) > 0) throw new ApiError("400", "提现金额超过可提现余额");
        u.addProperty("wallet", wallet.subtract(money).toPlainString());
        String amount = money.toPlainString(), no = s(acc, "accountNo");
        JsonObject rec = new JsonObject();
        String id = st.nextId("walletRecords");
        rec.addProperty("id", id);
        rec.addProperty("uid", s(u, "id"));
        rec.addProperty("cashNo", "C" + Store.now() + id);
        rec.addProperty("money", amount);
        rec.addProperty("fee", "0.00");
        rec.addProperty("serviceFee", "0.00");
        rec.addProperty("totalFee", amount);
        rec.addProperty("actualMoney", amount);
        rec.addProperty("accountNo", no.length() > 4 ? "****" + no.substring(no.length() - 4) : no);
        rec.addProperty("accountType", type);
        rec.addProperty("status", "1");
        rec.addProperty("orderId", "");
        rec.addProperty("updateTime", Store.now());
        st.insert("walletRecords", rec);
        return null;
    }

    // ---- addresses ----

    private static JsonObject ownAddress(Store st, Req r) {
        JsonObject u = r.requireUser(), a = st.need("addresses", r.param("addressId"), "地址不存在");
        if (!s(a, "uid").equals(s(u, "id"))) throw new ApiError("400", "地址不存在");
        return a;
    }

    private static Object saveAddress(Store st, Req r) {
        JsonObject u = r.requireUser();
        String id = r.param("id");
        JsonObject row = st.find("addresses", "id", id);
        if (!empty(id) && (row == null || !s(row, "uid").equals(s(u, "id")))) throw new ApiError("400", "地址不存在");
        if (row == null) row = new JsonObject();
        JsonObject next = row.deepCopy();
        Store.putAll(next, r, ADDRESS_FIELDS);
        for (String f : new String[]{"name", "phone", "province", "city", "detailAddress"})
            if (empty(s(next, f))) throw new ApiError("400", "请完善地址信息");
        if (!s(next, "phone").matches("1\\d{10}")) throw new ApiError("400", "请输入正确的手机号");
        List<JsonObject> others = st.findAll("addresses", "uid", s(u, "id"));
        others.remove(row);
        String flag = r.param("defaultFlag");
        boolean def = "1".equals(flag) || others.isEmpty() || (flag == null && "1".equals(s(row, "defaultFlag")));
        if (def) for (JsonObject o : others) o.addProperty("defaultFlag", "0");
        next.addProperty("defaultFlag", def ? "1" : "0");
        next.addProperty("uid", s(u, "id"));
        for (java.util.Map.Entry<String, com.google.gson.JsonElement> e : next.entrySet()) row.add(e.getKey(), e.getValue());
        if (empty(id)) st.insert("addresses", row);
        return null;
    }
}
