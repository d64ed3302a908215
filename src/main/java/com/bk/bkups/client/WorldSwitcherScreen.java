/*
 * Lists the world folders under saves that hold a level.dat, narrowed by an optional predicate and
 * by a search text, and lets the user play, delete or edit the selected one. method_25426 builds
 * the search box, list and buttons and fills the list; each search edit calls WorldList.reload,
 * which builds WorldEntry objects that read name and last-played time from level.dat and register
 * icon.png textures cached per folder path. A click selects an entry and enables the action
 * buttons through updateButtons; a second click within 250 ms enters the world. The menu-blur
 * option is zeroed while open and restored, with cached textures closed, when leaving through
 * enterWorld or method_25419.
 */
package com.bk.bkups.client;

import com.mojang.blaze3d.systems.RenderSystem;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1921;
import net.minecraft.class_2487;
import net.minecraft.class_2505;
import net.minecraft.class_2507;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_410;
import net.minecraft.class_4185;
import net.minecraft.class_4280;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_5218;
import net.minecraft.class_5244;

import org.jetbrains.annotations.Nullable;

/**
 * World switcher screen for Bkups.
 *
 * Overrides renderBackground() to suppress the default blur + dark overlay
 * that Minecraft applies to every screen, and turns menu blur off while open.
 * The panel is fully opaque so the world behind is not visible.
 *
 * A static pendingWorldToLoad is set when switching worlds in-game so the
 * world can be opened after save-quitting back to the title screen.
 */
@Environment(EnvType.CLIENT)
public class WorldSwitcherScreen extends class_437 {

    /** Set by enterWorld() before the save-quit action runs. */
    public static volatile String pendingWorldToLoad = null;

    /**
     * Screen reopened by method_25419.
     */
    private final class_437 parent;
    /**
     * Null accepts every folder; otherwise reload skips folders it rejects.
     */
    private final Predicate<File> worldFilter;
    /**
     * Its presence selects the save-quit path in enterWorld; null means worlds are loaded
     * directly.
     */
    private final Runnable  saveQuitAction;

    private WorldList worldList;
    private class_4185 playBtn;
    private class_4185 deleteBtn;
    private class_4185 editBtn;
    private class_342 searchBox;

    /**
     * Keyed by absolute folder path; holds either a registered texture location or DEFAULT_ICON,
     * while textureCache holds only real textures, the ones cleanupTextures closes.
     */
    private final Map<String, class_2960>   iconCache    = new HashMap<>();
    private final Map<String, class_1043> textureCache = new HashMap<>();

    private static final class_2960 DEFAULT_ICON =
            class_2960.method_60656("textures/misc/unknown_server.png");

    public WorldSwitcherScreen(class_437 parent, Predicate<File> filter,
                               class_2561 title, Runnable saveQuitAction) {
        super(title);
        this.parent         = parent;
        this.worldFilter    = filter;
        this.saveQuitAction = saveQuitAction;
    }

    @Override
    public boolean method_25421() { return true; }

