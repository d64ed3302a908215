// Stand-in for Minecraft's TitleScreen.
package net.minecraft;
public class class_442 extends class_437 {
    public class_442() { super(class_2561.method_43471("narrator.screen.title")); }
    /**
     * Only the singleplayer button is built.
     */
    protected void method_25426() {
        method_37063(class_4185.method_46430(class_2561.method_43471("menu.singleplayer"), b -> field_22787.method_1507(new class_526(this))).method_46434(220, 108, 200, 20).method_46431());
    }
}
