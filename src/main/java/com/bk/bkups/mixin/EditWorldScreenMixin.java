/*
 * After the target screen's method_25426 finishes, this finds the class_4185 child whose message
 * content is a class_2588 with key "selectWorld.edit.backupFolder". It hides that button and adds
 * a replacement with the same label, position and size. The replacement opens the mod's backup
 * directory instead of the original target.
 */
package com.bk.bkups.mixin;

import com.bk.bkups.BkupsMod;

import java.io.File;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_524;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_524.class)
public abstract class EditWorldScreenMixin extends class_437 {
    protected EditWorldScreenMixin(class_2561 title) { super(title); }

    @Inject(method = "method_25426", at = @At("TAIL"))
    private void redirectOpenFolderButton(CallbackInfo ci) {
        for (class_364 child : this.method_25396()) {
            if (child instanceof class_4185 btn && btn.method_25369().method_10851() instanceof class_2588 tc) {
                if (tc.method_11022().equals("selectWorld.edit.backupFolder")) {
                    // The original stays in the child list and is only made invisible, so the
                    // clone added below takes its place on screen.
                    btn.field_22764 = false; // Verstecke Originalknopf

                    // Erstelle exakten Klon am selben Ort
                    this.method_37063(class_4185.method_46430(btn.method_25369(), (button) -> {
                        File rootGameDir = this.field_22787.field_1697;
                        // When BkupsMod.config is null the relative name "bkups" is used, so the
                        // button still works before the config is loaded.
                        String configPath = BkupsMod.config != null ? BkupsMod.config.backupPath : "bkups";
                        File bkupsDir = BkupsMod.resolvePath(rootGameDir, configPath);

                        // The folder and any missing parents are created before opening, so the
                        // open call always gets an existing directory; a failed mkdirs is not
                        // checked.
                        if (!bkupsDir.exists()) bkupsDir.mkdirs();
                        class_156.method_668().method_673(bkupsDir.toURI());
                    }).method_46434(btn.method_46426(), btn.method_46427(), btn.method_25368(), btn.method_25364()).method_46431());
                    // Only the first matching button is replaced.
                    break;
                }
            }
        }
    }
}