    @Override
    protected void method_25426() {
        // Remember the player's blur setting only once, since init also runs on resize and on return from sub-screens.
        if (!blurCaptured) {
            originalBlur = this.field_22787.field_1690.method_57702().method_41753();
            blurCaptured = true;
        }
        // Zeroed on every init, including returns from EditWorldScreen and the delete
        // confirmation.
        this.field_22787.field_1690.method_57702().method_41748(0);

        int cx = this.field_22789 / 2;

        // ── Search box ────────────────────────────────────────────────────────
        searchBox = new class_342(this.field_22793, cx - 95, 30, 190, 20,
                class_2561.method_43471("text.bkups.gui.search"));
        // Rebuilds the list on every text change; the null check covers edits made before the list
        // below exists.
        searchBox.method_1863(text -> { if (worldList != null) worldList.reload(text); });
        method_37063(searchBox);

        // ── World list ────────────────────────────────────────────────────────
        worldList = new WorldList(this.field_22787);
        method_25429(worldList);

        // ── Action buttons ────────────────────────────────────────────────────
        playBtn = method_37063(
                class_4185.method_46430(class_2561.method_43471("text.bkups.world_switcher.play"),
                        b -> { if (worldList.method_25334() != null) enterWorld(worldList.method_25334()); })
                .method_46434(cx - 155, this.field_22790 - 32, 80, 20).method_46431());
        // Disabled until an entry is selected; updateButtons enables it, and likewise the delete
        // and edit buttons.
        playBtn.field_22763 = false;

        deleteBtn = method_37063(
                class_4185.method_46430(class_2561.method_43471("text.bkups.gui.delete"),
                        b -> { if (worldList.method_25334() != null) confirmDelete(worldList.method_25334()); })
                .method_46434(cx - 70, this.field_22790 - 32, 60, 20).method_46431());
        deleteBtn.field_22763 = false;

        editBtn = method_37063(
                class_4185.method_46430(class_2561.method_43471("text.bkups.world_switcher.edit"),
                        b -> {
                            if (worldList.method_25334() != null) {
                                WorldEntry sel = worldList.method_25334();
                                // Passing this screen as parent makes EditWorldScreen return here,
                                // which reruns init; blurCaptured stops the zeroed blur value from
                                // being captured as the original.
                                field_22787.method_1507(new EditWorldScreen(this, sel.folder, sel.displayName));
                            }
                        })
                .method_46434(cx - 5, this.field_22790 - 32, 60, 20).method_46431());
        editBtn.field_22763 = false;

        method_37063(class_4185.method_46430(class_2561.method_43471("text.bkups.gui.back"),
                        b -> method_25419())
                .method_46434(cx + 60, this.field_22790 - 32, 100, 20).method_46431());

        // The search box was just recreated, so this normally lists every matching world.
        worldList.reload(searchBox.method_1882());
    }

    void updateButtons() {
        // True only when the list exists and has a selected entry.
        boolean has = worldList != null && worldList.method_25334() != null;
        if (playBtn != null) playBtn.field_22763 = has;
        if (deleteBtn != null) deleteBtn.field_22763 = has;
        if (editBtn != null) editBtn.field_22763 = has;
    }

    void enterWorld(WorldEntry entry) {
        // The folder name, not the display name, identifies the world to load.
        String levelId = entry.folder.getName();
        cleanupTextures();
        // Restore player's original blur setting before leaving this screen.
        field_22787.field_1690.method_57702().method_41748(originalBlur);
        if (saveQuitAction != null) {
            // Called from in-game: remember the selected world, then save and quit.
            pendingWorldToLoad = levelId;
            // pendingWorldToLoad is set before the action runs so the world can be opened once the
            // save-quit has returned to the title screen.
            saveQuitAction.run();
        } else {
            // Called from the title screen: load the world directly.
            field_22787.method_41735().method_57784(levelId, () -> field_22787.method_1507(new class_442()));
        }
    }

    private void confirmDelete(WorldEntry entry) {
        // Both answers reopen this screen, which reruns init; only a confirmation deletes the
        // folder and refreshes the list.
        field_22787.method_1507(new class_410(confirmed -> {
            if (confirmed) {
                deleteDirectory(entry.folder);
                worldList.reload(searchBox != null ? searchBox.method_1882() : "");
                updateButtons();
            }
            field_22787.method_1507(this);
        }, class_2561.method_43471("text.bkups.world_switcher.confirm_delete"),
           class_2561.method_43469("text.bkups.world_switcher.confirm_delete_desc", entry.displayName),
           class_5244.field_24336, class_5244.field_24337));
    }

    private void deleteDirectory(File dir) {
        File[] files = dir.listFiles();
        // Depth-first: files are deleted before their directory, since a non-empty directory
        // cannot be deleted; delete results are not checked.
        if (files != null) for (File f : files) { if (f.isDirectory()) deleteDirectory(f); else f.delete(); }
        dir.delete();
    }

    // Tracked so we can restore the player's blur preference on close.
    private int originalBlur;
    private boolean blurCaptured;

    @Override
    public void method_25419() {
        // Leaving by this path closes the cached textures and restores the saved blur value, like
        // enterWorld.
        cleanupTextures();
        // Restore player's original blur setting.
        field_22787.field_1690.method_57702().method_41748(originalBlur);
        field_22787.method_1507(parent);
    }

    private void cleanupTextures() {
        // Closes each texture and then empties both maps, so the next loadIcon for a folder reads
        // icon.png again.
        for (class_1043 tex : textureCache.values()) tex.close();
        textureCache.clear();
        iconCache.clear();
    }

