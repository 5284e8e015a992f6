// Stand-in for Minecraft's LivingEntity (class_1309): the status effects it has.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_1309 extends class_1297 {
    public final Set<class_6880<?>> effects = new HashSet<>();

    public boolean method_6059(class_6880<?> effect) {
        return effects.contains(effect);
    }
}
