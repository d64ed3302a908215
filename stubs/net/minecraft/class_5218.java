// Stand-in for Minecraft's WorldSavePath.
package net.minecraft;
public class class_5218 { public static final class_5218 field_24188 = new class_5218(); }
