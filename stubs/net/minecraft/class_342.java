// Stand-in for Minecraft's TextFieldWidget.
package net.minecraft;
public class class_342 extends class_339 {
    private String text = "";
    private int maxLength = 32;
    private java.util.function.Consumer<String> listener;
    public class_342(class_327 textRenderer, int x, int y, int w, int h, class_2561 message) { super(x, y, w, h, message); }
    public void method_1863(java.util.function.Consumer<String> listener) { this.listener = listener; }
    public String method_1882() { return text; }
    /**
     * Existing text is not shortened here, unlike Minecraft.
     */
    public void method_1880(int maxLength) { this.maxLength = maxLength; }
    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (listener != null) listener.accept(this.text);
    }
}
