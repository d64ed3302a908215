// Stand-in for Minecraft's client launcher.
package net.minecraft.client.main;
import java.io.*;
import java.nio.file.Path;
import java.util.List;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.*;
public class Main {
    private static class_310 client;
    /**
     * Unlike Minecraft's launcher, nothing opens a window: it reads --gameDir and --username,
     * shows the first screen, then runs one console command per line from standard input until
     * quit or end of input, printing what the player would see.
     */
    public static void main(String[] args) throws Exception {
        List<String> a = List.of(args);
        start(Path.of(a.get(a.indexOf("--gameDir") + 1)), a.get(a.indexOf("--username") + 1));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = "show"; line != null && !line.equals("quit"); line = in.readLine()) System.out.print(run(line));
    }
    public static void start(Path gameDir, String username) throws ReflectiveOperationException {
        client = new class_310(gameDir.toFile(), username);
        net.fabricmc.loader.impl.FabricLoaderImpl.launch(gameDir);
        client.method_1507(null);
    }
    /** Runs a console line and the client's tasks; returns what the player saw. */
    public static String run(String line) {
        // The appended space means the split always gives two parts, so "tick" yields command
        // "tick" and an empty argument.
        String[] w = (line.trim() + " ").split(" ", 2);
        String arg = w[1].trim();
        class_437 s = client.field_1755;
        try {
            switch (w[0]) {
                case "show" -> client.show(screen(s));
                case "click" -> { class_339 b = find(widgets(s), arg); b.method_25402(b.method_46426(), b.method_46427(), 0); }
                case "pick" -> ((class_364) find(entries(s), arg)).method_25402(0, 0, 0);
                case "type" -> ((class_342) find(widgets(s), arg.split("=")[0])).method_1852(arg.substring(arg.indexOf('=') + 1));
                case "key" -> { KeyBindingHelper.KEYS.stream().filter(k -> k.method_1431().equals(arg)).findFirst().get().press(); client.tick(); }
                case "esc" -> { if (s != null) s.method_25419(); else client.method_1507(new class_433(true)); }
                case "tick" -> client.tick();
                case "join" -> client.join(new class_3176(client.field_1697.toPath().resolve("saves").resolve(arg)));
                default -> client.show("unknown command: " + line);
            }
        } catch (RuntimeException e) { client.show("cannot " + line + ": " + e); }
        client.runTasks();
        String out = client.output.toString();
        client.output.setLength(0);
        return out;
    }
    private static String screen(class_437 s) {
        if (s == null) return "(in game)";
        class_332 context = new class_332();
        s.method_25394(context, 0, 0, 0);
        StringBuilder b = new StringBuilder("== " + s.method_25440().getString() + " ==");
        context.drawn.forEach(t -> b.append("\n  ").append(t));
        for (class_339 x : widgets(s)) b.append("\n  [").append(widgets(s).indexOf(x)).append("] ").append(label(x))
                .append(x instanceof class_342 f ? " = \"" + f.method_1882() + '"' : "").append(x.field_22763 ? "" : " (disabled)")
                .append(x.tooltip == null ? "" : " {" + x.tooltip.text().getString() + "}");
        for (Object e : entries(s)) b.append("\n  (").append(entries(s).indexOf(e)).append(") ").append(label(e));
        return b.toString();
    }
    private static String label(Object o) { return (o instanceof class_339 x ? x.method_25369() : ((class_4280.class_4281<?>) o).method_37006()).getString(); }
    private static List<class_339> widgets(class_437 s) { return s.method_25396().stream().filter(c -> c instanceof class_339 x && x.field_22764).map(c -> (class_339) c).toList(); }
    private static List<?> entries(class_437 s) {
        return s.method_25396().stream().filter(c -> c instanceof class_350).findFirst().map(l -> ((class_350<?>) l).method_25396()).orElse(List.of());
    }
    private static <T> T find(List<T> items, String id) {
        return id.matches("\\d+") ? items.get(Integer.parseInt(id)) : items.stream().filter(i -> label(i).equals(id)).findFirst().get();
    }
}
