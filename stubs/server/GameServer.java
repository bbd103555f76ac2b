// Stand-in for the game's server, which can't be had here (JDK com.sun.net.httpserver, loopback
// only). It answers the config request from a config file ("{server}" in it becomes this server's
// own address), answers and keeps reports, serves files from the config's folder and from target/
// (the logo, the update APK the build makes), and answers WeChat's token exchange with an open id
// derived from the code.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GameServer {
    private final HttpServer server;
    private final File config;
    /** The code the config request is answered with; anything but 0 is the server's error. */
    public volatile int configCode = 0;
    /** Each report's query, with the appid header first: "appid=...&oaid=...". */
    public final List<String> reports = new CopyOnWriteArrayList<>();

    public GameServer(int port, File config) throws IOException {
        this.config = config;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private String configText() throws IOException {
        return new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8).replace("{server}", address());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        if (path.equals("/default/extra/getAppConfigs")) {
            send(exchange, 200, "{\"code\":" + configCode + ",\"data\":" + configText() + "}");
        } else if (path.equals("/default/put/reportAndroid")) {
            reports.add("appid=" + exchange.getRequestHeaders().getFirst("appid") + "&" + query);
            send(exchange, 200, "{\"code\":0,\"data\":0}");
        } else if (path.equals("/sns/oauth2/access_token")) {
            send(exchange, 200, accessToken(params(query)));
        } else {
            File file = new File(config.getParentFile(), path);
            if (!file.isFile()) {
                file = new File("target", path);
            }
            if (file.isFile()) {
                exchange.sendResponseHeaders(200, file.length());
                try (OutputStream body = exchange.getResponseBody()) {
                    Files.copy(file.toPath(), body);
                }
            } else {
                send(exchange, 404, "{\"code\":404}");
            }
        }
    }

    /** WeChat's answer: the app id and secret must be the config's, and the code present. */
    private String accessToken(Map<String, String> params) throws IOException {
        String config = configText();
        String appId = field(config, "WeChatAppId");
        String secret = field(config, "WeChatAppSecret");
        String code = params.get("code");
        // grant_type is not checked here, though WeChat requires it to be authorization_code.
        if (!appId.equals(params.get("appid")) || !secret.equals(params.get("secret"))) {
            return "{\"errcode\":40125,\"errmsg\":\"invalid appsecret\"}";
        }
        if (code == null || code.isEmpty()) {
            return "{\"errcode\":40029,\"errmsg\":\"invalid code\"}";
        }
        String openId = "o" + UUID.nameUUIDFromBytes((appId + code).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        // A code here works any number of times, where a WeChat code is good for one exchange
        // only, and this answer has no refresh_token, which WeChat's includes.
        return "{\"access_token\":\"at-" + code + "\",\"expires_in\":7200,\"openid\":\"" + openId + "\",\"scope\":\"snsapi_userinfo\"}";
    }

    private static String field(String json, String key) {
        Matcher matcher = Pattern.compile("\"" + key + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return matcher.find() ? matcher.group(1) : "";
    }

    private static Map<String, String> params(String query) {
        Map<String, String> params = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(bytes);
        }
    }
}
