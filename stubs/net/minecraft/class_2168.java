// Stand-in for Minecraft's ServerCommandSource.
package net.minecraft;
public record class_2168(net.minecraft.server.MinecraftServer method_9211, class_3222 method_44023) {
    public void method_9213(class_2561 message) { method_44023.client().show("error: " + message.getString()); }
    /**
     * Broadcast is ignored; Minecraft also informs operators.
     */
    public void method_9226(java.util.function.Supplier<class_2561> feedback, boolean broadcast) { method_44023.method_7353(feedback.get(), false); }
}
