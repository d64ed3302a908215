// Stand-in for Minecraft's KeyBinding.
package net.minecraft;
public class class_304 {
    private final String id;
    private int timesPressed;
    /**
     * Key type, code and category are ignored.
     */
    public class_304(String id, class_3675.class_307 type, int code, String category) { this.id = id; }
    public String method_1431() { return id; }
    public void press() { timesPressed++; }
    public boolean method_1436() { return timesPressed > 0 && timesPressed-- > 0; }
}
