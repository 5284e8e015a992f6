// Stand-in for Minecraft's GlUniform (class_278): keeps the last values set.
package net.minecraft;

import java.util.List;

public class class_278 {
    public List<Number> values = List.of();

    public void method_1251(float value) {
        values = List.of(value);
    }

    public void method_1255(float x, float y) {
        values = List.of(x, y);
    }

    public void method_35649(int value) {
        values = List.of(value);
    }
}
