// Stand-in for the app's book catalogue backend, which cannot be had: a small HTTP server in
// plain Java that serves the API the app's client (storage.DatabaseSource) calls, from the data
// file beside it (catalogue.json, public-domain books). It also answers the dictionary and
// encyclopedia look-ups from dictionary.json, and serves cover images and track audio.
// Start: mvn -q compile exec:java -Dexec.mainClass=catalogue.CatalogueServer [-Dcatalogue.port=PORT]
package catalogue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class CatalogueServer {
    public static final int DEFAULT_PORT = 8089;
    private static final Path DIR = Paths.get("stubs", "catalogue");

    private final HttpServer server;
    private final JsonObject data;
    private final JsonObject words;
    private final Map<Integer, JsonObject> books = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> authors = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> genres = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> tracks = new LinkedHashMap<>();
    /** Opens per book: the seeded ones from the data file and those recorded since start. */
    private final Map<Integer, List<Instant>> opens = new HashMap<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("catalogue.port", DEFAULT_PORT);
        CatalogueServer server = new CatalogueServer(port);
        System.out.println("Catalogue server on " + server.baseUrl());
    }

    /** Starts on the port; 0 takes a free one. */
    public CatalogueServer(int port) throws IOException {
        data = JsonParser.parseString(Files.readString(DIR.resolve("catalogue.json"))).getAsJsonObject();
        words = JsonParser.parseString(Files.readString(DIR.resolve("dictionary.json"))).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("genres")) genres.put(id(e), e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("authors")) authors.put(id(e), e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("books")) {
            JsonObject book = e.getAsJsonObject();
            books.put(id(book), book);
            for (JsonElement t : book.getAsJsonArray("tracks")) {
                t.getAsJsonObject().addProperty("book_id", id(book));
                tracks.put(id(t), t.getAsJsonObject());
            }
        }
        for (JsonElement e : data.getAsJsonArray("opens")) {
            JsonObject open = e.getAsJsonObject();
            Instant at = Instant.now().minus(open.get("days_ago").getAsLong(), ChronoUnit.DAYS);
            for (int i = 0; i < open.get("count").getAsInt(); i++) {
                opens.computeIfAbsent(open.get("book_id").getAsInt(), k -> new ArrayList<>()).add(at);
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private static int id(JsonElement e) {
        return e.getAsJsonObject().get("id").getAsInt();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            int limit = Integer.parseInt(query.getOrDefault("limit", "1000"));
            int offset = Integer.parseInt(query.getOrDefault("offset", "0"));
            Matcher m;
            if ((m = match("/book/(\\d+)", path)) != null) {
                JsonObject book = books.get(Integer.parseInt(m.group(1)));
                if (book == null) notFound(exchange, "Book " + m.group(1) + " not found");
                else ok(exchange, bookJson(book));
            } else if ((m = match("/book/(\\d+)/tracks", path)) != null) {
                JsonObject book = books.get(Integer.parseInt(m.group(1)));
                if (book == null) notFound(exchange, "Book " + m.group(1) + " not found");
                else ok(exchange, tracksJson(book));
            } else if ((m = match("/book/(\\d+)/related", path)) != null) {
                JsonObject book = books.get(Integer.parseInt(m.group(1)));
                if (book == null) notFound(exchange, "Book " + m.group(1) + " not found");
                else ok(exchange, page(filter(b -> b != book && shares(b, book, "author_ids")), limit, offset));
            } else if ((m = match("/book/(\\d+)/open", path)) != null) {
                int bookId = Integer.parseInt(m.group(1));
                if (!books.containsKey(bookId)) notFound(exchange, "Book " + bookId + " not found");
                else {
                    synchronized (opens) {
                        opens.computeIfAbsent(bookId, k -> new ArrayList<>()).add(Instant.now());
                    }
                    ok(exchange, new com.google.gson.JsonPrimitive("opened"));
                }
            } else if ((m = match("/track/(\\d+)/lyrics", path)) != null) {
                JsonObject track = tracks.get(Integer.parseInt(m.group(1)));
                if (track == null) notFound(exchange, "Track " + m.group(1) + " not found");
                else ok(exchange, track.has("lines") ? track.getAsJsonArray("lines") : new JsonArray());
            } else if (path.equals("/genres")) {
                JsonArray list = new JsonArray();
                genres.values().stream().sorted(Comparator.comparingInt(g -> g.get("position").getAsInt()))
                        .forEach(g -> list.add(genreJson(g)));
                ok(exchange, list);
            } else if ((m = match("/genre/(\\d+)/books", path)) != null) {
                int genreId = Integer.parseInt(m.group(1));
                if (!genres.containsKey(genreId)) notFound(exchange, "Genre " + genreId + " not found");
                else ok(exchange, page(filter(b -> contains(b, "genre_ids", genreId)), limit, offset));
            } else if (path.equals("/languages")) {
                JsonArray list = new JsonArray();
                books.values().stream().map(b -> b.get("language").getAsString()).distinct().sorted().forEach(list::add);
                ok(exchange, list);
            } else if ((m = match("/language/([^/]+)/books", path)) != null) {
                String language = URLDecoder.decode(m.group(1), StandardCharsets.UTF_8);
                ok(exchange, page(filter(b -> b.get("language").getAsString().equalsIgnoreCase(language)), limit, offset));
            } else if ((m = match("/author/(\\d+)", path)) != null) {
                JsonObject author = authors.get(Integer.parseInt(m.group(1)));
                if (author == null) notFound(exchange, "Author " + m.group(1) + " not found");
                else ok(exchange, authorJson(author));
            } else if ((m = match("/author/(\\d+)/books", path)) != null) {
                int authorId = Integer.parseInt(m.group(1));
                if (!authors.containsKey(authorId)) notFound(exchange, "Author " + authorId + " not found");
                else ok(exchange, page(filter(b -> contains(b, "author_ids", authorId)), limit, offset));
            } else if (path.equals("/search")) {
                String title = query.getOrDefault("title", "").toLowerCase(Locale.ROOT);
                String language = query.get("language");
                ok(exchange, page(filter(b -> b.get("title").getAsString().toLowerCase(Locale.ROOT).contains(title)
                        && (language == null || b.get("language").getAsString().equalsIgnoreCase(language))), limit, offset));
            } else if ((m = match("/top/([a-z_]+)", path)) != null) {
                List<JsonObject> top = top(m.group(1));
                if (top == null) notFound(exchange, "No top list " + m.group(1));
                else ok(exchange, page(top, limit, offset));
            } else if ((m = match("/cover/(\\d+)\\.png", path)) != null) {
                send(exchange, 200, "image/png", cover(Integer.parseInt(m.group(1))));
            } else if ((m = match("/audio/(\\d+)\\.wav", path)) != null) {
                JsonObject track = tracks.get(Integer.parseInt(m.group(1)));
                if (track == null) notFound(exchange, "Track " + m.group(1) + " not found");
                else send(exchange, 200, "audio/wav", wav(track.get("seconds").getAsInt(), id(track)));
            } else if (path.equals("/dictionary/entries")) {
                dictionary(exchange, query.getOrDefault("headword", ""));
            } else if (path.equals("/w/api.php")) {
                opensearch(exchange, query.getOrDefault("search", ""));
            } else if ((m = match("/wiki/(.+)", path)) != null) {
                JsonElement page = words.getAsJsonObject("pages").get(m.group(1).replace('_', ' '));
                if (page == null) notFound(exchange, "No page " + m.group(1));
                else send(exchange, 200, "text/html; charset=utf-8", ("<html><body><h1>" + m.group(1).replace('_', ' ')
                        + "</h1><p>" + page.getAsString() + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
            } else {
                notFound(exchange, "No such path " + path);
            }
        } catch (RuntimeException e) {
            JsonObject body = envelope(false, String.valueOf(e.getMessage()), JsonNull.INSTANCE);
            send(exchange, 400, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private List<JsonObject> filter(Predicate<JsonObject> test) {
        return books.values().stream().filter(test).collect(Collectors.toList());
    }

    private static boolean contains(JsonObject book, String key, int value) {
        for (JsonElement e : book.getAsJsonArray(key)) if (e.getAsInt() == value) return true;
        return false;
    }

    private static boolean shares(JsonObject a, JsonObject b, String key) {
        for (JsonElement e : a.getAsJsonArray(key)) if (contains(b, key, e.getAsInt())) return true;
        return false;
    }

    /** top_learn: most opened ever; top_month: most opened in the last 30 days; latest: newest added. */
    private List<JsonObject> top(String key) {
        Instant monthAgo = Instant.now().minus(30, ChronoUnit.DAYS);
        Comparator<JsonObject> byId = Comparator.comparingInt(CatalogueServer::id);
        synchronized (opens) {
            switch (key) {
                case "top_learn":
                    return books.values().stream()
                            .sorted(Comparator.comparingInt((JsonObject b) -> -opens.getOrDefault(id(b), List.of()).size()).thenComparing(byId))
                            .collect(Collectors.toList());
                case "top_month":
                    return books.values().stream()
                            .sorted(Comparator.comparingLong((JsonObject b) -> -opens.getOrDefault(id(b), List.of()).stream()
                                    .filter(t -> t.isAfter(monthAgo)).count()).thenComparing(byId))
                            .collect(Collectors.toList());
                case "latest":
                    return books.values().stream()
                            .sorted(Comparator.comparing((JsonObject b) -> LocalDate.parse(b.get("added").getAsString())).reversed().thenComparing(byId))
                            .collect(Collectors.toList());
                default:
                    return null;
            }
        }
    }

    private JsonArray page(List<JsonObject> list, int limit, int offset) {
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, offset); i < list.size() && page.size() < limit; i++) page.add(bookJson(list.get(i)));
        return page;
    }

    private JsonObject bookJson(JsonObject book) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"id", "title", "description", "language", "copyright_year", "totaltime",
                "totaltimesecs", "url_librivox", "url_text_source", "has_text"}) {
            out.add(key, book.get(key));
        }
        out.addProperty("image_cover", baseUrl() + "cover/" + id(book) + ".png");
        JsonArray authorList = new JsonArray();
        for (JsonElement a : book.getAsJsonArray("author_ids")) authorList.add(authorJson(authors.get(a.getAsInt())));
        out.add("authors", authorList);
        JsonObject first = authors.get(book.getAsJsonArray("author_ids").get(0).getAsInt());
        out.addProperty("author_id", id(first));
        out.addProperty("author_name", authorJson(first).get("full_name").getAsString());
        JsonArray genreList = new JsonArray();
        for (JsonElement g : book.getAsJsonArray("genre_ids")) genreList.add(genreJson(genres.get(g.getAsInt())));
        out.add("genres", genreList);
        return out;
    }

    private JsonObject authorJson(JsonObject author) {
        JsonObject out = author.deepCopy();
        out.addProperty("full_name", author.get("first_name").getAsString() + " " + author.get("last_name").getAsString());
        out.addProperty("image", baseUrl() + "cover/" + (100000 + id(author)) + ".png");
        return out;
    }

    private JsonObject genreJson(JsonObject genre) {
        JsonObject out = genre.deepCopy();
        out.addProperty("books", filter(b -> contains(b, "genre_ids", id(genre))).size());
        return out;
    }

    private JsonArray tracksJson(JsonObject book) {
        JsonArray list = new JsonArray();
        for (JsonElement e : book.getAsJsonArray("tracks")) {
            JsonObject t = e.getAsJsonObject();
            JsonObject out = new JsonObject();
            out.add("id", t.get("id"));
            out.add("title", t.get("title"));
            int s = t.get("seconds").getAsInt();
            out.addProperty("length", String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60));
            out.addProperty("url", baseUrl() + "audio/" + id(t) + ".wav");
            list.add(out);
        }
        return list;
    }

    private void dictionary(HttpExchange exchange, String headword) throws IOException {
        JsonArray results = new JsonArray();
        JsonElement entries = words.getAsJsonObject("entries").get(headword.toLowerCase(Locale.ROOT).trim());
        if (entries != null) {
            for (JsonElement e : entries.getAsJsonArray()) {
                JsonObject result = e.getAsJsonObject().deepCopy();
                result.addProperty("headword", headword.toLowerCase(Locale.ROOT).trim());
                results.add(result);
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("status", 200);
        body.addProperty("url", "/dictionary/entries?headword=" + headword);
        body.add("results", results);
        send(exchange, 200, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** An opensearch answer: [query, [titles], [descriptions], [links]]. */
    private void opensearch(HttpExchange exchange, String search) throws IOException {
        JsonArray titles = new JsonArray(), descriptions = new JsonArray(), links = new JsonArray();
        String prefix = search.toLowerCase(Locale.ROOT).trim();
        for (Map.Entry<String, JsonElement> page : words.getAsJsonObject("pages").entrySet()) {
            if (!prefix.isEmpty() && page.getKey().toLowerCase(Locale.ROOT).startsWith(prefix)) {
                titles.add(page.getKey());
                descriptions.add(page.getValue().getAsString());
                links.add(baseUrl() + "wiki/" + page.getKey().replace(' ', '_'));
            }
        }
        JsonArray body = new JsonArray();
        body.add(search);
        body.add(titles);
        body.add(descriptions);
        body.add(links);
        send(exchange, 200, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A plain one-colour cover, its hue taken from the id. */
    private static byte[] cover(int id) throws IOException {
        BufferedImage image = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((id * 0.137f) % 1f, 0.45f, 0.8f);
        for (int x = 0; x < image.getWidth(); x++) for (int y = 0; y < image.getHeight(); y++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A PCM WAV of the track's length: a quiet tone, 8 kHz mono 8-bit. */
    private static byte[] wav(int seconds, int trackId) {
        int rate = 8000, samples = rate * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
        double freq = 220 + 20 * (trackId % 10);
        for (int i = 0; i < samples; i++) b.put((byte) (128 + 20 * Math.sin(2 * Math.PI * freq * i / rate)));
        return b.array();
    }

    private static JsonObject envelope(boolean success, String message, JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("success", success);
        body.addProperty("message", message);
        body.add("data", data);
        return body;
    }

    private void ok(HttpExchange exchange, JsonElement data) throws IOException {
        send(exchange, 200, "application/json", envelope(true, "", data).toString().getBytes(StandardCharsets.UTF_8));
    }

    private void notFound(HttpExchange exchange, String message) throws IOException {
        send(exchange, 404, "application/json", envelope(false, message, JsonNull.INSTANCE).toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
