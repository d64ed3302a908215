// Stand-in for Minecraft's EditWorldScreen.
package net.minecraft;
import java.io.File;
public class class_524 extends class_437 {
    private final class_437 parent;
    public class_524(class_437 parent, File world) { super(class_2561.method_43471("selectWorld.edit.title")); this.parent = parent; }
    protected void method_25426() {
        method_37063(class_4185.method_46430(class_2561.method_43471("selectWorld.edit.backupFolder"), b -> {
            File backups = new File(field_22787.field_1697, "backups");
            backups.mkdirs();
            class_156.method_668().method_673(backups.toURI());
        }).method_46434(220, 162, 200, 20).method_46431());
        method_37063(class_4185.method_46430(class_5244.field_24339, b -> field_22787.method_1507(parent)).method_46434(220, 210, 200, 20).method_46431());
    }
}
