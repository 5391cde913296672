// Stand-in for the Twitter API (OAuth 1.0a sign-in, app-only bearer token, users, tweets, search) as twitter4j calls it.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/** Keeps users, tokens and tweets in twitter.json in the data dir. Signatures are not checked. */
public class TwitterServer {
    private final Path file;
    private final String base;
    private final JsonObject data;

    private TwitterServer(Path file, String base) throws IOException {
        this.file = file;
        this.base = base;
        data = Files.exists(file) ? new JsonParser().parse(new String(Files.readAllBytes(file), StandardCharsets.UTF_8))
                .getAsJsonObject() : new JsonObject();
        for (String list : new String[]{"users", "tweets"}) if (!data.has(list)) data.add(list, new JsonArray());
        if (!data.has("tokens")) data.add("tokens", new JsonObject());
    }

    /** Starts on a free local port, points twitter4j at it through its system properties and returns the base URL. */
    public static String start(Path dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        TwitterServer twitter = new TwitterServer(dataDir.resolve("twitter.json"), base);
        server.createContext("/", twitter::handle);
        server.start();
        String[] props = {"restBaseURL", "1.1/", "oauth.requestTokenURL", "oauth/request_token",
                "oauth.authorizationURL", "oauth/authorize", "oauth.authenticationURL", "oauth/authenticate",
                "oauth.accessTokenURL", "oauth/access_token", "oauth2.tokenURL", "oauth2/token"};
        for (int i = 0; i < props.length; i += 2) System.setProperty("twitter4j." + props[i], base + props[i + 1]);
        return base;
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = params(ex);
        JsonObject tokens = data.getAsJsonObject("tokens");
        JsonObject token = tokens.getAsJsonObject(p.getOrDefault("oauth_token", ""));
        String kind = token == null ? "" : token.get("kind").getAsString();
        String path = ex.getRequestURI().getPath(), body = null;
        int count = p.containsKey("count") ? Integer.parseInt(p.get("count")) : 20;
        JsonElement json = null;
        if (path.equals("/oauth/request_token")) {
            token = newToken("request");
            token.addProperty("callback", p.get("oauth_callback"));
            body = form(token) + "&oauth_callback_confirmed=true";
        } else if ((path.equals("/oauth/authorize") || path.equals("/oauth/authenticate")) && kind.equals("request")) {
            // Real Twitter shows a sign-in page here. This stub signs in at once as the
            // screen_name parameter, or as demo when there is none, creates that user if it is
            // unknown, and redirects straight to the callback.
            token.addProperty("user_id", user(p.getOrDefault("screen_name", "demo"), true).get("id").getAsLong());
            token.addProperty("verifier", UUID.randomUUID().toString());
            String callback = token.get("callback").getAsString();
            ex.getResponseHeaders().set("Location", callback + (callback.contains("?") ? "&" : "?") + "oauth_token="
                    + p.get("oauth_token") + "&oauth_verifier=" + token.get("verifier").getAsString());
            send(ex, 302, "");
            return;
        } else if (path.equals("/oauth/access_token") && kind.equals("request") && token.has("verifier")
                && token.get("verifier").getAsString().equals(p.get("oauth_verifier"))) {
            tokens.remove(p.get("oauth_token"));
            JsonObject access = newToken("access");
            access.add("user_id", token.get("user_id"));
            JsonObject user = user(token.get("user_id").getAsString(), false);
            body = form(access) + "&user_id=" + user.get("id") + "&screen_name=" + user.get("screen_name").getAsString();
        } else if (path.equals("/oauth2/token")) {
            JsonObject bearer = new JsonObject();
            bearer.addProperty("token_type", "bearer");
            bearer.add("access_token", newToken("bearer").get("oauth_token"));
            json = bearer;
        } else if (path.equals("/1.1/users/show.json")) {
            json = user(p.containsKey("user_id") ? p.get("user_id") : p.get("screen_name"), false);
        } else if (path.equals("/1.1/statuses/update.json") && kind.equals("access")) {
            JsonArray tweets = data.getAsJsonArray("tweets");
            JsonObject tweet = new JsonObject();
            // Tweet ids here are the list size plus one, counting from 1, not the large snowflake
            // ids that real Twitter issues.
            tweet.addProperty("id", tweets.size() + 1);
            tweet.addProperty("id_str", String.valueOf(tweets.size() + 1));
            // Any status text is stored here, even a repeated or over-long one, while real Twitter
            // rejects both.
            tweet.addProperty("text", p.get("status"));
            tweet.addProperty("created_at", new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH).format(new Date()));
            tweet.add("user_id", token.get("user_id"));
            tweets.add(tweet);
            json = status(tweet);
        } else if (path.equals("/1.1/search/tweets.json")) {
            JsonObject result = new JsonObject();
            result.add("statuses", find(p.get("q"), null, count));
            JsonObject meta = new JsonObject();
            meta.addProperty("query", URLEncoder.encode(p.get("q"), "UTF-8"));
            meta.addProperty("count", count);
            result.add("search_metadata", meta);
            json = result;
        } else if (path.equals("/1.1/statuses/user_timeline.json")) {
            JsonObject by = user(p.get("screen_name"), false);
            json = by == null ? null : find("", by, count);
        }
        if (body == null && json == null) {
            boolean badToken = path.startsWith("/oauth") || path.endsWith("update.json");
            send(ex, badToken ? 401 : 404, "{\"errors\":[{\"code\":" + (badToken ? "89,\"message\":\"Invalid or expired token."
                    : "34,\"message\":\"Sorry, that page does not exist.") + "\"}]}");
            return;
        }
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        send(ex, 200, body != null ? body : json.toString());
    }

    private JsonObject newToken(String kind) {
        JsonObject token = new JsonObject();
        token.addProperty("oauth_token", UUID.randomUUID().toString());
        token.addProperty("oauth_token_secret", UUID.randomUUID().toString());
        token.addProperty("kind", kind);
        data.getAsJsonObject("tokens").add(token.get("oauth_token").getAsString(), token);
        return token;
    }

    private static String form(JsonObject token) {
        return "oauth_token=" + token.get("oauth_token").getAsString() + "&oauth_token_secret="
                + token.get("oauth_token_secret").getAsString();
    }

    /** The user with this id or screen name; a new one is made for an unknown screen name when create is set. */
    private JsonObject user(String idOrName, boolean create) {
        JsonArray users = data.getAsJsonArray("users");
        for (JsonElement u : users) {
            JsonObject user = u.getAsJsonObject();
            if (user.get("id_str").getAsString().equals(idOrName) || user.get("screen_name").getAsString().equalsIgnoreCase(idOrName)) return user;
        }
        if (!create || idOrName == null) return null;
        JsonObject user = new JsonObject();
        long id = 1001 + users.size();
        user.addProperty("id", id);
        user.addProperty("id_str", String.valueOf(id));
        user.addProperty("name", idOrName);
        user.addProperty("screen_name", idOrName);
        user.addProperty("profile_image_url", base + "profile_images/" + id + "_normal.png");
        user.addProperty("profile_image_url_https", base + "profile_images/" + id + "_normal.png");
        users.add(user);
        return user;
    }

    private JsonObject status(JsonObject tweet) {
        JsonObject status = new JsonObject();
        for (String key : new String[]{"id", "id_str", "text", "created_at"}) status.add(key, tweet.get(key));
        status.add("user", user(tweet.get("user_id").getAsString(), false));
        return status;
    }

    /**
     * Newest first, at most count tweets by the given user (if any) that match the query: "a OR b c" matches
     * tweets whose text or "@screen_name" contains a, or both b and c (case ignored).
     */
    private JsonArray find(String query, JsonObject by, int count) {
        JsonArray tweets = data.getAsJsonArray("tweets"), found = new JsonArray();
        for (int i = tweets.size() - 1; i >= 0 && found.size() < count; i--) {
            JsonObject status = status(tweets.get(i).getAsJsonObject());
            JsonObject user = status.getAsJsonObject("user");
            if (by != null && !by.equals(user)) continue;
            String text = (status.get("text").getAsString() + " @" + user.get("screen_name").getAsString()).toLowerCase(Locale.ROOT);
            // This substring match on OR and AND words is much simpler than real Twitter search,
            // which matches whole words and supports quoted phrases and search operators.
            for (String alternative : query.split(" OR ")) {
                boolean all = true;
                for (String term : alternative.trim().toLowerCase(Locale.ROOT).split("\\s+")) all &= text.contains(term);
                if (all) {
                    found.add(status);
                    break;
                }
            }
        }
        return found;
    }

    /** Query, form body and OAuth Authorization header parameters together. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String header = auth != null && auth.startsWith("OAuth ") ? auth.substring(6).replace("\"", "").replaceAll(",\\s*", "&") : "";
        return StubServers.params(ex.getRequestURI().getRawQuery(), StubServers.body(ex), header);
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        StubServers.send(ex, code, (body.startsWith("oauth_") ? "text/plain" : "application/json") + ";charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }
}
