// Stand-in for Minecraft's VertexConsumerProvider (class_4597) and its Immediate, which draws each layer
// it handed out: the layer's phases begin, the buffer is drawn, the phases end.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    class class_4598 implements class_4597 {
        private final Map<class_1921, class_287> buffers = new LinkedHashMap<>();

        @Override
        public class_4588 getBuffer(class_1921 layer) {
            // Every layer's buffer gets the same mode and format, where the game uses the ones the
            // layer asks for.
            return buffers.computeIfAbsent(layer, l -> class_289.method_1348().method_60827(class_293.class_5596.field_27382, class_290.field_1585));
        }

        public void method_22993() {
            buffers.forEach((layer, buffer) -> {
                layer.method_23516();
                class_286.method_43433(buffer.method_60800());
                layer.method_23518();
            });
            buffers.clear();
        }
    }
}
