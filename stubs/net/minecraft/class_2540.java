// Stand-in for Minecraft's PacketByteBuf.
package net.minecraft;
public class class_2540 {
    private final java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
    private int read;
    public void writeBoolean(boolean value) { bytes.write(value ? 1 : 0); }
    public boolean readBoolean() { return bytes.toByteArray()[read++] != 0; }
}
