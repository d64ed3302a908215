// Stand-in for Fabric API's PayloadTypeRegistry.
package net.fabricmc.fabric.api.networking.v1;
import java.util.*;
import net.minecraft.*;
public interface PayloadTypeRegistry<B> {
    Map<class_2960, class_9139<?, ?>> PLAY_S2C = new HashMap<>();
    <T extends class_8710> class_8710.class_9155<? super B, T> register(class_8710.class_9154<T> id, class_9139<? super B, T> codec);
    static PayloadTypeRegistry<class_2540> playS2C() {
        return new PayloadTypeRegistry<>() {
            public <T extends class_8710> class_8710.class_9155<? super class_2540, T> register(class_8710.class_9154<T> id, class_9139<? super class_2540, T> codec) {
                // A repeated id silently replaces the earlier codec here, unlike Fabric, which
                // throws.
                PLAY_S2C.put(id.id(), codec);
                return new class_8710.class_9155<>(id, codec);
            }
        };
    }
}
