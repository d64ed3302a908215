/*
 * Rows show the zip name, its folder, modification date and size. Selecting a row enables Restore
 * and Delete; Restore unpacks into a fresh folder under saves without overwriting any, Delete asks
 * first and then passes this same screen back to method_1507, and results appear as a status line.
 * With currentWorldOnly and mc.method_1496() true, the list keeps only zips named after the
 * running level.
 */
package com.bk.bkups.client;

import com.bk.bkups.BkupsMod;
import com.bk.bkups.ZipUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_410;
import net.minecraft.class_4185;
import net.minecraft.class_4280;
import net.minecraft.class_437;
import net.minecraft.class_5244;

/** Backups menu: every backup zip in the backup folder's subfolders, newest first; restore or delete one. */
@Environment(EnvType.CLIENT)
public class BackupSelectionScreen extends class_437 {

    private final class_437 parent;
    private final boolean currentWorldOnly;
    private BackupList backupList;
    private class_4185 restoreBtn;
    private class_4185 deleteBtn;
    /**
     * Null until a restore ends; then its success or error text stays drawn above the buttons.
     */
    private String statusMessage = null;

    public BackupSelectionScreen(class_437 parent) { this(parent, false); }

    public BackupSelectionScreen(class_437 parent, boolean currentWorldOnly) {
        super(class_2561.method_43471("text.bkups.backups.title"));
        this.parent = parent;
        this.currentWorldOnly = currentWorldOnly;
    }

    /**
     * The list is built first because the button handlers and the closing updateButtons call read
     * its selection.
     */
    @Override
    protected void method_25426() {
        int cx = this.field_22789 / 2;
        backupList = method_25429(new BackupList(this.field_22787));
        // Reads the selection at click time; the button is only enabled with a row selected, so it
        // is not null here.
        restoreBtn = method_37063(class_4185.method_46430(class_2561.method_43471("text.bkups.backups.restore"),
                b -> restore(backupList.method_25334().zip)).method_46434(cx - 155, this.field_22790 - 32, 100, 20).method_46431());
        deleteBtn = method_37063(class_4185.method_46430(class_2561.method_43471("text.bkups.gui.delete"),
                b -> confirmDelete(backupList.method_25334().zip)).method_46434(cx - 50, this.field_22790 - 32, 100, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43471("text.bkups.gui.back"), b -> method_25419())
                .method_46434(cx + 55, this.field_22790 - 32, 100, 20).method_46431());
        updateButtons();
    }

    /**
     * Called at the end of init and on each row click.
     */
    void updateButtons() {
        restoreBtn.field_22763 = deleteBtn.field_22763 = backupList.method_25334() != null;
    }

    /**
     * Target is saves/<zip name minus .zip>, numbered on collision: if X and X (1) exist in saves,
     * X.zip goes to X (2). Entries land straight in that folder, so a zip of a world folder
     * becomes a world again.
     */
    private void restore(File zip) {
        File saves = new File(field_22787.field_1697, "saves");
        String base = zip.getName().replaceFirst("\\.zip$", "");
        File target = new File(saves, base);
        for (int n = 1; target.exists(); n++) target = new File(saves, base + " (" + n + ")");
        try {
            ZipUtils.unzip(zip.toPath(), target.toPath());
            statusMessage = class_2561.method_43469("text.bkups.backups.restored", target.getName()).getString();
        } catch (Exception e) {
            BkupsMod.LOGGER.error("[Bkups] Restore failed", e);
            statusMessage = "Restore error: " + e.getMessage();
        }
    }

    private void confirmDelete(File zip) {
        // Whatever the answer, this same instance is passed back, so statusMessage and
        // currentWorldOnly carry over.
        field_22787.method_1507(new class_410(confirmed -> {
            if (confirmed) zip.delete();
            field_22787.method_1507(this);
        }, class_2561.method_43471("text.bkups.backups.confirm_delete"),
           class_2561.method_43469("text.bkups.backups.confirm_delete_desc", zip.getName()),
           class_5244.field_24336, class_5244.field_24337));
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(parent);
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        super.method_25394(g, mouseX, mouseY, delta);
        g.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 10, 0xFFFFFF);
        backupList.method_25394(g, mouseX, mouseY, delta);
        if (statusMessage != null) g.method_25300(this.field_22793, statusMessage, this.field_22789 / 2, this.field_22790 - 50, 0xFFFF55);
    }

    // ── Backup list ──

    class BackupList extends class_4280<BackupEntry> {
        BackupList(class_310 mc) {
            super(mc, BackupSelectionScreen.this.field_22789, BackupSelectionScreen.this.field_22790 - 80, 30, 36);
            // Scans only direct subfolders of the backup path; zips in the path itself or deeper
            // are not listed, and a missing folder gives null and an empty list.
            File[] folders = BkupsMod.resolvePath(mc.field_1697, BkupsMod.config.backupPath).listFiles(File::isDirectory);
            if (folders == null) return;

            // From the pause menu: only the running world's backups, by level name.
            String prefix = currentWorldOnly && mc.method_1496()
                    ? mc.method_1576().method_27728().method_150().replaceAll("[\\\\/:*?\"<>|]", "_") + "_" : "";
            List<File> zips = new ArrayList<>();
            for (File folder : folders) {
                File[] found = folder.listFiles((dir, name) -> name.endsWith(".zip") && name.startsWith(prefix));
                if (found != null) zips.addAll(List.of(found));
            }
            // Sorted by file modification time, not by the timestamp inside the name.
            zips.sort(Comparator.comparingLong(File::lastModified).reversed());
            zips.forEach(zip -> this.method_25321(new BackupEntry(zip)));
        }

        @Override public int method_25322() { return 300; }
    }

    // ── Backup entry ──

    class BackupEntry extends class_4280.class_4281<BackupEntry> {
        final File zip;

        BackupEntry(File zip) { this.zip = zip; }

        @Override
        public void method_25343(class_332 g, int index, int top, int left, int width, int height,
                                 int mouseX, int mouseY, boolean hovering, float partialTick) {
            g.method_25303(field_22793, zip.getName(), left + 4, top + 4, 0xFFFFFF);
            // Size in units of 1048576 bytes with one decimal in the default locale: 3670016 bytes
            // shows as 3.5 MB.
            g.method_25303(field_22793, zip.getParentFile().getName() + "  "
                    + new SimpleDateFormat("dd/MM/yy HH:mm").format(zip.lastModified())
                    + "  " + String.format("%.1f MB", zip.length() / 1048576.0), left + 4, top + 16, 0x888888);
        }

        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) {
            // Selects this row and refreshes both buttons at once.
            backupList.method_25313(this);
            updateButtons();
            return true;
        }

        @Override
        public class_2561 method_37006() { return class_2561.method_43470(zip.getName()); }
    }
}
