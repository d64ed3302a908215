// Stand-in for Minecraft's ServerPlayerEntity.
package net.minecraft;
public record class_3222(net.minecraft.server.MinecraftServer server, class_310 client) {
    public class_2561 method_5477() { return class_2561.method_43470(client.username); }
    public void method_7353(class_2561 message, boolean overlay) { client.show((overlay ? "action bar: " : "chat: ") + message.getString()); }
    /**
     * Ignores volume and pitch and only reports the sound id.
     */
    public void method_5783(class_3414 sound, float volume, float pitch) { client.show("sound: " + sound.comp_3319()); }
}
