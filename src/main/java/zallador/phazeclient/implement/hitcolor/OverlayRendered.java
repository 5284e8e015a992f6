/*
 * Declares the one call by which a renderer receives overlay coords, the call
 * LivingEntityRendererOverlayMixin makes on each entity's features.
 */
package zallador.phazeclient.implement.hitcolor;

/**
 * A renderer that draws with the overlay coords it is given.
 */
public interface OverlayRendered {
    void setOverlay(int coords);
}
