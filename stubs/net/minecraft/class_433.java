// Stand-in for Minecraft's GameMenuScreen.
package net.minecraft;
public class class_433 extends class_437 {
    public class_433(boolean showMenu) { super(class_2561.method_43471("menu.game")); }
    protected void method_25426() {
        method_37063(class_4185.method_46430(class_2561.method_43471("menu.returnToGame"), b -> field_22787.method_1507(null)).method_46434(218, 98, 204, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43471(field_22787.method_1496() ? "menu.returnToMenu" : "menu.disconnect"), b -> {
            field_22787.method_18099();
            // Goes to the title screen whatever kind of server was left.
            field_22787.method_1507(new class_442());
        }).method_46434(218, 194, 204, 20).method_46431());
    }
}
