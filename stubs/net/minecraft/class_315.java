// Stand-in for Minecraft's GameOptions.
package net.minecraft;
public class class_315 {
    private final class_7172<Integer> blur = new class_7172<>(5);
    public class_7172<Integer> method_57702() { return blur; }
}
