/*
 * Each time the target screen finishes method_25426, this checks
 * WorldSwitcherScreen.pendingWorldToLoad. If a level id is waiting, it clears the field and
 * schedules loading that world on the client.
 */
package com.bk.bkups.mixin;

import com.bk.bkups.client.WorldSwitcherScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_442;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_442.class)
public class TitleScreenMixin {
    @Inject(method = "method_25426", at = @At("TAIL"))
    private void bkupsLoadPendingWorld(CallbackInfo ci) {
        String levelId = WorldSwitcherScreen.pendingWorldToLoad;

        if (levelId != null) {
            // Cleared before scheduling so a re-init of this screen, including the fresh class_442
            // opened on cancel, does not start the same load again.
            WorldSwitcherScreen.pendingWorldToLoad = null;

            class_310 mc = class_310.method_1551();

            // Load the pending world through the client executor,
            // returning to a fresh title screen if loading is cancelled.
            mc.execute(() ->
                    mc.method_41735().method_57784(levelId, () -> mc.method_1507(new class_442()))
            );
        }
    }
}
