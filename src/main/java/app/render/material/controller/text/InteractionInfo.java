/*
 * Carries a layer's offset, scale and rotation together with the view size.
 */
package app.render.material.controller.text;

public class InteractionInfo {
    public int offsetX;
    public int offsetY;
    public float rotate;
    public float scale;
    public int viewHeight;
    public int viewWidth;

    @Override
    public String toString() {
        return "ARInteractionInfo : x = " + this.offsetX + " y = " + this.offsetY + " scale = " + this.scale + " rotate = " + this.rotate;
    }

    /**
     * Starts as the identity transform: no offset, scale 1 and no rotation.
     */
    public InteractionInfo() {
        this.offsetX = 0;
        this.offsetY = 0;
        this.scale = 1.0f;
        this.rotate = 0.0f;
    }
}
