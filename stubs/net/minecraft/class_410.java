// Stand-in for Minecraft's ConfirmScreen.
package net.minecraft;
import it.unimi.dsi.fastutil.booleans.BooleanConsumer;
public class class_410 extends class_437 {
    private final BooleanConsumer callback;
    private final class_2561 message, yes, no;
    public class_410(BooleanConsumer callback, class_2561 title, class_2561 message, class_2561 yes, class_2561 no) {
        super(title);
        this.callback = callback; this.message = message; this.yes = yes; this.no = no;
    }
    protected void method_25426() {
        method_37063(class_4185.method_46430(yes, b -> callback.accept(true)).method_46434(field_22789 / 2 - 155, 100, 150, 20).method_46431());
        method_37063(class_4185.method_46430(no, b -> callback.accept(false)).method_46434(field_22789 / 2 + 5, 100, 150, 20).method_46431());
    }
    public void method_25419() { callback.accept(false); }
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_27534(field_22793, field_22785, field_22789 / 2, 70, -1);
        context.method_27534(field_22793, message, field_22789 / 2, 90, -1);
    }
}
