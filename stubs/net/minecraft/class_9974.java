// Stand-in for Minecraft's VertexRendering (class_9974): the box as its twelve edges.
package net.minecraft;

import org.joml.Vector3f;

public class class_9974 {
    public static void method_62295(class_4587 matrices, class_4588 vertices, class_238 box, float red, float green, float blue, float alpha) {
        double[] xs = {box.field_1323, box.field_1320};
        double[] ys = {box.field_1322, box.field_1325};
        double[] zs = {box.field_1321, box.field_1324};
        for (int a = 0; a < 8; a++) {
            for (int bit = 1; bit < 8; bit <<= 1) {
                if ((a & bit) != 0) continue;
                int b = a | bit;
                for (int corner : new int[] {a, b}) {
                    Vector3f p = matrices.method_23760().method_23761().transformPosition(
                            (float) xs[corner & 1], (float) ys[(corner >> 1) & 1], (float) zs[corner >> 2], new Vector3f());
                    // Each vertex gets position and colour only; Minecraft's box drawing also
                    // writes a normal.
                    vertices.method_22912(p.x, p.y, p.z).method_22915(red, green, blue, alpha);
                }
            }
        }
    }
}
