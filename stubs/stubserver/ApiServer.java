// Stand-in for the app's API server: a small loopback HTTP server (JDK only) serving the app's API
// from the data files in stubs/data, with per-user state in memory (not the real server).
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import javax.imageio.ImageIO;

/**
 * Answers GET requests with {"code":0,"msg":"ok","data":...}. "{host}" in a data file becomes this
 * server's address; /img/* serves a plain coloured PNG.
 */
public class ApiServer {
    public HttpServer server;
    public File dataDir;
    public int need;
    public final Map<String, String> users = new HashMap<>();     // device id -> user id
    public final Map<String, Integer> unlocks = new HashMap<>();  // user id -> unlock count
    public final List<String> reports = new ArrayList<>();
    public final List<String> reportTimes = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        ApiServer s = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("API server on http://127.0.0.1:" + s.getPort() + "/");
    }

    public static ApiServer start(int port, File dataDir) throws IOException {
        ApiServer s = new ApiServer();
        s.dataDir = dataDir;
        Properties props = new Properties();
        try (FileReader in = new FileReader(new File(dataDir, "server.properties"))) {
            props.load(in);
        }
        s.need = Integer.parseInt(props.getProperty("deblocking_need", "3"));
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        if (path.startsWith("img/")) {
            BufferedImage img = new BufferedImage(180, 240, BufferedImage.TYPE_INT_RGB);
            Graphics g = img.getGraphics();
            g.setColor(new Color(path.hashCode() & 0xffffff));
            g.fillRect(0, 0, 180, 240);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            send(ex, 200, "image/png", out.toByteArray());
            return;
        }
        String uid = q.get("user_id");
        String data = null;
        int code = 0;
        String msg = "ok";
        if ((path.equals("api/user") || path.startsWith("api/deblocking/")) && !users.containsValue(uid)) {
            code = 1;
            msg = "no such user";
        } else switch (path) {
            case "api/login":
                String device = q.get("device_id");
                if (device == null || device.isEmpty()) {
                    code = 1;
                    msg = "device_id missing";
                } else {
                    data = user(users.computeIfAbsent(device, d -> String.valueOf(users.size() + 1)));
                }
                break;
            case "api/user":
                data = user(uid);
                break;
            case "api/config":
                data = read("config.json", null);
                break;
            case "api/short_videos":
                data = read("videos/" + name(q.get("type")) + ".json", "[]");
                break;
            case "api/deblocking/submit":
                unlocks.merge(uid, 1, Integer::sum);
                // fall through: answers the new state
            case "api/deblocking/query":
                int count = unlocks.getOrDefault(uid, 0);
                data = "{\"count\":" + count + ",\"need\":" + need + ",\"super\":" + (count >= need) + "}";
                break;
            case "api/report":
                if (q.get("data") != null) {
                    reports.add(q.get("data"));
                    reportTimes.add(q.get("timestamp"));
                }
                break;
            case "api/reports":
                data = "[" + String.join(",", reports) + "]";
                break;
            case "api/home":
                data = read("home.json", null);
                break;
            case "api/movies/type":
                data = read("movies/" + name(q.get("class_type")) + ".json", "[]");
                break;
            case "api/movie/details":
                data = read("details/" + name(q.get("id")) + ".json", null);
                if (data == null) {
                    code = 1;
                    msg = "no such movie";
                }
                break;
            default:
                code = 404;
                msg = "not found";
        }
        String body = "{\"code\":" + code + ",\"msg\":\"" + msg + "\",\"data\":" + data + "}";
        send(ex, code == 404 ? 404 : 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    String user(String id) {
        return "{\"userid\":\"" + id + "\",\"nickname\":\"用户" + id + "\",\"avatar\":\"" + host() + "/img/avatar.png\"}";
    }

    String host() {
        return "http://127.0.0.1:" + getPort();
    }

    static String name(String s) {
        return s == null ? "" : s.replaceAll("\\W", "");
    }

    /**
     * The data file's text with {host} filled in, or fallback when there is no such file.
     */
    String read(String file, String fallback) throws IOException {
        File f = new File(dataDir, file);
        return f.isFile() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).replace("{host}", host()) : fallback;
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }
}
