// Stand-in for Minecraft's MutableText.
package net.minecraft;
public class class_5250 implements class_2561 {
    private final class_7417 content;
    private class_2583 style = new class_2583();
    class_5250(class_7417 content) { this.content = content; }
    public class_7417 method_10851() { return content; }
    public String getString() { return content.asString(); }
    public class_5250 method_27694(java.util.function.UnaryOperator<class_2583> f) { style = f.apply(style); return this; }
}
