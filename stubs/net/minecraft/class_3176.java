// Stand-in for Minecraft's MinecraftDedicatedServer.
package net.minecraft;
public class class_3176 extends net.minecraft.server.MinecraftServer {
    public class_3176(java.nio.file.Path world) { super(world); }
    public boolean method_3816() { return true; }
}
