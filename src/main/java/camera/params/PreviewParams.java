/*
 * Mutable preview layout settings: surface and preview alignment, offsets, four margins, aspect
 * ratio and surface size. Two instances are equal when all fields except surfaceWidth and
 * surfaceHeight match, with the aspect ratio compared by identity, and hashCode uses the same
 * fields.
 */
package camera.params;

import android.annotation.SuppressLint;

@SuppressLint("WrongConstant")
public class PreviewParams {
    public int surfaceAlign = 0;
    public int surfaceOffsetY = 0;
    public int previewMarginLeft = 0;
    public int previewMarginTop = 0;
    public int previewMarginRight = 0;
    public int previewMarginBottom = 0;
    public int previewOffsetY = 0;
    public int previewAlign = 0;
    public AspectRatio aspectRatio = null;
    public int surfaceWidth = 0;
    public int surfaceHeight = 0;

    /**
     * Copies every field except surfaceWidth and surfaceHeight, which stay 0 in the copy. The
     * aspect ratio object is shared, not copied, and p must not be null.
     */
    public PreviewParams(PreviewParams p){
        this.previewMarginLeft = p.previewMarginLeft;
        this.previewMarginTop = p.previewMarginTop;
        this.previewMarginRight = p.previewMarginRight;
        this.previewMarginBottom = p.previewMarginBottom;
        this.surfaceAlign = p.surfaceAlign;
        this.surfaceOffsetY = p.surfaceOffsetY;
        this.aspectRatio = p.aspectRatio;
        this.previewOffsetY = p.previewOffsetY;
        this.previewAlign = p.previewAlign;
    }
    /**
     * Sets the same zero defaults that the field initialisers already give; aspectRatio stays null
     * and the surface size stays 0.
     */
    public PreviewParams(){surfaceAlign = 0;
    surfaceOffsetY = 0;
    previewMarginLeft = 0;
    previewMarginTop = 0;
    previewMarginRight = 0;
    previewMarginBottom = 0;
    previewOffsetY = 0;
    previewAlign = 0;}
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // Subclasses pass this check too, so a subclass instance can equal a plain PreviewParams.
        if (!(o instanceof PreviewParams)) return false;

        PreviewParams other = (PreviewParams) o;

        // aspectRatio is compared with ==, so two distinct AspectRatio objects with the same label
        // and sides are unequal. surfaceWidth and surfaceHeight are ignored.
        return previewOffsetY == other.previewOffsetY
            && previewAlign == other.previewAlign
            && surfaceAlign == other.surfaceAlign
            && surfaceOffsetY == other.surfaceOffsetY
            && previewMarginLeft == other.previewMarginLeft
            && previewMarginTop == other.previewMarginTop
            && previewMarginRight == other.previewMarginRight
            && previewMarginBottom == other.previewMarginBottom
            && aspectRatio == other.aspectRatio;
    }

    @Override
    public int hashCode() {
        int result = surfaceAlign;
        result = 31 * result + surfaceOffsetY;
        result = 31 * result + previewMarginLeft;
        result = 31 * result + previewMarginTop;
        result = 31 * result + previewMarginRight;
        result = 31 * result + previewMarginBottom;
        result = 31 * result + previewOffsetY;
        result = 31 * result + previewAlign;
        // AspectRatio does not override hashCode, so this is its identity hash, which matches the
        // == check in equals; a null ratio adds 0.
        result = 31 * result + (aspectRatio != null ? aspectRatio.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PreviewParams{" +
            "surfaceAlign=" + surfaceAlign +
            ", surfaceOffsetY=" + surfaceOffsetY +
            ", previewMarginLeft=" + previewMarginLeft +
            ", previewMarginTop=" + previewMarginTop +
            ", previewMarginRight=" + previewMarginRight +
            ", previewMarginBottom=" + previewMarginBottom +
            ", previewOffsetY=" + previewOffsetY +
            ", previewAlign=" + previewAlign +
            ", aspectRatio=" + aspectRatio +
            '}';
    }
}
