// Stand-in for Fabric Loader's Knot class loader.
package net.fabricmc.loader.impl;
import java.lang.reflect.Method;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
public class GameClassLoader extends ClassLoader {
    private IMixinTransformer transformer;
    public GameClassLoader(ClassLoader parent) { super(parent); }
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!name.matches("(net\\.minecraft|com\\.bk|com\\.mojang|net\\.fabricmc\\.fabric)\\..*")) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c != null) return c;
            try {
                byte[] b = MixinService.bytes(name);
                if (b == null) throw new ClassNotFoundException(name);
                if (transformer == null) boot();
                b = transformer.transformClassBytes(name, name, b);
                return defineClass(name, b, 0, b.length);
            } catch (ReflectiveOperationException | java.io.IOException e) { throw new ClassNotFoundException(name, e); }
        }
    }
    private void boot() throws ReflectiveOperationException {
        MixinBootstrap.init();
        // The side is always client here, while Fabric Loader takes it from the environment it
        // runs in.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        FabricLoaderImpl.mod().getAsJsonArray("mixins").forEach(e -> Mixins.addConfiguration(e.getAsString()));
        Method phase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        phase.setAccessible(true);
        phase.invoke(null, MixinEnvironment.Phase.INIT);
        phase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        transformer = MixinService.factory.createTransformer();
    }
}
