/*
 * Presents a centred panel for one world folder with four actions: rename the world by rewriting
 * LevelName inside level.dat, open the folder through the platform URI opener, zip the folder into
 * a Manual subfolder of the backup directory on a background thread, or return to the parent
 * screen. Button actions report through setStatus, which stores a message and an 80-step
 * countdown; method_25393 counts it down and clears the message, and method_25394 draws it below
 * the panel while set. currentName is shared by both paths, so a successful rename changes the
 * file name of every later backup.
 */
package com.bk.bkups.client;

import com.bk.bkups.BkupsMod;
import com.bk.bkups.ZipUtils;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.Deflater;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_156;
import net.minecraft.class_2487;
import net.minecraft.class_2505;
import net.minecraft.class_2507;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * World edit screen for Bkups — accessible from the Edit button in WorldSwitcherScreen.
 *
 * Features:
 *   - Rename the world from within the mod GUI
 *   - Open the save folder in the OS file explorer
 *   - Trigger an instant manual backup of this world
 */
@Environment(EnvType.CLIENT)
public class EditWorldScreen extends class_437 {

    /**
     * Screen reopened by method_25419, which both the back button and closing use.
     */
    private final class_437 parent;
    private final File   worldFolder;
    /**
     * Starts as the name passed in and changes only after level.dat has been rewritten, so a
     * failed rename leaves backup file names unchanged.
     */
    private       String currentName;

    private class_342 renameBox;
    private class_4185 saveBtn;

    /**
     * Volatile because the worker thread clears it in its finally block while the button lambda
     * reads it, so clicks while a backup runs are ignored.
     */
    private volatile boolean backupInProgress = false;
    private String  statusMessage    = null;
    /**
     * Remaining method_25393 calls before statusMessage is cleared.
     */
    private int     statusTimer      = 0;

    /**
     * Both method_25426 and method_25394 recompute the panel position from these and the screen
     * size, so widgets and the drawn panel stay aligned.
     */
    private static final int PANEL_W = 260;
    private static final int PANEL_H = 180;

    public EditWorldScreen(class_437 parent, File worldFolder, String worldName) {
        super(class_2561.method_43471("text.bkups.world_switcher.edit_title"));
        this.parent      = parent;
        this.worldFolder = worldFolder;
        this.currentName = worldName;
    }

    @Override
    protected void method_25426() {
        // Example: a 400 by 300 screen gives panelLeft 70 and panelTop 60, so content starts at x
        // 80 with width 240 and the first row at y 90.
        int cx      = this.field_22789 / 2;
        int panelLeft = cx - PANEL_W / 2;
        int panelTop  = (this.field_22790 - PANEL_H) / 2;

        int contentX = panelLeft + 10;
        int contentW = PANEL_W - 20;
        int y        = panelTop + 30;

        // Rename field
        renameBox = new class_342(this.field_22793, contentX, y, contentW, 20, class_2561.method_43473());
        renameBox.method_1880(64);
        // Pre-fills the field with the name currently stored for the world.
        renameBox.method_1852(currentName);
        method_37063(renameBox);
        y += 28;

        // Save name button
        saveBtn = method_37063(class_4185.method_46430(
                class_2561.method_43471("text.bkups.world_switcher.save_name"),
                b -> { if (saveName()) setStatus(class_2561.method_43471("text.bkups.world_switcher.saved").getString()); }
        ).method_46434(contentX, y, contentW, 20).method_46431());
        // The next row holds two buttons of contentW / 2 - 2 each; with contentW 240 they are 118
        // wide, the second starting at contentX + 122, leaving a 4 px gap.
        y += 26;

        // Open folder button
        method_37063(class_4185.method_46430(
                class_2561.method_43471("text.bkups.world_switcher.open_folder"),
                b -> class_156.method_668().method_673(worldFolder.toURI())
        ).method_46434(contentX, y, contentW / 2 - 2, 20).method_46431());

        // Make backup button
        method_37063(class_4185.method_46430(
                class_2561.method_43471("text.bkups.world_switcher.make_backup"),
                b -> { if (!backupInProgress) makeBackup(); }
        ).method_46434(contentX + contentW / 2 + 2, y, contentW / 2 - 2, 20).method_46431());
        // The last row ends at panelTop + 130, inside the 180 px panel.
        y += 26;

        // Back button
        method_37063(class_4185.method_46430(
                class_2561.method_43471("text.bkups.gui.back"),
                b -> method_25419()
        ).method_46434(contentX, y, contentW, 20).method_46431());
    }

