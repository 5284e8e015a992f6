/*
 * Holds the selection in one static field and parses cape selections of the form prefix plus name.
 */
package zallador.phazeclient.implement.cosmetics;

/**
 * The local player's selected cosmetic, such as "cape:name", or null for none.
 */
public final class CosmeticsState {
    private static final String CAPE_PREFIX = "cape:";
    /**
     * The field is volatile, so a selection written on one thread is seen by readers on any other.
     */
    private static volatile String selected;

    private CosmeticsState() {}

    public static String getSelected() {
        return selected;
    }

    public static void setSelected(String selection) {
        selected = selection;
    }

    public static boolean isCape(String selection) {
        // "cape:" on its own is not a cape, because a name must follow the prefix.
        return selection != null && selection.startsWith(CAPE_PREFIX) && selection.length() > CAPE_PREFIX.length();
    }

    static String capeName(String selection) {
        // Callers check isCape first; a selection shorter than the prefix would throw here.
        return selection.substring(CAPE_PREFIX.length());
    }
}
