// Stand-in for Minecraft's Entity (class_1297): an id, a position and a bounding box.
package net.minecraft;

public class class_1297 {
    private static int nextId;
    private final int id = ++nextId;
    private double x;
    private double y;
    private double z;
    /**
     * Always a 0.6 by 1.8 box around the position, whatever the entity, where the game sizes it
     * from the entity's dimensions.
     */
    private class_238 boundingBox = new class_238(-0.3, 0, -0.3, 0.3, 1.8, 0.3);

    public int method_5628() {
        return id;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    /** Moves the entity and its bounding box with it. */
    public void method_5814(double x, double y, double z) {
        boundingBox = boundingBox.method_989(x - this.x, y - this.y, z - this.z);
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public class_238 method_5829() {
        return boundingBox;
    }

    public double method_5858(class_1297 other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }
}
