package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend, which can't be had here: a small working server on the JDK's
 * com.sun.net.httpserver. All state is in memory; its settings (the "Notice" values, the task
 * cool-downs, the redeem options and minimum, the YouTube list, blocked emails) are read at start
 * from settings.properties beside it. Requests are form-encoded POSTs as the app builds them (json is
 * a GET); answers are JSON. Start it from the project's root: java stubs/server/Backend.java [port]
 */
public class Backend {
    static final List<String> STATUS = Arrays.asList("home", "quiz_get", "get_scratch", "watchvideo_get", "spin_get", "videowall_get");
    static final List<String> UPDATE = Arrays.asList("daily_ceking", "quiz_updrate", "scratch_updrate", "watchvideo_updrate", "spin_updrate", "videowall_updrate");
    static final List<String> WAITS = Arrays.asList("d_bonus1", "math_quiz", "scratch", "l_youtube_timer", "lucky_spin", "hard_spin", "video_wall");

    static class User {
        String id, email, name, hash, referCode, referredBy;
        BigDecimal poin = BigDecimal.ZERO;
        final List<Map<String, Object>> history = new ArrayList<>();
        final Map<String, Long> waitUntil = new HashMap<>();
    }

    final Properties settings;
    final Map<String, User> users = new LinkedHashMap<>();
    HttpServer server;

    public Backend(Properties settings) {
        this.settings = settings;
    }

    public static Properties settings(String file) throws IOException {
        Properties properties = new Properties();
        try (Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
            properties.load(reader);
        }
        return properties;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        new Backend(settings("stubs/server/settings.properties")).start(port);
        System.out.println("Backend stand-in on http://localhost:" + port + "/");
    }

