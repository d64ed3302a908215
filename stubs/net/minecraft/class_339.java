// Stand-in for Minecraft's ClickableWidget.
package net.minecraft;
public abstract class class_339 implements class_364 {
    public boolean field_22763 = true, field_22764 = true;
    public class_7919 tooltip;
    private final int x, y, width, height;
    private final class_2561 message;
    protected class_339(int x, int y, int width, int height, class_2561 message) { this.x = x; this.y = y; this.width = width; this.height = height; this.message = message; }
    public int method_46426() { return x; }
    public int method_46427() { return y; }
    public int method_25368() { return width; }
    public int method_25364() { return height; }
    public class_2561 method_25369() { return message; }
    public void method_47400(class_7919 tooltip) { this.tooltip = tooltip; }
    /**
     * Any button counts here; Minecraft accepts only the left button and plays a click sound.
     */
    public boolean method_25402(double mx, double my, int button) {
        if (!field_22763 || !field_22764 || mx < x || my < y || mx >= x + width || my >= y + height) return false;
        method_25348(mx, my);
        return true;
    }
    public void method_25348(double mouseX, double mouseY) {}
}
