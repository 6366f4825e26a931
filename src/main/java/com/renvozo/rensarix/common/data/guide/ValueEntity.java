/*
 * Holds a part name and a symptom name with their weights and a use count. compareTo orders
 * entries by those three numbers only. Sorting puts the highest useTimes first, then, among equal
 * counts, the lower symptom_weight, then the lower part_weight.
 */
package com.renvozo.rensarix.common.data.guide;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class ValueEntity implements Comparable<ValueEntity> {
    public String part_name = "";
    public String symptom_name = "";

    public int useTimes;
    public float part_weight;
    public float symptom_weight;


    public final String getPart_name() {
        return this.part_name;
    }

    public final float getPart_weight() {
        return this.part_weight;
    }

    public final String getSymptom_name() {
        return this.symptom_name;
    }

    public final float getSymptom_weight() {
        return this.symptom_weight;
    }

    public final int getUseTimes() {
        return this.useTimes;
    }


    public final void setPart_name(String part_name) {
        Intrinsics.checkNotNullParameter(part_name, "<set-?>");
        this.part_name = part_name;
    }

    public final void setPart_weight(float part_weight) {
        this.part_weight = part_weight;
    }

    public final void setSymptom_name(String symptom_name) {
        Intrinsics.checkNotNullParameter(symptom_name, "<set-?>");
        this.symptom_name = symptom_name;
    }

    public final void setSymptom_weight(float symptom_weight) {
        this.symptom_weight = symptom_weight;
    }

    public final void setUseTimes(int useTimes) {
        this.useTimes = useTimes;
    }


    /**
     * Worked example: useTimes 3 against 5 returns 1, so the entry with 5 sorts first. With equal
     * counts, symptom weights 0.2 against 0.8 return -1, so 0.2 sorts first.
     */
    @Override
    public int compareTo(ValueEntity other) {
        Intrinsics.checkNotNullParameter(other, "other");
        if (this.useTimes != other.useTimes) {
            return this.useTimes < other.useTimes ? 1 : -1;
        } else if (this.symptom_weight != other.symptom_weight) {
            return this.symptom_weight > other.symptom_weight ? 1 : -1;
        } else if (this.part_weight != other.part_weight) {
            return this.part_weight > other.part_weight ? 1 : -1;
        } else {
            // Reached only when all three numbers match. Names play no part, so entries that
            // differ only by name are ties.
            return 0;
        }
    }
}
