// Stand-in for Minecraft's Screen.
package net.minecraft;
import java.util.*;
public abstract class class_437 implements class_364 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected class_327 field_22793;
    public int field_22789, field_22790;
    private final List<class_364> children = new ArrayList<>();
    protected class_437(class_2561 title) { this.field_22785 = title; }
    public void method_25423(class_310 client, int width, int height) {
        field_22787 = client; field_22793 = client.field_1772; field_22789 = width; field_22790 = height;
        method_41843();
    }
    protected void method_41843() { children.clear(); method_25426(); }
    protected void method_25426() {}
    public List<? extends class_364> method_25396() { return children; }
    protected <T extends class_364> T method_37063(T child) { children.add(child); return child; }
    protected <T extends class_364> T method_25429(T child) { children.add(child); return child; }
    public class_2561 method_25440() { return field_22785; }
    public void method_25419() { field_22787.method_1507(null); }
    public void method_25393() {}
    public boolean method_25421() { return true; }
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) { context.drawn.clear(); }
    /**
     * Only the background step runs here, so only text drawn by subclasses appears; Minecraft's
     * render also draws the added widgets.
     */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) { method_25420(context, mouseX, mouseY, delta); }
}
