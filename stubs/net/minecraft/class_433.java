// Stand-in for Minecraft's GameMenuScreen (class_433): the pause menu.
package net.minecraft;

public class class_433 extends class_437 {
    private final boolean showMenu;

    public class_433(boolean showMenu) {
        super(class_2561.method_43470(showMenu ? "Game Menu" : "Paused"));
        this.showMenu = showMenu;
    }

    @Override
    protected void init() {
        // Only the Back to Game button is built, where the game's menu adds several more.
        if (showMenu) {
            method_37063(class_4185.method_46430(class_2561.method_43470("Back to Game"), button -> method_25419())
                    .method_46434(field_22789 / 2 - 102, field_22790 / 4 + 8, 204, 20).method_46431());
        }
    }

    public boolean method_53558() {
        return showMenu;
    }
}
