// Stand-in for Minecraft's DrawContext (keeps the text drawn, for the console).
package net.minecraft;
import java.util.*;
public class class_332 {
    public final List<String> drawn = new ArrayList<>();
    /**
     * Shapes and scissors draw nothing here.
     */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {}
    public void method_44379(int x1, int y1, int x2, int y2) {}
    public void method_44380() {}
    public void method_49601(int x, int y, int w, int h, int color) {}
    public void method_25290(java.util.function.Function<class_2960, class_1921> layer, class_2960 texture, int x, int y, float u, float v, int w, int h, int tw, int th) { drawn.add("image " + texture); }
    public void method_25300(class_327 r, String text, int x, int y, int color) { drawn.add(text); }
    public void method_27534(class_327 r, class_2561 text, int x, int y, int color) { drawn.add(text.getString()); }
    /**
     * Returns x, not the text's end position as in Minecraft.
     */
    public int method_25303(class_327 r, String text, int x, int y, int color) { drawn.add(text); return x; }
    public int method_27535(class_327 r, class_2561 text, int x, int y, int color) { return method_25303(r, text.getString(), x, y, color); }
}
