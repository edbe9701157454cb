// Stand-in for the app's backend API server: common data (pet types, hot words, uploads, regions, labels, FAQ, config).
package mmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static mmserver.Store.s;

final class CommonApi {
    private CommonApi() {
    }

    static void register(MockServer s) {
        Store st = s.store;
        s.route("common/getPetTypes", r -> petTypes(st.table("petTypes")));
        s.route("common/getPetTypesForUser", r -> {
            Set<String> ids = new LinkedHashSet<>();
            for (JsonObject sv : st.findAll("services", "uid", r.param("uid"))) ids.add(s(sv, "petTypeId"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : st.table("petTypes")) if (ids.contains(s(t, "id"))) rows.add(t);
            return petTypes(rows);
        });
        s.route("common//hot/words", r -> {
            List<JsonObject> words = new ArrayList<>(st.table("hotWords"));
            words.sort((a, b) -> Integer.compare(Integer.parseInt(s(b, "count")), Integer.parseInt(s(a, "count"))));
            JsonArray out = new JsonArray();
            for (JsonObject w : words.subList(0, Math.min(10, words.size()))) out.add(s(w, "word"));
            return out;
        });
        s.route("common/upload", r -> {
            if (!r.param("type", "").matches("[12346]")) throw new ApiError("400", "上传类型错误");
            if (r.files().isEmpty()) throw new ApiError("400", "请选择文件");
            List<String> urls = new ArrayList<>();
            for (Upload u : r.files().values()) urls.add(st.saveUpload(u));
            return String.join(",", urls);
        });
        s.route("userAddress/getAllAddress", r -> st.table("provinces"));
        s.route("common/getLables", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject l : st.findAll("labels", "isBusiness", r.param("isBusiness", "false"))) out.add(l);
            return out;
        });
        s.route("common/getExpireTime", r -> {
            JsonObject c = config(st), o = new JsonObject();
            o.addProperty("expirePayTime", s(c, "expirePayTime"));
            o.addProperty("expireConfirmTime", s(c, "expireConfirmTime"));
            return o;
        });
        s.route("common/getAllGuessQuestion", r -> st.table("guessQuestions"));
        s.route("common/version", r -> {
            JsonObject c = config(st), o = new JsonObject();
            o.addProperty("versionCode", s(c, "versionCode"));
            o.addProperty("versionName", s(c, "versionName"));
            return o;
        });
    }

    static JsonObject config(Store st) {
        List<JsonObject> rows = st.table("config");
        return rows.isEmpty() ? new JsonObject() : rows.get(0);
    }

    /** Counts a search keyword towards the hot words. */
    static void countWord(Store st, String word) {
        if (word == null || word.trim().isEmpty()) return;
        word = word.trim();
        JsonObject w = st.find("hotWords", "word", word);
        if (w == null) {
            w = new JsonObject();
            w.addProperty("word", word);
            w.addProperty("count", "0");
            st.table("hotWords").add(w);
        }
        w.addProperty("count", String.valueOf(Integer.parseInt(s(w, "count")) + 1));
    }

    private static JsonArray petTypes(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject t : rows) {
            JsonObject o = new JsonObject();
            o.addProperty("id", s(t, "id"));
            o.addProperty("name", s(t, "name"));
            out.add(o);
        }
        return out;
    }
}
