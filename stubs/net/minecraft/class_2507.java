// Stand-in for Minecraft's NbtIo (the served NBT library, gzip).
package net.minecraft;
import static net.kyori.adventure.nbt.BinaryTagIO.*;
public class class_2507 {
    /**
     * Ignores tracker and reads without size limits.
     */
    public static class_2487 method_10629(java.io.InputStream in, class_2505 tracker) throws java.io.IOException { return new class_2487(unlimitedReader().read(in, Compression.GZIP), null, null); }
    public static void method_30614(class_2487 nbt, java.nio.file.Path path) throws java.io.IOException { writer().write(nbt.tag, path, Compression.GZIP); }
}