    /** Writes the new name into level.dat; returns true if it was saved. */
    private boolean saveName() {
        // A blank or whitespace-only name returns false without a status message, so the click
        // shows nothing.
        String newName = renameBox.method_1882().trim();
        if (newName.isEmpty()) return false;
        File levelDat = new File(worldFolder, "level.dat");
        // A folder without level.dat is also rejected silently.
        if (!levelDat.exists()) return false;
        try (FileInputStream fis = new FileInputStream(levelDat)) {
            // Parses the whole file into a compound, replaces only Data.LevelName and writes the
            // same compound back to the same path, keeping every other tag.
            class_2487 root = class_2507.method_10629(fis, class_2505.method_53898());
            class_2487 data = root.method_10562("Data");
            data.method_10582("LevelName", newName);
            class_2507.method_30614(root, levelDat.toPath());
            // Updated only after the write returned, so currentName always matches what was last
            // saved.
            currentName = newName;
            return true;
        } catch (Exception e) {
            BkupsMod.LOGGER.warn("[Bkups] Could not rename world: " + e.getMessage());
            setStatus("Error: " + e.getMessage());
            return false;
        }
    }

    private void makeBackup() {
        // Set before the thread starts so a second click arriving before the worker runs is
        // already refused.
        backupInProgress = true;
        setStatus(class_2561.method_43471("text.bkups.world_switcher.backup_progress").getString());

        // Zipping runs off the client thread so a large world does not freeze the screen.
        Thread t = new Thread(() -> {
            try {
                File rootDir    = field_22787.field_1697;
                // Falls back to the relative path "bkups" when the config has not been loaded.
                String configPath = (BkupsMod.config != null) ? BkupsMod.config.backupPath : "bkups";
                File bkupsDir   = BkupsMod.resolvePath(rootDir, configPath);
                File manualDir  = new File(bkupsDir, "Manual");
                // Created on demand, together with any missing parent folders.
                if (!manualDir.exists()) manualDir.mkdirs();

                // Replaces each character from \ / : * ? " < > | with an underscore; for example
                // "My:World?" becomes "My_World_".
                String safeName  = currentName.replaceAll("[\\\\/:*?\"<>|]", "_");
                String time      = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date());
                // The resulting name has the form safeName_Manual_yyyy-MM-dd_HH-mm-ss.zip, so
                // backups made in different seconds get distinct names.
                File   dest      = new File(manualDir, safeName + "_Manual_" + time + ".zip");

                // Uses Deflater.BEST_SPEED, trading archive size for a shorter backup.
                ZipUtils.zipFolder(worldFolder.toPath(), dest.toPath(), Deflater.BEST_SPEED, null);

                // The status change is handed to the client's execute so screen fields are written
                // by that thread, not the worker.
                field_22787.execute(() ->
                    setStatus(class_2561.method_43471("text.bkups.world_switcher.backup_done").getString())
                );
            } catch (Exception e) {
                BkupsMod.LOGGER.error("[Bkups] Backup from edit screen failed", e);
                field_22787.execute(() -> setStatus("Backup error: " + e.getMessage()));
            } finally {
                // Runs after both success and failure, so the button always becomes usable again.
                backupInProgress = false;
            }
        }, "bkups-edit-backup");
        // Daemon so an unfinished backup does not keep the JVM alive on exit.
        t.setDaemon(true);
        t.start();
    }

    private void setStatus(String msg) {
        statusMessage = msg;
        // The message stays for 80 countdown steps plus the one that clears it.
        statusTimer   = 80;
    }

    @Override
    public void method_25393() {
        // The message is cleared on the first call after the timer reaches zero, and on every
        // later call while it stays zero.
        if (statusTimer > 0) statusTimer--;
        else statusMessage = null;
    }

    // Background: drawn at the top of render() only.
    @Override
    public void method_25420(class_332 g, int mouseX, int mouseY, float partialTick) {}

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
        // Calls the superclass background directly because this class's own override is empty, so
        // it is drawn exactly once per frame.
        super.method_25420(g, mouseX, mouseY, partialTick);

        int panelLeft = this.field_22789 / 2 - PANEL_W / 2;
        int panelTop  = (this.field_22790 - PANEL_H) / 2;

        // Translucent dark fill (alpha 0xD2) followed by a 1 px grey border of the same size.
        g.method_25294(panelLeft, panelTop, panelLeft + PANEL_W, panelTop + PANEL_H, 0xD2101010);
        g.method_49601(panelLeft, panelTop, PANEL_W, PANEL_H, 0xFF666666);

        g.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, panelTop + 10, 0xFFFFFF);

        // Rename label above the field
        g.method_27535(this.field_22793,
                class_2561.method_43471("text.bkups.world_switcher.rename_label").method_27694(s -> s.method_36139(0xAAAAAA)),
                panelLeft + 10, panelTop + 22, 0xFFFFFF);

        // Drawn 6 px below the panel's bottom edge, outside the panel.
        if (statusMessage != null) {
            g.method_25300(this.field_22793, statusMessage, this.field_22789 / 2,
                    panelTop + PANEL_H + 6, 0xFFFF55);
        }

        // Called last so the widgets appear on top of the panel and labels.
        super.method_25394(g, mouseX, mouseY, partialTick);
    }

    @Override
    public void method_25419() {
        // Replaces this screen with the parent instead of closing to the game.
        field_22787.method_1507(parent);
    }
}
