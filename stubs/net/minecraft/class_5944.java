// Stand-in for Minecraft's ShaderProgram (class_5944): keeps the uniform values it is given.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_5944 {
    public final class_2960 id;
    public final Map<String, class_278> uniforms = new LinkedHashMap<>();

    public class_5944(class_2960 id) {
        this.id = id;
    }

    public class_278 method_35785(String name) {
        // An unknown name creates a new uniform here, whereas Minecraft's lookup gives null.
        return uniforms.computeIfAbsent(name, n -> new class_278());
    }
}
