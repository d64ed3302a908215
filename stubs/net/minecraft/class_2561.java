// Stand-in for Minecraft's Text.
package net.minecraft;
public interface class_2561 extends com.mojang.brigadier.Message {
    class_7417 method_10851();
    static class_5250 method_43470(String text) { return new class_5250(() -> text); }
    static class_5250 method_43471(String key) { return new class_5250(new class_2588(key)); }
    static class_5250 method_43469(String key, Object... args) { return new class_5250(new class_2588(key, args)); }
    static class_5250 method_43473() { return method_43470(""); }
}
