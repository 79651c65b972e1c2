/*
 * Stand-in for the app's WordPress site (and its plugins: hikes REST API, OAuth token server,
 * push notification registration), for tests and the local start. Plain JDK HTTP server + Gson,
 * state in memory, content from /wpstub/site.json.
 */
package wpstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * The stand-in server. Routes live under /wp-json/ (REST), /wp-content/uploads/ (media) and plain
 * pages opened in a browser. All state is guarded by this object's monitor.
 */
public final class WordPressServer {

    /** A site user; the data file's users plus those created through users/register. */
    public static final class User {
        public long id;
        public String login, email, password;
        @SerializedName("first_name") public String firstName;
        @SerializedName("last_name") public String lastName;
        /** user category term id, 0 for none */
        public long category;
        public boolean newsletter, supporter;
        /** true when created through wp-json/cnt/v1/users/register */
        public boolean registered;
    }

    /** A registered push device; user is the owner's email, null when registered anonymously. */
    public record Device(String token, String os, String lang, String user, long registeredAt) {}

    /** A diary item: type "cnt_feedback" (postId = hike) or "cnt_checkin" (postId = point of interest). */
    public record DiaryEntry(long id, String type, long postId, String title, double timestamp,
                             int rating, String content, int altitude, List<Long> typeIds) {}

    /** The last users/lost-password request; email is null when no user matched. */
    public record LostPasswordRequest(String userLogin, String email, long time) {}

    private record Token(String user, long expires) {}

    private record AuthKey(String user, String redirect, long expires) {}

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern TERMS = Pattern.compile("/wp/v2/([a-z-]+)(?:/(\\d+))?");
    private static final Pattern HIKE = Pattern.compile("/wp/v2/hikes/(\\d+)");
    private static final Pattern ACTIVITY = Pattern.compile("/wp/v2/activities/(\\d+)");
    private static final Pattern BOOKMARK = Pattern.compile("/cnt/v1/hikes/(\\d+)/bookmark");
    private static final Pattern TILE = Pattern.compile("/tiles/(\\d{1,2})/(\\d{1,5})/(\\d{1,5})\\.png");
    private static final Pattern MEDIA = Pattern.compile("cnt/([a-z0-9-]+?)(?:-(\\d{1,4})x(\\d{1,4}))?\\.png");
    private static final Pattern USER_AGENT = Pattern.compile("^[^/]+/(\\d+)(?:[\\s;(]|$)");
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final String COOKIE = "wpstub_session";
    private static final long REFRESH_TTL = 14L * 24 * 3600 * 1000;

    private final Site site = Site.load();
    private final int requestedPort;
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;
    private ExecutorService pool;
    private int minVersion = site.min_version;
    private int maxDevices = site.max_devices;
    private final Map<String, Token> accessTokens = new HashMap<>();
    private final Map<String, Token> refreshTokens = new HashMap<>();
    private final Map<String, List<Long>> bookmarks = new HashMap<>();
    private final Map<String, List<DiaryEntry>> diaries = new HashMap<>();
    private final List<Device> devices = new ArrayList<>();
    private final Set<String> loggedOut = new HashSet<>();
    private final Map<String, AuthKey> authKeys = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private LostPasswordRequest lastLostPassword;
    private long nextCommentId = 1001;
    private int tilesServed;

    public WordPressServer(int port) {
        this.requestedPort = port;
    }

    public static void main(String[] args) throws IOException {
        WordPressServer server = new WordPressServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        server.start();
        System.out.println("wpstub listening on " + server.baseUrl());
    }

