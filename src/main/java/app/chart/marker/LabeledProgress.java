/*
 * Mutable value holder pairing a label, required non-null at construction, with a float progress,
 * with field-wise equality and hashing.
 */
package app.chart.marker;

import kotlin.jvm.internal.Intrinsics;

public final class LabeledProgress {
    public String label;
    public float progress;

    public LabeledProgress(String label, float progress) {
        super();
        Intrinsics.checkNotNullParameter(label, "label");
        this.label = label;
        this.progress = progress;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof LabeledProgress) {
                LabeledProgress data = (LabeledProgress) other;
                // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which
                // matches floatToIntBits in hashCode.
                return Intrinsics.areEqual(this.label, data.label) && Float.compare(this.progress, data.progress) == 0;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {

        String label = this.label;
        // The constructor rejects null, but the public field can be set to null later; hashCode
        // then uses only the progress bits.
        if (label != null) {
            int result = label.hashCode();
            byte prime = 31;
            return result * prime + Float.floatToIntBits(this.progress);
        } else {

            return Float.floatToIntBits(this.progress);
        }
    }

    @Override
    public String toString() {
        return "DimensionalData(label=" + this.label + ", progress=" + this.progress + ")";
    }
}
