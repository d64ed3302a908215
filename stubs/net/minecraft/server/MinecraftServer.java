// Stand-in for Minecraft's MinecraftServer.
package net.minecraft.server;
import com.mojang.brigadier.CommandDispatcher;
import java.io.*;
import java.nio.file.Path;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.*;
public class MinecraftServer {
    private final Path world;
    private final String levelName;
    private final Iterable<class_3218> worlds = java.util.List.of(new class_3218());
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    public MinecraftServer(Path world) {
        this.world = world;
        try (InputStream in = new FileInputStream(world.resolve("level.dat").toFile())) {
            levelName = class_2507.method_10629(in, class_2505.method_53898()).method_10562("Data").method_10558("LevelName");
        } catch (IOException e) { throw new UncheckedIOException(e); }
        // Commands are registered once per server with null registry access and environment, which
        // Fabric passes as real values.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, null);
    }
    public class_3222 join(class_310 client) {
        class_3222 player = new class_3222(this, client);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(player), null, this);
        return player;
    }
    public void command(class_3222 player, String command) {
        class_2168 source = new class_2168(this, player);
        try { dispatcher.execute(command, source); } catch (IllegalArgumentException e) { source.method_9213(class_2561.method_43470(e.getMessage())); }
    }
    public void execute(Runnable task) { class_310.method_1551().execute(task); }
    public Iterable<class_3218> method_3738() { return worlds; }
    public Path method_27050(class_5218 path) { return world; }
    public class_5219 method_27728() { return () -> levelName; }
    public boolean method_3816() { return false; }
    /**
     * Nothing is written here and the result is always true; Minecraft saves the worlds in this
     * call.
     */
    public boolean method_39218(boolean suppressLogs, boolean flush, boolean force) { return true; }
}
