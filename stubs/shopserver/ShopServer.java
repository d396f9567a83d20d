package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the shop's server, on this machine only: the four calls of StoreApi, answered from
 * stubs/shopserver/shop-data.json and from the verification codes it hands out. A code request
 * prints the code on the console, as the SMS it stands in for.
 * Run: mvn -q compile exec:java -Dexec.mainClass=shopserver.ShopServer [-Dexec.args=PORT]
 */
public class ShopServer {
    public static final String DATA_FILE = "stubs/shopserver/shop-data.json";

    private final JsonObject data;
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    private ShopServer(JsonObject data) {
        this.data = data;
    }

    /** Starts the server on 127.0.0.1:port with the data file's contents. */
    public static HttpServer start(int port) throws IOException {
        JsonObject data;
        try (Reader reader = Files.newBufferedReader(Paths.get(DATA_FILE), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, JsonObject.class);
        }
        ShopServer shop = new ShopServer(data);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", shop::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        start(port);
        System.out.println("Shop server stand-in on http://127.0.0.1:" + port + "/api/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = parseForm(exchange.getRequestBody());
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        JsonObject answer;
        switch (path) {
            case "product/size_guide":
                answer = sizeGuide(form.get("id"));
                break;
            case "location/sublist":
                answer = sublist(form.get("id"));
                break;
            case "user/verify_code":
                answer = verifyCode(form.get("mobile"));
                break;
            case "user/update_mobile":
                answer = updateMobile(form.get("mobile"), form.get("code"));
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject sizeGuide(String productId) {
        JsonElement guide = data.getAsJsonObject("sizeGuides").get(String.valueOf(productId));
        if (guide == null) {
            return result(1, "No size guide for product " + productId, null);
        }
        return result(0, "", guide);
    }

    private JsonObject sublist(String parentId) {
        JsonArray list = new JsonArray();
        for (JsonElement location : data.getAsJsonArray("locations")) {
            if (location.getAsJsonObject().get("parentId").getAsString().equals(parentId)) {
                list.add(location);
            }
        }
        JsonObject listData = new JsonObject();
        listData.add("list", list);
        return result(0, "", listData);
    }

    private JsonObject verifyCode(String mobile) {
        if (mobile == null || mobile.isEmpty()) {
            return result(1, "The mobile number is required", null);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("SMS to " + mobile + ": your verification code is " + code);
        return result(0, "The verification code has been sent to " + mobile, null);
    }

    private JsonObject updateMobile(String mobile, String code) {
        if (code == null || !code.equals(codes.get(mobile))) {
            return result(1, "Wrong verification code", null);
        }
        codes.remove(mobile);
        return result(0, "Your mobile number has been updated", null);
    }

    private static JsonObject result(int error, String message, JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("error", error);
        result.addProperty("message", message);
        if (data != null) {
            result.add("data", data);
        }
        return result;
    }

    private static Map<String, String> parseForm(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : bytes.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
