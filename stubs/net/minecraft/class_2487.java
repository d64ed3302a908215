// Stand-in for Minecraft's NbtCompound (over the served NBT library).
package net.minecraft;
import net.kyori.adventure.nbt.CompoundBinaryTag;
public class class_2487 {
    CompoundBinaryTag tag;
    private final class_2487 parent;
    private final String key;
    class_2487(CompoundBinaryTag tag, class_2487 parent, String key) { this.tag = tag; this.parent = parent; this.key = key; }
    public class_2487 method_10562(String key) { return new class_2487(tag.getCompound(key), this, key); }
    public String method_10558(String key) { return tag.getString(key); }
    public long method_10537(String key) { return tag.getLong(key); }
    public void method_10582(String key, String value) { set(tag.putString(key, value)); }
    private void set(CompoundBinaryTag changed) {
        tag = changed;
        // A child made for a missing key is added to its parent on its first write, unlike in
        // Minecraft.
        if (parent != null) parent.set(parent.tag.put(key, changed));
    }
}
