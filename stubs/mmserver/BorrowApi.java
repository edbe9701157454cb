// Stand-in for the app's backend API server: borrow/adopt posts (borrowAdopt/*): feed search, publish/edit,
// detail, comments and replies, collections, and the comment/collect message lists.
// Comments (table borrowComments): a top-level comment has parentId "0"; a reply names the comment it answers,
// and adoptUid is the user answered (the post owner for a top-level comment).
package mmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static mmserver.Store.empty;
import static mmserver.Store.s;

final class BorrowApi {
    private static final String[] POST_FIELDS = {"title", "content", "fileUrl", "fileType", "money", "address", "lon", "lat",
            "petSex", "petTypeId", "city", "area"};

    private BorrowApi() {
    }

    static void register(MockServer s) {
        Store st = s.store;
        s.route("borrowAdopt/search", r -> search(st, r));
        s.route("borrowAdopt/publishOrEdit", r -> save(st, r));
        s.route("borrowAdopt/getDetail", r -> detail(st, r));
        s.route("borrowAdopt/deleteBorrowAdopt", r -> delete(st, r));
        s.route("borrowAdopt/getAllForPage", r -> posts(st, s(r.requireUser(), "id"), r.page()));
        s.route("borrowAdopt/findUserAllForPage", r -> posts(st, r.param("uid"), r.page()));
        s.route("borrowAdopt/getCommentForPage", r -> comments(st, r));
        s.route("borrowAdopt/publishComment", r -> publishComment(st, r));
        s.route("borrowAdopt/deleteComment", r -> deleteComment(st, r));
        s.route("borrowAdopt/collectOrCancel", r -> collect(st, r));
        s.route("borrowAdopt/getCollectForPage", r -> collected(st, r));
        s.route("borrowAdopt/getMessageCommentPage", r -> commentMessages(st, r));
        s.route("borrowAdopt/getCollectForMessagePage", r -> collectMessages(st, r));
    }

    private static long time(JsonObject o) {
        return (long) Store.num(s(o, "createTime"), 0);
    }

