// Stand-in for Minecraft's CommandManager.
package net.minecraft;
public class class_2170 {
    public static com.mojang.brigadier.builder.LiteralArgumentBuilder<class_2168> method_9247(String literal) { return com.mojang.brigadier.builder.LiteralArgumentBuilder.literal(literal); }
    public enum class_5364 {}
}
