package ui.im.model;

import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Value type whose equality and hash both cover icon, text and id, so either can key maps or sets.
 */
public final class InputOption {

    public final Drawable icon;
    public final String text;
    public final int id;

    public InputOption(Drawable icon, String text, int id) {
        Intrinsics.checkParameterIsNotNull(text, "text");
        this.icon = icon;
        this.text = text;
        this.id = id;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof InputOption) {
                InputOption option = (InputOption) other;
                // Drawable does not override equals, so icons match only when they are the same
                // instance; separately loaded copies make the options unequal.
                return Intrinsics.areEqual(this.icon, option.icon) && Intrinsics.areEqual(this.text, option.text) && this.id == option.id;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Drawable drawable = this.icon;
        int hashCode = ((drawable != null ? drawable.hashCode() : 0) * 31) + (this.text != null ? this.text.hashCode() : 0);
        return (hashCode * 31) + this.id;
    }

    @Override
    public String toString() {
        return "IMInputOption(icon=" + this.icon + ", text=" + this.text + ", id=" + this.id + ")";
    }
}
