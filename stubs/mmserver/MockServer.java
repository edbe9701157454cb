// Stand-in for the app's backend API server (not available here): JDK HttpServer + Gson on localhost,
// answering {"code","msg","data"}; the caller is known by the "token" header. Port: mm.server.port (8866).
package mmserver;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonNull;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class MockServer {
    private static MockServer running;

    public final Store store;
    public final int port;
    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();

    private MockServer(int port) throws IOException {
        this.port = port;
        this.store = new Store(port);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        AccountApi.register(this);
        CommonApi.register(this);
        HomeApi.register(this);
        DemandApi.register(this);
        OrderApi.register(this);
        BorrowApi.register(this);
        SocialApi.register(this);
        WalletApi.register(this);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts the server once per JVM; null when the port is already taken by another process. */
    public static synchronized MockServer start(int port) {
        if (running != null) return running;
        try {
            running = new MockServer(port);
        } catch (IOException e) {
            return null;
        }
        return running;
    }

    public synchronized void stop() {
        http.stop(0);
        if (running == this) running = null;
    }

    /** path without a leading slash, exactly as the app requests it (e.g. "common//hot/words"). */
    public void route(String path, Handler h) {
        routes.put(path, h);
    }

    public static void main(String[] args) {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("mm.server.port", "8866"));
        if (start(port) == null) {
            System.out.println("port " + port + " is taken");
            System.exit(1);
        }
        System.out.println("mmserver listening on http://localhost:" + port + "/");
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().substring(1);
            if (path.startsWith("files/")) {
                serveFile(ex, path.substring(6));
                return;
            }
            JsonObject env = new JsonObject();
            Handler h = routes.get(path);
            if (h == null) {
                env.addProperty("code", "404");
                env.addProperty("msg", "接口不存在: " + path);
                env.add("data", JsonNull.INSTANCE);
            } else {
                try {
                    Object data;
                    synchronized (store) {
                        data = h.handle(new Req(store, path, ex));
                    }
                    env.addProperty("code", "200");
                    env.addProperty("msg", "操作成功");
                    env.add("data", data == null ? JsonNull.INSTANCE
                            : data instanceof JsonElement ? (JsonElement) data : Store.GSON.toJsonTree(data));
                } catch (ApiError e) {
                    env.addProperty("code", e.code);
                    env.addProperty("msg", e.getMessage());
                    env.add("data", JsonNull.INSTANCE);
                } catch (Exception e) {
                    e.printStackTrace();
                    env.addProperty("code", "500");
                    env.addProperty("msg", "服务器错误: " + e);
                    env.add("data", JsonNull.INSTANCE);
                }
            }
            send(ex, 200, "application/json;charset=utf-8",
                    new GsonBuilder().serializeNulls().disableHtmlEscaping().create().toJson(env).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Uploaded files; a missing "seed-*.png" is drawn as a solid placeholder so seed pictures show. */
    private void serveFile(HttpExchange ex, String name) throws IOException {
        File f = new File(Store.FILES_DIR, new File(name).getName());
        if (!f.isFile() && name.startsWith("seed-") && name.endsWith(".png")) {
            System.setProperty("java.awt.headless", "true");
            BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.9f));
            g.fillRect(0, 0, 96, 96);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            Store.FILES_DIR.mkdirs();
            Files.write(f.toPath(), out.toByteArray());
        }
        if (!f.isFile()) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(f.getName());
        send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f.toPath()));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
