/*
 * Drives one scripted client through text commands passed to Main.run, such as clicks, keys,
 * typing, picks, ticks and show, then checks the files and state left behind. Main.start runs
 * once, against a fresh temp folder, so all tests share that client. reset restores a known state
 * before each test, and until keeps ticking so backup-thread work can finish.
 */
package com.bk.bkups;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.zip.ZipFile;

import static net.kyori.adventure.nbt.BinaryTagIO.*;

import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.minecraft.class_310;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Each job, played through the stand-in client's console. One client for all tests. */
class PlayerTest {
    static final Path DIR = Path.of(System.getProperty("java.io.tmpdir"), "bkups" + System.nanoTime());
    static { try { Main.start(DIR, "Player"); } catch (Exception e) { throw new ExceptionInInitializerError(e); } }

    static String run(String... lines) {
        StringBuilder out = new StringBuilder();
        for (String line : lines) out.append(Main.run(line));
        return out.toString();
    }

    /**
     * Runs lines once, then up to 250 rounds of tick and show 20 ms apart, roughly 5 seconds;
     * every round's output is kept, so earlier lines such as progress still match.
     */
    static String until(String text, String... lines) throws Exception {
        String out = run(lines);
        for (int i = 0; i < 250 && !out.contains(text); i++, Thread.sleep(20)) out += run("tick", "show");
        assertTrue(out.contains(text), out);
        return out;
    }

