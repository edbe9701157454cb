// Stand-in for the app's backend API server: following (userAttention/*) and the unread counts of the
// comment / collect / new-fan messages (message/getMessageCount: rows newer than the user's commentReadTime,
// zanReadTime, fanReadTime, which the first page of each message list sets).
package mmserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static mmserver.Store.s;

final class SocialApi {
    private SocialApi() {
    }

    static void register(MockServer s) {
        Store st = s.store;
        s.route("userAttention/followOrCancel", r -> follow(st, r));
        s.route("userAttention/findAllFanPage", r -> {
            JsonObject u = r.requireUser();
            if (r.page() == 1) u.addProperty("fanReadTime", Store.now());
            return list(st, u, st.findAll("attentions", "attentionUid", s(u, "id")), "uid", r.page());
        });
        s.route("userAttention/findAllFollowerPage", r -> {
            JsonObject u = r.requireUser();
            return list(st, u, st.findAll("attentions", "uid", s(u, "id")), "attentionUid", r.page());
        });
        s.route("message/getMessageCount", r -> count(st, r.requireUser()));
    }

    static boolean follows(Store st, String uid, String other) {
        for (JsonObject a : st.findAll("attentions", "uid", uid)) if (other.equals(s(a, "attentionUid"))) return true;
        return false;
    }

    private static Object follow(Store st, Req r) {
        JsonObject u = r.requireUser(), other = st.need("users", r.param("attentionUid"), "用户不存在");
        String me = s(u, "id"), them = s(other, "id"), status = r.param("status", "");
        if (me.equals(them)) throw new ApiError("400", "不能关注自己");
        if (status.equals("1")) {
            if (follows(st, me, them)) return null;
            JsonObject a = new JsonObject();
            a.addProperty("uid", me);
            a.addProperty("attentionUid", them);
            st.insert("attentions", a);
        } else if (status.equals("2")) {
            for (JsonObject a : st.findAll("attentions", "uid", me)) if (them.equals(s(a, "attentionUid"))) st.table("attentions").remove(a);
        } else {
            throw new ApiError("400", "参数错误: status");
        }
        return null;
    }

    /** MsgFansBean page describing the user in field who of each attention row; status "1" = I follow them. */
    private static Object list(Store st, JsonObject me, List<JsonObject> rows, String who, int page) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        sorted.sort(Comparator.comparingLong((JsonObject a) -> -Long.parseLong(s(a, "createTime"))));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : sorted) {
            JsonObject u = st.find("users", "id", s(a, who)), o = new JsonObject();
            o.addProperty("fanUid", s(a, who));
            o.addProperty("fanName", s(u, "nickName"));
            o.addProperty("fanAvatarUrl", s(u, "avatarUrl"));
            o.addProperty("status", follows(st, s(me, "id"), s(a, who)) ? "1" : "0");
            o.addProperty("attentionTime", s(a, "createTime"));
            out.add(o);
        }
        return Store.page(out, page);
    }

    private static Object count(Store st, JsonObject u) {
        String me = s(u, "id");
        long commentRead = (long) Store.num(s(u, "commentReadTime"), 0), zanRead = (long) Store.num(s(u, "zanReadTime"), 0),
                fanRead = (long) Store.num(s(u, "fanReadTime"), 0);
        int comments = 0, zan = 0, fans = 0;
        for (JsonObject c : st.findAll("borrowComments", "adoptUid", me))
            if (!me.equals(s(c, "uid")) && Long.parseLong(s(c, "createTime")) > commentRead) comments++;
        for (JsonObject p : st.findAll("borrowAdopts", "uid", me))
            for (JsonObject c : st.findAll("collects", "borrowAdoptId", s(p, "id")))
                if (!me.equals(s(c, "uid")) && Long.parseLong(s(c, "createTime")) > zanRead) zan++;
        for (JsonObject a : st.findAll("attentions", "attentionUid", me)) if (Long.parseLong(s(a, "createTime")) > fanRead) fans++;
        JsonObject o = new JsonObject();
        o.addProperty("commentNum", String.valueOf(comments));
        o.addProperty("zanNum", String.valueOf(zan));
        o.addProperty("fanNum", String.valueOf(fans));
        return o;
    }
}
