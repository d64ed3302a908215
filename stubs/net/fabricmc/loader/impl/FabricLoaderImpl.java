// Stand-in for Fabric Loader: reads fabric.mod.json from the classpath and runs its entrypoints.
package net.fabricmc.loader.impl;
import com.google.gson.*;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.List;
import net.fabricmc.api.*;
import net.fabricmc.loader.api.FabricLoader;
public class FabricLoaderImpl {
    public static FabricLoader INSTANCE;
    public static JsonObject mod() { return JsonParser.parseReader(new InputStreamReader(ClassLoader.getSystemResourceAsStream("fabric.mod.json"))).getAsJsonObject(); }
    public static void launch(Path gameDir) throws ReflectiveOperationException {
        INSTANCE = () -> gameDir;
        // Runs only the main and client lists of the one fabric.mod.json on the class path, each
        // entry a class name built by its no-arg constructor; Fabric Loader also accepts object
        // entries and reads every mod.
        for (String point : List.of("main", "client")) for (JsonElement e : mod().getAsJsonObject("entrypoints").getAsJsonArray(point)) {
            Object o = Class.forName(e.getAsString(), true, ClassLoader.getSystemClassLoader()).getConstructor().newInstance();
            if (o instanceof ModInitializer m) m.onInitialize(); else ((ClientModInitializer) o).onInitializeClient();
        }
    }
}
