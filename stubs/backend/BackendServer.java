/*
 * Stand-in for the app's content API (the backend behind R.string.base_url / center_base_url),
 * which does not exist here. Plain JDK (com.sun.net.httpserver), no dependencies.
 *
 * Start:  java stubs/backend/BackendServer.java 8089        (from the repository root)
 * Tests:  BackendServer.start(8089) ... BackendServer.stop()  (compiled as a test source)
 *
 * Serves, from the JSON files in stubs/backend/data (system property backend.data overrides):
 *   /api/<topic>/<name>?lang=de|en      content per language: data/<lang>/<name>.json
 *   /api/<topic>/user, wishlist (GET, POST, DELETE), orders, orders/<id>/attachments
 *                                       signed-in user only ("Authorization: Bearer stub-<id>",
 *                                       <id> in data/users.json), else 401
 *   /center/shop/oms/1.1.0/orders/<id>/attachments/<file>   the order's PDF (signed-in user only)
 *   /center/...                         centre web pages (data/center.json, shops, tiles)
 *   /files/events/<uid>.ics             iCal file of an event
 *   /images/<name>.png                  placeholder images (data/images.json)
 * Wishlists live in memory per user, starting from data/users.json; add and delete change the
 * next list. Dates in the data are written relative to now ("{epoch:-3d@10:00}", "{date:+5d}",
 * "{ymd:+5d}", "{iso:-2d@14:30}") and "{base}" stands for http://localhost:<port>; both are filled
 * in when served.
 */
package stubs.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Answers HTTP requests on a pool of four daemon threads: handle strips the slashes from the path,
 * splits it and passes it to the API, order PDF, centre page, iCal or image handler, which read
 * their data files afresh through readData and reply through sendJson, sendText or send, while an
 * exception thrown during handling is answered with a JSON 500 error. Two things hold state across
 * requests: the per-user wishlists, filled lazily from users.json while the wishlists map is
 * locked, and the item-id counter. start resets both, records the port that {base} expands to and
 * looks up the data folder before serving. JSON bodies, PNG images and PDF pages are built by the
 * class's own small parser, writer and encoders.
 */
public final class BackendServer {

    private static final String DEFAULT_LANG = "de";
    private static final List<String> LANGS = List.of("de", "en");
    // The JSON files served as they are (after filling in dates and the base URL).
    private static final List<String> CONTENT = List.of("blogs", "events", "news", "offers",
            "coupons", "teasers", "headerfooter", "navigation", "contentpages", "appcontent",
            "shops");
    // Where each wishable type is listed: file and list key.
    private static final Map<String, String[]> WISH_SOURCES = Map.of(
            "shop", new String[]{"shops", "shops"},
            "gastro", new String[]{"shops", "shops"},
            "news", new String[]{"news", "news"},
            "event", new String[]{"events", "events"},
            "offer", new String[]{"offers", "offers"},
            "coupon", new String[]{"coupons", "coupons"},
            "teaser", new String[]{"teasers", "contentTeasers"});
    private static final Pattern PLACEHOLDER =
            Pattern.compile("\"\\{epoch:([^}]*)}\"|\\{(date|ymd|iso):([^}]*)}|\\{base}");
    private static final Pattern OFFSET =
            Pattern.compile("([+-]\\d+)d(?:@(\\d{1,2}):(\\d{2}))?");

    private static HttpServer server;
    private static ExecutorService executor;
    private static Path dataDir;
    private static int port;
    // Per user id: the wishes as {itemId, detailId, itemType}.
    private static final Map<String, List<Map<String, Object>>> wishlists = new HashMap<>();
    private static final AtomicInteger nextItemId = new AtomicInteger(1000);

    private BackendServer() {
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Backend stand-in on http://localhost:" + port + "/ (data: " + dataDir + ")");
    }

