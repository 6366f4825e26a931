/*
 * Immutable result of FitCalculator: x and y scale, the translation, and the face-driven vertical
 * shift. transY already includes faceTransY, which is also kept on its own. equals and hashCode
 * compare the five floats by bit pattern, so NaN equals NaN while 0.0 and −0.0 differ, and the two
 * methods stay consistent.
 */
package app.media;

public final class FitParameter {
    public final float scaleX;
    public final float scaleY;
    public final float transX;
    public final float transY;
    public final float faceTransY;

    public FitParameter(float scaleX, float scaleY, float transX, float transY, float faceTransY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.transX = transX;
        this.transY = transY;
        this.faceTransY = faceTransY;
    }

    /**
     * Identity transform: unit scale and no offset.
     */
    public FitParameter() {
        this(1.0F, 1.0F, 0.0F, 0.0F, 0.0F);
    }

    @Override
    public String toString() {
        return "FitParameter(scaleX=" + this.scaleX + ", scaleY=" + this.scaleY + ", transX=" + this.transX + ", transY=" + this.transY + ", faceTransY=" + this.faceTransY + ")";
    }

    @Override
    public int hashCode() {
        // Combines the five float bit patterns with the usual multiplier of 31, in field order.
        return (((Float.floatToIntBits(this.scaleX) * 31 + Float.floatToIntBits(this.scaleY)) * 31
                + Float.floatToIntBits(this.transX)) * 31 + Float.floatToIntBits(this.transY)) * 31
                + Float.floatToIntBits(this.faceTransY);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof FitParameter) {
                FitParameter that = (FitParameter) other;
                if (Float.compare(this.scaleX, that.scaleX) == 0 && Float.compare(this.scaleY, that.scaleY) == 0 && Float.compare(this.transX, that.transX) == 0 && Float.compare(this.transY, that.transY) == 0 && Float.compare(this.faceTransY, that.faceTransY) == 0) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
