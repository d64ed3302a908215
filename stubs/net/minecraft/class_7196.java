// Stand-in for Minecraft's IntegratedServerLoader.
package net.minecraft;
import java.nio.file.*;
public record class_7196(class_310 client) {
    public void method_57784(String levelId, Runnable onCancel) {
        Path world = client.field_1697.toPath().resolve("saves").resolve(levelId);
        if (Files.exists(world.resolve("level.dat"))) client.join(new class_1132(world)); else onCancel.run();
    }
}
