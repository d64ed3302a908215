// Stand-in for Minecraft's Style.
package net.minecraft;
/**
 * The color is ignored and this style returned; Minecraft returns a new Style carrying the color.
 */
public class class_2583 { public class_2583 method_36139(int color) { return this; } }
