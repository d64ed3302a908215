// Stand-in for Minecraft's EntryListWidget.
package net.minecraft;
import java.util.*;
public abstract class class_350<E extends class_350.class_351<E>> implements class_364 {
    protected final class_310 field_22740;
    public int field_22758;
    private final int itemHeight;
    private final List<E> entries = new ArrayList<>();
    private E selected;
    /**
     * Height and y are ignored.
     */
    public class_350(class_310 client, int width, int height, int y, int itemHeight) { field_22740 = client; field_22758 = width; this.itemHeight = itemHeight; }
    public List<E> method_25396() { return entries; }
    protected void method_25339() { entries.clear(); selected = null; }
    protected int method_25321(E entry) { entries.add(entry); return entries.size() - 1; }
    public void method_25307(double amount) {}
    protected int method_25329() { return 0; }
    public int method_25322() { return 220; }
    public E method_25334() { return selected; }
    public void method_25313(E entry) { selected = entry; }
    protected E method_25336() { return selected; }
    public class_364 method_25399() { return null; }
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (int i = 0; i < entries.size(); i++)
            entries.get(i).method_25343(context, i, i * itemHeight, (field_22758 - method_25322()) / 2, method_25322(), itemHeight - 4, mouseX, mouseY, false, delta);
    }
    public abstract static class class_351<E extends class_351<E>> implements class_364 {
        public abstract void method_25343(class_332 context, int index, int y, int x, int width, int height, int mouseX, int mouseY, boolean hovered, float delta);
    }
}
