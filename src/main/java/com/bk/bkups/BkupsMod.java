/*
 * Loads the shared configuration, sends each joining player one boolean saying whether their name
 * is in config.admins, and registers /bk. /bk checks admin status, calls method_39218 and sets
 * field_13957 on every world, then zips the world folder on a daemon thread into a timestamped
 * file under the Manual subfolder of the backup path. Progress, messages, the sound and the
 * clearing of field_13957 are posted back through server.execute.
 */
package com.bk.bkups;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.Deflater;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_5218;
import net.minecraft.class_8710;
import net.minecraft.class_2540;
import net.minecraft.class_9135;
import net.minecraft.class_9139;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BkupsMod implements ModInitializer {

    public static final Logger LOGGER = LoggerFactory.getLogger("bkups");
    /**
     * ConfigScreen replaces this whole object on save, and a backup thread reads whichever object
     * is current when its callbacks run.
     */
    public static ModConfig config;

    public record AdminSyncPayload(boolean isAdmin) implements class_8710 {
        public static final class_9139<class_2540, AdminSyncPayload> CODEC =
                class_9139.method_56434(class_9135.field_48547, AdminSyncPayload::isAdmin, AdminSyncPayload::new);

        @Override
        public class_8710.class_9154<AdminSyncPayload> method_56479() { return ADMIN_SYNC_TYPE; }
    }

    public static final class_8710.class_9154<AdminSyncPayload> ADMIN_SYNC_TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("bkups", "admin_sync"));

    @Override
    public void onInitialize() {
        config = ModConfig.load();

        // ── Admin status, sent on join ──
        PayloadTypeRegistry.playS2C().register(ADMIN_SYNC_TYPE, AdminSyncPayload.CODEC);
        // Sent only at join, so a name added to admins later reaches the client only after it
        // reconnects.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
                ServerPlayNetworking.send(handler.field_14140, new AdminSyncPayload(isAdmin(handler.field_14140))));

        // ── /bk: quick backup ──
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                dispatcher.register(class_2170.method_9247("bk").executes(ctx -> quickBackup(ctx.getSource()))));
    }

    /**
     * Absolute paths stay as given and relative ones go under root, so backupPath bkups with root
     * /g gives /g/bkups.
     */
    public static File resolvePath(File root, String path) {
        File file = new File(path);
        return file.isAbsolute() ? file : new File(root, path);
    }

    private static boolean isAdmin(class_3222 player) {
        return config.admins.contains(player.method_5477().getString());
    }

    private static int quickBackup(class_2168 source) {
        MinecraftServer server = source.method_9211();
        class_3222 player = source.method_44023();
        // With method_3816 false anyone passes, even a source with no player; with it true, a
        // source with no player is refused too.
        if (server.method_3816() && (player == null || !isAdmin(player))) {
            source.method_9213(class_2561.method_43471("text.bkups.error.no_admin"));
            return 0;
        }
        // Done on the calling thread before the zip thread starts; field_13957 stays true until
        // the finally block clears it.
        server.method_39218(true, true, true);
        server.method_3738().forEach(w -> w.field_13957 = true);

        Path world = server.method_27050(class_5218.field_24188);
        // Turns each of \ / : * ? " < > | into _, so A/B:C gives A_B_C; BackupSelectionScreen
        // filters with the same pattern, so the two must change together.
        String safeName = server.method_27728().method_150().replaceAll("[\\\\/:*?\"<>|]", "_");
        String time = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date());
        File manualDir = new File(resolvePath(FabricLoader.getInstance().getGameDir().toFile(), config.backupPath), "Manual");
        manualDir.mkdirs();
        File dest = new File(manualDir, safeName + "_Manual_" + time + ".zip");
        // Only the exact string heavy gives BEST_COMPRESSION; Heavy or any other value gets
        // BEST_SPEED.
        int level = config.compression.equals("heavy") ? Deflater.BEST_COMPRESSION : Deflater.BEST_SPEED;

        Thread t = new Thread(() -> {
            try {
                ZipUtils.zipFolder(world, dest.toPath(), level, percent -> {
                    if (config.showProgress && player != null)
                        server.execute(() -> player.method_7353(class_2561.method_43469("text.bkups.progress", percent), true));
                });
                server.execute(() -> {
                    if (!config.hideManual) source.method_9226(() -> class_2561.method_43469("text.bkups.backup_done", dest.getName()), false);
                    if (config.soundManual && player != null)
                        player.method_5783(class_3414.method_47908(class_2960.method_60656("entity.experience_orb.pickup")), 1.0F, 1.0F);
                });
            } catch (IOException e) {
                // Only IOException is caught, yet the finally runs for any throwable, so
                // field_13957 is cleared either way.
                LOGGER.error("[Bkups] Quick backup failed", e);
                server.execute(() -> source.method_9213(class_2561.method_43469("text.bkups.error.backup_failed", e.getMessage())));
            } finally {
                server.execute(() -> server.method_3738().forEach(w -> w.field_13957 = false));
            }
        }, "bkups-quick-backup");
        t.setDaemon(true);
        t.start();
        return 1;
    }
}
