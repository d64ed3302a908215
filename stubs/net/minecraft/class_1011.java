// Stand-in for Minecraft's NativeImage: an image read with javax.imageio.
package net.minecraft;
import java.awt.image.BufferedImage;
public class class_1011 implements AutoCloseable {
    private final BufferedImage image;
    public class_1011(class_1012 format, int width, int height, boolean useStb) { image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB); }
    private class_1011(BufferedImage image) { this.image = java.util.Objects.requireNonNull(image, "not an image"); }
    public static class_1011 method_4309(java.io.InputStream in) throws java.io.IOException { return new class_1011(javax.imageio.ImageIO.read(in)); }
    public int method_4307() { return image.getWidth(); }
    public int method_4323() { return image.getHeight(); }
    public void method_4300(int x, int y, int w, int h, class_1011 target) { target.image.getGraphics().drawImage(image, 0, 0, target.method_4307(), target.method_4323(), x, y, x + w, y + h, null); }
    /**
     * Frees nothing, unlike Minecraft, which releases the native pixel memory.
     */
    public void close() {}
    public enum class_1012 { field_4997 }
}
