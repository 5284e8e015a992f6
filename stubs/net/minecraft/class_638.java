// Stand-in for Minecraft's ClientWorld (class_638): its players and a sky brightness.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_638 {
    public final List<class_742> players = new ArrayList<>();
    public float skyBrightness = 1.0F;

    public List<class_742> method_18456() {
        return players;
    }

    public float method_23783(float tickDelta) {
        // Returns a settable field and ignores tickDelta, unlike Minecraft's time- and
        // weather-based value.
        return skyBrightness;
    }
}
