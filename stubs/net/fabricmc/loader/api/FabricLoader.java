// Stand-in for Fabric Loader's FabricLoader.
package net.fabricmc.loader.api;
import java.io.*;
import java.nio.file.*;
public interface FabricLoader {
    static FabricLoader getInstance() { return net.fabricmc.loader.impl.FabricLoaderImpl.INSTANCE; }
    Path getGameDir();
    default Path getConfigDir() {
        try { return Files.createDirectories(getGameDir().resolve("config")); } catch (IOException e) { throw new UncheckedIOException(e); }
    }
}
