/*
 * After method_25426 runs on the target screen, this adds backup controls around the button keyed
 * "menu.returnToGame". It adds a menu button that opens BackupSelectionScreen, a quick button that
 * sends the "bk" command, and, in singleplayer, a world-switcher button.
 * BkupsMod.config.pauseButtonLayout picks one of three arrangements, and a cycle button rewrites
 * that index, saves it and re-initialises the screen. The button keyed "menu.returnToMenu" is
 * remembered so the world switcher can later click it to save and quit. Without permission, the
 * menu and quick buttons are still placed but marked with a no-admin tooltip.
 */
package com.bk.bkups.mixin;

import com.bk.bkups.BkupsMod;
import com.bk.bkups.BkupsModClient;
import com.bk.bkups.client.BackupSelectionScreen;
import com.bk.bkups.client.WorldSwitcherScreen;

import java.util.Objects;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_433;
import net.minecraft.class_437;
import net.minecraft.class_5218;
import net.minecraft.class_7919;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_433.class)
public class PauseScreenMixin extends class_437 {

    // Store the save-and-quit button so we can trigger it programmatically
    private class_4185 bkupsSaveAndQuitButton = null;

    protected PauseScreenMixin(class_2561 title) { super(title); }

    @Inject(method = "method_25426", at = @At("TAIL"))
    private void addPauseButtons(CallbackInfo ci) {
        // Reset on every init, since the layout toggle re-initialises the screen; if no matching
        // button is found this pass, the fallback disconnect path is used instead of a stale
        // button.
        bkupsSaveAndQuitButton = null;

        class_4185 returnButton = null;
        for (class_364 child : this.method_25396()) {
            if (child instanceof class_4185 btn && btn.method_25369().method_10851() instanceof class_2588 tc) {
                if (tc.method_11022().equals("menu.returnToGame")) returnButton = btn;
                if (tc.method_11022().equals("menu.returnToMenu")) bkupsSaveAndQuitButton = btn;
            }
        }

        // Admin and permission checks
        boolean hasPerms = this.field_22787.method_1496() || BkupsModClient.isAdmin;
        // hasPerms is always true when isSingleplayer is, so BkupsModClient.isAdmin only matters
        // off singleplayer.
        boolean isSingleplayer = this.field_22787.method_1496();

        // Layout toggle button (bottom-left corner)
        if (hasPerms) {
            // Placed at a fixed 5 px from the left edge and 25 px above the bottom, independent of
            // the chosen layout.
            this.method_37063(class_4185.method_46430(class_2561.method_43470("🔃"), (button) -> {
                if (BkupsMod.config != null) {
                    int maxLayouts = 3;
                    // Cycles 0 → 1 → 2 → 0; when config is null the click does nothing at all.
                    BkupsMod.config.pauseButtonLayout = (BkupsMod.config.pauseButtonLayout + 1) % maxLayouts;
                    BkupsMod.config.save();
                    this.method_41843(); // Re-initialize screen to show new layout
                }
            }).method_46434(5, this.field_22790 - 25, 20, 20).method_46431());
        }

        // If the return button is missing, a 200-wide centred slot is assumed: for width 480 and
        // height 240 this gives retX 140 and y 68.
        int y = returnButton != null ? returnButton.method_46427() : this.field_22790 / 4 + 24 - 16;
        int retX = returnButton != null ? returnButton.method_46426() : this.field_22789 / 2 - 100;
        int retW = returnButton != null ? returnButton.method_25368() : 200;

        // Standard pixel-perfect positions
        int xRight = retX + retW + 4;
        // Side slots step by 24, a 20 px button plus a 4 px gap: with retX 140 and retW 200, xLeft
        // is 116 and xRight is 344.
        int xLeft = retX - 24;     // Directly left of the Return button

        // One more slot further to the left
        int xLeft2 = retX - 48;
        int xRight2 = xRight + 24;

        // Values outside 0–2 fall through to the default branch and behave like layout 0.
        int layout = BkupsMod.config != null ? BkupsMod.config.pauseButtonLayout : 0;

        // These zeros only remain for the world button off singleplayer, where that button is
        // never created.
        int worldX = 0, worldY = 0, menuX = 0, menuY = 0, quickX = 0, quickY = 0;

        if (isSingleplayer) {
            switch (layout) {
                case 1:
                    worldX = xLeft; worldY = y;
                    menuX = xRight; menuY = y;
                    quickX = xRight; quickY = y + 24;
                    break;
                case 2:
                    menuX = xLeft; menuY = y;
                    quickX = xLeft; quickY = y + 24;
                    worldX = xRight; worldY = y; // Right of the Return button
                    break;
                case 0:
                default:
                    worldX = xLeft2; worldY = y; // Two slots left of the Return button
                    menuX = xLeft; menuY = y;    // Directly left of the Return button
                    quickX = xLeft; quickY = y + 24;
                    break;
            }
        } else {
            // Without a world button, only the menu and quick buttons are placed; layout 1 splits
            // them onto opposite sides of the same row.
            switch (layout) {
                case 1:
                    menuX = xRight; menuY = y;
                    quickX = xLeft; quickY = y;
                    break;
                case 2:
                    menuX = xLeft; menuY = y;
                    quickX = xLeft; quickY = y + 24;
                    break;
                case 0:
                default:
                    menuX = xRight; menuY = y;
                    quickX = xRight; quickY = y + 24;
                    break;
            }
        }

        // Tooltip and Button Creation
        class_7919 noPermsTooltip = class_7919.method_47407(class_2561.method_43471("text.bkups.tooltip.no_admin"));

        class_4185 menuBtn = class_4185.method_46430(class_2561.method_43471("text.bkups.gui.menu_button"), button -> this.field_22787.method_1507(new BackupSelectionScreen(this, true))).method_46434(menuX, menuY, 20, 20).method_46431();
        // field_22763 follows hasPerms; the button is added either way so its slot stays occupied
        // and the tooltip explains why it is unavailable.
        menuBtn.field_22763 = hasPerms;
        if (!hasPerms) menuBtn.method_47400(noPermsTooltip);
        this.method_37063(menuBtn);

        class_4185 quickBtn = class_4185.method_46430(class_2561.method_43471("text.bkups.gui.quick_bk_button"), button -> {
            // Sends "bk" through the player's field_3944; when there is no player (field_1724
            // null) the click does nothing.
            if (this.field_22787.field_1724 != null) this.field_22787.field_1724.field_3944.method_45730("bk");
        }).method_46434(quickX, quickY, 20, 20).method_46431();
        quickBtn.field_22763 = hasPerms;
        if (!hasPerms) quickBtn.method_47400(noPermsTooltip);
        else quickBtn.method_47400(class_7919.method_47407(class_2561.method_43471("text.bkups.tooltip.quick_backup")));
        this.method_37063(quickBtn);

        // World Switcher button (only if singleplayer)
        if (isSingleplayer) {

            // Capture reference before the lambda so it can be fired later
            class_4185 sqBtn = this.bkupsSaveAndQuitButton;

            // The switcher gets this screen as parent and a callback that performs save-and-quit
            // using sqBtn, the button found during this same init.
            class_4185 worldBtn = class_4185.method_46430(
                    class_2561.method_43470("🍔"),
                    btn -> this.field_22787.method_1507(new WorldSwitcherScreen(
                            this,
                            null,
                            class_2561.method_43471("text.bkups.world_switcher.title"),
                            () -> triggerSaveAndQuit(sqBtn)
                    ))
            ).method_46434(worldX, worldY, 20, 20).method_46431();
            worldBtn.method_47400(class_7919.method_47407(class_2561.method_43471("text.bkups.world_switcher.tooltip_all")));
            this.method_37063(worldBtn);

        }
    }
    // Triggers the Save-and-Quit button or fires MinecraftClient.disconnect() as fallback
    private void triggerSaveAndQuit(class_4185 sqBtn) {

        // A left click (button 0) at the button's centre runs that button's own handler; for x
        // 140, width 200, the click lands at x 240.0.
        if (sqBtn != null) {
            // Click at the midpoint of the button
            sqBtn.method_25402(
                    sqBtn.method_46426() + sqBtn.method_25368() / 2.0,
                    sqBtn.method_46427() + sqBtn.method_25364() / 2.0,
                    0
            );

        } else {
            // Used when no "menu.returnToMenu" button was found during init.
            this.field_22787.method_18099();
        }
    }

    /**
     * Returns the file name of the path method_1576() gives for class_5218.field_24188, or "" when
     * that is null or any exception is thrown.
     */
    private String getCurrentWorldFolderName() {
        try { return Objects.requireNonNull(this.field_22787.method_1576()).method_27050(class_5218.field_24188).getFileName().toString(); }
        catch (Exception e) { return ""; }
    }
}
