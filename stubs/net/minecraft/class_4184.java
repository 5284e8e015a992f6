// Stand-in for Minecraft's Camera (class_4184): its entity and submersion.
package net.minecraft;

public class class_4184 {
    public class_1297 focusedEntity;
    public class_5636 submersionType = class_5636.field_27888;

    public class_1297 method_19331() {
        return focusedEntity;
    }

    public class_5636 method_19334() {
        return submersionType;
    }
}
