// Stand-in for Minecraft's TranslatableTextContent (through the mod's en_us.json, else its key).
package net.minecraft;
import java.io.*;
import java.util.*;
public class class_2588 implements class_7417 {
    private static final Map<String, String> LANG = new HashMap<>();
    static {
        // Only this mod's English file is loaded, so Minecraft's own keys such as gui.done print
        // as the key itself.
        InputStream in = ClassLoader.getSystemResourceAsStream("assets/" + net.fabricmc.loader.impl.FabricLoaderImpl.mod().get("id").getAsString() + "/lang/en_us.json");
        if (in != null) LANG.putAll(new com.google.gson.Gson().fromJson(new InputStreamReader(in, java.nio.charset.StandardCharsets.UTF_8), Map.class));
    }
    private final String key;
    private final Object[] args;
    public class_2588(String key, Object... args) { this.key = key; this.args = args; }
    public String method_11022() { return key; }
    public String asString() {
        return String.format(LANG.getOrDefault(key, key), Arrays.stream(args).map(a -> a instanceof class_2561 t ? t.getString() : a).toArray());
    }
}
