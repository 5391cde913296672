// Stand-in for the app's backend API server (every StaticUrls host), run on this machine for tests and the launcher.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend API (every StaticUrls host). Keeps its data in plain JSON files in
 * dataDir: registers devices and users, keeps alert subscriptions, filters films and builds the TV
 * guide of a day from a weekly template. Answers {"error":1,"content":...}; a refusal is
 * {"error":0,"code":<the app's error id>,"message":...}.
 */
public class BackendServer {

    private final Path dir;

    private BackendServer(Path dir) {
        this.dir = dir;
    }

    /** Starts on a free 127.0.0.1 port, sets "paramount.backend" and returns the base URL. */
    public static String start(Path dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new BackendServer(dataDir)::handle);
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("paramount.backend", url);
        return url;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        if (ex.getRequestURI().getPath().startsWith("/img/")) {
            sendPlaceholderImage(ex);
            return;
        }
        Map<String, String> p = StubServers.params(ex.getRequestURI().getRawQuery(), StubServers.body(ex));
        JsonObject answer = new JsonObject();
        try {
            JsonElement content = answer(ex.getRequestURI().getPath().substring(1).split("/"), p);
            if (content == null) {
                StubServers.send(ex, 404, "application/json; charset=utf-8", new byte[0]);
                return;
            }
            answer.addProperty("error", 1);
            answer.addProperty("message", "ok");
            answer.add("content", content);
        } catch (RuntimeException e) {
            answer.addProperty("error", 0);
            answer.addProperty("code", e instanceof IllegalStateException ? e.getMessage() : "generic_server_error");
            answer.addProperty("message", "refused: " + e.getMessage());
        }
        StubServers.send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonElement answer(String[] path, Map<String, String> p) throws IOException {
        switch (path[0]) {
            case "device": return device(Integer.parseInt(p.get("idDevice")));
            case "login": return login(p);
            case "logout": return logout(p);
            case "alerts": return alerts(Integer.parseInt(p.get("idUser")));
            case "subscribe": return subscribe(p.get("email"), p.get("topicId"));
            case "unsubscribe": return unsubscribe(p.get("email"));
            case "menu": return byNamespace("menu.json", p.get("namespace"), "get_menu_error");
            case "films": return oldFeed(p);
            case "feeds": return newFeed(path[1], path[2], p);
            case "series":
                byNamespace("menu.json", p.get("namespace"), "get_films_error");
                JsonArray series = new JsonArray();
                for (JsonElement s : read("series.json").getAsJsonArray()) {
                    series.add(withRelated(s.getAsJsonObject()));
                }
                return series;
            case "featured": return featured(p.get("namespace"));
            case "galleries": // image paths are relative to this server
                return new JsonParser().parse(read("galleries.json").toString()
                        .replace("\"img/", "\"" + System.getProperty("paramount.backend") + "img/"));
            case "home": return read("home.json");
            case "search": return search(p.get("q"), p.get("dataSource"));
        }
        return null;
    }

    /** Every image is the same plain grey placeholder. */
    private static void sendPlaceholderImage(HttpExchange ex) throws IOException {
        BufferedImage image = new BufferedImage(16, 9, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(Color.GRAY);
        graphics.fillRect(0, 0, 16, 9);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        StubServers.send(ex, 200, "image/png", png.toByteArray());
    }

    private static IllegalStateException refuse(String code) {
        return new IllegalStateException(code);
    }

    /** Device ids grow from 1; a device may only claim an id this server gave out. */
    private JsonElement device(int idDevice) throws IOException {
        JsonArray devices = read("devices.json").getAsJsonArray();
        if (idDevice > devices.size()) throw refuse("check_device_error");
        if (idDevice > 0) return new JsonPrimitive(idDevice);
        devices.add(devices.size() + 1);
        write("devices.json", devices);
        return new JsonPrimitive(devices.size());
    }

    private boolean signed(Map<String, String> p) throws Exception {
        String device = p.get("idDevice");
        byte[] digest = MessageDigest.getInstance("SHA-256").digest((device + ":" + p.get("time")).getBytes(StandardCharsets.UTF_8));
        return Integer.parseInt(device) > 0 && Integer.parseInt(device) <= read("devices.json").getAsJsonArray().size()
                && String.format("%064x", new BigInteger(1, digest)).equals(p.get("hash"));
    }

    /** One user per provider (1 Twitter, 2 Facebook) and code; the device it signs in from is its session. */
    private JsonElement login(Map<String, String> p) throws IOException {
        String type = p.get("type"), code = p.get("codeUser");
        try {
            if (!("1".equals(type) || "2".equals(type)) || code == null || !signed(p)) throw refuse("error_login");
        } catch (Exception e) {
            throw refuse("error_login");
        }
        JsonArray users = read("users.json").getAsJsonArray();
        JsonObject user = null;
        for (JsonElement u : users) {
            if (type.equals(str(u, "type")) && code.equals(str(u, "codeUser"))) user = u.getAsJsonObject();
        }
        if (user == null) {
            user = new JsonObject();
            user.addProperty("id", users.size() + 1);
            users.add(user);
        }
        for (String key : new String[]{"type", "codeUser", "name", "surname", "email", "urlImage", "idDevice"}) {
            user.addProperty(key, p.get(key));
        }
        write("users.json", users);
        return user.get("id");
    }

    private JsonElement logout(Map<String, String> p) throws IOException {
        JsonObject user = user(Integer.parseInt(p.get("idUser")));
        try {
            if (user == null || !p.get("idDevice").equals(str(user, "idDevice")) || !signed(p)) throw refuse("generic_server_error");
        } catch (Exception e) {
            throw refuse("generic_server_error");
        }
        JsonArray users = read("users.json").getAsJsonArray();
        users.get(user.get("id").getAsInt() - 1).getAsJsonObject().remove("idDevice");
        write("users.json", users);
        return new JsonPrimitive("Signed out");
    }

    private JsonObject user(int idUser) throws IOException {
        JsonArray users = read("users.json").getAsJsonArray();
        return idUser > 0 && idUser <= users.size() ? users.get(idUser - 1).getAsJsonObject() : null;
    }

    /** Alert topics for a visitor (-1) or a registered user. */
    private JsonElement alerts(int idUser) throws IOException {
        if (idUser != -1 && user(idUser) == null) throw refuse("get_user_data_content_error");
        return read("alerts.json").getAsJsonObject().get("topics");
    }

    private JsonElement subscribe(String email, String topicId) throws IOException {
        JsonObject alerts = read("alerts.json").getAsJsonObject();
        String title = null;
        for (JsonElement t : alerts.getAsJsonArray("topics")) {
            if (str(t, "topicId").equals(topicId)) title = str(t, "title");
        }
        if (title == null || !validEmail(email)) throw refuse("subscribe_to_content_error");
        JsonObject subscriptions = alerts.getAsJsonObject("subscriptions");
        if (!subscriptions.has(email)) subscriptions.add(email, new JsonArray());
        if (!subscriptions.getAsJsonArray(email).contains(new JsonPrimitive(topicId))) subscriptions.getAsJsonArray(email).add(topicId);
        write("alerts.json", alerts);
        return new JsonPrimitive(email + " subscribed to " + title);
    }

    private JsonElement unsubscribe(String email) throws IOException {
        JsonObject alerts = read("alerts.json").getAsJsonObject();
        if (!validEmail(email) || alerts.getAsJsonObject("subscriptions").remove(email) == null) throw refuse("unsubscribe_from_content_error");
        write("alerts.json", alerts);
        return new JsonPrimitive(email + " unsubscribed");
    }

    private static boolean validEmail(String email) {
        return email != null && email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    private JsonElement byNamespace(String file, String namespace, String code) throws IOException {
        JsonElement value = namespace == null ? null : read(file).getAsJsonObject().get(namespace);
        if (value == null) throw refuse(code);
        return value;
    }

    /** Old feed: one query kind, chosen by the first given parameter; start counts from 1. */
    private JsonElement oldFeed(Map<String, String> p) throws IOException {
        JsonArray films;
        if (p.get("id") != null) films = films("id", p.get("id"));
        else if (p.get("date") != null) films = guide(p.get("date"));
        else if ("ok".equals(p.get("featured"))) films = films("featured", "true");
        else if (p.get("tag") != null) films = films("tag", p.get("tag"));
        else films = films("categories", p.get("category"));
        return page(films, p.get("start") == null ? 0 : Integer.parseInt(p.get("start")) - 1, p.get("maxSize"));
    }

    /** New feed: the kind is in the path; a category is named by its operation id; start counts from 0. */
    private JsonElement newFeed(String namespace, String kind, Map<String, String> p) throws IOException {
        byNamespace("menu.json", namespace, "get_films_error");
        JsonArray films;
        switch (kind) {
            case "film": films = films("id", p.get("id")); break;
            case "featured": films = films("featured", "true"); break;
            case "ourfilms": films = films("categories", "nuestro-cine"); break;
            case "category": films = films("categories", p.get("operationId")); break;
            case "related": films = films("tag", p.get("tag")); break;
            case "tvguide": films = guide(p.get("date")); break;
            default: return null;
        }
        return page(films, p.get("start") == null ? 0 : Integer.parseInt(p.get("start")), p.get("maxSize"));
    }

    private static JsonArray page(JsonArray films, int from, String maxSize) {
        JsonArray page = new JsonArray();
        int to = maxSize == null ? films.size() : Math.min(films.size(), from + Integer.parseInt(maxSize));
        for (int i = Math.max(from, 0); i < to; i++) page.add(films.get(i));
        return page;
    }

    /** Films whose key equals the value or, for a list, holds it. An id that matches nothing is refused. */
    private JsonArray films(String key, String value) throws IOException {
        if (value == null) throw refuse("get_films_error");
        JsonArray out = new JsonArray();
        for (JsonElement f : read("films.json").getAsJsonObject().getAsJsonArray("films")) {
            JsonElement v = f.getAsJsonObject().get(key);
            if (v != null && (v.isJsonArray() ? v.getAsJsonArray().contains(new JsonPrimitive(value)) : v.getAsString().equals(value))) out.add(f);
        }
        if (key.equals("id") && out.size() == 0) throw refuse("get_films_error");
        return out;
    }

    /** A day's schedule (yyyy-MM-dd) from the weekly template; times before the first slot belong to the next day. */
    private JsonArray guide(String date) throws IOException {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
        day.setLenient(false);
        Map<String, JsonObject> byId = new HashMap<>();
        for (JsonElement f : read("films.json").getAsJsonObject().getAsJsonArray("films")) byId.put(str(f, "id"), f.getAsJsonObject());
        for (JsonElement s : read("series.json").getAsJsonArray()) byId.put(str(s, "id"), s.getAsJsonObject());
        JsonObject template = read("schedule.json").getAsJsonObject();
        JsonArray times = template.getAsJsonArray("times"), guide = new JsonArray();
        Calendar start = Calendar.getInstance();
        try {
            start.setTime(day.parse(date + " 00:00"));
        } catch (Exception e) {
            throw refuse("get_films_error");
        }
        JsonArray ids = template.getAsJsonObject("days").getAsJsonArray(String.valueOf(start.get(Calendar.DAY_OF_WEEK)));
        long[] at = new long[times.size() + 1];
        for (int i = 0; i < times.size(); i++) {
            String[] hm = times.get(i).getAsString().split(":");
            Calendar c = (Calendar) start.clone();
            c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
            c.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
            if (i > 0 && c.getTimeInMillis() < at[0]) c.add(Calendar.DATE, 1);
            at[i] = c.getTimeInMillis();
        }
        at[times.size()] = at[times.size() - 1] + 3600000L;
        for (int i = 0; i < times.size(); i++) {
            JsonObject item = withRelated(byId.get(ids.get(i).getAsString()));
            item.addProperty("pubDate", new SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.ENGLISH).format(at[i]));
            item.addProperty("duration", (at[i + 1] - at[i]) / 60000);
            guide.add(item);
        }
        return guide;
    }

    /** A copy with its related ids replaced by the films. */
    private JsonObject withRelated(JsonObject item) throws IOException {
        JsonObject copy = new JsonParser().parse(item.toString()).getAsJsonObject();
        if (item.has("related")) {
            JsonArray related = new JsonArray();
            for (JsonElement id : item.getAsJsonArray("related")) related.addAll(films("id", id.getAsString()));
            copy.add("related", related);
        }
        return copy;
    }

    /** Featured lists of a namespace; their related films in the app's Film form. */
    private JsonElement featured(String namespace) throws IOException {
        JsonArray out = new JsonArray();
        for (JsonElement f : byNamespace("featured.json", namespace, "get_featured_error").getAsJsonArray()) {
            JsonObject featured = withRelated(f.getAsJsonObject());
            JsonArray films = new JsonArray();
            for (JsonElement r : featured.remove("related").getAsJsonArray()) {
                JsonObject film = new JsonObject();
                for (String[] k : new String[][]{{"id", "id"}, {"title", "title"}, {"genre", "genre"}, {"pictureUrl", "image"}, {"sinopsis", "description"}, {"hastag", "hashtag"}}) {
                    film.add(k[0], r.getAsJsonObject().get(k[1]));
                }
                films.add(film);
            }
            featured.add("relatedList", films);
            out.add(featured);
        }
        return out;
    }

    private JsonElement search(String text, String dataSource) throws IOException {
        JsonObject all = read("films.json").getAsJsonObject();
        if (text == null || text.trim().isEmpty() || !str(all, "source").equals(dataSource)) throw refuse("search_by_name_error");
        JsonArray out = new JsonArray();
        for (JsonElement f : all.getAsJsonArray("films")) {
            if (str(f, "title").toLowerCase(Locale.ENGLISH).contains(text.trim().toLowerCase(Locale.ENGLISH))) {
                JsonObject hit = new JsonObject();
                hit.add("id", f.getAsJsonObject().get("id"));
                hit.add("title", f.getAsJsonObject().get("title"));
                out.add(hit);
            }
        }
        return out;
    }

    private static String str(JsonElement object, String key) {
        JsonElement v = object.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    private JsonElement read(String file) throws IOException {
        return new JsonParser().parse(new String(Files.readAllBytes(dir.resolve(file)), StandardCharsets.UTF_8));
    }

    private void write(String file, JsonElement value) throws IOException {
        Files.write(dir.resolve(file), new Gson().toJson(value).getBytes(StandardCharsets.UTF_8));
    }
}