    // No default background: the opaque fill in render() covers everything.
    @Override
    public void method_25420(class_332 g, int mx, int my, float d) {}

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        // Solid opaque fill behind everything.
        g.method_25294(0, 0, this.field_22789, this.field_22790, 0xFF1A1A1A);
        // Resets the shader colour so earlier draws cannot tint the list.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        // Clip the list to the area between the separators.
        g.method_44379(0, 55, this.field_22789, this.field_22790 - 40);
        worldList.method_25394(g, mouseX, mouseY, delta);
        g.method_44380();
        // Separator lines — 1px, very subtle.
        g.method_25294(0, 54,                this.field_22789, 55,              0xFF2D2D2D);
        g.method_25294(0, this.field_22790 - 40, this.field_22789, this.field_22790 - 39, 0xFF2D2D2D);
        // Title drawn at y 10, above the search box at y 30.
        g.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 10, 0xFFFFFF);
        // Runs last so the buttons and search box are drawn over the fill.
        super.method_25394(g, mouseX, mouseY, delta);
    }

    // ── World list ────────────────────────────────────────────────────────────

    @Environment(EnvType.CLIENT)
    class WorldList extends class_4280<WorldEntry> {
        WorldList(class_310 mc) {
            // The list starts at y 55 to match the top separator and clip, and its row height of
            // 36 fits the 32 px icon drawn 2 px down and the text lines at offsets 4, 14 and 24.
            super(mc, WorldSwitcherScreen.this.field_22789, WorldSwitcherScreen.this.field_22790 - 105, 55, 36);
        }

        void reload(String filter) {
            // Drops existing entries first, so a reload never duplicates rows.
            this.method_25339();
            File savesDir = new File(field_22740.field_1697, "saves");
            File[] folders = savesDir.listFiles(File::isDirectory);
            // A missing or unreadable saves folder leaves the list empty.
            if (folders == null) return;

            // Get the currently loaded world's folder path so we can exclude it.
            Path currentWorldPath = null;
            // Only checked when method_1496 is true; if the lookup throws, the path stays null and
            // no folder is excluded.
            if (field_22740.method_1496()) {
                try {
                    currentWorldPath = Objects.requireNonNull(field_22740.method_1576())
                            .method_27050(class_5218.field_24188)
                            .toAbsolutePath().normalize();
                } catch (Exception ignored) {}
            }

            List<WorldEntry> worlds = new ArrayList<>();
            for (File folder : folders) {
                if (!new File(folder, "level.dat").exists()) continue;
                // Skip current/active world.
                if (currentWorldPath != null &&
                        folder.toPath().toAbsolutePath().normalize().equals(currentWorldPath)) continue;
                if (worldFilter != null && !worldFilter.test(folder)) continue;
                WorldEntry entry = new WorldEntry(folder);
                // Matching is case-insensitive on display name or folder name; the filter "sky"
                // matches a world named "SkyBlock".
                String lf = filter.toLowerCase();
                if (lf.isEmpty() || entry.displayName.toLowerCase().contains(lf)
                        || entry.folder.getName().toLowerCase().contains(lf))
                    worlds.add(entry);
            }
            // Newest first; entries whose level.dat could not be read keep lastPlayed 0 and sort
            // last.
            worlds.sort((a, b) -> Long.compare(b.lastPlayed, a.lastPlayed));
            worlds.forEach(this::method_25321);
            // Scrolls back to the top after every rebuild.
            this.method_25307(0.0);
        }

        /**
         * Rows are 300 wide, centred, spanning 150 px either side of the middle; the scrollbar
         * sits 10 px past the right edge of the rows.
         */
        @Override protected int method_25329() { return this.field_22758 / 2 + 160; }
        @Override public int method_25322() { return 300; }

        @Nullable
        @Override
        public class_364 method_25399() {
            return super.method_25336();
        }
    }

    // ── World entry ───────────────────────────────────────────────────────────

    @Environment(EnvType.CLIENT)
    class WorldEntry extends class_4280.class_4281<WorldEntry> {
        /**
         * displayName starts as the folder name and is replaced by a non-empty LevelName.
         */
        final File folder;
        String displayName;
        long   lastPlayed;
        @Nullable private class_2960 icon;
        /**
         * Kept per entry, so a double click has to land twice on the same row.
         */
        private long lastClickTime;

        WorldEntry(File folder) {
            this.folder = folder;
            this.displayName = folder.getName();
            loadLevelData();
            loadIcon();
        }

        private void loadLevelData() {
            File levelDat = new File(folder, "level.dat");
            if (!levelDat.exists()) return;
            // Any read or parse failure keeps the folder name and a lastPlayed of 0.
            try (FileInputStream fis = new FileInputStream(levelDat)) {
                class_2487 root = class_2507.method_10629(fis, class_2505.method_53898());
                class_2487 data = root.method_10562("Data");
                String name = data.method_10558("LevelName");
                if (!name.isEmpty()) displayName = name;
                lastPlayed = data.method_10537("LastPlayed");
            } catch (Exception ignored) {}
        }

        private void loadIcon() {
            String key = folder.getAbsolutePath();
            // A cache hit reuses the stored location or DEFAULT_ICON without touching the disk.
            if (iconCache.containsKey(key)) { icon = iconCache.get(key); return; }
            File iconFile = new File(folder, "icon.png");
            if (iconFile.exists()) {
                try (InputStream is = new FileInputStream(iconFile)) {
                    class_1011 raw = class_1011.method_4309(is);
                    class_1011 img;
                    // Icons other than 32 by 32 go through a new 32 by 32 image filled from raw by
                    // method_4300, after which raw is closed; 32 by 32 icons are used as is.
                    if (raw.method_4307() != 32 || raw.method_4323() != 32) {
                        img = new class_1011(class_1011.class_1012.field_4997, 32, 32, false);
                        raw.method_4300(0, 0, raw.method_4307(), raw.method_4323(), img);
                        raw.close();
                    } else img = raw;
                    class_1043 tex = new class_1043(img);
                    class_2960 loc = class_310.method_1551().method_1531()
                            .method_4617("worldswitch/" + Math.abs(key.hashCode()), tex);
                    icon = loc;
                    iconCache.put(key, loc);
                    textureCache.put(key, tex);
                } catch (Exception ignored) { icon = DEFAULT_ICON; iconCache.put(key, DEFAULT_ICON); }
            } else { icon = DEFAULT_ICON; iconCache.put(key, DEFAULT_ICON); }
        }

        @Override
        public void method_25343(class_332 g, int index, int top, int left, int width, int height,
                           int mouseX, int mouseY, boolean hovering, float partialTick) {
            // Falls back to DEFAULT_ICON if no icon was set.
            class_2960 tex = icon != null ? icon : DEFAULT_ICON;
            RenderSystem.setShaderColor(1, 1, 1, 1);
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            // Draws the full 32 by 32 texture 2 px below the row top, leaving text to start at
            // left + 36.
            g.method_25290(class_1921::method_62277, tex, left, top + 2, 0.0f, 0.0f, 32, 32, 32, 32);
            RenderSystem.disableBlend();

            g.method_25303(class_310.method_1551().field_1772, displayName, left + 36, top + 4, 0xFFFFFF);
            g.method_27535(class_310.method_1551().field_1772,
                    class_2561.method_43470(folder.getName()).method_27694(s -> s.method_36139(0x888888)),
                    left + 36, top + 14, 0xFFFFFF);
            // A lastPlayed of 0 means none was read, so the date line is omitted.
            if (lastPlayed > 0) {
                // LastPlayed is treated as milliseconds since the epoch and shown as
                // day/month/year and time.
                String date = new SimpleDateFormat("dd/MM/yy HH:mm").format(new Date(lastPlayed));
                g.method_25303(class_310.method_1551().field_1772, date, left + 36, top + 24, 0x666666);
            }
        }

        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) {
            worldList.method_25313(this);
            // Enables or disables the action buttons to match the new selection.
            updateButtons();
            // Clicks at 1000 ms and 1200 ms differ by 200, under 250, so the second enters the
            // world; a first click compares against 0 and only selects.
            if (System.currentTimeMillis() - lastClickTime < 250L) enterWorld(this);
            lastClickTime = System.currentTimeMillis();
            return true;
        }

        @Override
        public class_2561 method_37006() { return class_2561.method_43470(displayName); }
    }
}