    /** Starts on the loopback address; port 0 takes a free one. Returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        if (path.equals("photo.png")) {
            send(exchange, 200, "image/png", photo());
            return;
        }
        Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        Object answer;
        synchronized (this) {
            answer = answer(path, form, exchange);
        }
        if (answer == null) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "application/json; charset=utf-8", json(answer).getBytes(StandardCharsets.UTF_8));
        }
    }

    Object answer(String path, Map<String, String> form, HttpExchange exchange) {
        switch (path) {
            case "json":
                return map("ip", exchange.getRemoteAddress().getAddress().getHostAddress(),
                        "country_name", Locale.getDefault().getDisplayCountry(Locale.ENGLISH));
            case "api":
                Map<String, Object> notice = new LinkedHashMap<>();
                for (String key : settings.stringPropertyNames()) {
                    if (key.startsWith("notice.")) notice.put(key.substring(7), settings.getProperty(key));
                }
                return map("Notice", notice);
            case "userRegister":
                return register(form);
            case "userLogin":
                User known = users.get(form.getOrDefault("email", ""));
                if (known == null || !known.hash.equals(sha256(form.getOrDefault("password", "")))) {
                    return error("Wrong email or password.");
                }
                return signedIn(known);
            case "googleLogin":
                String email = form.getOrDefault("email", "");
                if (email.isEmpty()) return error("No Google account was chosen.");
                if (!users.containsKey(email)) {
                    newUser(email, email.split("@")[0], sha256(UUID.randomUUID().toString()), null);
                }
                return signedIn(users.get(email));
            case "youtube":
                List<Object> links = new ArrayList<>();
                for (String url : settings.getProperty("youtube.links").split(",")) if (!url.isBlank()) links.add(map("url", url.trim()));
                return map("link", links);
        }
        if (!STATUS.contains(path) && !UPDATE.contains(path) && !Arrays.asList("invite", "redeem", "withdraw").contains(path)) {
            return null;
        }
        User user = users.get(form.getOrDefault("email", ""));
        if (user == null || !user.hash.equals(form.get("password"))) {
            return error("Please sign in again.");
        }
        if (STATUS.contains(path)) return status(user, exchange);
        if (UPDATE.contains(path)) return update(user, form);
        if (path.equals("invite")) {
            List<Object> refer = new ArrayList<>();
            for (User other : users.values()) {
                if (user.referCode.equals(other.referredBy)) {
                    refer.add(map("id", other.id, "name", other.name, "email", other.email, "poin", points(other.poin)));
                }
            }
            return map("error", false, "refer_code", user.referCode, "refer", refer);
        }
        if (path.equals("redeem")) {
            List<Object> methods = new ArrayList<>();
            for (String option : settings.getProperty("redeem.methods").split(",")) {
                String[] coinName = option.trim().split(" ", 2);
                methods.add(map("coin", coinName[0], "name", coinName[1]));
            }
            return map("error", false, "poin", points(user.poin), "method", methods, "history", user.history);
        }
        return withdraw(user, form);
    }

    Object register(Map<String, String> form) {
        String email = form.getOrDefault("email", "");
        String refer = form.getOrDefault("refer", "1234");
        if (users.containsKey(email)) return error("This email is already registered.");
        if (!refer.equals("1234") && users.values().stream().noneMatch(u -> u.referCode.equals(refer))) {
            return error("Unknown refer code.");
        }
        newUser(email, form.getOrDefault("fname", email), sha256(form.getOrDefault("password", "")), refer.equals("1234") ? null : refer);
        return map("error", false, "message", "Account created.");
    }

    void newUser(String email, String name, String hash, String referredBy) {
        User user = new User();
        user.id = String.valueOf(users.size() + 1);
        user.email = email;
        user.name = name;
        user.hash = hash;
        user.referCode = String.format("TC%04d", users.size() + 1);
        user.referredBy = referredBy;
        users.put(email, user);
    }

    Object signedIn(User user) {
        return map("error", false, "message", "Signed in.", "hash", user.hash, "name", user.name);
    }

    Object status(User user, HttpExchange exchange) {
        boolean blocked = Arrays.asList(settings.getProperty("blocked", "").split(",")).contains(user.email);
        Map<String, Object> status = map("error", false, "name", user.name, "email", user.email,
                "photourl", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/photo.png",
                "poin", points(user.poin), "refer_code", user.referCode, "User_Stat", blocked ? "0" : "1");
        for (String key : WAITS) {
            long left = (user.waitUntil.getOrDefault(key, 0L) - System.currentTimeMillis() + 999) / 1000;
            status.put(key, left <= 0 ? "Claim" : String.format("%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60));
        }
        return status;
    }

    Object update(User user, Map<String, String> form) {
        BigDecimal points = decimal(form.get("points"));
        if (points == null) return error("Wrong points.");
        String way = form.getOrDefault("way", "");
        user.poin = user.poin.add(points);
        user.history.add(map("coin", points(points), "way", way));
        // wait.<way> = the status key of the task that the way belongs to, and its cool-down in seconds
        String wait = settings.getProperty("wait." + way);
        if (wait != null) {
            String[] keySeconds = wait.split(" ");
            user.waitUntil.put(keySeconds[0], System.currentTimeMillis() + Long.parseLong(keySeconds[1]) * 1000);
        }
        return map("error", false);
    }

    Object withdraw(User user, Map<String, String> form) {
        BigDecimal amount = decimal(form.get("amount"));
        if (amount == null) return error("Wrong amount.");
        BigDecimal minimum = new BigDecimal(settings.getProperty("redeem.minimum"));
        if (amount.compareTo(minimum) < 0) return error("The minimum withdraw is " + points(minimum) + " $.");
        if (amount.compareTo(user.poin) > 0) return error("Your balance is too low.");
        user.poin = user.poin.subtract(amount);
        String way = "Withdraw " + form.get("method") + " " + form.get("account");
        user.history.add(map("coin", points(amount.negate()), "way", way));
        return map("error", false, "message", "Your withdraw of " + points(amount) + " $ is taken.");
    }

    static Map<String, Object> error(String message) {
        return map("error", true, "message", message);
    }

    static BigDecimal decimal(String text) {
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }

    static String points(BigDecimal points) {
        return points.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) map.put((String) keyValues[i], keyValues[i + 1]);
        return map;
    }

    static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    static String json(Object value) {
        if (value instanceof Map) {
            StringBuilder out = new StringBuilder("{");
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (out.length() > 1) out.append(',');
                out.append(json(entry.getKey())).append(':').append(json(entry.getValue()));
            }
            return out.append('}').toString();
        }
        if (value instanceof List) {
            StringBuilder out = new StringBuilder("[");
            for (Object item : (List<?>) value) {
                if (out.length() > 1) out.append(',');
                out.append(json(item));
            }
            return out.append(']').toString();
        }
        if (value instanceof Boolean) return value.toString();
        StringBuilder out = new StringBuilder("\"");
        for (char c : value.toString().toCharArray()) {
            if (c == '"' || c == '\\') out.append('\\').append(c);
            else if (c < ' ') out.append(String.format("\\u%04x", (int) c));
            else out.append(c);
        }
        return out.append('"').toString();
    }

    static byte[] photo() throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(30, 136, 229));
        graphics.fillRect(0, 0, 64, 64);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
