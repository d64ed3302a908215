/*
 * After method_25426 runs on the target screen, this adds one 60×20 button labelled
 * "text.bkups.gui.backups_button". Clicking it opens a BackupSelectionScreen with this screen as
 * its parent.
 */
package com.bk.bkups.mixin;

import com.bk.bkups.client.BackupSelectionScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_526;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_526.class)
public class SelectWorldScreenMixin extends class_437 {
    protected SelectWorldScreenMixin(class_2561 title) { super(title); }

    @Inject(method = "method_25426", at = @At("TAIL"))
    private void addBackupButton(CallbackInfo ci) {
        // The x position is tied to half the screen width, so the button stays at the same offset
        // from centre: width 480 gives x 344, while the top offset is a fixed 22.
        int x = this.field_22789 / 2 + 104;
        int y = 22;
        this.method_37063(class_4185.method_46430(class_2561.method_43471("text.bkups.gui.backups_button"), (button) -> {
            this.field_22787.method_1507(new BackupSelectionScreen(this));
        }).method_46434(x, y, 60, 20).method_46431());
    }
}
