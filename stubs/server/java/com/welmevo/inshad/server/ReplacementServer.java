/*
 * Stand-in for the app's web server (media-portal.example), which can't be had here. It answers
 * every call the app makes (the inshad2.ashx API, the legacy inshad.ashx calls, images, track
 * files under /files/tracks and uploads) over TLS on 127.0.0.1, computing each answer from stubs/server/catalogue.json (or the inshad.server.catalogue property).
 *
 * From Java: ReplacementServer.start(port) and stop(). From the command line:
 *   mvn -q test-compile exec:java -Dexec.classpathScope=test \
 *       -Dexec.mainClass=com.welmevo.inshad.server.ReplacementServer -Dexec.args=8443
 * The key store is made by .build/tls.sh (target/tls/server.p12, or the inshad.server.keystore
 * property).
 */
package com.welmevo.inshad.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ReplacementServer {
    /** The API version it answers with: 2, or the inshad.server.apiVersion property (a server that was updated). */
    private final int apiVersion = Integer.getInteger("inshad.server.apiVersion", 2);
    private static final String PASSWORD = "changeit";

    private final JsonObject catalogue;
    private final HttpsServer server;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    private ReplacementServer(int port) throws Exception {
        try (InputStream in = new FileInputStream(System.getProperty("inshad.server.catalogue", "stubs/server/catalogue.json"))) {
            catalogue = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("inshad.server.keystore", "target/tls/server.p12"))) {
            keyStore.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
    }

    public static ReplacementServer start(int port) throws Exception {
        return new ReplacementServer(port);
    }

    public void stop() {
        server.stop(0);
    }

    /** The app's host setting for this server: https://127.0.0.1:port. */
    public String getHost() {
        return "https://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The FCM tokens the app registered. */
    public Set<String> getTokens() {
        return tokens;
    }

    /** The files uploaded, by name. */
    public Map<String, byte[]> getUploads() {
        return uploads;
    }

    public static void main(String[] args) throws Exception {
        ReplacementServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8443);
        System.out.println("Replacement server on " + server.getHost());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (path.equals("/WebServices/inshad2.ashx")) {
                reply(exchange, 200, "application/json; charset=utf-8", api(query, body).toString());
            } else if (path.equals("/WebServices/inshad.ashx")) {
                reply(exchange, 200, "application/json; charset=utf-8", legacy(query).toString());
            } else if (path.startsWith("/images/")) {
                reply(exchange, 200, "image/png", image(path));
            } else if (path.matches("/files/tracks/\\d+\\.mp3")) {
                JsonObject track = find("tracks", "TrackID", number(path.substring("/files/tracks/".length(), path.length() - 4), 0));
                if (track == null) reply(exchange, 404, "text/plain", "Not found");
                else replyRange(exchange, trackFile(track));
            } else if (path.equals("/upload") && exchange.getRequestMethod().equals("POST")) {
                String name = upload(body);
                reply(exchange, 200, "application/json; charset=utf-8", "\"/uploads/" + name + "\"");
            } else {
                reply(exchange, 404, "text/plain", "Not found");
            }
        } catch (RuntimeException e) {
            reply(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    private static void reply(HttpExchange exchange, int status, String type, String text) throws IOException {
        reply(exchange, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    /** The whole file, or the part a "Range: bytes=from-to" header asks for. */
    private static void replyRange(HttpExchange exchange, byte[] data) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range == null || !range.matches("bytes=\\d+-\\d*")) {
            reply(exchange, 200, "audio/mpeg", data);
            return;
        }
        String[] bounds = range.substring(6).split("-", -1);
        int from = Integer.parseInt(bounds[0]);
        int to = bounds[1].isEmpty() ? data.length - 1 : Math.min(Integer.parseInt(bounds[1]), data.length - 1);
        exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
        byte[] part = new byte[to - from + 1];
        System.arraycopy(data, from, part, 0, part.length);
        reply(exchange, 206, "audio/mpeg", part);
    }

    /** Percent-decodes leniently: a "%" not followed by two hex digits stays as it is. A repeated key keeps its last value. */
    static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) return query;
        for (String pair : rawQuery.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) query.put(decode(pair.substring(0, equals)), decode(pair.substring(equals + 1)));
        }
        return query;
    }

    private static String decode(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '%' && i + 2 < text.length()
                    && Character.digit(text.charAt(i + 1), 16) >= 0 && Character.digit(text.charAt(i + 2), 16) >= 0) {
                out.write(Integer.parseInt(text.substring(i + 1, i + 3), 16));
                i += 2;
            } else if (c == '+') {
                out.write(' ');
            } else {
                byte[] bytes = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                out.write(bytes, 0, bytes.length);
            }
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    // ---- inshad2.ashx ----

    private JsonObject api(Map<String, String> query, byte[] body) {
        String language = "en".equals(query.get("Language")) ? "en" : "ar";
        String method = query.getOrDefault("Method", "");
        int count = number(query.get("Count"), 1);
        int page = number(query.get("Page"), 1);
        String text = query.getOrDefault("Query", "");
        switch (method) {
            case "GetTrack":
                return entity(track(find("tracks", "TrackID", number(query.get("TrackID"), 0))));
            case "GetTracks":
                return success(page(tracks(t -> matches(t, text)), count, page));
            case "GetRecentlyAddedTracks":
                return success(page(sorted(tracks(t -> true), "Added"), count, page));
            case "GetRecentlyAddedVideoTracks":
                return success(page(sorted(tracks(t -> !t.get("YouTubeVideoID").getAsString().isEmpty()), "Added"), count, page));
            case "GetMostListeningTracks":
                return success(page(sorted(tracks(t -> true), "Listens"), count, page));
            case "GetArtistTracks":
                if (find("artists", "ArtistID", number(query.get("ArtistID"), 0)) == null) return failure("Not found");
                return success(page(tracks(t -> hasArtist(t, number(query.get("ArtistID"), 0))), count, page));
            case "GetAlbumTracks":
                if (find("albums", "AlbumID", number(query.get("AlbumID"), 0)) == null) return failure("Not found");
                return success(page(tracks(t -> t.get("AlbumID").getAsInt() == number(query.get("AlbumID"), 0)), count, page));
            case "GetAlbumArtistTracks":
                if (find("albums", "AlbumID", number(query.get("AlbumID"), 0)) == null) return failure("Not found");
                return success(page(tracks(t -> t.get("AlbumID").getAsInt() == number(query.get("AlbumID"), 0)
                        && hasArtist(t, number(query.get("ArtistID"), 0))), count, page));
            case "GetPlaylistTracks":
                return playlistTracks(number(query.get("PlaylistID"), 0), count, page);
            case "GetProducerTracks":
                if (find("producers", "ProducerID", number(query.get("ProducerID"), 0)) == null) return failure("Not found");
                return success(page(tracks(t -> t.get("ProducerID").getAsInt() == number(query.get("ProducerID"), 0)), count, page));
            case "GetTrackDownloadLink":
                return trackLink(number(query.get("TrackID"), 0), number(query.get("Type"), -1));
            case "GetTrackLyrics":
                return lyrics(number(query.get("TrackID"), 0), language);
            case "GetProducer":
                return entity(find("producers", "ProducerID", number(query.get("ProducerID"), 0)));
            case "GetProducers":
                return success(page(list("producers", p -> matches(p, text)), count, page));
            case "GetArtist":
                return entity(find("artists", "ArtistID", number(query.get("ArtistID"), 0)));
            case "GetArtists":
                return success(page(list("artists", a -> matches(a, text)), count, page));
            case "GetMostPopularArtists":
                return success(page(sorted(list("artists", a -> true), "Hits"), count, page));
            case "GetAlbum":
                return entity(album(find("albums", "AlbumID", number(query.get("AlbumID"), 0))));
            case "GetAlbums":
                return success(page(albums(a -> matches(a, text)), count, page));
            case "GetArtistAlbums":
                int artist = number(query.get("ArtistID"), 0);
                if (find("artists", "ArtistID", artist) == null) return failure("Not found");
                return success(page(albums(a -> tracks(t -> hasArtist(t, artist) && t.get("AlbumID").equals(a.get("AlbumID"))).size() > 0), count, page));
            case "GetProducerAlbums":
                if (find("producers", "ProducerID", number(query.get("ProducerID"), 0)) == null) return failure("Not found");
                return success(page(albums(a -> a.get("ProducerID").getAsInt() == number(query.get("ProducerID"), 0)), count, page));
            case "GetMostPopularAlbums":
                return success(page(sorted(albums(a -> true), "Hits"), count, page));
            case "GetRecentlyAddedAlbums":
                return success(page(sorted(albums(a -> true), "Added"), count, page));
            case "GetPlaylist":
                return entity(playlist(find("playlists", "PlaylistID", number(query.get("PlaylistID"), 0)), language));
            case "GetPlaylists":
                return success(page(playlists(p -> matches(p, text), language), count, page));
            case "GetHome":
                return success(home(count, page, language));
            case "SearchLibrary":
                return success(search(text));
            case "GetAbout":
                return success(html(string(catalogue.getAsJsonObject("about").getAsJsonObject("Title"), language),
                        string(catalogue.getAsJsonObject("about").getAsJsonObject("Value"), language)));
            case "RegisterFcmDeviceToken":
                String token = new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().get("Token").getAsString();
                tokens.add(token);
                return success(null);
            default:
                return failure("Unknown method: " + method);
        }
    }

    private JsonObject trackLink(int trackID, int type) {
        JsonObject track = find("tracks", "TrackID", trackID);
        if (track == null) return failure("No track " + trackID);
        // 0 testing, 1 downloading, 2 streaming, 3 YouTube, 4 offline playing.
        if (type < 0 || type > 4) return failure("Unknown link type " + type);
        // A track that can't be downloaded has no download link: the URL is empty.
        JsonObject link = new JsonObject();
        boolean given = type != 1 || track.get("Downloadable").getAsBoolean();
        link.addProperty("URL", given ? getHost() + "/files/tracks/" + track.get("TrackID").getAsInt() + ".mp3" : "");
        return success(link);
    }

    private JsonObject lyrics(int trackID, String language) {
        JsonObject track = find("tracks", "TrackID", trackID);
        if (track == null) return failure("No track " + trackID);
        if (!track.has("Lyrics")) return failure("Track " + trackID + " has no lyrics");
        return success(html(string(track.getAsJsonObject("Names"), language), string(track.getAsJsonObject("Lyrics"), language)));
    }

    private JsonObject playlistTracks(int playlistID, int count, int page) {
        JsonObject playlist = find("playlists", "PlaylistID", playlistID);
        if (playlist == null) return failure("Not found");
        List<JsonObject> tracks = new ArrayList<>();
        for (JsonElement id : playlist.getAsJsonArray("TrackIDs"))
            tracks.add(track(find("tracks", "TrackID", id.getAsInt())));
        return success(page(tracks, count, page));
    }

    private JsonObject home(int count, int page, String language) {
        JsonObject home = new JsonObject();
        home.add("RecentlyAddedTracks", page(sorted(tracks(t -> true), "Added"), count, page));
        home.add("RecentlyAddedVideoTracks", page(sorted(tracks(t -> !t.get("YouTubeVideoID").getAsString().isEmpty()), "Added"), count, page));
        home.add("RecentlyAddedAlbums", page(sorted(albums(a -> true), "Added"), count, page));
        home.add("MostListeningTracks", page(sorted(tracks(t -> true), "Listens"), count, page));
        home.add("MostPopularArtists", page(sorted(list("artists", a -> true), "Hits"), count, page));
        home.add("AllPlaylists", page(playlists(p -> true, language), count, page));
        return home;
    }

    private JsonObject search(String text) {
        JsonObject search = new JsonObject();
        search.add("Tracks", page(tracks(t -> matches(t, text)), Integer.MAX_VALUE, 1));
        search.add("Albums", page(albums(a -> matches(a, text)), Integer.MAX_VALUE, 1));
        search.add("Artists", page(list("artists", a -> matches(a, text)), Integer.MAX_VALUE, 1));
        search.add("Producers", page(list("producers", p -> matches(p, text)), Integer.MAX_VALUE, 1));
        return search;
    }

    // ---- entities as the app reads them ----

    private JsonObject track(JsonObject stored) {
        if (stored == null) return null;
        JsonObject track = stored.deepCopy();
        JsonObject album = find("albums", "AlbumID", track.get("AlbumID").getAsInt());
        JsonObject producer = find("producers", "ProducerID", album.get("ProducerID").getAsInt());
        track.add("AlbumNames", album.get("Names"));
        track.add("ProducerID", producer.get("ProducerID"));
        track.add("ProducerNames", producer.get("Names"));
        JsonArray artists = new JsonArray();
        for (JsonElement id : track.getAsJsonArray("ArtistIDs"))
            artists.add(find("artists", "ArtistID", id.getAsInt()).get("Names"));
        track.add("ArtistsNames", artists);
        track.addProperty("SoundPath", soundPath(track));
        track.addProperty("HasLyrics", track.has("Lyrics"));
        track.addProperty("Length", String.format(Locale.ENGLISH, "%d:%02d", track.get("Duration").getAsInt() / 60, track.get("Duration").getAsInt() % 60));
        track.remove("Lyrics");
        return track;
    }

    private JsonObject album(JsonObject stored) {
        if (stored == null) return null;
        JsonObject album = stored.deepCopy();
        album.add("ProducerNames", find("producers", "ProducerID", album.get("ProducerID").getAsInt()).get("Names"));
        album.addProperty("TracksNumber", tracks(t -> t.get("AlbumID").equals(stored.get("AlbumID"))).size());
        return album;
    }

    private JsonObject playlist(JsonObject stored, String language) {
        if (stored == null) return null;
        JsonObject playlist = stored.deepCopy();
        playlist.addProperty("Name", string(stored.getAsJsonObject("Names"), language));
        playlist.addProperty("TracksNumber", stored.getAsJsonArray("TrackIDs").size());
        return playlist;
    }

    private static String soundPath(JsonObject track) {
        return "/Inshad/Tracks/" + track.get("TrackID").getAsInt() + ".mp3";
    }

    private static JsonObject html(String title, String value) {
        JsonObject html = new JsonObject();
        html.addProperty("Title", title);
        html.addProperty("Value", value);
        return html;
    }

    // ---- look-ups ----

    private List<JsonObject> list(String table, Predicate<JsonObject> filter) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : catalogue.getAsJsonArray(table))
            if (filter.test(row.getAsJsonObject())) rows.add(row.getAsJsonObject());
        return rows;
    }

    private List<JsonObject> tracks(Predicate<JsonObject> filter) {
        return list("tracks", t -> true).stream().map(this::track).filter(filter).collect(Collectors.toList());
    }

    private List<JsonObject> albums(Predicate<JsonObject> filter) {
        return list("albums", a -> true).stream().map(this::album).filter(filter).collect(Collectors.toList());
    }

    private List<JsonObject> playlists(Predicate<JsonObject> filter, String language) {
        return list("playlists", p -> true).stream().map(p -> playlist(p, language)).filter(filter).collect(Collectors.toList());
    }

    private JsonObject find(String table, String key, int id) {
        List<JsonObject> rows = list(table, row -> row.get(key).getAsInt() == id);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static boolean hasArtist(JsonObject track, int artistID) {
        for (JsonElement id : track.getAsJsonArray("ArtistIDs"))
            if (id.getAsInt() == artistID) return true;
        return false;
    }

    /** True when the text is in the Arabic or English name (any case), or in the plain name. */
    private static boolean matches(JsonObject row, String text) {
        String needle = text.trim().toLowerCase(Locale.ROOT);
        if (needle.isEmpty()) return true;
        JsonObject names = row.getAsJsonObject("Names");
        return names.get("StringAR").getAsString().toLowerCase(Locale.ROOT).contains(needle)
                || names.get("StringEN").getAsString().toLowerCase(Locale.ROOT).contains(needle);
    }

    private static List<JsonObject> sorted(List<JsonObject> rows, String key) {
        rows.sort(Comparator.comparing((JsonObject row) -> row.get(key).getAsString(),
                key.equals("Added") ? Comparator.naturalOrder() : Comparator.comparingInt(Integer::parseInt)).reversed());
        return rows;
    }

    /** Page is 1-based; a page past the end is empty. */
    private static JsonArray page(List<JsonObject> rows, int count, int page) {
        JsonArray array = new JsonArray();
        long from = (long) (page - 1) * count;
        for (long i = Math.max(from, 0); i < rows.size() && i < from + count; i++) array.add(rows.get((int) i));
        return array;
    }

    private static String string(JsonObject strings, String language) {
        String value = strings.get(language.equals("en") ? "StringEN" : "StringAR").getAsString();
        return value.isEmpty() ? strings.get("StringAR").getAsString() : value;
    }

    private static int number(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private JsonObject entity(JsonObject object) {
        return object == null ? failure("Not found") : success(object);
    }

    private static JsonObject envelope(boolean isSuccess, int apiVersion, List<String> messages) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("IsSuccess", isSuccess);
        envelope.addProperty("ApiVersion", apiVersion);
        envelope.add("Messages", new Gson().toJsonTree(messages));
        return envelope;
    }

    private JsonObject success(JsonElement object) {
        JsonObject envelope = envelope(true, apiVersion, new ArrayList<>());
        if (object != null) envelope.add("Object", object);
        return envelope;
    }

    private JsonObject failure(String message) {
        List<String> messages = new ArrayList<>();
        messages.add(message);
        return envelope(false, apiVersion, messages);
    }

    // ---- inshad.ashx (legacy) ----

    private JsonElement legacy(Map<String, String> query) {
        String language = "en".equals(query.get("Language")) ? "en" : "ar";
        switch (query.getOrDefault("Method", "")) {
            case "GetAbout4Ummah":
                JsonObject about = catalogue.getAsJsonObject("about4ummah");
                JsonObject envelope = envelope(true, 1, new ArrayList<>());
                envelope.add("Object", html(string(about.getAsJsonObject("Title"), language), string(about.getAsJsonObject("Value"), language)));
                return envelope;
            case "GetUpdates":
                // Statements newer than the date asked, oldest first.
                String after = query.getOrDefault("LastUpdateDate", "0");
                JsonArray statements = new JsonArray();
                for (JsonElement statement : catalogue.getAsJsonArray("updates"))
                    if (statement.getAsJsonObject().get("Date").getAsString().compareTo(after) > 0) statements.add(statement);
                return statements;
            default:
                return failure("Unknown method");
        }
    }

    // ---- files ----

    /** A solid square whose colour follows the path, so that each image differs. */
    private static byte[] image(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
        for (int x = 0; x < 64; x++)
            for (int y = 0; y < 64; y++) image.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The track's file: Size bytes, the same on every request. */
    private static byte[] trackFile(JsonObject track) {
        byte[] data = new byte[track.get("Size").getAsInt()];
        new Random(track.get("TrackID").getAsInt()).nextBytes(data);
        return data;
    }

    /** Keeps the file of a multipart/form-data upload under its file name. */
    private String upload(byte[] body) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int nameStart = text.indexOf("filename=\"") + "filename=\"".length();
        String name = text.substring(nameStart, text.indexOf('"', nameStart));
        int dataStart = text.indexOf("\r\n\r\n", nameStart) + 4;
        int dataEnd = text.lastIndexOf("\r\n--");
        byte[] data = new byte[dataEnd - dataStart];
        System.arraycopy(body, dataStart, data, 0, data.length);
        uploads.put(name, data);
        return name;
    }
}
