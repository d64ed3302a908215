// Stand-in for Minecraft's ScreenTexts.
package net.minecraft;
public class class_5244 {
    public static final class_2561 field_24332 = class_2561.method_43471("options.on"), field_24333 = class_2561.method_43471("options.off"),
            field_24334 = class_2561.method_43471("gui.done"), field_24336 = class_2561.method_43471("gui.yes"),
            field_24337 = class_2561.method_43471("gui.no"), field_24339 = class_2561.method_43471("gui.back");
}
