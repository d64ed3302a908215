/*
 * Builds its controls from the Gson tree of BkupsMod.config rather than from its fields: every
 * property gets one slot in a two-column grid, JSON booleans become toggles, keys in CYCLES become
 * step buttons, and all others become text fields. Toggles and steps write into the tree at once;
 * text fields reach it only through apply.
 */
package com.bk.bkups.client;

import com.bk.bkups.BkupsMod;
import com.bk.bkups.ModConfig;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

/** Settings: one control per ModConfig setting; Done saves them, Esc leaves without saving. */
@Environment(EnvType.CLIENT)
public class ConfigScreen extends class_437 {

    private static final Gson GSON = new Gson();
    /**
     * A value missing from its list has indexOf -1 and so steps to the list's first option.
     */
    private static final Map<String, List<String>> CYCLES = Map.of(
            "storageType", List.of("gb", "backups"), "compression", List.of("fast", "heavy"), "pauseButtonLayout", List.of("0", "1", "2"));

    private final class_437 parent;
    /**
     * Copied when the screen is constructed; until save, every edit goes into this tree and
     * BkupsMod.config stays untouched.
     */
    private final JsonObject values = GSON.toJsonTree(BkupsMod.config).getAsJsonObject();
    private final Map<String, class_342> fields = new HashMap<>();

    public ConfigScreen(class_437 parent) {
        super(class_2561.method_43471("text.bkups.config.title"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        fields.clear();
        int i = 0;
        for (Map.Entry<String, JsonElement> e : values.entrySet()) {
            String key = e.getKey();
            // Even slots go left of centre and odd ones right, 24 pixels per row: slot 4 sits on
            // the left at y 78.
            int x = this.field_22789 / 2 + (i % 2 == 0 ? -305 : 5);
            int y = 30 + i++ / 2 * 24;
            class_2561 label = class_2561.method_43471("text.bkups.config." + key);
            // Only JSON booleans match, because a string's toString keeps its quotes, so the
            // string "true" does not become a toggle.
            if (e.getValue().toString().matches("true|false")) {
                boolean on = e.getValue().getAsBoolean();
                method_37063(class_4185.method_46430(class_2561.method_43469("text.bkups.config.value", label, on ? class_5244.field_24332 : class_5244.field_24333),
                        b -> { apply(); values.addProperty(key, !on); method_41843(); }).method_46434(x, y, 300, 20).method_46431());
            } else if (CYCLES.containsKey(key)) {
                List<String> options = CYCLES.get(key);
                // Fixed when the button is built: fast steps to heavy, and heavy, index 1 of 2,
                // wraps to fast.
                String next = options.get((options.indexOf(e.getValue().getAsString()) + 1) % options.size());
                method_37063(class_4185.method_46430(class_2561.method_43469("text.bkups.config.value", label, e.getValue().getAsString()),
                        b -> { apply(); values.addProperty(key, next); method_41843(); }).method_46434(x, y, 300, 20).method_46431());
            } else {
                // The field sits in the right half of the 300-pixel slot; render draws its label
                // 150 pixels to the left.
                class_342 field = new class_342(this.field_22793, x + 150, y, 150, 20, label);
                field.method_1880(256);
                field.method_1852(e.getValue().isJsonArray()
                        ? String.join(", ", GSON.fromJson(e.getValue(), String[].class)) : e.getValue().getAsString());
                fields.put(key, method_37063(field));
            }
        }
        method_37063(class_4185.method_46430(class_5244.field_24334, b -> save())
                .method_46434(this.field_22789 / 2 - 100, this.field_22790 - 28, 200, 20).method_46431());
    }

    /**
     * Each field is stored by the type its key held before: arrays are split on commas, trimmed
     * and stripped of blanks, so " Ann , ,Bob" gives Ann and Bob; numbers must pass parseInt, so
     * 2.5 fails as well; anything else is stored as trimmed text.
     */
    private void apply() {
        fields.forEach((key, field) -> {
            String text = field.method_1882().trim();
            if (values.get(key).isJsonArray()) {
                JsonArray names = new JsonArray();
                for (String name : text.split(",")) if (!name.isBlank()) names.add(name.trim());
                values.add(key, names);
            } else if (values.get(key).getAsJsonPrimitive().isNumber()) {
                try { values.addProperty(key, Integer.parseInt(text)); }
                catch (NumberFormatException ignored) {} // keeps the old value
            } else values.addProperty(key, text);
        });
    }

    private void save() {
        // apply comes first, or text typed since the last toggle would be lost.
        apply();
        BkupsMod.config = GSON.fromJson(values, ModConfig.class);
        BkupsMod.config.save();
        this.field_22787.method_1507(parent);
    }

    @Override
    public void method_25419() {
        this.field_22787.method_1507(parent);
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        super.method_25394(g, mouseX, mouseY, delta);
        g.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 10, 0xFFFFFF);
        fields.values().forEach(f -> g.method_27535(this.field_22793, f.method_25369(), f.method_46426() - 150, f.method_46427() + 6, 0xFFFFFF));
    }
}