    public synchronized void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), requestedPort), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "wpstub");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        HttpServer h;
        synchronized (this) {
            h = http;
            http = null;
        }
        if (h != null) {
            h.stop(0);
            pool.shutdownNow();
        }
    }

    public synchronized int port() {
        return http != null ? http.getAddress().getPort() : requestedPort;
    }

    public String baseUrl() {
        return "http://localhost:" + port() + "/";
    }

    // ---- test hooks (Java only, never reachable over HTTP) ----

    public synchronized void makeSupporter(String email) {
        user(email).supporter = true;
    }

    /** Makes the user's current access tokens expired; their refresh tokens keep working. */
    public synchronized void expireTokens(String email) {
        String key = user(email).email;
        accessTokens.replaceAll((t, tok) -> tok.user().equals(key) ? new Token(key, 0) : tok);
    }

    public synchronized void setMinimumVersion(int versionCode) {
        minVersion = versionCode;
    }

    public synchronized int minimumVersion() {
        return minVersion;
    }

    /** Default from the data file. */
    public synchronized int defaultMinimumVersion() {
        return site.min_version;
    }

    public synchronized void setMaxDevices(int max) {
        maxDevices = max;
    }

    // ---- read accessors (live collections; read them under this object's lock or between requests) ----

    public synchronized List<Long> bookmarks(String email) {
        return bookmarks.computeIfAbsent(user(email).email, k -> new ArrayList<>());
    }

    public synchronized List<DiaryEntry> diary(String email) {
        return diaries.computeIfAbsent(user(email).email, k -> new ArrayList<>());
    }

    public synchronized List<Device> devices() {
        return devices;
    }

    public synchronized boolean wasLoggedOut(String email) {
        return loggedOut.contains(user(email).email);
    }

    public synchronized LostPasswordRequest lastLostPasswordRequest() {
        return lastLostPassword;
    }

    public synchronized List<User> users() {
        return site.users;
    }

    public synchronized int tilesServed() {
        return tilesServed;
    }

    private User user(String email) {
        User u = site.user(email);
        if (u == null) throw new IllegalArgumentException("no such user: " + email);
        return u;
    }

    // ---- HTTP plumbing ----

    private static final class Req {
        final String method, path, base;
        final Map<String, String> query;
        final Headers headers;
        final byte[] body;

        Req(HttpExchange ex, int port) throws IOException {
            // The method is taken as sent; WordPress also lets a _method query parameter or an
            // X-HTTP-Method-Override header replace it.
            method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String p = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            path = p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
            query = parseForm(ex.getRequestURI().getRawQuery());
            headers = ex.getRequestHeaders();
            body = ex.getRequestBody().readAllBytes();
            String host = headers.getFirst("Host");
            base = "http://" + (host != null && host.matches("[A-Za-z0-9.-]+(:\\d+)?|\\[[0-9a-fA-F:]+\\](:\\d+)?")
                    ? host : "localhost:" + port) + "/";
        }

        String header(String name) {
            return headers.getFirst(name);
        }

        String q(String key) {
            return query.get(key);
        }

        Map<String, String> form() {
            Map<String, String> f = new HashMap<>(query);
            f.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
            return f;
        }

        /**
         * The body is parsed as JSON whatever its Content-Type, while WordPress reads JSON
         * parameters only from requests typed application/json.
         */
        JsonElement json() {
            try {
                return JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            } catch (JsonParseException e) {
                throw fail(400, "rest_invalid_json", "Il corpo della richiesta non è un JSON valido.");
            }
        }
    }

    private static final class Resp {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Resp(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        Resp header(String name, Object value) {
            headers.put(name, String.valueOf(value));
            return this;
        }
    }

    /** Thrown to answer early with an error response. */
    private static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final Resp resp;

        Fail(Resp resp) {
            super(null, null, false, false);
            this.resp = resp;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Resp resp;
        try {
            Req req = new Req(ex, port());
            synchronized (this) {
                resp = dispatch(req);
            }
        } catch (Fail f) {
            resp = f.resp;
        } catch (RuntimeException e) {
            e.printStackTrace();
            resp = error(500, "internal_server_error", String.valueOf(e));
        }
        resp.headers.forEach(ex.getResponseHeaders()::set);
        if (resp.type != null) ex.getResponseHeaders().set("Content-Type", resp.type);
        boolean noBody = resp.body == null || resp.status == 304 || ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(resp.status, noBody ? -1 : resp.body.length);
        if (!noBody) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(resp.body);
            }
        }
        ex.close();
    }

    /**
     * Keys stay literal, so a[]=1&a[]=2 keeps only the last value under the key a[], where PHP,
     * which WordPress runs on, builds an array from bracketed keys; a pair with a malformed
     * %-escape is dropped here, whereas PHP keeps such characters as they are.
     */
    private static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException ignored) {
                // malformed escape: skip the pair
            }
        }
        return map;
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Resp json(int status, Object body) {
        return new Resp(status, "application/json; charset=UTF-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static Resp error(int status, String code, String message) {
        return json(status, obj("code", code, "message", message, "data", obj("status", status)));
    }

    private static Fail fail(int status, String code, String message) {
        return new Fail(error(status, code, message));
    }

    private static Resp html(int status, String title, String body) {
        String page = "<!DOCTYPE html><html lang=\"it\"><head><meta charset=\"utf-8\"><title>" + Media.xml(title)
                + "</title></head><body><h1>" + Media.xml(title) + "</h1>" + body + "</body></html>";
        return new Resp(status, "text/html; charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static Resp redirect(int status, String location) {
        return new Resp(status, null, null).header("Location", location);
    }

    private Resp dispatch(Req req) {
        // Only /wp-json paths reach the API here; WordPress also accepts a route passed in a
        // rest_route query parameter on the site root.
        if (req.path.equals("/wp-json") || req.path.startsWith("/wp-json/")) return api(req, req.path.substring(8));
        if (req.path.startsWith("/wp-content/uploads/")) return media(req, req.path.substring(20));
        if (req.path.startsWith("/tiles/")) return tile(req.path);
        return web(req);
    }

    // ---- REST API ----

    private Resp api(Req req, String route) {
        Integer version = appVersion(req.header("User-Agent"));
        if (version != null && version < minVersion) {
            return error(403, "cnt_wp_api_force_upgrade",
                    "Questa versione dell'app non è più supportata: aggiornala per continuare.");
        }
        String m = req.method;
        if (route.isEmpty()) {
            // The index carries only name, url and namespaces here; WordPress's index also has
            // description, home and a routes map, among other fields.
            return json(200, obj("name", site.name, "url", req.base,
                    "namespaces", List.of("wp/v2", "cnt/v1", "ds-oauth/v2", "pnfw/v1")));
        }
        if (route.equals("/ds-oauth/v2/token") && m.equals("POST")) return token(req);
        if (route.equals("/pnfw/v1/register") && m.equals("POST")) return pushRegister(req);
        if (route.equals("/pnfw/v1/unregister") && m.equals("POST")) return pushUnregister(req);

        User user = authenticate(req);
        Matcher mt;
        if (m.equals("GET")) {
            if ((mt = TERMS.matcher(route)).matches() && Site.TAXONOMIES.containsKey(mt.group(1))) {
                return terms(req, Site.TAXONOMIES.get(mt.group(1)), mt.group(2));
            }
            switch (route) {
                case "/wp/v2/hikes": return hikes(req, limited(user));
                case "/wp/v2/collections": return collections(req, limited(user));
                case "/wp/v2/activities": return activities(req, limited(user));
                case "/cnt/v1/limits": limited(user); return limits();
                case "/cnt/v1/diary/items": return diary(req, limited(need(user)));
                case "/cnt/v1/points-of-interest": return pois(req, limited(need(user)));
                default: break;
            }
            if ((mt = HIKE.matcher(route)).matches()) return hike(req, limited(user), Long.parseLong(mt.group(1)));
            if ((mt = ACTIVITY.matcher(route)).matches()) {
                limited(user);
                Site.Activity a = site.activity(Long.parseLong(mt.group(1)));
                if (a == null) throw fail(404, "rest_post_invalid_id", "ID articolo non valido.");
                return json(200, renderActivity(req, a));
            }
        }
        if (m.equals("POST")) {
            switch (route) {
                case "/cnt/v1/users/register": return register(req);
                case "/cnt/v1/users/lost-password": return lostPassword(req);
                case "/cnt/v1/users/get-auth-url": return authUrl(req, need(user));
                case "/cnt/v1/logout": return logout(need(user));
                case "/cnt/v1/diary/items": return addDiaryItems(req, limited(need(user)));
                default: break;
            }
        }
        if (m.equals("PUT") && route.equals("/cnt/v1/diary/items")) return updateDiaryItems(req, limited(need(user)));
        if ((m.equals("POST") || m.equals("DELETE")) && (mt = BOOKMARK.matcher(route)).matches()) {
            return bookmark(limited(need(user)), Long.parseLong(mt.group(1)), m.equals("POST"));
        }
        return error(404, "rest_no_route", "Nessun percorso corrisponde all'URL e al metodo richiesti.");
    }

    static Integer appVersion(String userAgent) {
        if (userAgent == null) return null;
        Matcher m = USER_AGENT.matcher(userAgent.trim());
        try {
            return m.find() ? Integer.valueOf(m.group(1)) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The user of a valid Bearer token, null without one; a present but bad token is a 401. */
    private User authenticate(Req req) {
        String token = bearer(req);
        if (token == null) return null;
        Token t = accessTokens.get(token);
        if (t == null) throw fail(401, "rest_invalid_token", "Il token di accesso non è valido.");
        if (t.expires() < System.currentTimeMillis()) throw fail(401, "rest_token_expired", "Il token di accesso è scaduto.");
        return site.user(t.user());
    }

    /** The Bearer token sent, null when there is none (an empty or "null" token counts as none). */
    private static String bearer(Req req) {
        String h = req.header("Authorization");
        if (h == null || h.isBlank()) return null;
        if (!h.regionMatches(true, 0, "Bearer ", 0, 7)) throw fail(401, "rest_invalid_token", "Autenticazione non supportata.");
        String token = h.substring(7).trim();
        return token.isEmpty() || token.equals("null") ? null : token;
    }

    private static User need(User user) {
        if (user == null) throw fail(401, "rest_not_logged_in", "Non sei attualmente collegato.");
        return user;
    }

    private User limited(User user) {
        if (user != null && deviceCount(user.email) > maxDevices) {
            throw fail(403, "cnt_wp_api_devices_limit", "Hai raggiunto il numero massimo di dispositivi ("
                    + maxDevices + "): rimuovine uno dal tuo account.");
        }
        return user;
    }

    private long deviceCount(String email) {
        return devices.stream().filter(d -> email.equals(d.user())).count();
    }

    private static int intParam(Req req, String name, int def, int min, int max) {
        String v = req.q(name);
        if (v == null || v.isEmpty()) return def;
        try {
            int i = Integer.parseInt(v.trim());
            if (i >= min && i <= max) return i;
        } catch (NumberFormatException ignored) {
            // reported below
        }
        throw invalidParam(name, name + " deve essere un intero tra " + min + " e " + max + ".");
    }

    private static Fail invalidParam(String name, String why) {
        return new Fail(json(400, obj("code", "rest_invalid_param", "message", "Parametro non valido: " + name,
                "data", obj("status", 400, "params", obj(name, why)))));
    }

    /** One page of items with X-WP-Total/X-WP-TotalPages; strict = the posts controller's error past the last page. */
    private static Resp paged(Req req, List<?> items, int maxPerPage, boolean strict) {
        int per = intParam(req, "per_page", 10, 1, maxPerPage);
        int page = intParam(req, "page", 1, 1, Integer.MAX_VALUE);
        int total = items.size(), pages = (total + per - 1) / per;
        if (strict && page > pages && total > 0) {
            throw fail(400, "rest_post_invalid_page_number",
                    "Il numero di pagina richiesto è più grande del numero di pagine disponibili.");
        }
        int from = (int) Math.min((long) (page - 1) * per, total);
        // Only the two count headers are set; WordPress's posts and terms routes also send a Link
        // header pointing to the previous and next pages.
        return json(200, items.subList(from, Math.min(from + per, total)))
                .header("X-WP-Total", total).header("X-WP-TotalPages", pages);
    }

    private static List<Long> ids(Req req, String name) {
        String v = req.q(name);
        if (v == null || v.isBlank()) return null;
        try {
            return Arrays.stream(v.split(",")).map(String::trim).filter(s -> !s.isEmpty()).map(Long::valueOf)
                    .collect(Collectors.toList());
        } catch (NumberFormatException e) {
            throw invalidParam(name, "lista di ID separati da virgola");
        }
    }

    private static double[] range(Req req, String name) {
        String v = req.q(name);
        if (v == null || v.isBlank()) return null;
        String[] p = v.split(",");
        try {
            double lo = Double.parseDouble(p[0].trim());
            double hi = p.length > 1 && !p[1].isBlank() ? Double.parseDouble(p[1].trim()) : Double.MAX_VALUE;
            if (p.length <= 2) return new double[] {lo, hi};
        } catch (NumberFormatException ignored) {
            // reported below
        }
        throw invalidParam(name, "intervallo \"min,max\"");
    }

    private static Boolean bool(Req req, String name) {
        String v = req.q(name);
        if (v == null || v.isEmpty()) return null;
        switch (v.toLowerCase(Locale.ROOT)) {
            case "true": case "1": case "yes": return true;
            case "false": case "0": case "no": return false;
            default: throw invalidParam(name, "booleano");
        }
    }

    // ---- wp/v2: terms, hikes, collections, activities ----

    private Resp terms(Req req, String taxonomy, String id) {
        List<Site.Term> all = site.taxonomy(taxonomy);
        if (id != null) {
            for (Site.Term t : all) if (t.id == Long.parseLong(id)) return json(200, renderTerm(t));
            throw fail(404, "rest_term_invalid", "Il termine non esiste.");
        }
        List<Site.Term> list = new ArrayList<>(all);
        String post = req.q("post");
        if (post != null) {
            long pid = Long.parseLong(post.matches("\\d+") ? post : "0");
            Site.Hike h = site.hike(pid);
            Site.Poi p = site.poi(pid);
            List<Long> attached = h != null ? h.termGroups().stream().flatMap(List::stream).collect(Collectors.toList())
                    : p != null ? p.types : List.of();
            list.removeIf(t -> !attached.contains(t.id));
        }
        List<Long> include = ids(req, "include");
        if (include != null) list.removeIf(t -> !include.contains(t.id));
        if (Boolean.TRUE.equals(bool(req, "hide_empty"))) list.removeIf(t -> site.count(t) == 0);
        String search = req.q("search");
        // Search matches the term name only here; WordPress's term search matches the slug as
        // well.
        if (search != null) list.removeIf(t -> !t.name.toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT)));
        String slug = req.q("slug");
        if (slug != null) list.removeIf(t -> !Arrays.asList(slug.split(",")).contains(t.slug));
        Comparator<Site.Term> order = null;
        switch (req.query.getOrDefault("orderby", "term_order")) {
            case "name": order = Comparator.comparing(t -> t.name.toLowerCase(Locale.ROOT)); break;
            case "slug": order = Comparator.comparing(t -> t.slug); break;
            case "id": order = Comparator.comparingLong(t -> t.id); break;
            case "count": order = Comparator.comparingInt(site::count); break;
            // orderby=include and orderby=description are ignored here, though WordPress's terms
            // route sorts by both.
            default: break;
        }
        if (order != null) list.sort(order);
        if ("desc".equalsIgnoreCase(req.q("order"))) java.util.Collections.reverse(list);
        return paged(req, list.stream().map(this::renderTerm).collect(Collectors.toList()), 100, false);
    }

    private Map<String, Object> renderTerm(Site.Term t) {
        // Terms go out without a link field or _links here; WordPress gives each term its archive
        // link and self, collection and about links.
        return obj("id", t.id, "count", site.count(t), "description", t.description, "name", t.name, "slug", t.slug,
                "taxonomy", t.taxonomy, "parent", 0, "term_order", site.taxonomy(t.taxonomy).indexOf(t) + 1, "meta", t.meta);
    }

    private Resp hikes(Req req, User user) {
        List<Site.Hike> list = new ArrayList<>(site.hikes);
        Comparator<Site.Hike> order = Comparator.comparing(h -> h.date);
        String collection = req.q("collection");
        if (collection != null) {
            Site.Collection c = site.collections.stream().filter(x -> String.valueOf(x.id).equals(collection.trim())
                    && "hike".equals(x.type)).findFirst().orElse(null);
            List<Long> items = c == null ? List.of() : c.items;
            list.removeIf(h -> !items.contains(h.id));
            order = Comparator.comparingInt(h -> items.indexOf(h.id));
        }
        if (Boolean.TRUE.equals(bool(req, "bookmarked"))) {
            List<Long> mine = bookmarks.getOrDefault(need(user).email, List.of());
            list.removeIf(h -> !mine.contains(h.id));
        }
        List<Long> include = ids(req, "include");
        if (include != null) list.removeIf(h -> !include.contains(h.id));
        List<Long> exclude = ids(req, "exclude");
        if (exclude != null) list.removeIf(h -> exclude.contains(h.id));
        String search = req.q("search");
        if (search != null && !search.isBlank()) {
            // Every space-separated word must appear here; WordPress's search also handles quoted
            // phrases and excludes posts containing a word prefixed by a hyphen.
            for (String word : search.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
                list.removeIf(h -> !(h.title + " " + h.excerpt + " " + h.content).toLowerCase(Locale.ROOT).contains(word));
            }
        }
        double[] ascent = range(req, "ascent"), distance = range(req, "distance"), altitude = range(req, "max_altitude");
        if (ascent != null) list.removeIf(h -> h.ascent < ascent[0] || h.ascent > ascent[1]);
        if (distance != null) list.removeIf(h -> h.distance < distance[0] || h.distance > distance[1]);
        if (altitude != null) list.removeIf(h -> h.maxAltitude() < altitude[0] || h.maxAltitude() > altitude[1]);
        Boolean circular = bool(req, "circular");
        if (circular != null) list.removeIf(h -> h.circular != circular);
        String dogs = req.q("dogs_allowed");
        if (dogs != null && !dogs.isEmpty()) {
            int d = intParam(req, "dogs_allowed", 0, 0, 2);
            list.removeIf(h -> h.dogs != d);
        }
        String equipment = req.q("equipment");
        if (equipment != null && !equipment.isEmpty()) {
            int e = intParam(req, "equipment", 0, 0, 2);
            if (e != 0) list.removeIf(h -> h.equipment.isEmpty() == (e == 2));
        }
        List<Long> areas = ids(req, "areas"), difficulties = ids(req, "difficulties"), poiTypes = ids(req, "pois");
        if (areas != null) list.removeIf(h -> !areas.contains(h.area));
        if (difficulties != null) list.removeIf(h -> !difficulties.contains(h.difficulty));
        if (poiTypes != null) {
            list.removeIf(h -> h.pois.stream().noneMatch(p -> site.poi(p).types.stream().anyMatch(poiTypes::contains)));
        }
        String lat = req.q("latitude"), lon = req.q("longitude");
        if (lat != null && lon != null && req.q("orderby") == null) {
            try {
                double la = Double.parseDouble(lat), lo = Double.parseDouble(lon);
                order = Comparator.comparingDouble(h -> Math.hypot(h.track[0][0] - la,
                        (h.track[0][1] - lo) * Math.cos(Math.toRadians(la))));
            } catch (NumberFormatException e) {
                throw invalidParam("latitude", "coordinate decimali");
            }
        }
        String orderby = req.q("orderby");
        if (orderby == null) orderby = collection == null && (lat == null || lon == null) ? "date" : "";
        boolean asc = "asc".equalsIgnoreCase(req.q("order"));
        switch (orderby) {
            case "title": order = Comparator.comparing(h -> h.title.toLowerCase(Locale.ROOT)); break;
            case "id": order = Comparator.comparingLong(h -> h.id); break;
            case "date": order = Comparator.comparing(h -> h.date); break;
            case "include": if (include != null) order = Comparator.comparingInt(h -> include.indexOf(h.id)); break;
            case "relevance": {
                // With no search every title matches, so this falls back to newest first;
                // WordPress rejects orderby=relevance without a search term with a 400
                // rest_no_search_term_defined error.
                String s = search == null ? "" : search.toLowerCase(Locale.ROOT).trim();
                order = Comparator.comparing((Site.Hike h) -> !h.title.toLowerCase(Locale.ROOT).contains(s))
                        .thenComparing(Comparator.comparing((Site.Hike h) -> h.date).reversed());
                break;
            }
            // Other orderby values, WordPress's slug and modified among them, keep the earlier
            // order here, while WordPress sorts by those two.
            default: break;
        }
        if (orderby.matches("title|id|date") && !asc) order = order.reversed();
        list.sort(order);
        return paged(req, list.stream().map(h -> renderHike(req, h, user)).collect(Collectors.toList()), 100, true);
    }

    private Resp hike(Req req, User user, long id) {
        Site.Hike h = site.hike(id);
        if (h == null) throw fail(404, "rest_post_invalid_id", "ID articolo non valido.");
        return json(200, renderHike(req, h, user));
    }

    private boolean canRead(User user, Site.Hike h) {
        return !h.reserved || (user != null && user.supporter);
    }

    private static Map<String, Object> rendered(String s) {
        return obj("rendered", s);
    }

    private static boolean embeds(Req req, String rel) {
        String e = req.q("_embed");
        return e != null && (e.isEmpty() || e.equals("1") || e.equals("true") || Arrays.asList(e.split(",")).contains(rel));
    }

    /**
     * Query parameters such as _fields and context leave the output unchanged here; WordPress
     * trims the response to the _fields list and reshapes it by context.
     */
    private Map<String, Object> renderHike(Req req, Site.Hike h, User user) {
        String self = req.base + "wp-json/wp/v2/hikes/" + h.id;
        // a hike with no short description sends none
        Map<String, Object> meta = obj("_hike_short_description", h.excerpt.isEmpty() ? null : h.excerpt, "_hike_ascent", h.ascent,
                "_hike_descent", h.descent, "_hike_distance", h.distance, "_hike_starting_altitude", h.startAltitude(),
                "_hike_max_altitude", h.maxAltitude(), "_hike_circular", h.circular, "_hike_dogs_allowed", h.dogs,
                "_hike_starting_latitude", h.track[0][0], "_hike_starting_longitude", h.track[0][1],
                "_hike_reserved_to_supporter", h.reserved);
        // modified repeats the publish date here, where WordPress reports the time of the last
        // change; _links holds only self and collection, where WordPress also lists about,
        // wp:featuredmedia and other relations.
        Map<String, Object> out = obj("id", h.id, "date", h.date, "modified", h.date, "slug", h.slug,
                "status", "publish", "type", "cnt_hike", "link", req.base + "escursioni/" + h.slug + "/",
                "title", rendered(h.title), "content", rendered(h.content), "excerpt", rendered(h.excerpt),
                "featured_media", 1000 + h.id, "areas", List.of(h.area), "difficulties", List.of(h.difficulty),
                "equipment", h.equipment, "route-types", List.of(h.route), "alerts", h.alerts, "meta", meta,
                "gpxes", List.of(req.base + "wp-content/uploads/gpx/" + h.slug + ".gpx"),
                "offline_map", h.map ? req.base + "wp-content/uploads/maps/" + h.slug + ".zip" : "false",
                "bookmarked", user != null && bookmarks.getOrDefault(user.email, List.of()).contains(h.id),
                "current_user_can_read", canRead(user, h),
                "points_of_interest", h.pois.stream().map(p -> renderPoi(site.poi(p))).collect(Collectors.toList()),
                "_links", obj("self", List.of(obj("href", self)),
                        "collection", List.of(obj("href", req.base + "wp-json/wp/v2/hikes"))));
        Map<String, Object> embedded = new LinkedHashMap<>();
        if (embeds(req, "wp:featuredmedia")) embedded.put("wp:featuredmedia", List.of(renderMedia(req, 1000 + h.id, h.slug, h.title)));
        if (embeds(req, "wp:term")) {
            embedded.put("wp:term", h.termGroups().stream().map(g -> g.stream().map(t -> renderTerm(site.term(t)))
                    .collect(Collectors.toList())).collect(Collectors.toList()));
        }
        if (!embedded.isEmpty()) out.put("_embedded", embedded);
        return out;
    }

    private static Map<String, Object> renderMedia(Req req, long id, String slug, String title) {
        String url = req.base + "wp-content/uploads/cnt/" + slug;
        Map<String, Object> sizes = new LinkedHashMap<>();
        int[][] dims = {{150, 150}, {300, 200}, {1024, 683}, {600, 400}};
        String[] names = {"thumbnail", "medium", "large", "cuneotrekking"};
        for (int i = 0; i < names.length; i++) {
            String file = slug + "-" + dims[i][0] + "x" + dims[i][1] + ".png";
            sizes.put(names[i], obj("file", file, "width", dims[i][0], "height", dims[i][1], "mime_type", "image/png",
                    "source_url", req.base + "wp-content/uploads/cnt/" + file));
        }
        return obj("id", id, "slug", slug, "type", "attachment", "title", rendered(title), "media_type", "image",
                "mime_type", "image/png", "source_url", url + ".png",
                "media_details", obj("width", 1200, "height", 800, "file", "cnt/" + slug + ".png", "sizes", sizes));
    }

    private Map<String, Object> renderPoi(Site.Poi p) {
        return obj("id", p.id, "title", p.title, "alternate_title", p.alternate_title, "altitude", p.altitude,
                "is_active_geofencing", p.active, "geofence_radius", p.radius, "latitude", p.lat, "longitude", p.lon,
                "types", p.types.stream().map(t -> renderTerm(site.term(t))).collect(Collectors.toList()),
                "modified_gmt", p.modified);
    }

    private Resp collections(Req req, User user) {
        List<Map<String, Object>> out = new ArrayList<>();
        boolean forMe = Boolean.TRUE.equals(bool(req, "for_me"));
        for (Site.Collection c : site.collections) {
            if (forMe && !c.categories.isEmpty() && (user == null || !c.categories.contains(user.category))) continue;
            boolean activity = "activity".equals(c.type);
            String href = req.base + "wp-json/wp/v2/" + (activity ? "activities" : "hikes") + "?collection=" + c.id;
            out.add(obj("id", c.id, "count", c.items.size(), "name", c.name, "slug", c.slug, "description", "",
                    "taxonomy", "cnt_collection", "type", c.type, "geolocation", c.geolocation,
                    "_links", obj("self", List.of(obj("href", req.base + "wp-json/wp/v2/collections/" + c.id)),
                            activity ? "cnt:activities" : "cnt:hikes", List.of(obj("href", href)))));
        }
        return paged(req, out, 100, false);
    }

    private Resp activities(Req req, User user) {
        List<Site.Activity> list = new ArrayList<>(site.activities);
        String collection = req.q("collection");
        if (collection != null) {
            Site.Collection c = site.collections.stream().filter(x -> String.valueOf(x.id).equals(collection.trim())
                    && "activity".equals(x.type)).findFirst().orElse(null);
            list.removeIf(a -> c == null || !c.items.contains(a.id));
        }
        List<Long> include = ids(req, "include");
        if (include != null) list.removeIf(a -> !include.contains(a.id));
        // Activities always come sorted by when, and search, exclude, orderby and order are
        // ignored here, though WordPress's posts routes accept all four.
        list.sort(Comparator.comparing(a -> a.when));
        return paged(req, list.stream().map(a -> renderActivity(req, a)).collect(Collectors.toList()), 100, true);
    }

    private Map<String, Object> renderActivity(Req req, Site.Activity a) {
        String link = req.base + "attivita/" + a.slug + "/";
        Map<String, Object> out = obj("id", a.id, "date", a.date, "slug", a.slug, "status", "publish",
                "type", "cnt_activity", "link", link, "title", rendered(a.title), "content", rendered(a.content),
                "featured_media", 1000 + a.id,
                "meta", obj("_activity_date", a.when, "_activity_price", a.price, "_activity_link", link));
        if (embeds(req, "wp:featuredmedia")) {
            out.put("_embedded", obj("wp:featuredmedia", List.of(renderMedia(req, 1000 + a.id, a.slug, a.title))));
        }
        return out;
    }

    // ---- cnt/v1 ----

    private Resp limits() {
        double ascent = 0, distance = 0, altitude = 0;
        for (Site.Hike h : site.hikes) {
            ascent = Math.max(ascent, h.ascent);
            distance = Math.max(distance, h.distance);
            altitude = Math.max(altitude, h.maxAltitude());
        }
        return json(200, obj("code", 200, "data", obj("max_altitude", Math.ceil(altitude / 100) * 100,
                "max_ascent", Math.ceil(ascent / 100) * 100, "max_distance", Math.ceil(distance))));
    }

    private Resp register(Req req) {
        JsonElement body = req.json();
        if (!body.isJsonObject()) throw fail(400, "rest_invalid_json", "Atteso un oggetto JSON.");
        JsonObject a = body.getAsJsonObject();
        String email = str(a, "email"), password = str(a, "password");
        if (email == null || !EMAIL.matcher(email.trim()).matches()) throw fail(400, "invalid_email", "Indirizzo email non valido.");
        email = email.trim();
        if (password == null || password.length() < 6) {
            throw fail(400, "invalid_password", "La password deve contenere almeno 6 caratteri.");
        }
        if (site.user(email) != null) throw fail(400, "existing_user_email", "Questo indirizzo email è già registrato.");
        long category = a.has("user_category_id") && !a.get("user_category_id").isJsonNull() ? a.get("user_category_id").getAsLong() : 0;
        if (category != 0 && (site.term(category) == null || !"cnt_user_category".equals(site.term(category).taxonomy))) {
            throw invalidParam("user_category_id", "categoria utente inesistente");
        }
        User u = new User();
        u.id = site.users.stream().mapToLong(x -> x.id).max().orElse(0) + 1;
        String login = email.substring(0, email.indexOf('@')).toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9._-]", "");
        u.login = login.isEmpty() ? "user" + u.id : login;
        for (int n = 2; site.user(u.login) != null; n++) u.login = login + n;
        u.email = email;
        u.password = password;
        u.firstName = str(a, "first_name");
        u.lastName = str(a, "last_name");
        u.category = category;
        u.newsletter = a.has("subscribe_newsletter") && !a.get("subscribe_newsletter").isJsonNull()
                && a.get("subscribe_newsletter").getAsBoolean();
        u.registered = true;
        site.users.add(u);
        return json(200, obj("code", 200, "message", "Registrazione completata: ora puoi accedere con " + email + "."));
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private Resp lostPassword(Req req) {
        String login = req.form().get("user_login");
        if (login == null || login.isBlank()) throw fail(400, "empty_username", "Inserisci un nome utente o un indirizzo email.");
        User u = site.user(login.trim());
        lastLostPassword = new LostPasswordRequest(login.trim(), u == null ? null : u.email, System.currentTimeMillis());
        if (u == null) {
            throw login.contains("@") ? fail(400, "invalid_email", "Nessun utente registrato con questo indirizzo email.")
                    : fail(400, "invalid_username", "Nome utente non valido.");
        }
        return json(200, obj("code", 200, "message", "Ti abbiamo inviato un'email con il link per reimpostare la password."));
    }

    private Resp authUrl(Req req, User user) {
        String redirect = null;
        JsonElement body = req.body.length == 0 ? null : req.json();
        if (body != null && body.isJsonObject()) {
            for (String k : List.of("redirect_to", "redirect_url", "redirect", "url", "page")) {
                String v = str(body.getAsJsonObject(), k);
                if (v != null && !v.isBlank()) {
                    redirect = v.trim();
                    break;
                }
            }
        }
        if (redirect == null) redirect = req.base;
        else if (!redirect.matches("(?i)https?://.*")) redirect = req.base + redirect.replaceFirst("^/+", "");
        String key = newToken();
        authKeys.put(key, new AuthKey(user.email, redirect, System.currentTimeMillis() + 300_000));
        return json(200, obj("code", 200, "url", req.base + "cnt-auth/?key=" + key));
    }

    private Resp logout(User user) {
        accessTokens.values().removeIf(t -> t.user().equals(user.email));
        refreshTokens.values().removeIf(t -> t.user().equals(user.email));
        loggedOut.add(user.email);
        return json(200, obj("code", 200, "message", "Logout effettuato."));
    }

    private Resp bookmark(User user, long hikeId, boolean add) {
        if (site.hike(hikeId) == null) throw fail(404, "rest_post_invalid_id", "ID articolo non valido.");
        List<Long> mine = bookmarks.computeIfAbsent(user.email, k -> new ArrayList<>());
        mine.remove(hikeId);
        if (add) mine.add(hikeId);
        return json(200, obj("code", 200, "message", add ? "Aggiunto ai preferiti." : "Rimosso dai preferiti.",
                "post_id", hikeId, "bookmarked", add));
    }

    private Resp diary(Req req, User user) {
        List<DiaryEntry> list = new ArrayList<>(diaries.getOrDefault(user.email, List.of()));
        list.sort(Comparator.comparingDouble(DiaryEntry::timestamp).thenComparingLong(DiaryEntry::id).reversed());
        return paged(req, list.stream().map(d -> obj("comment_id", d.id(), "comment_type", d.type(), "post_id", d.postId(),
                "title", d.title(), "timestamp", d.timestamp(), "rating", d.rating(), "content", d.content(),
                "altitude", d.altitude(), "types", d.typeIds().stream().map(t -> renderTerm(site.term(t)))
                        .collect(Collectors.toList()))).collect(Collectors.toList()), 100, false);
    }

    private Resp addDiaryItems(Req req, User user) {
        JsonElement body = req.json();
        if (!body.isJsonArray()) throw fail(400, "rest_invalid_json", "Attesa una lista JSON.");
        List<DiaryEntry> mine = diaries.computeIfAbsent(user.email, k -> new ArrayList<>());
        int created = 0;
        for (JsonElement e : body.getAsJsonArray()) {
            DiaryEntry d = e.isJsonObject() ? diaryEntry(e.getAsJsonObject()) : null;
            if (d == null || mine.stream().anyMatch(x -> x.type().equals(d.type()) && x.postId() == d.postId()
                    && x.timestamp() == d.timestamp())) {
                continue;
            }
            mine.add(d);
            created++;
        }
        return json(201, obj("total", body.getAsJsonArray().size(), "created", created));
    }

    /** A new diary entry from a posted feedback or check-in, null when it is not acceptable. */
    private DiaryEntry diaryEntry(JsonObject o) {
        try {
            String type = str(o, "comment_type");
            long postId = o.get("post_id").getAsLong();
            int rating = o.has("rating") && !o.get("rating").isJsonNull() ? o.get("rating").getAsInt() : 0;
            String content = str(o, "content");
            Double ts = timestamp(str(o, "timestamp"));
            if (rating < 0 || rating > 5 || ts == null) return null;
            if ("cnt_feedback".equals(type) && site.hike(postId) != null) {
                Site.Hike h = site.hike(postId);
                return new DiaryEntry(nextCommentId++, type, postId, h.title, ts, rating, content == null ? "" : content,
                        h.maxAltitude(), List.of());
            }
            if ("cnt_checkin".equals(type) && site.poi(postId) != null) {
                Site.Poi p = site.poi(postId);
                return new DiaryEntry(nextCommentId++, type, postId, p.title, ts, rating, content == null ? "" : content,
                        p.altitude, p.types);
            }
        } catch (RuntimeException ignored) {
            // malformed item: not created
        }
        return null;
    }

    /** Seconds since the epoch from epoch seconds/milliseconds or a date ("dd/MM/yyyy", ISO date or date-time). */
    static Double timestamp(String s) {
        if (s == null || s.isBlank()) return null;
        s = s.trim();
        if (s.matches("\\d+(\\.\\d+)?")) {
            double v = Double.parseDouble(s);
            return v > 1e11 ? v / 1000 : v;
        }
        ZoneId zone = ZoneId.of("Europe/Rome");
        for (String f : List.of("dd/MM/yyyy", "yyyy-MM-dd")) {
            try {
                return (double) LocalDate.parse(s, DateTimeFormatter.ofPattern(f)).atStartOfDay(zone).toEpochSecond();
            } catch (RuntimeException ignored) {
                // next format
            }
        }
        try {
            return (double) LocalDateTime.parse(s.replace(' ', 'T')).atZone(zone).toEpochSecond();
        } catch (RuntimeException ignored) {
            // next format
        }
        try {
            return (double) ZonedDateTime.parse(s).toEpochSecond();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private Resp updateDiaryItems(Req req, User user) {
        JsonElement body = req.json();
        if (!body.isJsonArray()) throw fail(400, "rest_invalid_json", "Attesa una lista JSON.");
        List<DiaryEntry> mine = diaries.computeIfAbsent(user.email, k -> new ArrayList<>());
        int updated = 0;
        for (JsonElement e : body.getAsJsonArray()) {
            if (!e.isJsonObject() || !e.getAsJsonObject().has("comment_id")) continue;
            JsonObject o = e.getAsJsonObject();
            for (int i = 0; i < mine.size(); i++) {
                DiaryEntry d = mine.get(i);
                if (d.id() != o.get("comment_id").getAsLong()) continue;
                int rating = o.has("rating") && !o.get("rating").isJsonNull() ? o.get("rating").getAsInt() : d.rating();
                String content = str(o, "content");
                if (rating < 0 || rating > 5) break;
                mine.set(i, new DiaryEntry(d.id(), d.type(), d.postId(), d.title(), d.timestamp(), rating,
                        content == null ? d.content() : content, d.altitude(), d.typeIds()));
                updated++;
                break;
            }
        }
        return json(200, obj("total", body.getAsJsonArray().size(), "updated", updated));
    }

    private Resp pois(Req req, User user) {
        long modified = site.poisModified();
        String lastModified = DateTimeFormatter.RFC_1123_DATE_TIME.format(Instant.ofEpochMilli(modified).atZone(ZoneOffset.UTC));
        String since = req.header("If-Modified-Since");
        if (since != null) {
            try {
                if (ZonedDateTime.parse(since.trim(), DateTimeFormatter.RFC_1123_DATE_TIME).toInstant().toEpochMilli() >= modified) {
                    return new Resp(304, null, null).header("Last-Modified", lastModified);
                }
            } catch (RuntimeException ignored) {
                // unparsable date: answer in full
            }
        }
        List<Map<String, Object>> list = site.pois.stream().map(this::renderPoi).collect(Collectors.toList());
        return paged(req, list, 1000, false).header("Last-Modified", lastModified);
    }

    // ---- OAuth token server ----

    private Resp token(Req req) {
        Map<String, String> f = req.form();
        String grant = f.get("grant_type");
        if (grant == null || grant.isBlank()) return oauthError(400, "invalid_request", "Parametro grant_type mancante.");
        long now = System.currentTimeMillis();
        String email;
        if (grant.equals("password")) {
            User u = site.user(f.get("username"));
            if (f.get("username") == null || f.get("password") == null) {
                return oauthError(400, "invalid_request", "Servono username e password.");
            }
            if (u == null || !u.password.equals(f.get("password"))) {
                return oauthError(400, "invalid_grant", "Nome utente o password non corretti.");
            }
            email = u.email;
        } else if (grant.equals("refresh_token")) {
            Token r = f.get("refresh_token") == null ? null : refreshTokens.remove(f.get("refresh_token"));
            if (r == null || r.expires() < now) return oauthError(400, "invalid_grant", "Refresh token non valido o scaduto.");
            email = r.user();
        } else {
            return oauthError(400, "unsupported_grant_type", "Tipo di grant non supportato: " + grant + ".");
        }
        String access = newToken(), refresh = newToken();
        accessTokens.put(access, new Token(email, now + site.token_ttl * 1000L));
        refreshTokens.put(refresh, new Token(email, now + REFRESH_TTL));
        loggedOut.remove(email);
        return json(200, obj("access_token", access, "expires_in", site.token_ttl, "token_type", "Bearer",
                "scope", "basic", "refresh_token", refresh)).header("Cache-Control", "no-store");
    }

    private static Resp oauthError(int status, String code, String message) {
        return json(status, obj("error", code, "error_description", message, "code", code, "message", message,
                "data", obj("status", status)));
    }

    private String newToken() {
        byte[] b = new byte[20];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    // ---- push notification plugin ----

    private static Resp pushError(int status, String reason, String detail) {
        return json(status, obj("error", status, "reason", reason, "detail", detail));
    }

    private Resp pushRegister(Req req) {
        Map<String, String> f = req.form();
        String token = f.get("token"), os = pushOs(f.get("os")), lang = f.get("lang"), prev = f.get("prevToken");
        if (token == null || token.isBlank()) return pushError(400, "Bad Request", "Token mancante.");
        if (os == null) return pushError(400, "Bad Request", "Sistema operativo non supportato.");
        String owner = null;
        String bearer = bearer(req);
        if (bearer != null) {
            Token t = accessTokens.get(bearer);
            // an expired token still tells whose device it is; an unknown or revoked one does not
            if (t == null) return pushError(401, "Unauthorized", "Token di accesso non valido.");
            owner = t.user();
        }
        Device old = null;
        for (String tok : prev != null && !prev.equals(token) ? List.of(prev, token) : List.of(token)) {
            for (int i = 0; i < devices.size(); i++) {
                if (devices.get(i).token().equals(tok)) old = devices.remove(i--);
            }
        }
        devices.add(new Device(token, os, lang != null ? lang : old != null ? old.lang() : "it",
                owner != null ? owner : old != null ? old.user() : null, old != null ? old.registeredAt() : System.currentTimeMillis()));
        return json(200, obj("registration_id", token));
    }

    private Resp pushUnregister(Req req) {
        Map<String, String> f = req.form();
        String token = f.get("token");
        if (token == null || token.isBlank()) return pushError(400, "Bad Request", "Token mancante.");
        if (pushOs(f.get("os")) == null) return pushError(400, "Bad Request", "Sistema operativo non supportato.");
        if (!devices.removeIf(d -> d.token().equals(token))) return pushError(404, "Not Found", "Token non registrato.");
        return json(200, obj("registration_id", token, "unregistered", true));
    }

    private static String pushOs(String os) {
        if ("android".equalsIgnoreCase(os)) return "Android";
        return "ios".equalsIgnoreCase(os) ? "iOS" : null;
    }

    // ---- media ----

    private Resp media(Req req, String file) {
        Matcher m = MEDIA.matcher(file);
        if (m.matches()) {
            Site.Hike h = site.hikeBySlug(m.group(1));
            Site.Activity a = h == null ? site.activityBySlug(m.group(1)) : null;
            if (h != null || a != null) {
                int w = m.group(2) == null ? 1200 : Math.min(2048, Math.max(1, Integer.parseInt(m.group(2))));
                int hgt = m.group(3) == null ? 800 : Math.min(2048, Math.max(1, Integer.parseInt(m.group(3))));
                return new Resp(200, "image/png", Media.png(w, hgt, h != null ? h.color : a.color));
            }
        } else if (file.matches("(gpx|maps)/[a-z0-9-]+\\.(gpx|zip)")) {
            authenticate(req);
            Site.Hike h = site.hikeBySlug(file.substring(file.indexOf('/') + 1, file.lastIndexOf('.')));
            if (h != null && file.startsWith("gpx/") && file.endsWith(".gpx")) {
                return new Resp(200, "application/gpx+xml", Media.gpx(site, h).getBytes(StandardCharsets.UTF_8));
            }
            if (h != null && h.map && file.startsWith("maps/") && file.endsWith(".zip")) {
                return new Resp(200, "application/zip", Media.mapArchive(h))
                        .header("Content-Disposition", "attachment; filename=\"" + h.slug + ".zip\"");
            }
        }
        // A missing upload gets a JSON rest_no_route error here; on WordPress, uploads are plain
        // files, so a miss is answered by the web server or the site's 404 page, not by the REST
        // API.
        return error(404, "rest_no_route", "File non trovato.");
    }

    /** Map tiles for the map screen's tile source, zooms 7 to 16, as z/x/y.png. */
    private Resp tile(String path) {
        Matcher m = TILE.matcher(path);
        if (m.matches()) {
            int z = Integer.parseInt(m.group(1)), x = Integer.parseInt(m.group(2)), y = Integer.parseInt(m.group(3));
            if (z >= 7 && z <= 16 && x < 1 << z && y < 1 << z) {
                tilesServed++;
                return new Resp(200, "image/png", Media.tile(x, y));
            }
        }
        return error(404, "rest_no_route", "File non trovato.");
    }

    // ---- pages opened in a browser ----

    private Resp web(Req req) {
        String path = req.path.equals("/") ? "" : req.path;
        String session = cookie(req);
        String email = session == null ? null : sessions.get(session);
        Map<String, String> form = req.method.equals("POST") ? parseForm(new String(req.body, StandardCharsets.UTF_8)) : Map.of();
        String back = req.base + path.replaceFirst("^/", "") + (path.isEmpty() ? "" : "/");
        if (form.containsKey("log")) {
            User u = site.user(form.get("log"));
            if (u == null || !u.password.equals(form.get("pwd"))) {
                return html(403, "Accesso non riuscito", "<p>Credenziali errate.</p>" + loginForm());
            }
            return redirect(303, back).header("Set-Cookie", newSession(u.email));
        }
        if (form.containsKey("logout")) {
            sessions.remove(session);
            return redirect(303, back);
        }
        switch (path) {
            case "": {
                StringBuilder sb = new StringBuilder("<ul>");
                for (Site.Hike h : site.hikes) {
                    sb.append("<li><a href=\"/escursioni/").append(h.slug).append("/\">").append(Media.xml(h.title)).append("</a></li>");
                }
                return html(200, "Escursioni", sb.append("</ul>").toString());
            }
            case "/pnfw/goto": {
                String post = req.q("post");
                long id = post != null && post.matches("\\d+") ? Long.parseLong(post) : -1;
                Site.Hike h = site.hike(id);
                Site.Activity a = site.activity(id);
                if (h != null) return redirect(302, req.base + "escursioni/" + h.slug + "/");
                if (a != null) return redirect(302, req.base + "attivita/" + a.slug + "/");
                return html(404, "Contenuto non trovato", "<p>La notifica punta a un contenuto inesistente.</p>");
            }
            case "/cnt-auth": {
                AuthKey k = authKeys.remove(String.valueOf(req.q("key")));
                if (k == null || k.expires() < System.currentTimeMillis()) {
                    return html(403, "Link non valido", "<p>Il link di accesso non è valido o è scaduto.</p>");
                }
                return redirect(302, k.redirect()).header("Set-Cookie", newSession(k.user()));
            }
            case "/mio-account/devices": {
                if (email == null) return html(200, "I miei dispositivi", loginForm());
                if (form.containsKey("remove")) {
                    devices.removeIf(d -> d.token().equals(form.get("remove")) && email.equals(d.user()));
                    return redirect(303, back);
                }
                StringBuilder sb = new StringBuilder("<p>Dispositivi registrati: " + deviceCount(email)
                        + " (massimo " + maxDevices + ")</p><ul>");
                SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ITALY);
                for (Device d : devices) {
                    if (!email.equals(d.user())) continue;
                    sb.append("<li>").append(d.os()).append(" (").append(Media.xml(String.valueOf(d.lang()))).append("), dal ")
                            .append(df.format(d.registeredAt())).append(" <form method=\"post\" style=\"display:inline\">")
                            .append("<input type=\"hidden\" name=\"remove\" value=\"").append(Media.xml(d.token()))
                            .append("\"><button>Rimuovi</button></form></li>");
                }
                return html(200, "I miei dispositivi", sb.append("</ul>").append(logoutForm()).toString());
            }
            default: break;
        }
        if (path.startsWith("/escursioni/")) {
            Site.Hike h = site.hikeBySlug(path.substring(12));
            if (h != null) {
                return html(200, h.title, h.excerpt + h.content + "<p>Dislivello " + h.ascent + " m, " + h.distance + " km</p>");
            }
        }
        if (path.startsWith("/attivita/")) {
            Site.Activity a = site.activityBySlug(path.substring(10));
            if (a != null) {
                return html(200, a.title, a.content + "<p>" + a.when + " - " + String.format(Locale.ITALY, "%.2f", a.price) + " €</p>");
            }
        }
        Site.Page page = site.pages.get(path + "/");
        if (page != null) {
            if (page.login && email == null) return html(200, page.title, loginForm());
            User u = email == null ? null : site.user(email);
            return html(200, page.title, page.content + (u == null ? "" : "<p>Ciao " + Media.xml(u.firstName) + "</p>" + logoutForm()));
        }
        return html(404, "Pagina non trovata", "<p>La pagina richiesta non esiste.</p>");
    }

    private static String cookie(Req req) {
        String header = req.header("Cookie");
        if (header == null) return null;
        for (String c : header.split(";")) {
            String[] kv = c.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals(COOKIE)) return kv[1];
        }
        return null;
    }

    private String newSession(String email) {
        String id = newToken();
        sessions.put(id, email);
        // Sessions here are a random id kept in memory; WordPress issues signed
        // wordpress_logged_in_ cookies instead.
        return COOKIE + "=" + id + "; Path=/; HttpOnly";
    }

    private static String loginForm() {
        return "<form method=\"post\"><p>Accedi per continuare.</p><p><label>Email o nome utente <input name=\"log\"></label></p>"
                + "<p><label>Password <input type=\"password\" name=\"pwd\"></label></p><button>Accedi</button></form>";
    }

    private static String logoutForm() {
        return "<form method=\"post\"><input type=\"hidden\" name=\"logout\" value=\"1\"><button>Esci</button></form>";
    }
}
