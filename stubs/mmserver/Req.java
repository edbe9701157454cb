// Stand-in for the app's backend API server: one request (query, urlencoded form and multipart fields, files, token).
package mmserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Req {
    public final Store store;
    public final String path;
    private final HttpExchange ex;
    private final Map<String, String> params = new LinkedHashMap<>();
    /** Files by part name; a repeated name (the app sends every file as "files") gets "#2", "#3" ... */
    private final Map<String, Upload> files = new LinkedHashMap<>();

    Req(Store store, String path, HttpExchange ex) throws IOException {
        this.store = store;
        this.path = path;
        this.ex = ex;
        parseUrlEncoded(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || body.length == 0) return;
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/")) {
            int b = type.indexOf("boundary=");
            if (b >= 0) parseMultipart(body, type.substring(b + 9).replace("\"", "").split(";")[0].trim());
        }
    }

    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String def) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? def : v;
    }

    public Map<String, String> params() {
        return params;
    }

    public Map<String, Upload> files() {
        return files;
    }

    public String token() {
        return ex.getRequestHeaders().getFirst("token");
    }

    public JsonObject user() {
        String t = token();
        if (t == null || t.isEmpty()) return null;
        return store.find("users", "token", t);
    }

    public JsonObject requireUser() {
        JsonObject u = user();
        if (u == null) throw new ApiError("401", "请先登录");
        return u;
    }

    public int page() {
        try {
            return Math.max(1, Integer.parseInt(param("currentPage", "1")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private void parseUrlEncoded(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4, dataEnd = next - 2; // CRLF before the next delimiter
            byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, data, 0, data.length);
            String name = headerAttr(head, "name"), filename = headerAttr(head, "filename");
            if (name != null) {
                if (filename != null) {
                    String key = name;
                    for (int i = 2; files.containsKey(key); i++) key = name + "#" + i;
                    files.put(key, new Upload(filename, data));
                } else {
                    params.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerAttr(String head, String attr) {
        for (String piece : head.split(";|\r\n")) {
            piece = piece.trim();
            if (piece.startsWith(attr + "=")) return piece.substring(attr.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
