// Stand-in for Minecraft's Util (opening a folder prints its path).
package net.minecraft;
public class class_156 {
    public static class_158 method_668() { return new class_158(); }
    public static class class_158 { public void method_673(java.net.URI uri) { class_310.method_1551().show("opened: " + java.nio.file.Path.of(uri)); } }
}
