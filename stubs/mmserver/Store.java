// Stand-in for the app's backend API server: the in-memory tables, seeded from stubs/mmserver/seed.json.
//
// Every row is a Gson JsonObject whose scalar fields are strings (ids, money "12.00", "true"/"false",
// times = epoch-ms strings). Tables (name: fields) — all endpoint files keep to these:
//   users: id, phone, password, nickName, avatarUrl, sex ("1"/"2"/""), birth (yyyy-MM-dd), city, brief,
//          userType ("0" none, "1" personal, "2" shop), wallet ("0.00"), token, ryId, ryUid, wxOpenid,
//          aliUserId, createTime        (AccountApi.userInfo(store, user, viewer) builds the UserBean answer)
//          commentReadTime, zanReadTime, fanReadTime (message lists last seen; SocialApi counts newer rows)
//   petTypes: id, name                  labels: id, name, isBusiness ("true"/"false")
//   hotWords: word, count               guessQuestions: id, content, jumpAddress
//   provinces: name, cityList[{name, areaList[{name}]}]      config (one row): expirePayTime, expireConfirmTime (minutes),
//                                                                  versionCode, versionName
//   services: id, uid, serviceType ("1" personal service, "2" shop item), title, features, content, imgUrl,
//          money, stock (shop), petTypeId, addressId, name, phone, province, city, area, detailAddress, lon, lat,
//          createTime
//   needs: id, uid, title, subTitle, content, imgUrl (comma list), money, petTypeId, addressId, name, phone,
//          province, city, area, detailAddress, lon, lat, frequency, total, startTime, whatTime,
//          status ("1" open, "2" grabbed / waiting for the publisher, "3" order made), grabUid, orderId,
//          luTime, createTime
//   needGrabs: id, needsId, uid (grabber), status ("0" waiting, "1" chosen), createTime
//   orders: see the comment at the top of DemandApi.java
//   orderMessages (业务助手, message/order/list): id, uid (receiver), type ("11" service order, "13" demand),
//          role ("servant"/"serviced"), objectId (order id; the need id while type 13 is at "100"),
//          objectStatus, grabld (needGrabs.id), otherUid, tips, imgUrl, content, time, totalPrice,
//          readFlag ("0"/"1"), createTime, updateTime (last change; list order)
//   orderComments: id, orderType, orderId, uid (author), targetUid, content, score ("-1"/"0"/"1"), label
//          (comma list), createTime
//   attentions: id, uid (follower), attentionUid (followed), createTime
//   borrowAdopts: id, uid, title, content, fileUrl (comma list), fileType ("1" image, "2" video), money, address,
//          lon, lat, petSex, petTypeId, city, area, createTime
//   collects: id, uid, borrowAdoptId, createTime
//   borrowComments: id, borrowAdoptId, uid (author), adoptUid (user answered), parentId ("0" or comment id), content,
//          createTime
//   trades (payment/unifiedorder): id, outTradeNo, orderId, orderType, payType ("1" WeChat, "2" Alipay), money,
//          paid ("false"; no endpoint sets it — only test code may set "true", then the order moves 101 → 102),
//          closed, payTime, createTime
//   walletRecords: id, uid, cashNo, money, fee, serviceFee, totalFee, actualMoney, accountNo, accountType, status
//          ("0" income, "1" withdrawal awaiting review ... "6"), orderId, createTime, updateTime
//   payAccounts: id, uid, accountType ("1" WeChat, "2" Alipay), accountNo (openid / aliUserId), nickName, createTime
//   feedbacks: id, uid, content, imgUrl, createTime
//   addresses: id, uid, name, phone, sex, province, city, area, detailAddress, lat, lon, tag, defaultFlag
//   certs: id, uid, idType, realName, idNo, province, city, area, detailAddress, authType, authStatus
//          ("1" reviewing, "2" passed, "3" rejected), createTime
//   pushSets: id, uid, allSet, soundSet, shakeSet, zanPush, fanPush, commentsPush, personalLetter, createTime,
//          updateTime
package mmserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public class Store {
    public static final Gson GSON = new Gson();
    public static final File FILES_DIR = new File("target/mmserver-files");

    public final int port;
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, Long> lastId = new HashMap<>();

    Store(int port) {
        this.port = port;
        File seed = new File("stubs/mmserver/seed.json");
        if (seed.isFile()) {
            try {
                load(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Seed: {"table": [rows]}; "@FILES@" becomes this server's files URL; rows lacking createTime get one (an hour apart). */
    private void load(String json) {
        JsonObject root = JsonParser.parseString(json.replace("@FILES@", filesUrl())).getAsJsonObject();
        long now = System.currentTimeMillis();
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            List<JsonObject> rows = table(e.getKey());
            int i = 0;
            for (JsonElement el : e.getValue().getAsJsonArray()) {
                JsonObject row = el.getAsJsonObject();
                if (row.has("id") && !row.has("createTime")) row.addProperty("createTime", String.valueOf(now - (++i) * 3600_000L));
                rows.add(row);
            }
        }
    }

    public String filesUrl() {
        return "http://localhost:" + port + "/files/";
    }

    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public synchronized String nextId(String table) {
        long max = lastId.getOrDefault(table, 0L);
        for (JsonObject row : table(table)) {
            try {
                max = Math.max(max, Long.parseLong(s(row, "id")));
            } catch (NumberFormatException ignored) {
            }
        }
        lastId.put(table, max + 1);
        return String.valueOf(max + 1);
    }

    /** Adds the row to the table, giving it an id and createTime when it has none; returns the row. */
    public JsonObject insert(String table, JsonObject row) {
        if (!row.has("id")) row.addProperty("id", nextId(table));
        if (!row.has("createTime")) row.addProperty("createTime", now());
        table(table).add(row);
        return row;
    }

    public JsonObject find(String table, String field, String value) {
        if (value == null) return null;
        for (JsonObject row : table(table)) if (value.equals(s(row, field))) return row;
        return null;
    }

    public List<JsonObject> findAll(String table, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(table)) if (Objects.equals(value, s(row, field))) out.add(row);
        return out;
    }

    /** Row by id or ApiError("400", msg). */
    public JsonObject need(String table, String id, String msg) {
        JsonObject row = find(table, "id", id);
        if (row == null) throw new ApiError("400", msg);
        return row;
    }

    /** Paging at 10 rows: {"records":[...],"pages":"N","total":"N"} (page is 1-based). */
    public static JsonObject page(List<?> rows, int page) {
        int total = rows.size(), pages = (total + 9) / 10;
        int from = Math.min(total, (Math.max(page, 1) - 1) * 10), to = Math.min(total, from + 10);
        JsonObject o = new JsonObject();
        o.add("records", GSON.toJsonTree(new ArrayList<>(rows.subList(from, to))));
        o.addProperty("pages", String.valueOf(pages));
        o.addProperty("total", String.valueOf(total));
        return o;
    }

    /** Stores the file under target/mmserver-files/ and returns its URL. */
    public String saveUpload(Upload u) throws IOException {
        String fn = u.filename == null ? "" : new File(u.filename).getName();
        int dot = fn.lastIndexOf('.');
        String ext = dot >= 0 ? fn.substring(dot).replaceAll("[^.A-Za-z0-9]", "") : "";
        String name = UUID.randomUUID().toString().replace("-", "") + ext;
        FILES_DIR.mkdirs();
        Files.write(new File(FILES_DIR, name).toPath(), u.bytes);
        return filesUrl() + name;
    }

    // ---- small helpers for endpoint files ----

    public static String now() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** String value of a field, "" when absent or null. */
    public static String s(JsonObject o, String f) {
        JsonElement e = o == null ? null : o.get(f);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static boolean empty(String v) {
        return v == null || v.trim().isEmpty();
    }

    public static double num(String v, double def) {
        try {
            return Double.parseDouble(v);
        } catch (Exception e) {
            return def;
        }
    }

    /** "12" → "12.00"; ApiError("400","请输入正确的金额") when not a non-negative amount. */
    public static String money(String v) {
        try {
            BigDecimal b = new BigDecimal(v.trim());
            if (b.signum() < 0) throw new NumberFormatException();
            return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (Exception e) {
            throw new ApiError("400", "请输入正确的金额");
        }
    }

    /** Copies the given request fields (when sent) into the row. */
    public static void putAll(JsonObject row, Req r, String... fields) {
        for (String f : fields) {
            String v = r.param(f);
            if (v != null) row.addProperty(f, v);
        }
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    public static JsonArray strings(List<String> list) {
        JsonArray a = new JsonArray();
        for (String s : list) a.add(s);
        return a;
    }
}
