// Stand-in for Minecraft's TextureManager.
package net.minecraft;
public class class_1060 { public class_2960 method_4617(String id, class_1043 texture) { return class_2960.method_60656("dynamic/" + id); } }
