// Stand-in for Minecraft's MinecraftClient.
package net.minecraft;
import java.io.File;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.server.MinecraftServer;
public class class_310 {
    private static class_310 instance;
    public final File field_1697;
    public final String username;
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    public class_746 field_1724;
    public class_437 field_1755;
    public final StringBuffer output = new StringBuffer();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private class_1132 server;
    public class_310(File runDirectory, String username) { field_1697 = runDirectory; this.username = username; instance = this; }
    public static class_310 method_1551() { return instance; }
    public void show(String line) { output.append(line).append('\n'); }
    public void execute(Runnable task) { tasks.add(task); }
    public void runTasks() { for (Runnable task; (task = tasks.poll()) != null; ) task.run(); }
    /**
     * Runs only the screen tick, the end-tick event and queued tasks.
     */
    public void tick() {
        if (field_1755 != null) field_1755.method_25393();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
        runTasks();
    }
    public void method_1507(class_437 screen) {
        field_1755 = screen == null && field_1724 == null ? new class_442() : screen;
        // Screens are sized to a fixed 640 by 360, not to the window.
        if (field_1755 != null) field_1755.method_25423(this, 640, 360);
    }
    public boolean method_1496() { return server != null; }
    public class_1132 method_1576() { return server; }
    public class_7196 method_41735() { return new class_7196(this); }
    /**
     * Returns a new manager on each call, unlike Minecraft's single shared one.
     */
    public class_1060 method_1531() { return new class_1060(); }
    public void join(MinecraftServer server) {
        if (server instanceof class_1132 integrated) this.server = integrated;
        field_1724 = new class_746(new class_634(server.join(this)));
        method_1507(null);
    }
    public void method_18099() {
        if (field_1724 == null) return;
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(field_1724.field_3944, this);
        if (server != null) server.method_39218(false, true, true);
        field_1724 = null;
        server = null;
    }
}