    /** Starts the server on localhost:port with fresh in-memory state. */
    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            stop();
        }
        BackendServer.port = port;
        dataDir = findDataDir();
        wishlists.clear();
        nextItemId.set(1000);
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", BackendServer::handle);
        executor = Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            executor.shutdownNow();
        }
    }

    private static Path findDataDir() {
        String configured = System.getProperty("backend.data");
        if (configured != null) {
            return Paths.get(configured);
        }
        for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            Path candidate = dir.resolve("stubs/backend/data");
            if (Files.isDirectory(candidate)) {
                return candidate;
            }
        }
        throw new IllegalStateException("stubs/backend/data not found; set -Dbackend.data");
    }

    // ---------------------------------------------------------------- routing

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String lang = language(query);
            String method = exchange.getRequestMethod();
            String[] parts = path.replaceAll("^/+|/+$", "").split("/");
            if (parts.length >= 3 && parts[0].equals("api")) {
                handleApi(exchange, method, String.join("/", List.of(parts).subList(2, parts.length)), query, lang);
            } else if (path.startsWith("/center/shop/oms/") && parts.length == 8
                    && parts[4].equals("orders") && parts[6].equals("attachments")) {
                handleOrderPdf(exchange, parts[5], parts[7]);
            } else if (path.equals("/center") || path.startsWith("/center/")) {
                handleCenterPage(exchange, path, lang);
            } else if (parts.length == 3 && parts[0].equals("files") && parts[1].equals("events")
                    && parts[2].endsWith(".ics")) {
                handleIcs(exchange, parts[2].substring(0, parts[2].length() - 4), lang);
            } else if (parts.length == 2 && parts[0].equals("images") && parts[1].endsWith(".png")) {
                handleImage(exchange, parts[1].substring(0, parts[1].length() - 4));
            } else {
                sendError(exchange, 404, "Not found", path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendError(exchange, 500, "Server error", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    private static void handleApi(HttpExchange exchange, String method, String route,
                                  Map<String, String> query, String lang) throws IOException {
        if (method.equals("GET") && CONTENT.contains(route)) {
            sendText(exchange, 200, "application/json", readData(lang + "/" + route + ".json"));
        } else if (method.equals("GET") && route.equals("shops/categories")) {
            sendText(exchange, 200, "application/json", readData(lang + "/categories.json"));
        } else if (route.equals("user") || route.equals("wishlist") || route.equals("orders")
                || route.matches("orders/[^/]+/attachments")) {
            Map<String, Object> user = signedInUser(exchange);
            if (user == null) {
                sendError(exchange, 401, "Unauthorized", "missing or unknown token");
                return;
            }
            handleUserApi(exchange, method, route, query, lang, user);
        } else {
            sendError(exchange, 404, "Not found", method + " " + route);
        }
    }

    private static void handleUserApi(HttpExchange exchange, String method, String route,
                                      Map<String, String> query, String lang,
                                      Map<String, Object> user) throws IOException {
        String userId = (String) user.get("id");
        if (route.equals("user") && method.equals("GET")) {
            Map<String, Object> profile = new LinkedHashMap<>(user);
            profile.remove("orders");
            profile.remove("wishlist");
            sendJson(exchange, 200, profile);
        } else if (route.equals("wishlist")) {
            switch (method) {
                case "GET":
                    sendJson(exchange, 200, buildWishlist(userId, lang));
                    break;
                case "POST":
                    addWish(exchange, userId, lang, query);
                    break;
                case "DELETE":
                    deleteWish(exchange, userId, query);
                    break;
                default:
                    sendError(exchange, 405, "Method not allowed", method);
            }
        } else if (route.equals("orders") && method.equals("GET")) {
            List<Object> orders = new ArrayList<>();
            for (Object o : list(user.get("orders"))) {
                Map<String, Object> order = new LinkedHashMap<>(map(o));
                order.remove("attachments");
                orders.add(order);
            }
            sendJson(exchange, 200, Map.of("ordersList", Map.of("orders", orders)));
        } else if (route.startsWith("orders/") && method.equals("GET")) {
            String orderId = route.split("/")[1];
            Map<String, Object> order = findOrder(user, orderId);
            if (order == null) {
                sendError(exchange, 404, "Not found", "order " + orderId);
                return;
            }
            List<Object> attachments = new ArrayList<>();
            for (Object fileName : list(order.get("attachments"))) {
                attachments.add(Map.of("orderId", orderId, "fileName", fileName));
            }
            sendJson(exchange, 200, Map.of("attachments", attachments));
        } else {
            sendError(exchange, 405, "Method not allowed", method + " " + route);
        }
    }

    // ---------------------------------------------------------------- auth and users

    /** The user of "Bearer stub-<id>", or null. */
    private static Map<String, Object> signedInUser(HttpExchange exchange) throws IOException {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Bearer stub-")) {
            return null;
        }
        return findUser(header.substring("Bearer stub-".length()).trim());
    }

    private static Map<String, Object> findUser(String id) throws IOException {
        for (Object u : list(map(parse(readData("users.json"))).get("users"))) {
            if (id.equals(map(u).get("id"))) {
                return map(u);
            }
        }
        return null;
    }

    private static Map<String, Object> findOrder(Map<String, Object> user, String orderId) {
        for (Object o : list(user.get("orders"))) {
            Object header = map(o).get("documentHeader");
            if (header != null && orderId.equals(map(header).get("id"))) {
                return map(o);
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- wishlist

    private static List<Map<String, Object>> wishesOf(String userId) throws IOException {
        synchronized (wishlists) {
            List<Map<String, Object>> wishes = wishlists.get(userId);
            if (wishes == null) {
                wishes = new ArrayList<>();
                Map<String, Object> user = findUser(userId);
                if (user != null) {
                    for (Object w : list(user.get("wishlist"))) {
                        Map<String, Object> wish = new LinkedHashMap<>();
                        wish.put("itemId", nextItemId.getAndIncrement());
                        wish.put("detailId", number(map(w).get("detailId")).intValue());
                        wish.put("itemType", map(w).get("itemType"));
                        wishes.add(wish);
                    }
                }
                wishlists.put(userId, wishes);
            }
            return wishes;
        }
    }

    private static Map<String, Object> buildWishlist(String userId, String lang) throws IOException {
        List<Object> entries = new ArrayList<>();
        List<Map<String, Object>> wishes;
        synchronized (wishlists) {
            wishes = new ArrayList<>(wishesOf(userId));
        }
        for (Map<String, Object> wish : wishes) {
            String type = (String) wish.get("itemType");
            Map<String, Object> item = findItem(lang, type, ((Number) wish.get("detailId")).intValue());
            if (item != null) {
                entries.add(wishEntry(wish, type, item));
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("wishlist", entries);
        result.put("content", map(parse(readData(lang + "/wishlist.json"))).get("content"));
        return result;
    }

    /** A wishlist entry built from the wished shop or tile. */
    private static Map<String, Object> wishEntry(Map<String, Object> wish, String type, Map<String, Object> item) {
        Map<String, Object> entry = new LinkedHashMap<>(wish);
        if (type.equals("shop") || type.equals("gastro")) {
            List<String> positions = new ArrayList<>();
            for (Object p : list(item.get("positions"))) {
                positions.add(String.valueOf(map(p).get("name")));
            }
            entry.put("title", item.get("name"));
            entry.put("subtitle", String.join(", ", positions));
            entry.put("image", item.get("logo"));
            entry.put("url", item.get("detailLink"));
            entry.put("description", stripHtml((String) item.get("description")));
            entry.put("startDate", 0);
            entry.put("endDate", 0);
        } else {
            Map<String, Object> teaser = map(item.get("teaser"));
            Map<String, Object> detail = map(item.get("detail"));
            entry.put("title", teaser.get("title"));
            entry.put("subtitle", item.get("sender"));
            entry.put("image", teaser.get("image"));
            entry.put("url", detail.get("link"));
            entry.put("description", teaser.get("abstract"));
            entry.put("startDate", item.getOrDefault("starttime", 0));
            entry.put("endDate", item.getOrDefault("endtime", 0));
        }
        return entry;
    }

    private static Map<String, Object> findItem(String lang, String type, int uid) throws IOException {
        String[] source = WISH_SOURCES.get(type);
        if (source == null) {
            return null;
        }
        Object data = parse(readData(lang + "/" + source[0] + ".json"));
        for (Object item : list(map(data).get(source[1]))) {
            Object itemUid = map(item).get("uid");
            boolean typeMatches = !source[0].equals("shops") || type.equals(map(item).get("type"));
            if (itemUid != null && number(itemUid).intValue() == uid && typeMatches) {
                return map(item);
            }
        }
        return null;
    }

    private static void addWish(HttpExchange exchange, String userId, String lang,
                                Map<String, String> query) throws IOException {
        String type = query.getOrDefault("type", "").toLowerCase();
        int detailId = parseInt(query.get("id"));
        if (findItem(lang, type, detailId) == null) {
            sendError(exchange, 404, "Not found", type + " " + detailId);
            return;
        }
        synchronized (wishlists) {
            List<Map<String, Object>> wishes = wishesOf(userId);
            boolean present = wishes.stream().anyMatch(w ->
                    type.equals(w.get("itemType")) && ((Number) w.get("detailId")).intValue() == detailId);
            if (!present) {
                Map<String, Object> wish = new LinkedHashMap<>();
                wish.put("itemId", nextItemId.getAndIncrement());
                wish.put("detailId", detailId);
                wish.put("itemType", type);
                wishes.add(wish);
            }
        }
        sendJson(exchange, 200, Map.of("statusCode", "200"));
    }

    private static void deleteWish(HttpExchange exchange, String userId, Map<String, String> query) throws IOException {
        int itemId = parseInt(query.get("id"));
        boolean removed;
        synchronized (wishlists) {
            removed = wishesOf(userId).removeIf(w -> ((Number) w.get("itemId")).intValue() == itemId);
        }
        // The app reads the status from the body; an unknown wish leaves its list as it is.
        sendJson(exchange, 200, Map.of("statusCode", removed ? "200" : "404"));
    }

    // ---------------------------------------------------------------- files and pages

    private static void handleOrderPdf(HttpExchange exchange, String orderId, String fileName) throws IOException {
        Map<String, Object> user = signedInUser(exchange);
        if (user == null) {
            sendError(exchange, 401, "Unauthorized", "missing or unknown token");
            return;
        }
        Map<String, Object> order = findOrder(user, orderId);
        if (order == null || !list(order.get("attachments")).contains(fileName)) {
            sendError(exchange, 404, "Not found", orderId + "/" + fileName);
            return;
        }
        List<String> lines = new ArrayList<>();
        lines.add(fileName);
        lines.add("Order " + orderId + " - " + String.valueOf(order.get("orderPlacedTime")).substring(0, 10));
        for (Object item : list(order.get("orderItems"))) {
            lines.add("- " + map(item).get("productName"));
        }
        lines.add("Total: " + map(order.get("charges")).get("grandTotal") + " " + order.get("currency"));
        send(exchange, 200, "application/pdf", pdf(lines));
    }

    private static void handleIcs(HttpExchange exchange, String uid, String lang) throws IOException {
        Map<String, Object> event = findItem(lang, "event", parseInt(uid));
        if (event == null) {
            sendError(exchange, 404, "Not found", "event " + uid);
            return;
        }
        DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss");
        ZoneId zone = ZoneId.systemDefault();
        Map<String, Object> teaser = map(event.get("teaser"));
        Map<String, Object> appContent = map(parse(readData(lang + "/appcontent.json")));
        String ics = String.join("\r\n",
                "BEGIN:VCALENDAR",
                "VERSION:2.0",
                "PRODID:-//backend stand-in//EN",
                "BEGIN:VEVENT",
                "UID:event-" + uid + "@localhost",
                "DTSTAMP:" + format.format(ZonedDateTime.now(zone)),
                "DTSTART:" + format.format(ZonedDateTime.ofInstant(
                        java.time.Instant.ofEpochSecond(number(event.get("starttime")).longValue()), zone)),
                "DTEND:" + format.format(ZonedDateTime.ofInstant(
                        java.time.Instant.ofEpochSecond(number(event.get("endtime")).longValue()), zone)),
                "SUMMARY:" + icsText(teaser.get("title")),
                "DESCRIPTION:" + icsText(teaser.get("abstract")),
                "LOCATION:" + icsText(appContent.get("company")),
                "ORGANIZER:" + icsText(event.get("sender")),
                "END:VEVENT",
                "END:VCALENDAR", "");
        sendText(exchange, 200, "text/calendar", ics);
    }

    private static void handleImage(HttpExchange exchange, String name) throws IOException {
        Object spec = map(parse(readData("images.json"))).get(name);
        if (spec == null) {
            sendError(exchange, 404, "Not found", "image " + name);
            return;
        }
        Map<String, Object> image = map(spec);
        int color = Integer.parseInt(((String) image.get("color")).substring(1), 16);
        send(exchange, 200, "image/png", png(number(image.get("width")).intValue(),
                number(image.get("height")).intValue(), color));
    }

    /** Shop and tile pages from their data, other pages from data/center.json. */
    private static void handleCenterPage(HttpExchange exchange, String path, String lang) throws IOException {
        String[] parts = path.replaceAll("^/+|/+$", "").split("/");
        String title = null;
        String body = null;
        if (parts.length == 3 && WISH_SOURCES.containsKey(singular(parts[1])) && parts[2].matches("\\d+")) {
            String type = singular(parts[1]);
            Map<String, Object> item = findItem(lang, type, Integer.parseInt(parts[2]));
            if (item == null && type.equals("shop")) {
                item = findItem(lang, "gastro", Integer.parseInt(parts[2]));
            }
            if (item != null && item.containsKey("name")) {
                title = (String) item.get("name");
                body = item.get("description") + "<p>" + item.get("phone") + " &middot; " + item.get("email") + "</p>";
            } else if (item != null) {
                title = (String) map(item.get("teaser")).get("title");
                body = (String) map(item.get("detail")).get("content");
            }
        } else {
            String key = "/" + String.join("/", parts) + "/";
            Object page = map(parse(readData("center.json"))).get(key);
            if (page != null) {
                title = (String) map(page).get("title");
                body = (String) map(page).get("body");
            }
        }
        if (title == null) {
            sendError(exchange, 404, "Not found", path);
            return;
        }
        String html = "<!DOCTYPE html>\n<html lang=\"" + lang + "\"><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + escapeHtml(title) + "</title></head>\n<body><h1>" + escapeHtml(title)
                + "</h1>\n" + body + "\n</body></html>\n";
        sendText(exchange, 200, "text/html", html);
    }

    private static String singular(String plural) {
        switch (plural) {
            case "shops": return "shop";
            case "events": return "event";
            case "offers": return "offer";
            case "coupons": return "coupon";
            case "teasers": return "teaser";
            default: return plural;
        }
    }

    // ---------------------------------------------------------------- data and templates

    /** A data file with "{base}" and the relative dates filled in. */
    private static String readData(String name) throws IOException {
        String text = Files.readString(dataDir.resolve(name), StandardCharsets.UTF_8);
        ZonedDateTime now = ZonedDateTime.now(ZoneId.systemDefault());
        Matcher m = PLACEHOLDER.matcher(text);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            String replacement;
            if (m.group(1) != null) {
                replacement = Long.toString(shift(now, m.group(1)).toEpochSecond());
            } else if (m.group(2) != null) {
                ZonedDateTime t = shift(now, m.group(3));
                switch (m.group(2)) {
                    case "date": replacement = DateTimeFormatter.ofPattern("dd.MM.yyyy").format(t); break;
                    case "ymd": replacement = DateTimeFormatter.ofPattern("yyyy-MM-dd").format(t); break;
                    default: replacement = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").format(t);
                }
            } else {
                replacement = "http://localhost:" + port;
            }
            m.appendReplacement(out, Matcher.quoteReplacement(replacement));
        }
        m.appendTail(out);
        return out.toString();
    }

    /** now shifted by "+5d" or "+1d@18:30" (day shift, then that time of day). */
    private static ZonedDateTime shift(ZonedDateTime now, String spec) {
        Matcher m = OFFSET.matcher(spec.trim());
        if (!m.matches()) {
            throw new IllegalArgumentException("bad date offset " + spec);
        }
        long amount = Long.parseLong(m.group(1).replace("+", ""));
        ZonedDateTime t = now.plusDays(amount);
        if (m.group(2) != null) {
            LocalDateTime day = t.toLocalDate().atTime(Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
            t = day.atZone(t.getZone());
        }
        return t;
    }

    private static String language(Map<String, String> query) {
        String lang = query.getOrDefault("lang", query.getOrDefault("language", DEFAULT_LANG)).toLowerCase();
        return LANGS.contains(lang) ? lang : DEFAULT_LANG;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            query.putIfAbsent(key, value);
        }
        return query;
    }

    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object o) {
        return o instanceof List ? (List<Object>) o : new ArrayList<>();
    }

    private static Number number(Object o) {
        return o instanceof Number ? (Number) o : Double.valueOf(String.valueOf(o));
    }

    private static String stripHtml(String html) {
        return html == null ? null : html.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
    }

    private static String escapeHtml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String icsText(Object o) {
        return String.valueOf(o).replace("\\", "\\\\").replace(";", "\\;").replace(",", "\\,")
                .replace("\n", "\\n");
    }

    // ---------------------------------------------------------------- responses

    private static void sendError(HttpExchange exchange, int status, String message, String description) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", status);
        body.put("message", message);
        body.put("error", message.toLowerCase().replace(' ', '_'));
        body.put("error_description", description);
        sendJson(exchange, status, body);
    }

    private static void sendJson(HttpExchange exchange, int status, Object body) throws IOException {
        StringBuilder out = new StringBuilder();
        writeJson(body, out);
        sendText(exchange, status, "application/json", out.toString());
    }

    private static void sendText(HttpExchange exchange, int status, String type, String text) throws IOException {
        send(exchange, status, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    // ---------------------------------------------------------------- PNG and PDF

    /** A solid background with a lighter circle in the middle. */
    static byte[] png(int width, int height, int rgb) throws IOException {
        int r = (rgb >> 16) & 0xff, g = (rgb >> 8) & 0xff, b = rgb & 0xff;
        int lr = r + (255 - r) / 2, lg = g + (255 - g) / 2, lb = b + (255 - b) / 2;
        double cx = width / 2.0, cy = height / 2.0, radius = Math.min(width, height) / 3.0;
        byte[] raw = new byte[height * (1 + width * 3)];
        int i = 0;
        for (int y = 0; y < height; y++) {
            raw[i++] = 0;
            for (int x = 0; x < width; x++) {
                boolean inside = Math.hypot(x + 0.5 - cx, y + 0.5 - cy) <= radius;
                raw[i++] = (byte) (inside ? lr : r);
                raw[i++] = (byte) (inside ? lg : g);
                raw[i++] = (byte) (inside ? lb : b);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) {
            compressed.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        writeInt(header, width);
        writeInt(header, height);
        header.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", compressed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    /** A one-page PDF showing the given lines. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 72 770 Td 18 TL\n");
        for (String line : lines) {
            String ascii = line.replaceAll("[^\\x20-\\x7e]", "?")
                    .replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
            text.append('(').append(ascii).append(") Tj T*\n");
        }
        text.append("ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int n = 0; n < objects.length; n++) {
            offsets.add(pdf.length());
            pdf.append(n + 1).append(" 0 obj\n").append(objects[n]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    // ---------------------------------------------------------------- JSON

    static Object parse(String json) {
        int[] pos = {0};
        Object value = parseValue(json, pos);
        skipSpace(json, pos);
        if (pos[0] != json.length()) {
            throw new IllegalArgumentException("trailing JSON at " + pos[0]);
        }
        return value;
    }

    private static Object parseValue(String s, int[] pos) {
        skipSpace(s, pos);
        char c = s.charAt(pos[0]);
        if (c == '{') {
            Map<String, Object> object = new LinkedHashMap<>();
            pos[0]++;
            skipSpace(s, pos);
            if (s.charAt(pos[0]) == '}') {
                pos[0]++;
                return object;
            }
            while (true) {
                skipSpace(s, pos);
                String key = parseString(s, pos);
                skipSpace(s, pos);
                expect(s, pos, ':');
                object.put(key, parseValue(s, pos));
                skipSpace(s, pos);
                if (s.charAt(pos[0]) == ',') {
                    pos[0]++;
                } else {
                    expect(s, pos, '}');
                    return object;
                }
            }
        } else if (c == '[') {
            List<Object> array = new ArrayList<>();
            pos[0]++;
            skipSpace(s, pos);
            if (s.charAt(pos[0]) == ']') {
                pos[0]++;
                return array;
            }
            while (true) {
                array.add(parseValue(s, pos));
                skipSpace(s, pos);
                if (s.charAt(pos[0]) == ',') {
                    pos[0]++;
                } else {
                    expect(s, pos, ']');
                    return array;
                }
            }
        } else if (c == '"') {
            return parseString(s, pos);
        } else if (s.startsWith("true", pos[0])) {
            pos[0] += 4;
            return Boolean.TRUE;
        } else if (s.startsWith("false", pos[0])) {
            pos[0] += 5;
            return Boolean.FALSE;
        } else if (s.startsWith("null", pos[0])) {
            pos[0] += 4;
            return null;
        }
        int start = pos[0];
        while (pos[0] < s.length() && "+-0123456789.eE".indexOf(s.charAt(pos[0])) >= 0) {
            pos[0]++;
        }
        String number = s.substring(start, pos[0]);
        if (number.isEmpty()) {
            throw new IllegalArgumentException("bad JSON at " + start);
        }
        return number.matches("-?\\d+") ? (Object) Long.valueOf(number) : (Object) Double.valueOf(number);
    }

    private static String parseString(String s, int[] pos) {
        expect(s, pos, '"');
        StringBuilder out = new StringBuilder();
        while (true) {
            char c = s.charAt(pos[0]++);
            if (c == '"') {
                return out.toString();
            }
            if (c != '\\') {
                out.append(c);
                continue;
            }
            char e = s.charAt(pos[0]++);
            switch (e) {
                case 'n': out.append('\n'); break;
                case 't': out.append('\t'); break;
                case 'r': out.append('\r'); break;
                case 'b': out.append('\b'); break;
                case 'f': out.append('\f'); break;
                case 'u':
                    out.append((char) Integer.parseInt(s.substring(pos[0], pos[0] + 4), 16));
                    pos[0] += 4;
                    break;
                default: out.append(e);
            }
        }
    }

    private static void expect(String s, int[] pos, char c) {
        if (s.charAt(pos[0]) != c) {
            throw new IllegalArgumentException("expected '" + c + "' at " + pos[0]);
        }
        pos[0]++;
    }

    private static void skipSpace(String s, int[] pos) {
        while (pos[0] < s.length() && Character.isWhitespace(s.charAt(pos[0]))) {
            pos[0]++;
        }
    }

    static void writeJson(Object value, StringBuilder out) {
        if (value == null) {
            out.append("null");
        } else if (value instanceof Map) {
            out.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (!first) {
                    out.append(',');
                }
                first = false;
                writeJson(String.valueOf(e.getKey()), out);
                out.append(':');
                writeJson(e.getValue(), out);
            }
            out.append('}');
        } else if (value instanceof List) {
            out.append('[');
            boolean first = true;
            for (Object item : (List<?>) value) {
                if (!first) {
                    out.append(',');
                }
                first = false;
                writeJson(item, out);
            }
            out.append(']');
        } else if (value instanceof String) {
            out.append('"');
            for (char c : ((String) value).toCharArray()) {
                switch (c) {
                    case '"': out.append("\\\""); break;
                    case '\\': out.append("\\\\"); break;
                    case '\n': out.append("\\n"); break;
                    case '\r': out.append("\\r"); break;
                    case '\t': out.append("\\t"); break;
                    default:
                        if (c < 0x20) {
                            out.append(String.format("\\u%04x", (int) c));
                        } else {
                            out.append(c);
                        }
                }
            }
            out.append('"');
        } else if (value instanceof Double && ((Double) value) == Math.rint((Double) value)
                && !Double.isInfinite((Double) value)) {
            out.append(((Double) value).longValue());
        } else {
            out.append(value);
        }
    }
}
