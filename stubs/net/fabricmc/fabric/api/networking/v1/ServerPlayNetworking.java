// Stand-in for Fabric API's ServerPlayNetworking.
package net.fabricmc.fabric.api.networking.v1;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.*;
public final class ServerPlayNetworking {
    public static void send(class_3222 player, class_8710 payload) {
        var id = payload.method_56479().id();
        var codec = (class_9139<class_2540, class_8710>) PayloadTypeRegistry.PLAY_S2C.get(id);
        if (codec == null) throw new IllegalArgumentException("Payload type " + id + " is not registered");
        class_2540 buf = new class_2540();
        codec.encode(buf, payload);
        var receiver = (ClientPlayNetworking.PlayPayloadHandler<class_8710>) ClientPlayNetworking.RECEIVERS.get(id);
        // Delivers at once on the caller's thread, not over a network connection.
        if (receiver != null) receiver.receive(codec.decode(buf), () -> player.client());
    }
}
