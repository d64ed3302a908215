/*
 * Holds the mod's settings as public fields, stored as pretty-printed JSON in bkups.json in the
 * Fabric config directory. load reads and validates the file, or writes and returns defaults when
 * the file is missing or parses to null. On a read or parse error it returns defaults without
 * saving, so the bad file stays on disk. validate repairs missing or out-of-range values after
 * Gson fills the fields, and save writes the current state back, logging any failure instead of
 * throwing.
 */
package com.bk.bkups;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

public class ModConfig {

    /**
     * Resolved once when the class loads, so the path stays fixed for the rest of the run.
     */
    private static final File CONFIG_FILE = FabricLoader.getInstance()
            .getConfigDir().resolve("bkups.json").toFile();

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Gson builds the object through the no-arg constructor, so keys missing from the JSON keep
     * these initial values, but an explicit null still overrides them, which validate then
     * handles.
     */
    public List<String> admins = new ArrayList<>();
    public boolean autoEnabled = true;
    public int backupIntervalMinutes = 60;
    public boolean exitEnabled = true;
    public int minExitMinutes = 30;
    public boolean reminderEnabled = true;
    public int reminderHours = 3;
    public int storageLimit = 5;
    /**
     * validate accepts only "gb" or "backups" here, and only "fast" or "heavy" for compression,
     * comparing case-sensitively, so "GB" becomes "gb".
     */
    public String storageType = "gb";
    public String backupPath = "bkups";
    public boolean trashEnabled = true;
    public int trashLimit = 24;
    /**
     * Unlike storageType, any non-null value is kept, and only null is replaced.
     */
    public String trashType = "hours";
    public String compression = "fast";
    public boolean hideManual = false;
    public boolean soundManual = true;
    public boolean hideAuto = false;
    public boolean soundAuto = true;
    public boolean showProgress = true;
    public int pauseButtonLayout = 0;

    public static ModConfig load() {
        if (CONFIG_FILE.exists()) {
            try (FileReader reader = new FileReader(CONFIG_FILE)) {
                ModConfig loaded = GSON.fromJson(reader, ModConfig.class);
                // An empty file makes fromJson return null; that case is overwritten with
                // defaults, unlike the error path below.
                if (loaded == null) {
                    BkupsMod.LOGGER.warn("[Bkups] bkups.json returned null, using defaults.");
                    ModConfig def = new ModConfig();
                    def.save();
                    return def;
                }
                loaded.validate();
                return loaded;
            } catch (IOException | JsonParseException e) {
                BkupsMod.LOGGER.error("[Bkups] Could not load config, using defaults.", e);
                // No save here, so a malformed file is not replaced and will fail again on the
                // next load.
                return new ModConfig();
            }
        }
        ModConfig config = new ModConfig();
        config.save();
        return config;
    }

    private void validate() {
        // Example: backupIntervalMinutes 0 becomes 60, but trashLimit 0 becomes 1 rather than its
        // initial 24, and minExitMinutes may be 0, with only negative values clamped.
        if (backupIntervalMinutes < 1) backupIntervalMinutes = 60;
        if (storageLimit < 1) storageLimit = 5;
        if (trashLimit < 1) trashLimit = 1;
        if (reminderHours < 1) reminderHours = 3;
        if (minExitMinutes < 0) minExitMinutes = 0;
        if (admins == null) admins = new ArrayList<>();
        if (backupPath == null || backupPath.isEmpty()) backupPath = "bkups";
        if (storageType == null || (!storageType.equals("gb") && !storageType.equals("backups"))) storageType = "gb";
        if (compression == null || (!compression.equals("fast") && !compression.equals("heavy"))) compression = "fast";
        if (trashType == null) trashType = "hours";
    }

    public void save() {
        // FileWriter truncates the existing file first; if writing fails, the in-memory values
        // stay as they are.
        try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
            GSON.toJson(this, writer);
        } catch (IOException e) {
            BkupsMod.LOGGER.error("[Bkups] Could not save config.", e);
        }
    }
}
