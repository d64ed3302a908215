// Stand-in for Minecraft's SelectWorldScreen.
package net.minecraft;
import java.io.File;
import java.util.Arrays;
public class class_526 extends class_437 {
    protected final class_437 parent;
    public class_526(class_437 parent) { super(class_2561.method_43471("selectWorld.title")); this.parent = parent; }
    protected void method_25426() {
        int y = 48;
        // Only folders under saves holding level.dat count as worlds, sorted by path.
        File[] worlds = new File(field_22787.field_1697, "saves").listFiles(f -> new File(f, "level.dat").exists());
        for (File world : Arrays.stream(worlds == null ? new File[0] : worlds).sorted().toList()) {
            String id = world.getName();
            method_37063(class_4185.method_46430(class_2561.method_43470(id), b -> field_22787.method_41735().method_57784(id, () -> field_22787.method_1507(this))).method_46434(166, y, 150, 20).method_46431());
            method_37063(class_4185.method_46430(class_2561.method_43470(id + " selectWorld.edit"), b -> field_22787.method_1507(new class_524(this, world))).method_46434(324, y += 24, 150, 20).method_46431());
        }
        method_37063(class_4185.method_46430(class_5244.field_24339, b -> field_22787.method_1507(parent)).method_46434(220, 332, 200, 20).method_46431());
    }
}