    @BeforeEach
    void reset() throws Exception {
        // Clears what the last test left: method_18099, then method_1507(null), then the value
        // blur reads is set back to 5.
        class_310.method_1551().method_18099();
        class_310.method_1551().method_1507(null);
        class_310.method_1551().field_1690.method_57702().method_41748(5);
        // Fresh defaults in memory, so admin lists or settings changed by one test do not leak
        // into the next.
        BkupsMod.config = new ModConfig();
        // Deletes everything under DIR except config, deepest paths first so directories are empty
        // before their turn; failed deletes pass silently.
        if (Files.exists(DIR)) try (var walk = Files.walk(DIR)) {
            walk.filter(p -> !p.startsWith(DIR.resolve("config"))).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
        world("w1", "Alpha", 3);
    }

    /**
     * Writes a GZIP level.dat with Data.LevelName and Data.LastPlayed; the switcher test expects
     * Gamma, LastPlayed 2, above Beta, 1.
     */
    static void world(String id, String name, long lastPlayed) throws Exception {
        CompoundBinaryTag data = CompoundBinaryTag.builder().putString("LevelName", name).putLong("LastPlayed", lastPlayed).build();
        Path dir = Files.createDirectories(DIR.resolve("saves").resolve(id));
        writer().write(CompoundBinaryTag.builder().put("Data", data).build(), dir.resolve("level.dat"), Compression.GZIP);
    }

    static String level(String id) throws Exception {
        return unlimitedReader().read(DIR.resolve("saves/" + id + "/level.dat"), Compression.GZIP).getCompound("Data").getString("LevelName");
    }

    /**
     * Throws if no Manual folder exists yet, failing any test that expected a backup there.
     */
    static List<Path> manual() throws Exception {
        try (var list = Files.list(DIR.resolve("bkups/Manual"))) { return list.toList(); }
    }

    @Test
    void quickBackupKeyZipsTheRunningWorld() throws Exception {
        String out = until("Backup saved", "click menu.singleplayer", "click w1", "key key.bkups.quick_backup");
        // Progress must reach 100% before the pickup sound, the order in which the backup thread
        // posts them.
        assertTrue(out.matches("(?s).*action bar: Backing up... 100%.*sound: minecraft:entity.experience_orb.pickup.*"), out);
        Path zip = manual().get(0);
        assertTrue(zip.getFileName().toString().matches("Alpha_Manual_\\d{4}(-\\d\\d){2}_\\d\\d(-\\d\\d){2}\\.zip"));
        assertNotNull(new ZipFile(zip.toFile()).getEntry("level.dat"));
    }

    @Test
    void onlyAdminsMayBackUpOnAServer() throws Exception {
        // Without an admin entry the pause-menu button is disabled and /bk answers with the
        // admins-only error.
        assertTrue(run("join w1", "esc", "show").contains("📂 (disabled) {Admins only}"));
        assertFalse(BkupsModClient.isAdmin);
        class_310.method_1551().field_1724.field_3944.method_45730("bk");
        assertTrue(run("tick").contains("error: Only admins may back up here."));
        run("click menu.disconnect");

        // The admin flag is sent at join, so the player reconnects after being added to the list.
        BkupsMod.config.admins.add("Player");
        run("join w1");
        assertTrue(BkupsModClient.isAdmin);
        until("Backup saved: Alpha_Manual_", "key key.bkups.quick_backup");
        run("esc", "click menu.disconnect");
        assertFalse(BkupsModClient.isAdmin);
    }

    @Test
    void backupsMenuRestoresAndDeletes() throws Exception {
        until("Backup saved", "click menu.singleplayer", "click w1", "key key.bkups.quick_backup");
        // An empty zip for another level shows that the pause-menu list filters by level name.
        Files.write(DIR.resolve("bkups/Manual/Beta_Manual_2024.zip"), new byte[0]);
        String shown = run("esc", "click 📂", "show");
        assertTrue(shown.contains("(0) Alpha_Manual_") && !shown.contains("Beta"), shown);

        run("esc", "click menu.returnToMenu", "click menu.singleplayer", "click Backups", "pick 1");
        String name = shown.replaceAll("(?s).*\\(0\\) (\\S+)\\.zip.*", "$1");
        // Restores the same zip twice: the second finds saves/<zip base> taken and lands in <zip
        // base> (1).
        assertTrue(run("click Restore", "show", "click Restore").contains("Restored as world " + name));
        assertEquals("Alpha", level(name + " (1)"));
        run("click Delete", "click gui.yes");
        assertEquals(1, manual().size());
    }

    @Test
    void editWorldRenamesAndBacksUp() throws Exception {
        world("w2", "Beta", 0);
        // type 0= submits an empty name, which must leave the level name unchanged.
        run("click menu.singleplayer", "click w1", "esc", "click 🍔", "pick Beta", "click Edit", "type 0=", "click Save name");
        assertEquals("Beta", level("w2"));
        run("type 0=Gamma", "click Save name");
        assertEquals("Gamma", level("w2"));
        until("Backup done", "click Make backup");
        assertTrue(manual().get(0).getFileName().toString().startsWith("Gamma_Manual_"));
    }

    static int blur() { return class_310.method_1551().field_1690.method_57702().method_41753(); }

    @Test
    void startLoadsTheModAndItsMixins() throws Exception {
        assertTrue(Files.exists(DIR.resolve("config/bkups.json")));
        assertTrue(run("click menu.singleplayer", "show").contains("] Backups"));
        assertTrue(run("click w1", "esc", "show").matches("(?s)(?=.*📂)(?=.*💾)(?=.*🍔).*🔃.*"));
    }

    @Test
    void settingsAreSavedByDoneOnly() throws Exception {
        run("click menu.singleplayer", "click w1", "key key.bkups.open_config", "click Show progress: options.on", "click Compression: fast",
                "type Storage limit=12", "type Trash limit=x", "type Admins=Ann, Bob", "click gui.done");
        ModConfig c = ModConfig.load();
        // Only Done saves: progress off, compression heavy, storage limit 12, unparsable trash
        // limit left at 24, two admins.
        assertEquals(List.of(false, "heavy", 12, 24, List.of("Ann", "Bob")), List.of(c.showProgress, c.compression, c.storageLimit, c.trashLimit, c.admins));
        assertNull(class_310.method_1551().field_1755);
        run("key key.bkups.open_config", "click Show progress: options.off", "esc");
        assertFalse(ModConfig.load().showProgress);
    }

    @Test
    void loadRepairsOutOfRangeValues() throws Exception {
        // load must repair values: storageLimit 0 becomes 5 and an unknown compression becomes
        // fast; unreadable JSON still yields storageLimit 5.
        Files.writeString(DIR.resolve("config/bkups.json"), "{\"storageLimit\": 0, \"compression\": \"zip\"}");
        ModConfig c = ModConfig.load();
        assertEquals(List.of(5, "fast"), List.of(c.storageLimit, c.compression));
        Files.writeString(DIR.resolve("config/bkups.json"), "{");
        assertEquals(5, ModConfig.load().storageLimit);
    }

    @Test
    void worldSwitcherFiltersDeletesAndSwitches() throws Exception {
        world("w2", "Beta", 1);
        world("w3", "Gamma", 2);
        String shown = run("click menu.singleplayer", "click w1", "esc", "click 🍔", "show");
        assertTrue(shown.contains("(0) Gamma\n  (1) Beta\n") && !shown.contains("Alpha") && blur() == 0, shown);
        assertFalse(run("type Search=w3", "show").contains("Beta"));
        // After deleting Gamma and playing Beta, w3 must be gone, blur back at 5 and saves/w2
        // returned by method_27050.
        run("type Search=", "pick Gamma", "click Delete", "click gui.yes", "pick Beta", "click Play");
        assertFalse(Files.exists(DIR.resolve("saves/w3")));
        assertEquals(5, blur());
        assertEquals(DIR.resolve("saves/w2"), class_310.method_1551().method_1576().method_27050(null));
    }

    @Test
    void vanillaBackupFolderButtonOpensTheModsFolder() throws Exception {
        String out = run("click menu.singleplayer", "click w1 selectWorld.edit", "click selectWorld.edit.backupFolder");
        assertTrue(out.contains("opened: " + DIR.resolve("bkups")) && Files.isDirectory(DIR.resolve("bkups")), out);
    }

    @Test
    void layoutButtonCyclesAndSaves() throws Exception {
        run("click menu.singleplayer", "click w1", "esc");
        for (int layout : new int[] {1, 2, 0}) {
            run("click 🔃");
            assertEquals(layout, ModConfig.load().pauseButtonLayout);
        }
    }
}