    /** The detail screen and its comments show createTime as sent: a readable time. */
    private static String shown(JsonObject o) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(time(o)));
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>(rows);
        out.sort(Comparator.comparingLong((JsonObject o) -> -time(o)));
        return out;
    }

    /** MutuallyBean row for a post. */
    private static JsonObject card(Store st, JsonObject p) {
        JsonObject u = st.find("users", "id", s(p, "uid")), o = new JsonObject();
        for (String f : new String[]{"id", "uid", "title", "money", "fileUrl", "fileType", "city", "area", "petTypeId", "createTime"})
            o.addProperty(f, s(p, f));
        o.addProperty("borrowAdoptId", s(p, "id"));
        o.addProperty("avatarUrl", s(u, "avatarUrl"));
        o.addProperty("nickName", s(u, "nickName"));
        return o;
    }

    private static Object search(Store st, Req r) {
        String pet = r.param("petTypeId"), sex = r.param("sex"), kw = r.param("keyword", "").trim();
        double min = Store.num(r.param("priceMin"), 0), max = Store.num(r.param("priceMax"), Double.MAX_VALUE);
        boolean near = "true".equals(r.param("limitDistance"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : newestFirst(st.table("borrowAdopts"))) {
            double money = Store.num(s(p, "money"), 0), d = HomeApi.distance(r, p);
            if (!empty(pet) && !pet.equals(s(p, "petTypeId"))) continue;
            if (!empty(sex) && !sex.equals(s(p, "petSex"))) continue;
            if (money < min || money > max) continue;
            if (!kw.isEmpty() && !s(p, "title").contains(kw) && !s(p, "content").contains(kw)) continue;
            if (near && d > HomeApi.LIMIT_METRES) continue;
            JsonObject o = card(st, p);
            o.addProperty("distant", d == Double.MAX_VALUE ? "" : String.valueOf(Math.round(d)));
            rows.add(o);
        }
        if (near) rows.sort(Comparator.comparingDouble(o -> Store.num(s(o, "distant"), Double.MAX_VALUE)));
        return Store.page(rows, r.page());
    }

    private static JsonObject own(Store st, Req r, String id, String msg) {
        JsonObject u = r.requireUser(), p = st.need("borrowAdopts", id, "动态不存在");
        if (!s(p, "uid").equals(s(u, "id"))) throw new ApiError("400", msg);
        return p;
    }

    private static Object save(Store st, Req r) {
        JsonObject u = r.requireUser();
        if (s(u, "userType").equals("0")) throw new ApiError("400", "请先完成认证");
        String id = r.param("id");
        JsonObject row = empty(id) ? new JsonObject() : own(st, r, id, "只能修改自己的动态");
        JsonObject next = row.deepCopy();
        Store.putAll(next, r, POST_FIELDS);
        for (String f : new String[]{"title", "content", "fileUrl", "money", "address", "lon", "lat", "petSex", "petTypeId"})
            if (empty(s(next, f))) throw new ApiError("400", "请完善发布信息");
        if (st.find("petTypes", "id", s(next, "petTypeId")) == null) throw new ApiError("400", "宠物类型不存在");
        if (!s(next, "fileType").matches("[12]")) next.addProperty("fileType", "1");
        if (s(next, "fileUrl").split(",").length > 6) throw new ApiError("400", "最多上传6个文件");
        next.addProperty("money", Store.money(s(next, "money")));
        next.addProperty("uid", s(u, "id"));
        for (Map.Entry<String, com.google.gson.JsonElement> e : next.entrySet()) row.add(e.getKey(), e.getValue());
        if (empty(id)) st.insert("borrowAdopts", row);
        return null;
    }

    private static Object detail(Store st, Req r) {
        JsonObject p = st.need("borrowAdopts", r.param("borrowAdoptId"), "动态不存在");
        JsonObject viewer = r.user(), u = st.find("users", "id", s(p, "uid")), o = p.deepCopy();
        o.addProperty("nickName", s(u, "nickName"));
        o.addProperty("avatarUrl", s(u, "avatarUrl"));
        String vid = s(viewer, "id");
        boolean collected = false, follows = false;
        for (JsonObject c : st.findAll("collects", "uid", vid)) collected |= s(p, "id").equals(s(c, "borrowAdoptId"));
        for (JsonObject a : st.findAll("attentions", "uid", vid)) follows |= s(p, "uid").equals(s(a, "attentionUid"));
        o.addProperty("createTime", shown(p));
        o.addProperty("collectStatus", String.valueOf(collected));
        o.addProperty("attentionStatus", String.valueOf(follows));
        return o;
    }

    private static Object delete(Store st, Req r) {
        JsonObject p = own(st, r, r.param("borrowAdoptId"), "只能删除自己的动态");
        st.table("collects").removeAll(st.findAll("collects", "borrowAdoptId", s(p, "id")));
        st.table("borrowComments").removeAll(st.findAll("borrowComments", "borrowAdoptId", s(p, "id")));
        st.table("borrowAdopts").remove(p);
        return null;
    }

    /** CommentBean for a comment row; post owner's comments carry masterStatus "true". */
    private static JsonObject commentBean(Store st, JsonObject c, JsonObject post) {
        JsonObject u = st.find("users", "id", s(c, "uid")), o = new JsonObject();
        for (String f : new String[]{"id", "uid", "content", "createTime"}) o.addProperty(f, s(c, f));
        o.addProperty("nickName", s(u, "nickName"));
        o.addProperty("avatarUrl", s(u, "avatarUrl"));
        o.addProperty("city", s(u, "city"));
        o.addProperty("masterStatus", String.valueOf(s(c, "uid").equals(s(post, "uid"))));
        return o;
    }

    /** The top-level comment a comment belongs to. */
    private static JsonObject root(Store st, JsonObject c) {
        for (int i = 0; i < 1000 && !"0".equals(s(c, "parentId")); i++) {
            JsonObject parent = st.find("borrowComments", "id", s(c, "parentId"));
            if (parent == null) break;
            c = parent;
        }
        return c;
    }

    private static List<JsonObject> topComments(Store st, JsonObject post) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : st.findAll("borrowComments", "borrowAdoptId", s(post, "id"))) if ("0".equals(s(c, "parentId"))) out.add(c);
        return newestFirst(out);
    }

    private static Object comments(Store st, Req r) {
        JsonObject post = st.need("borrowAdopts", r.param("borrowAdoptId"), "动态不存在");
        List<JsonObject> all = st.findAll("borrowComments", "borrowAdoptId", s(post, "id"));
        all.sort(Comparator.comparingLong(BorrowApi::time));
        JsonArray out = new JsonArray();
        for (JsonObject top : topComments(st, post)) {
            JsonObject o = commentBean(st, top, post);
            o.addProperty("createTime", shown(top));
            JsonArray children = new JsonArray();
            for (JsonObject c : all) {
                if ("0".equals(s(c, "parentId")) || root(st, c) != top) continue;
                JsonObject ch = commentBean(st, c, post);
                ch.remove("city");
                ch.addProperty("createTime", shown(c));
                ch.addProperty("replyNickName", s(st.find("users", "id", s(c, "adoptUid")), "nickName"));
                children.add(ch);
            }
            o.add("children", children);
            out.add(o);
        }
        JsonObject res = new JsonObject();
        res.addProperty("total", String.valueOf(all.size()));
        res.add("comments", out);
        return res;
    }

    private static Object publishComment(Store st, Req r) {
        JsonObject u = r.requireUser(), post = st.need("borrowAdopts", r.param("borrowAdoptId"), "动态不存在");
        if (empty(r.param("content"))) throw new ApiError("400", "请输入评论内容");
        String parentId = r.param("parentId", "0"), target = s(post, "uid");
        if (!parentId.equals("0")) {
            JsonObject parent = st.find("borrowComments", "id", parentId);
            if (parent == null || !s(parent, "borrowAdoptId").equals(s(post, "id"))) throw new ApiError("400", "该评论已被删除");
            target = s(parent, "uid");
        }
        JsonObject c = new JsonObject();
        c.addProperty("borrowAdoptId", s(post, "id"));
        c.addProperty("uid", s(u, "id"));
        c.addProperty("adoptUid", target);
        c.addProperty("parentId", parentId);
        c.addProperty("content", r.param("content").trim());
        st.insert("borrowComments", c);
        return null;
    }

    private static Object deleteComment(Store st, Req r) {
        JsonObject u = r.requireUser(), c = st.need("borrowComments", r.param("commentId"), "评论不存在");
        if (!s(c, "uid").equals(s(u, "id"))) throw new ApiError("400", "只能删除自己的评论");
        List<JsonObject> gone = new ArrayList<>();
        gone.add(c);
        for (int i = 0; i < gone.size(); i++) gone.addAll(st.findAll("borrowComments", "parentId", s(gone.get(i), "id")));
        st.table("borrowComments").removeAll(gone);
        return null;
    }

    private static Object collect(Store st, Req r) {
        JsonObject u = r.requireUser(), post = st.need("borrowAdopts", r.param("borrowAdoptId"), "动态不存在");
        JsonObject mine = null;
        for (JsonObject c : st.findAll("collects", "uid", s(u, "id"))) if (s(post, "id").equals(s(c, "borrowAdoptId"))) mine = c;
        String status = r.param("status", "");
        if (status.equals("1")) {
            if (mine != null) return null;
            JsonObject c = new JsonObject();
            c.addProperty("uid", s(u, "id"));
            c.addProperty("borrowAdoptId", s(post, "id"));
            st.insert("collects", c);
        } else if (status.equals("2")) {
            if (mine != null) st.table("collects").remove(mine);
        } else {
            throw new ApiError("400", "参数错误: status");
        }
        return null;
    }

    /** BorrowAdoptBean page: the user's posts with comment count and the first two comments. */
    private static Object posts(Store st, String uid, int page) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : newestFirst(st.findAll("borrowAdopts", "uid", uid))) {
            JsonObject o = new JsonObject();
            for (String f : new String[]{"id", "uid", "title", "content", "money", "fileUrl", "fileType", "createTime"}) o.addProperty(f, s(p, f));
            o.addProperty("totalCommentsNum", String.valueOf(st.findAll("borrowComments", "borrowAdoptId", s(p, "id")).size()));
            JsonArray cs = new JsonArray();
            List<JsonObject> top = topComments(st, p);
            for (JsonObject c : top.subList(0, Math.min(2, top.size()))) cs.add(commentBean(st, c, p));
            o.add("comments", cs);
            rows.add(o);
        }
        return Store.page(rows, page);
    }

    private static Object collected(Store st, Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : newestFirst(st.findAll("collects", "uid", s(r.requireUser(), "id")))) {
            JsonObject p = st.find("borrowAdopts", "id", s(c, "borrowAdoptId"));
            if (p == null) continue;
            JsonObject o = card(st, p);
            o.addProperty("id", s(c, "id"));
            rows.add(o);
        }
        return Store.page(rows, r.page());
    }

    /** Comments on my posts and replies to my comments, by others; page 1 marks them read. */
    private static Object commentMessages(Store st, Req r) {
        JsonObject u = r.requireUser();
        String me = s(u, "id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : newestFirst(st.findAll("borrowComments", "adoptUid", me))) {
            if (me.equals(s(c, "uid"))) continue;
            JsonObject post = st.find("borrowAdopts", "id", s(c, "borrowAdoptId")), w = st.find("users", "id", s(c, "uid"));
            if (post == null) continue;
            boolean top = "0".equals(s(c, "parentId"));
            JsonObject o = new JsonObject();
            for (String f : new String[]{"id", "uid", "content", "borrowAdoptId", "createTime"}) o.addProperty(f, s(c, f));
            o.addProperty("replyUid", s(c, "adoptUid"));
            o.addProperty("nickName", s(w, "nickName"));
            o.addProperty("avatarUrl", s(w, "avatarUrl"));
            o.addProperty("messageType", top ? "1" : "2");
            o.addProperty("parentContent", top ? s(post, "title") : s(st.find("borrowComments", "id", s(c, "parentId")), "content"));
            o.addProperty("borrowAdoptUid", s(post, "uid"));
            o.addProperty("fileUrl", s(post, "fileUrl").split(",")[0]);
            rows.add(o);
        }
        if (r.page() == 1) u.addProperty("commentReadTime", Store.now());
        return Store.page(rows, r.page());
    }

    /** Collections of my posts by others; page 1 marks them read. */
    private static Object collectMessages(Store st, Req r) {
        JsonObject u = r.requireUser();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : st.findAll("borrowAdopts", "uid", s(u, "id"))) {
            for (JsonObject c : st.findAll("collects", "borrowAdoptId", s(p, "id"))) {
                if (s(u, "id").equals(s(c, "uid"))) continue;
                JsonObject w = st.find("users", "id", s(c, "uid")), o = new JsonObject();
                o.addProperty("uid", s(c, "uid"));
                o.addProperty("nickName", s(w, "nickName"));
                o.addProperty("avatarUrl", s(w, "avatarUrl"));
                o.addProperty("borrowAdoptId", s(p, "id"));
                o.addProperty("borrowAdoptTitle", s(p, "title"));
                o.addProperty("fileUrl", s(p, "fileUrl").split(",")[0]);
                o.addProperty("collectTime", s(c, "createTime"));
                o.addProperty("createTime", s(c, "createTime"));
                rows.add(o);
            }
        }
        if (r.page() == 1) u.addProperty("zanReadTime", Store.now());
        return Store.page(newestFirst(rows), r.page());
    }
}
