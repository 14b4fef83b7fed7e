// Stand-in server for the app's outside servers (feeds, images, push registration, recommendations), used as an HTTP(S) proxy.

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Run from the repository root: java stubs/server/StubServer.java [port]  (default 18089).
 * Plain requests arrive in absolute form; HTTPS arrives as CONNECT and is answered inside TLS
 * with stubs/server/stub.p12. Every answer carries Content-Length and Connection: close.
 */
public class StubServer {

    static final String KEYSTORE = "stubs/server/stub.p12";
    static final String KEYSTORE_PASSWORD = "stubpass";

    static final String FEED_HOST = "feeds.example";
    static final String DOMAIN_HOST = "feeds.healthsite.example";
    static final String IMAGE_HOST = "img.healthsite.example";
    static final String PUSH_HOST = "push.example";
    static final String TABOOLA_HOST = "api.taboola.com";

    static final String DOMAIN = "http://" + DOMAIN_HOST;
    static final String IMAGE_DOMAIN = "http://" + IMAGE_HOST;
    static final String WEB = "http://www.healthsite.example";
    static final String JSON_DIR = "/appsFeed/Resources/health/json/pregapp/";
    static final String PUSH_URL = "https://" + PUSH_HOST + "/NotificationSender/savePregnancyEnglishDevice?";

