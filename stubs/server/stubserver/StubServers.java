// Starts the stand-in servers (backend API and Twitter API) for tests and the launcher.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/** Starts the backend and Twitter stand-ins once per JVM on a fresh temp copy of stubs/server/data; holds their HTTP helpers. */
public class StubServers {

    public static synchronized void startAll() {
        if (System.getProperty("paramount.backend") != null) {
            return;
        }
        try {
            Path src = Paths.get("stubs/server/data");
            Path dir = Files.createTempDirectory("stubdata");
            try (Stream<Path> files = Files.walk(src)) {
                for (Path f : (Iterable<Path>) files::iterator) {
                    Path to = dir.resolve(src.relativize(f).toString());
                    if (Files.isDirectory(f)) {
                        Files.createDirectories(to);
                    } else {
                        Files.copy(f, to);
                    }
                }
            }
            BackendServer.start(dir);
            TwitterServer.start(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The parameters of "a=1&b=2" texts (query, form body, ...), decoded; a later text wins. */
    static Map<String, String> params(String... texts) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String text : texts) {
            for (String pair : text == null ? new String[0] : text.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) params.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return params;
    }

    static String body(HttpExchange ex) {
        return new BufferedReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)).lines().collect(Collectors.joining());
    }

    public static void send(HttpExchange ex, int code, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
