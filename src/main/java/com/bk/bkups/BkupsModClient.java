/*
 * Tracks whether the connected server reports this client as an admin, and registers two key
 * bindings that are checked at the end of every client tick. The shared isAdmin flag is written on
 * the client thread from ADMIN_SYNC_TYPE payloads, cleared on disconnect, and read by the tick
 * handler. A quick-backup press sends the "bk" command, and an open-config press shows
 * ConfigScreen, each only when method_1496 returns true or isAdmin is set.
 */
package com.bk.bkups;

import com.bk.bkups.client.ConfigScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_304;
import net.minecraft.class_3675;

@Environment(EnvType.CLIENT)
public class BkupsModClient implements ClientModInitializer {

    /** Whether the connected server considers this client to be an admin. */
    public static boolean isAdmin = false;

    /**
     * Both key fields are assigned in onInitializeClient before the tick handler that reads them
     * is registered.
     */
    private static class_304 quickBackupKey;
    private static class_304 openConfigKey;

    @Override
    public void onInitializeClient() {
        // ── Receive admin status from server ──────────────────────────────
        ClientPlayNetworking.registerGlobalReceiver(BkupsMod.ADMIN_SYNC_TYPE,
            (payload, context) -> {
                // The write is handed to context.client().execute so isAdmin changes on the client
                // thread, the same thread the end-of-tick handler reads it from.
                context.client().execute(() -> isAdmin = payload.isAdmin());
            }
        );

        // Clearing on disconnect stops an admin status from one server carrying into the next
        // session.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> isAdmin = false);

        // ── Register keybindings (unbound by default) ─────────────────────
        quickBackupKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.bkups.quick_backup",
            class_3675.class_307.field_1668,
            class_3675.field_16237.method_1444(),
            "key.categories.bkups"
        ));

        openConfigKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.bkups.open_config",
            class_3675.class_307.field_1668,
            class_3675.field_16237.method_1444(),
            "key.categories.bkups"
        ));

        // ── Tick: handle keybinds ─────────────────────────────────────────
        ClientTickEvents.END_CLIENT_TICK.register(client -> {

            // Quick backup: singleplayer, or multiplayer when the server reports admin status
            while (quickBackupKey.method_1436()) {
                // A press that fails this check is still consumed by the while loop and dropped,
                // not kept for a later tick.
                if (client.field_1724 != null && (client.method_1496() || isAdmin)) {
                    client.field_1724.field_3944.method_45730("bk");
                }
            }

            // Open config screen
            while (openConfigKey.method_1436()) {
                if (client.field_1755 == null && (client.method_1496() || isAdmin)) {
                    // A press while field_1755 is non-null is discarded, and the screen change is
                    // deferred through client.execute rather than done inside the tick callback.
                    client.execute(() -> client.method_1507(new ConfigScreen(null)));
                }
            }
        });
    }
}
