// Starts the stand-in servers (backend API and Twitter API) for tests and the launcher.
package stubserver;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

/** Starts the backend and Twitter stand-ins once per JVM on a fresh temp copy of stubs/server/data. */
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
}