    /** Every item the feeds hand out, by id: read-more, slides, notifications and recommendations look here. */
    static final Map<String, Map<String, Object>> ITEMS = new LinkedHashMap<>();
    /** Article lists by path without ".html": category lists page by offset, the others by position. */
    static final Map<String, List<Map<String, Object>>> LISTS = new LinkedHashMap<>();
    static final List<Map<String, Object>> LATEST = new ArrayList<>();
    static final List<Map<String, Object>> TIPS = new ArrayList<>();
    static final List<Map<String, Object>> TOPICS = new ArrayList<>();
    static final Map<String, String> DEVICES = new ConcurrentHashMap<>();
    static final AtomicInteger REQUESTS = new AtomicInteger();
    static byte[] png;

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18089;
        buildData();
        png = makePng();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(KEYSTORE)) {
            ks.load(in, KEYSTORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, KEYSTORE_PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        ExecutorService pool = Executors.newFixedThreadPool(16);
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        System.out.println("StubServer listening on 127.0.0.1:" + port);
        while (true) {
            Socket socket = server.accept();
            pool.execute(() -> handle(socket, ssl));
        }
    }

    // ---------------------------------------------------------------- connection handling

    static void handle(Socket socket, SSLContext ssl) {
        try (Socket s = socket) {
            s.setSoTimeout(15000);
            InputStream in = s.getInputStream();
            List<String> head = readHead(in);
            if (head.isEmpty()) {
                return;
            }
            String[] line = head.get(0).split(" ");
            if (line.length < 2) {
                return;
            }
            if (line[0].equalsIgnoreCase("CONNECT")) {
                String hostPort = line[1];
                OutputStream out = s.getOutputStream();
                // Every CONNECT gets 200 and no link to the named host is opened, unlike a real
                // proxy tunnel; the request inside is answered by this server.
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                String host = hostPort.contains(":") ? hostPort.substring(0, hostPort.indexOf(':')) : hostPort;
                // Each host is shown the same certificate from the keystore, where a real host
                // presents its own, so the client has to trust this one for every name.
                SSLSocket tls = (SSLSocket) ssl.getSocketFactory().createSocket(s, host, 443, true);
                tls.setUseClientMode(false);
                tls.startHandshake();
                // Only one request is read inside the tunnel before it is closed, though HTTP/1.1
                // lets a client send more on one connection.
                List<String> inner = readHead(tls.getInputStream());
                if (!inner.isEmpty()) {
                    serve("https", inner, tls.getInputStream(), tls.getOutputStream());
                }
                tls.close();
            } else {
                serve("http", head, in, s.getOutputStream());
            }
        } catch (Exception e) {
            System.out.println("connection error: " + e);
        }
    }

    /** Reads the request line and headers (up to the blank line) byte by byte. */
    static List<String> readHead(InputStream in) throws IOException {
        List<String> lines = new ArrayList<>();
        ByteArrayOutputStream cur = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            if (b == '\n') {
                String l = cur.toString(StandardCharsets.ISO_8859_1).replace("\r", "");
                cur.reset();
                if (l.isEmpty()) {
                    break;
                }
                lines.add(l);
            } else {
                cur.write(b);
            }
        }
        return lines;
    }

    static void serve(String scheme, List<String> head, InputStream in, OutputStream out) throws IOException {
        String[] line = head.get(0).split(" ");
        String method = line[0];
        String target = line[1];
        String host = null;
        int length = 0;
        for (int i = 1; i < head.size(); i++) {
            String h = head.get(i);
            int c = h.indexOf(':');
            if (c < 0) {
                continue;
            }
            String name = h.substring(0, c).trim().toLowerCase(Locale.ROOT);
            String value = h.substring(c + 1).trim();
            if (name.equals("host")) {
                host = value;
            } else if (name.equals("content-length")) {
                // Only Content-Length sizes the body; a chunked body, which HTTP/1.1 servers must
                // accept, is left unread and parsed as empty form data.
                length = Integer.parseInt(value);
            }
        }
        byte[] body = in.readNBytes(length);

        String path;
        String query = null;
        if (target.startsWith("http://") || target.startsWith("https://")) {
            String rest = target.substring(target.indexOf("//") + 2);
            int slash = rest.indexOf('/');
            int mark = rest.indexOf('?');
            int end = slash < 0 ? (mark < 0 ? rest.length() : mark) : (mark < 0 ? slash : Math.min(slash, mark));
            host = rest.substring(0, end);
            target = rest.substring(end);
        }
        int q = target.indexOf('?');
        path = q < 0 ? target : target.substring(0, q);
        query = q < 0 ? null : target.substring(q + 1);
        if (host == null) {
            host = "";
        }
        host = host.toLowerCase(Locale.ROOT);
        if (host.contains(":")) {
            host = host.substring(0, host.indexOf(':'));
        }
        if (path == null || path.isEmpty()) {
            path = "/";
        }
        // Feed values are joined to "https://feeds.example/" and to the domain, so "//" may appear.
        path = path.replaceAll("/{2,}", "/");

        Response r;
        try {
            r = route(host, path, params(query), params(new String(body, StandardCharsets.UTF_8)));
        } catch (Exception e) {
            e.printStackTrace();
            r = new Response(500, "text/plain", bytes("server error"));
        }
        System.out.println(method + " " + scheme + "://" + host + path + (query == null ? "" : "?" + query)
                + " -> " + r.status + " (" + r.body.length + " bytes)");
        // Any status other than 200, 404 and 400 gets the phrase "Error", where HTTP names 500
        // "Internal Server Error".
        String reason = r.status == 200 ? "OK" : r.status == 404 ? "Not Found" : r.status == 400 ? "Bad Request" : "Error";
        // Connection: close on every answer means no connection is reused, unlike a keep-alive
        // server.
        String header = "HTTP/1.1 " + r.status + " " + reason + "\r\n"
                + "Content-Type: " + r.type + "\r\n"
                + "Content-Length: " + r.body.length + "\r\n"
                + "Connection: close\r\n\r\n";
        out.write(header.getBytes(StandardCharsets.US_ASCII));
        if (!method.equalsIgnoreCase("HEAD")) {
            out.write(r.body);
        }
        out.flush();
    }

    static Map<String, String> params(String query) {
        Map<String, String> p = new LinkedHashMap<>();
        if (query == null) {
            return p;
        }
        for (String part : query.split("&")) {
            if (part.isEmpty()) {
                continue;
            }
            int e = part.indexOf('=');
            String k = e < 0 ? part : part.substring(0, e);
            String v = e < 0 ? "" : part.substring(e + 1);
            try {
                p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception ex) {
                p.put(k, v);
            }
        }
        return p;
    }

    static class Response {
        int status;
        String type;
        byte[] body;

        Response(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    static Response json(Object o) {
        return new Response(200, "application/json; charset=utf-8", bytes(toJson(o)));
    }

    static Response text(String s) {
        return new Response(200, "text/plain; charset=utf-8", bytes(s));
    }

    static Response notFound() {
        return new Response(404, "text/plain", bytes("Not Found"));
    }

    static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- routing

    static Response route(String host, String path, Map<String, String> q, Map<String, String> form) {
        switch (host) {
            case FEED_HOST:
            case DOMAIN_HOST:
                return feed(path);
            case IMAGE_HOST:
                // Every image path returns the same PNG as image/png, whatever file name or
                // extension was asked for, unlike an image host serving the named picture.
                return path.length() > 1 ? new Response(200, "image/png", png) : notFound();
            case PUSH_HOST:
                return push(path, form);
            case TABOOLA_HOST:
                return recommendations(path, q);
            default:
                return notFound();
        }
    }

    static Response feed(String path) {
        if (path.equals(JSON_DIR + "homepage-old-en_US.json") || path.equals(JSON_DIR + "homepage-old-hi_IN.json")) {
            return json(homeFeed());
        }
        if (path.equals(JSON_DIR + "latest-articles-en_US.json")) {
            return json(itemList(LATEST));
        }
        if (path.equals(JSON_DIR + "parenting-tips-en_US.json")) {
            return json(itemList(TIPS));
        }
        if (path.startsWith(JSON_DIR + "week/") && path.endsWith(".json")) {
            String n = path.substring((JSON_DIR + "week/").length(), path.length() - 5);
            Map<String, Object> week = ITEMS.get("week-" + n);
            return week == null ? notFound() : json(itemList(List.of(week)));
        }
        if (path.equals("/appsFeed/atoz/topics.html")) {
            return json(Map.of("ITEM", TOPICS));
        }
        if (path.startsWith("/appsFeed/readmore/") && path.endsWith(".html")) {
            Map<String, Object> item = ITEMS.get(between(path, "/appsFeed/readmore/", ".html"));
            if (item == null) {
                return notFound();
            }
            // The read-more body is one template filled with the item's title, the same text for
            // every item.
            String body = "<p><b>" + item.get("title") + "</b></p><p>This is the full text of "
                    + item.get("title") + ". Eat well, rest often and keep your check-ups.</p>"
                    + "<p>Ask your doctor about anything that worries you.</p>";
            return json(Map.of("body", List.of(body)));
        }
        if (path.startsWith("/appsFeed/slides/") && path.endsWith(".html")) {
            String id = between(path, "/appsFeed/slides/", ".html");
            Map<String, Object> item = ITEMS.get(id);
            if (item == null || !"slideshow".equals(item.get("type"))) {
                return notFound();
            }
            List<Object> slides = new ArrayList<>();
            // Every slideshow gets four slides; their image paths lead back to the image host and
            // so to the same PNG.
            for (int k = 1; k <= 4; k++) {
                Map<String, Object> slide = new LinkedHashMap<>();
                slide.put("id", id + "-slide-" + k);
                slide.put("slide_no", "" + k);
                slide.put("sub_title", "Slide " + k + " of " + item.get("title"));
                slide.put("image_path", "/images/slides/" + id + "-" + k + ".jpg");
                slide.put("image_description", "<p>Picture " + k + " of " + item.get("title") + ".</p>");
                slides.add(slide);
            }
            return json(slides);
        }
        if (path.startsWith("/appsFeed/notf/") && path.endsWith(".html")) {
            String[] parts = between(path, "/appsFeed/notf/", ".html").split("/");
            Map<String, Object> item = parts.length == 2 ? ITEMS.get(parts[1]) : null;
            if (item == null || !parts[0].equalsIgnoreCase((String) item.get("type"))) {
                return notFound();
            }
            return json(itemList(List.of(item)));
        }
        if (path.endsWith(".html")) {
            return page(path.substring(0, path.length() - 5));
        }
        return notFound();
    }

    /**
     * A list, whole ("<list>.html": first 10) or paged ("<list>/<from>/<to>.html"). Category lists
     * (/appsFeed/category/) take from/to as offsets [from, to), as ArticleListingActivity asks
     * 0/10 then 10/20; the tab lists take them as positions from..to (1-based), as the tabs ask
     * 11/20 after the whole list. A category with no articles answers an empty body.
     */
    static Response page(String base) {
        List<Map<String, Object>> list = LISTS.get(base);
        int from = 0;
        int to = 10;
        if (list == null) {
            String[] seg = base.split("/");
            if (seg.length < 3) {
                return notFound();
            }
            String listPath = String.join("/", java.util.Arrays.copyOf(seg, seg.length - 2));
            list = LISTS.get(listPath);
            if (list == null) {
                return notFound();
            }
            try {
                from = Integer.parseInt(seg[seg.length - 2]);
                to = Integer.parseInt(seg[seg.length - 1]);
            } catch (NumberFormatException e) {
                return notFound();
            }
            if (!listPath.startsWith("/appsFeed/category/")) {
                from = Math.max(from - 1, 0);
            }
        }
        if (list.isEmpty()) {
            return text("");
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = Math.max(from, 0); i < Math.min(to, list.size()); i++) {
            out.add(list.get(i));
        }
        return json(itemList(out));
    }

    static String between(String s, String prefix, String suffix) {
        return s.substring(prefix.length(), s.length() - suffix.length());
    }

    static Response push(String path, Map<String, String> q) {
        if (!path.equals("/NotificationSender/savePregnancyEnglishDevice")
                || !q.containsKey("id") || !q.containsKey("devicekey")) {
            return notFound();
        }
        // Registrations live only in memory and are lost on restart, a repeated id replaces its
        // earlier key, and nothing is ever pushed to them.
        DEVICES.put(q.get("id"), q.get("devicekey"));
        System.out.println("PUSH registered device id=" + q.get("id") + " devicekey=" + q.get("devicekey")
                + " (" + DEVICES.size() + " device(s))");
        return text("SUCCESS");
    }

    static Response recommendations(String path, Map<String, String> q) {
        if (!path.startsWith("/1.1/json/") || !path.endsWith("/recommendations.get")) {
            return notFound();
        }
        int count;
        try {
            count = Integer.parseInt(q.getOrDefault("rec.count", "4"));
        } catch (NumberFormatException e) {
            count = 4;
        }
        String source = q.getOrDefault("source.url", "");
        List<Object> list = new ArrayList<>();
        // Recommendations are the first local articles in insertion order, not any ranking; an
        // article whose web URL prefixes the source URL is skipped.
        for (Map<String, Object> item : ITEMS.values()) {
            if (list.size() >= count) {
                break;
            }
            if (!"article".equals(item.get("type")) || source.startsWith((String) item.get("web_url"))) {
                continue;
            }
            Map<String, Object> rec = new LinkedHashMap<>();
            rec.put("type", "text");
            rec.put("id", item.get("id"));
            rec.put("name", item.get("title"));
            rec.put("url", item.get("web_url"));
            rec.put("branding", "Pregnancy Care");
            rec.put("origin", "organic");
            rec.put("duration", "0");
            rec.put("views", item.get("view_count"));
            rec.put("thumbnail", List.of(Map.of("url", IMAGE_DOMAIN + item.get("image"))));
            list.add(rec);
        }
        String session = q.getOrDefault("user.session", "init");
        if (session.isEmpty() || session.equals("init")) {
            // A missing, empty or "init" session becomes the same fixed value for every caller.
            session = "stub-session-1";
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", "rec-" + REQUESTS.incrementAndGet());
        r.put("session", session);
        r.put("list", list);
        return json(r);
    }

    // ---------------------------------------------------------------- data

    static Map<String, Object> itemList(List<Map<String, Object>> items) {
        return Map.of("ITEM", items);
    }

    /** One article-like item; url points at its read-more body or, for slideshows, its slides. */
    static Map<String, Object> item(String id, String type, String title, String catName, String catUrl) {
        int n = ITEMS.size() + 1;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("type", type);
        m.put("title", title);
        m.put("short_desc", "<p>" + title + ": a short guide for mothers-to-be.</p>");
        m.put("full_desc", "<p>" + title + ": the whole story.</p>");
        m.put("image", "/images/" + id + ".jpg");
        m.put("url", type.equals("slideshow") ? "/appsFeed/slides/" + id + ".html"
                : type.equals("video") ? "/appsFeed/videos/" + id + ".html"
                : "/appsFeed/readmore/" + id + ".html");
        m.put("web_url", WEB + "/pregnancy/" + id + ".html");
        m.put("cat_id", catName.toLowerCase(Locale.ROOT).replace(' ', '-'));
        m.put("cat_name", catName);
        m.put("cat_url", catUrl);
        m.put("view_count", "" + (100 + n));
        m.put("vote_count", "" + n);
        m.put("comment_count", "0");
        m.put("quick_bite", "");
        m.put("ventuno_embade_code", type.equals("video") ? "<iframe src=\"" + WEB + "/embed/" + id + "\"></iframe>" : "");
        ITEMS.put(id, m);
        return m;
    }

    /** A list of count items of one type, titled "<name> <Type> <n>" with ids "<slug>-<type>-<n>". */
    static List<Map<String, Object>> makeList(String slug, String name, String type, int count, String catUrl) {
        List<Map<String, Object>> list = new ArrayList<>();
        String label = Character.toUpperCase(type.charAt(0)) + type.substring(1);
        for (int i = 1; i <= count; i++) {
            list.add(item(slug + "-" + type + "-" + i, type, name + " " + label + " " + i, name, catUrl));
        }
        return list;
    }

    static void buildData() {
        // Latest articles: ten for the home pager; number 3 is a slideshow and number 5 a video.
        for (int i = 1; i <= 10; i++) {
            String type = i == 3 ? "slideshow" : i == 5 ? "video" : "article";
            LATEST.add(item("latest-" + i, type, "Latest Article " + i, "Latest", "/appsFeed/category/pregnancy.html"));
        }
        for (int w = 1; w <= 42; w++) {
            Map<String, Object> week = item("week-" + w, "article", "Week " + w + ": Your Pregnancy This Week",
                    "Week by Week", "/appsFeed/category/pregnancy.html");
            week.put("short_desc", "<p>In week " + w + " your baby keeps growing. Here is what to expect.</p>");
            week.put("quick_bite", "Week " + w + " quick bite: drink plenty of water.");
        }
        for (int i = 1; i <= 5; i++) {
            Map<String, Object> tip = item("tip-" + i, "article", "Parenting Tip " + i, "New Born Care",
                    "/appsFeed/category/pregnancy.html");
            tip.put("quick_bite", "Tip " + i + " quick bite: sleep when the baby sleeps.");
            TIPS.add(tip);
        }

        LISTS.put("/appsFeed/category/pregnancy", makeList("pregnancy", "Pregnancy", "article", 14,
                "/appsFeed/category/pregnancy.html"));
        LISTS.put("/appsFeed/category/fitness", new ArrayList<>());
        String[][] tabLists = {
                {"pregnancy/first-trimester", "first-trimester", "First Trimester"},
                {"pregnancy/second-trimester", "second-trimester", "Second Trimester"},
                {"baby-care", "baby-care", "Baby Care"}};
        for (String[] t : tabLists) {
            String catUrl = "/appsFeed/article/" + t[0] + ".html";
            LISTS.put("/appsFeed/article/" + t[0], makeList(t[1], t[2], "article", 13, catUrl));
            LISTS.put("/appsFeed/slideshow/" + t[0], makeList(t[1], t[2], "slideshow", 12, catUrl));
            LISTS.put("/appsFeed/video/" + t[0], makeList(t[1], t[2], "video", 11, catUrl));
        }

        // The untitled entry is one that the app leaves out of its list.
        String[] topics = {"Anaemia", "Back Pain", "", "Constipation", "Diabetes", "Heartburn",
                "Morning Sickness", "Stretch Marks", "Swollen Feet"};
        for (String t : topics) {
            String slug = t.toLowerCase(Locale.ROOT).replace(' ', '-');
            Map<String, Object> topic = new LinkedHashMap<>();
            topic.put("title", t);
            topic.put("list_type", "article");
            topic.put("url", "/appsFeed/atoz/" + slug + ".html");
            topic.put("cat_id", slug);
            topic.put("keyword", t.toLowerCase(Locale.ROOT));
            TOPICS.add(topic);
            LISTS.put("/appsFeed/atoz/" + slug, makeList(slug, t, "article", 3, "/appsFeed/atoz/" + slug + ".html"));
        }
    }

    static Map<String, Object> category(String name, String action, String iscat, String link, String image) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("name", name);
        c.put("action", action);
        c.put("iscat", iscat);
        c.put("link", link);
        c.put("image-name", image);
        c.put("is-snr", "false");
        return c;
    }

    /** Menu order follows FullMenuAdapter: row 0 A-Z, 1 bookmarks, 2 week by week, last bookmarks. */
    static Map<String, Object> homeFeed() {
        List<Object> nav = new ArrayList<>();
        nav.add(category("Health A-Z", "native", "false", "/appsFeed/atoz/topics.html", "health-a-z.png"));
        nav.add(category("Bookmarks", "native", "false", "", "bookmarks.png"));
        nav.add(category("Week by Week", "native", "false", "", "week-by-week.png"));
        Map<String, Object> pregnancy = category("Pregnancy", "native", "true", "/appsFeed/category/pregnancy.html", "pregnancy.png");
        pregnancy.put("sub-cat", List.of(
                Map.of("title", "First Trimester", "link", "/appsFeed/article/pregnancy/first-trimester.html"),
                Map.of("title", "Second Trimester", "link", "/appsFeed/article/pregnancy/second-trimester.html")));
        nav.add(pregnancy);
        nav.add(category("Baby Care", "native", "false", "/appsFeed/article/baby-care.html", "baby-care.png"));
        nav.add(category("Fitness", "native", "true", "/appsFeed/category/fitness.html", "fitness.png"));
        nav.add(category("Our Website", "webview", "false", WEB + "/pregnancy", "website.png"));
        nav.add(category("Rate Us", "playstore", "false",
                "market://details?id=com.belvovex.zalrira.android.activity", "rate.png"));
        nav.add(category("Facebook", "facebook", "false", "https://www.facebook.com/healthsite.example", "facebook.png"));
        nav.add(category("Contact Us", "email", "false", "questions@mail.example", "email.png"));
        nav.add(category("Share App", "share", "false", "", "share.png"));
        nav.add(category("My Bookmarks", "native", "false", "", "my-bookmarks.png"));

        Map<String, Object> root = new LinkedHashMap<>();
        root.put("domain-name", DOMAIN);
        root.put("image-domain", IMAGE_DOMAIN);
        root.put("image-path", "/images/category/");
        root.put("latest_article_url", JSON_DIR + "latest-articles-en_US.json");
        root.put("pregnancy_week_url", JSON_DIR + "week/{number}.json");
        root.put("parenting_tips_url", JSON_DIR + "parenting-tips-en_US.json");
        root.put("push_url", PUSH_URL);
        root.put("navigation", Map.of("top_nav", nav));
        return Map.of("root", root);
    }

    // ---------------------------------------------------------------- JSON and PNG

    static String toJson(Object o) {
        StringBuilder sb = new StringBuilder();
        write(sb, o);
        return sb.toString();
    }

    static void write(StringBuilder sb, Object o) {
        if (o instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                if (!first) {
                    sb.append(',');
                }
                first = false;
                write(sb, String.valueOf(e.getKey()));
                sb.append(':');
                write(sb, e.getValue());
            }
            sb.append('}');
        } else if (o instanceof List) {
            sb.append('[');
            boolean first = true;
            for (Object v : (List<?>) o) {
                if (!first) {
                    sb.append(',');
                }
                first = false;
                write(sb, v);
            }
            sb.append(']');
        } else {
            // Every scalar, numbers and booleans too, is written as a JSON string, and null as the
            // string "null", so clients must read values as text.
            String s = String.valueOf(o);
            sb.append('"');
            for (char c : s.toCharArray()) {
                switch (c) {
                    case '"': sb.append("\\\""); break;
                    case '\\': sb.append("\\\\"); break;
                    case '\n': sb.append("\\n"); break;
                    case '\r': sb.append("\\r"); break;
                    case '\t': sb.append("\\t"); break;
                    default:
                        if (c < 0x20) {
                            sb.append(String.format("\\u%04x", (int) c));
                        } else {
                            sb.append(c);
                        }
                }
            }
            sb.append('"');
        }
    }

    /** A 4x4 light-green RGB PNG. */
    static byte[] makePng() throws IOException {
        int w = 4;
        int h = 4;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(0x9c);
                raw.write(0xcc);
                raw.write(0x65);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        byte[] buf = new byte[1024];
        int len = d.deflate(buf);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", new byte[] {0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", java.util.Arrays.copyOf(buf, len));
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        writeInt(out, data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
