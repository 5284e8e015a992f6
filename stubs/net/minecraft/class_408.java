// Stand-in for Minecraft's ChatScreen (class_408): the chat field; clicks are left to the mod.
package net.minecraft;

public class class_408 extends class_437 {
    protected class_342 field_2382;

    public class_408(String originalChatText) {
        super(class_2561.method_43470("Chat"));
    }

    @Override
    protected void init() {
        field_2382 = method_37063(new class_342(null, 4, field_22790 - 12, field_22789 - 4, 12, class_2561.method_43470("")));
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        return false;
    }
}
