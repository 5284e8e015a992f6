// Stand-in for Blaze3D's GlStateManager: remembers the framebuffers bound per target; no GL.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;

public final class GlStateManager {
    public static final Map<Integer, Integer> BOUND_FRAMEBUFFERS = new HashMap<>();

    private GlStateManager() {
    }

    public static void _glBindFramebuffer(int target, int framebuffer) {
        BOUND_FRAMEBUFFERS.put(target, framebuffer);
    }
}
